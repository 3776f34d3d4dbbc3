/*
 * Map with non-null accessors: id falls back to "0" and name to an empty string.
 */
package ru.zaltelor.startmobile.data

class ChargePeriod : Map() {
    fun id():String {
        return super.id ?: "0"
    }

    fun name():String {
        return super.name ?: ""
    }
}
