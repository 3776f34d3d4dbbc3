/*
 * Gson-mapped payment result with amount and status strings and an order Map, all null until the
 * JSON supplies them.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentStatus {
    @Expose
    @SerializedName("amount")
    var amount:String? = null

    @Expose
    @SerializedName("order")
    var order:Map? = null

    @Expose
    @SerializedName("status")
    var status:String? = null
}
