package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * A charge document of one period. Sums stay strings, as in Balance.
 */
class Charge {
    @Expose
    @SerializedName("period")
    var period: Map? = null

    @Expose
    @SerializedName("sum")
    var sum: String = ""

    @Expose
    @SerializedName("nachSummWoPeni")
    var nachSummWoPeni: String = ""
}
