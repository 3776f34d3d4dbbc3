/*
 * Gson model of a named, coded module paired with its read and write AccessStatus, which starts as
 * a fresh instance.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class AccessModule {
    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("code")
    @Expose
    var code: String = ""

    @SerializedName("status")
    @Expose
    var status: AccessStatus = AccessStatus()
}
