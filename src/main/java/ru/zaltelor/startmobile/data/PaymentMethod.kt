/*
 * Gson-mapped payment method with name, icon and url strings that start empty.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class PaymentMethod {
    var image:Int? = null
    @Expose
    @SerializedName("name")
    var name:String = ""

    @Expose
    @SerializedName("icon")
    var icon:String = ""

    @Expose
    @SerializedName("url")
    var url:String = ""
}
