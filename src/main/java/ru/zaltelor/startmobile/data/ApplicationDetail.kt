/*
 * Holds attributes and documents lists read by Gson, both starting empty. headers has no
 * SerializedName or Expose annotation, unlike the two Gson lists.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationDetail {
    @SerializedName("attributes")
    @Expose
    var attributes: MutableList<Map> = mutableListOf()

    @SerializedName("documents")
    @Expose
    var documents: MutableList<Map> = mutableListOf()

    var headers: MutableList<String> = mutableListOf()
}
