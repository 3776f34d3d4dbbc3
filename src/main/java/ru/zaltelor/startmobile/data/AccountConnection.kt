package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Attaches an account by its number and its owner's last name to the signed-in user.
 */
class AccountConnection {
    @Expose
    @SerializedName("number")
    var number: String = ""

    @Expose
    @SerializedName("lastname")
    var lastname: String = ""

    @Expose
    @SerializedName("email")
    var email: String = ""
}
