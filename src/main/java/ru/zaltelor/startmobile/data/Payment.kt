/*
 * One payment as Gson reads it: its date and its sum, both kept as strings.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Payment {
    @Expose
    @SerializedName("date")
    var date: String = ""

    @Expose
    @SerializedName("sum")
    var sum: String = ""
}
