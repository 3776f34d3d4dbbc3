package ru.zaltelor.startmobile.data

class ChargePeriod : Map() {
    /**
     * Falls back to "0" for a null id; name() falls back to "".
     */
    fun id():String {
        val ID = super.id
        return ID ?: "0"
    }

    fun name():String {
        val Name = super.name
        return Name ?:""
    }
}
