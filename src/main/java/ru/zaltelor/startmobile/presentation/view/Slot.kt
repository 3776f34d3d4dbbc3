/*
 * One mask position: its mask char, the sign shown, whether it is filled, and whether it is fixed.
 */
package ru.zaltelor.startmobile.presentation.view

class Slot {
    var mask: Char = '_'
    var sign: Char = '_'
    var empty = true
    var pattern = true

    fun at(sign: Char) {
        this.sign = sign
        empty = false
    }

    fun clear() {
        sign = '_'
        empty = true
    }
}
