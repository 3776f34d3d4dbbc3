/*
 * Gson-mapped field of an application type: whether it is required, its type, its code and its
 * entered value.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationTypeDetailView {
    @Expose
    @SerializedName("required")
    var required:Boolean = false

    @Expose
    @SerializedName("type")
    var type:String = ""

    @Expose
    @SerializedName("code")
    var code:String = ""

    @Expose
    @SerializedName("value")
    var value:String = ""

    var error:String = ""
}
