package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class Specification {
    @Expose
    @SerializedName("status")
    var status:Map? = null

    @Expose
    @SerializedName("name")
    var name:String = ""

    @Expose
    @SerializedName("version")
    var version:String = ""

    /**
     * Preset to "Android", unlike name, version and api, which start empty.
     */
    @Expose
    @SerializedName("system")
    var system:String = "Android"

    @Expose
    @SerializedName("api")
    var api:String = ""
}
