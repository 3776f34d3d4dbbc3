/*
 * Gson model of an agreement: a Boolean value that defaults to false, a code, a text and a mutable
 * list of link strings that starts empty.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Agreement {
    @SerializedName("value")
    @Expose
    var value: Boolean =
        false

    @SerializedName("code")
    @Expose
    var code: String = ""

    @SerializedName("text")
    @Expose
    var text: String = ""

    @SerializedName("links")
    @Expose
    var links: MutableList<String> = mutableListOf()
}
