/*
 * Gson-mapped meter entry with its id, number, location and helper text, linked address, complex,
 * resource and service Maps, previous and next values, input date and error, all nullable.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MeterInput {
    @Expose
    @SerializedName("id")
    var id:String? = null

    @Expose
    @SerializedName("address")
    var address:Map? = null

    @Expose
    @SerializedName("complex")
    var complex:Map? = null

    @Expose
    @SerializedName("dateInput")
    var dateInput:String? = null

    @Expose
    @SerializedName("error")
    var error:String? = null

    @Expose
    @SerializedName("helper")
    var helper:String? = null

    @Expose
    @SerializedName("location")
    var location:String? = null

    @Expose
    @SerializedName("number")
    var number:String? = null

    @Expose
    @SerializedName("resource")
    var resource:Map? = null

    @Expose
    @SerializedName("service")
    var service:Map? = null

    @Expose
    @SerializedName("valueNext")
    var valueNext:String? = null

    @Expose
    @SerializedName("valuePrev")
    var valuePrev:String? = null

    /**
     * Unlike the nullable fields above, status and confirmation start as fresh objects, so callers
     * can read them without null checks.
     */
    @Expose
    @SerializedName("status")
    var status:AccessStatus = AccessStatus()

    @Expose
    @SerializedName("confirmation")
    var confirmation:Confirmation = Confirmation()
}
