/*
 * Gson-mapped debt entry with its ChargePeriod, sum and peni strings, an acquiring value and a
 * Recipient; nested objects are pre-built rather than null.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Debt {
    @Expose
    @SerializedName("period")
    var period:ChargePeriod = ChargePeriod()

    @Expose
    @SerializedName("sum")
    var sum:String = ""

    @Expose
    @SerializedName("peni")
    var peni:String = ""

    @Expose
    @SerializedName("acquiring")
    var acquiring:String = ""

    /**
     * Any non-empty acquiring string, whatever its content, makes this true.
     */
    fun isAcquiring():Boolean {
        return (acquiring != "")
    }

    @Expose
    @SerializedName("recipient")
    var recipient:Recipient = Recipient()
}
