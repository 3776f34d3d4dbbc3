package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Recipient {
    @Expose
    @SerializedName("inn")
    var INN:String = ""

    @Expose
    @SerializedName("name")
    var Name:String = ""

    /**
     * Type is inferred as String; JSON keys stay lowercase despite capitalised property names.
     */
    @Expose
    @SerializedName("bik")
    var BIK = ""

    @Expose
    @SerializedName("bank")
    var Bank:String = ""

    @Expose
    @SerializedName("account")
    var Account:String = ""
}
