/*
 * Map subclass that adds a views list read by Gson. Both constructors leave views empty, and the
 * two-string constructor passes id and name on to Map.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationType : Map {
    @SerializedName("views")
    @Expose
    var views: MutableList<ApplicationTypeDescriptionView> = mutableListOf()

    constructor()

    constructor(id: String, name: String) : super(id, name)
}
