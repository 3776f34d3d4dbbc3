/*
 * Gson-mapped meter reading whose date and value are public to read but private to set, while id
 * and number stay private.
 */
package ru.zaltelor.startmobile.data

import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

class MeterValue {
    @Expose
    @SerializedName("date")
    var date:String? = null
        private set

    @Expose
    @SerializedName("id")
    private var mID:String? = null


    @Expose
    @SerializedName("number")
    private var mNumber:String? = null

    @Expose
    @SerializedName("value")
    var value:String? = null
        private set

    /**
     * This is the only way to change the id from outside; number has no setter.
     */
    fun setID(id:String?) {
        mID = id
    }
}
