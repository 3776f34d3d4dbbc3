/*
 * Gson body that pairs a type Map with a list of ApplicationTypeDetailView items, both created
 * empty by default.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationPostData {
    @SerializedName("type")
    @Expose
    var type: Map = Map()

    @SerializedName("items")
    @Expose
    var items: MutableList<ApplicationTypeDetailView> = mutableListOf()
}
