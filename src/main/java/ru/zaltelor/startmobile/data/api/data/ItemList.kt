/*
 * Gson wrapper that unpacks the "items" array of a JSON response body.
 */
package ru.zaltelor.startmobile.data.api.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ItemList<T> {
    @SerializedName("items")
    @Expose
    var items: List<T> = ArrayList()
}
