package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * Sent to register a payment; the reply names the order and the bank's form URL.
 */
class PaymentRegister {
    @Expose
    @SerializedName("period")
    var period: String = ""

    @Expose
    @SerializedName("acquiring")
    var acquiring: String = ""

    @Expose
    @SerializedName("amount")
    var amount: String = ""

    @Expose
    @SerializedName("paymentType")
    var paymentType: String = ""

    @Expose
    @SerializedName("order")
    var order: Map? = null

    @Expose
    @SerializedName("formURL")
    var formURL: String? = null
}
