package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

/**
 * An id and a name, as the API sends most references.
 */
open class Map {
    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""

    constructor()

    constructor(id: String?, name: String?) {
        this.id = id ?: ""
        this.name = name ?: ""
    }
}
