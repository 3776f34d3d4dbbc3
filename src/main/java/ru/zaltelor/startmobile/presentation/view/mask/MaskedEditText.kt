package ru.zaltelor.startmobile.presentation.view.mask

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputEditText
import ru.zaltelor.startmobile.presentation.view.MaskTextWatcher

/**
 * A text field kept in the phone mask by MaskTextWatcher; unfilled slots stay '_'.
 */
class MaskedEditText(context: Context, attrs: AttributeSet?) : TextInputEditText(context, attrs) {
    init {
        MaskTextWatcher(this).setMask("(___) ___-__-__")
    }
}
