/*
 * Gson-mapped validation rule with code, type, proc and value strings and a list of nested
 * ApplicationTypeDetailView items.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class ApplicationValidationFunction {
    @Expose
    @SerializedName("code")
    var code:String = ""

    @Expose
    @SerializedName("type")
    var type:String = ""

    @Expose
    @SerializedName("proc")
    var proc:String=""

    @Expose
    @SerializedName("value")
    var value:String = ""

    /**
     * This starts as an empty ArrayList, so it stays non-null when the JSON has no items key.
     */
    @Expose
    @SerializedName("items")
    var items:List<ApplicationTypeDetailView> = ArrayList<ApplicationTypeDetailView>()

}
