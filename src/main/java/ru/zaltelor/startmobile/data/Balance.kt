/*
 * Gson-mapped balance figures summ, dolgSumm, peni and dolgSummWoPeni, kept as strings that start
 * empty rather than as numbers.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Balance {
    @Expose
    @SerializedName("summ")
    var summ:String = ""

    @Expose
    @SerializedName("dolgSumm")
    var dolgSumm:String = ""

    @Expose
    @SerializedName("peni")
    var peni:String = ""

    @Expose
    @SerializedName("dolgSummWoPeni")
    var dolgSummWoPeni:String = ""
}
