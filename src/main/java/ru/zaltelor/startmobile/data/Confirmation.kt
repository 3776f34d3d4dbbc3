/*
 * Gson-mapped pair of flags, required and confirmed, both false until JSON sets them.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Confirmation {
    @Expose
    @SerializedName("confirmed")
    var confirmed:Boolean = false

    @Expose
    @SerializedName("required")
    var required:Boolean = false
}
