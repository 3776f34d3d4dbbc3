/*
 * Gson model of a view description: string fields for id, code, name, type, default value,
 * validation and vision; three Boolean flags that stay false unless the JSON sets them; and a list
 * of Map items.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationTypeDescriptionView {
    @SerializedName("id")
    @Expose
    var id: String = ""

    @SerializedName("code")
    @Expose
    var code: String = ""

    @SerializedName("name")
    @Expose
    var name: String = ""

    @SerializedName("type")
    @Expose
    var type: String = ""

    @SerializedName("default")
    @Expose
    var default: String = ""

    @SerializedName("validation")
    @Expose
    var validation: String = ""

    @SerializedName("editable")
    @Expose
    var editable: Boolean = false

    @SerializedName("required")
    @Expose
    var required: Boolean = false

    @SerializedName("visible")
    @Expose
    var visible: Boolean = false

    @SerializedName("vision")
    @Expose
    var vision: String = ""

    @SerializedName("items")
    @Expose
    var items: List<Map> = mutableListOf()

    /**
     * Unlike every other field here, group has no Gson annotations, and it starts as an empty Map.
     */
    var group: Map = Map()
}
