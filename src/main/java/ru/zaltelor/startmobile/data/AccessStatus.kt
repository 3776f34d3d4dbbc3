/*
 * Gson model of read and write permission flags, both false unless the JSON sets them true.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccessStatus {
    @SerializedName("read")
    @Expose
    var read: Boolean = false
    @SerializedName("write")
    @Expose
    var write: Boolean = false
}
