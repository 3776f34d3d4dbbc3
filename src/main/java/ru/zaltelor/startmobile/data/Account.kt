/*
 * Gson model of an account with string fields and three optional Map references. contractID and
 * servicerName read through those references and fall back to "0" and "" when they are null.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Account {
    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("number")
    @Expose
    var number: String = ""

    @SerializedName("display")
    @Expose
    var display: String = ""

    @SerializedName("address")
    @Expose
    var address: String = ""

    /**
     * Kept as a string rather than a Boolean, with "0" as the default.
     */
    @SerializedName("active")
    @Expose
    var active: String = "0"

    @SerializedName("contract")
    @Expose
    var contract: Map? = null

    @SerializedName("servicer")
    @Expose
    var servicer: Map? = null

    @SerializedName("realty")
    @Expose
    var realty: Map? = null

    fun contractID(): String {
        return contract?.id ?: "0"
    }

    fun servicerName(): String {
        return servicer?.name ?: ""
    }
}
