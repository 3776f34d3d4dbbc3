/*
 * Gson-mapped recipient details inn, name, bik, bank and account, all strings that start empty.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Recipient {
    @Expose
    @SerializedName("inn")
    var inn:String = ""

    @Expose
    @SerializedName("name")
    var name:String = ""

    /**
     * Type is inferred as String.
     */
    @Expose
    @SerializedName("bik")
    var bik = ""

    @Expose
    @SerializedName("bank")
    var bank:String = ""

    @Expose
    @SerializedName("account")
    var account:String = ""
}
