/*
 * Gson model holding optional contract and realty Maps and an active string that defaults to "0".
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccountOption {
    @SerializedName("contract")
    @Expose
    var contract: Map? = null
    @SerializedName("realty")
    @Expose
    var realty: Map? = null
    @SerializedName("active")
    @Expose
    var active: String = "0"
}
