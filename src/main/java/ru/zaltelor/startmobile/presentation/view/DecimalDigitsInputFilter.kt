package ru.zaltelor.startmobile.presentation.view

import android.text.InputFilter
import android.text.Spanned

/**
 * Refuses an edit that would leave more than digits places after the decimal separator
 * ('.' or ',').
 */
class DecimalDigitsInputFilter(private val digits: Int) : InputFilter {
    override fun filter(source: CharSequence, start: Int, end: Int,
                        dest: Spanned, dstart: Int, dend: Int): CharSequence? {
        val result = dest.substring(0, dstart) + source.subSequence(start, end) + dest.substring(dend)
        val separator = result.indexOfFirst { it == '.' || it == ',' }
        if (separator >= 0 && result.length - separator - 1 > digits) return ""
        return null
    }
}
