/*
 * Map that passes both constructors through and adds non-null accessors, with id defaulting to "0"
 * and name to an empty string.
 */
package ru.zaltelor.startmobile.data

class PaymentType: Map {
    constructor() : super()

    constructor(id: String?, name: String?) : super(id, name)

    fun id():String {
        return super.id ?: "0"
    }

    fun name():String {
        return super.name ?: ""
    }
}
