/*
 * Links an id to a type and a document, each held as a Map that starts as a new instance rather
 * than null.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationTypeDocument {
    @Expose
    @SerializedName("id")
    var id: String = ""

    @Expose
    @SerializedName("type")
    var type: Map = Map()

    @Expose
    @SerializedName("document")
    var document: Map = Map()
}
