/*
 * The user body that Gson sends and reads. Every field, flags included, is a string that starts
 * empty, so an unset field goes out as an empty value rather than being left out.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class User {
    @SerializedName("login")
    @Expose
    var login: String = ""

    @SerializedName("password")
    @Expose
    var password: String = ""

    @SerializedName("code")
    @Expose
    var code: String = ""

    @SerializedName("mode")
    @Expose
    var mode: String = ""

    @SerializedName("isEmail")
    @Expose
    var isEmail: String = ""

    @SerializedName("isPhone")
    @Expose
    var isPhone: String = ""

    @SerializedName("isEmail4BillSent")
    @Expose
    var isEmail4BillSent: String = ""

    @SerializedName("email4Bill")
    @Expose
    var email4Bill: String = ""
}
