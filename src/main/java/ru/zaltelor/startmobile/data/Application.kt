/*
 * Gson model of an application record whose fields, including the open and close dates, are kept
 * as raw strings that default to empty. document starts as an empty Map, so it is non-null when
 * the JSON omits it.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Application {
    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("number")
    @Expose
    var number: String = ""

    @SerializedName("type")
    @Expose
    var type: String = ""

    @SerializedName("dateOpen")
    @Expose
    var dateOpen: String = ""

    @SerializedName("dateClose")
    @Expose
    var dateClose: String = ""

    @SerializedName("outNumber")
    @Expose
    var outNumber: String = ""

    @SerializedName("resolution")
    @Expose
    var resolution: String = ""

    @SerializedName("document")
    @Expose
    var document: Map = Map()
}
