/*
 * Gson-mapped display string with an optional realty Map that stays null when absent.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ContractDisplay {
    @Expose
    @SerializedName("realty")
    var realty:Map? = null

    @Expose
    @SerializedName("display")
    var display:String = ""
}
