/*
 * Keeps a TextInputEditText showing a fixed mask in which each '_' takes one digit and other
 * characters stay put. setMask builds one Slot per mask character; onTextChanged turns each
 * reported edit into slot changes; setText renders the slots back and places the cursor. mSlots
 * starts empty, so setMask must run first: until then every edit is reverted.
 */
package ru.zaltelor.startmobile.presentation.view

import android.os.Build
import android.text.Editable
import android.text.Html
import android.text.Spanned
import android.text.TextWatcher

import com.google.android.material.textfield.TextInputEditText

import java.util.ArrayList

class MaskTextWatcher(private val editText: TextInputEditText) : TextWatcher {
    /**
     * Cursor position after the last render; it is restored when an edit is rejected.
     */
    private var mCursor = 0
    private var mMask = "(___) ___-__-__"
    private val mSlots: MutableList<Slot> =
        ArrayList()
    private var mCurrentText = ""

    fun setMask(mask: String) {
        mMask = mask
        mSlots.clear()
        for (c in mMask.toCharArray()) {
            val slot = Slot()
            slot.mask = c
            slot.sign = c
            // Only '_' marks an editable slot. empty stays true on pattern slots too, so
            // setColorText greys them as well.
            slot.pattern = slot.mask != '_'
            mSlots.add(slot)
        }
        setText(getText(), 0)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        // The text matches what was last rendered, or the field no longer holds it (this watcher
        // re-adds itself while the field is still notifying, so it may be called again with the
        // text it replaced), so there is nothing to apply.
        if (s.toString() == mCurrentText || s !== editText.text) {
            return
        }
        var direction = CursorDirection.NONE
        // One char added with none removed counts as typing, and one removed with none added
        // counts as deletion. Pastes, replacements and edits at or past the mask's end are
        // reverted below.
        if (before == 0 && count == 1) {
            direction = CursorDirection.RIGHT
        }
        if (before == 1 && count == 0) {
            direction = CursorDirection.LEFT
        }
        var cursor = start
        if (cursor >= mSlots.size) {
            direction = CursorDirection.NONE
        }
        if (direction == CursorDirection.NONE) {
            setText(mCurrentText, mCursor)
            return
        }
        if (direction == CursorDirection.RIGHT) {
            var sign = s.toString()[cursor]
            var j = start
            var k = 0
            var ic = 0
            // The typed digit goes into the first editable slot at or after start, and each filled
            // slot's old digit is pushed into the next editable slot until an empty one absorbs
            // it. A non-digit changes nothing.
            for (slot in mSlots) {
                if (start > k++) {
                    continue
                }
                if (!Character.isDigit(sign) || slot.pattern) {
                    continue
                }
                if (ic++ == 0) {
                    // k is already one past this slot, so j starts just after the written slot.
                    j = k
                }
                val displaced = slot.sign
                val wasEmpty = slot.empty
                slot.sign = sign
                slot.empty = false
                if (wasEmpty) {
                    break
                }
                sign = displaced
            }
            ic = 0
            // Moves j over pattern slots so the cursor lands on the next editable one. With the
            // default mask, filling slot 3 gives j = 4, and ')' and ' ' then push it to 6.
            for (slot in mSlots) {
                if (j > ic++) {
                    continue
                }
                if (slot.pattern) {
                    j++
                    continue
                }
                break
            }
            cursor = j
        }
        if (direction == CursorDirection.LEFT) {
            var save = Slot()
            var i = cursor
            for (index in mSlots.indices.reversed()) {
                val slot = mSlots[index]
                // Backspace over a pattern char such as ')' at 4 clears the nearest filled digit
                // before it, which is slot 3.
                if (index <= start && !slot.pattern && !slot.empty) {
                    i = index
                    slot.clear()
                    save = slot
                    break
                }
            }
            // No entered sign at or before the cursor: nothing is deleted
            if (save !in mSlots) {
                setText(mCurrentText, mCursor)
                return
            }
            // Shift the remaining entered signs one slot to the left
            var k = 0
            for (slot in mSlots) {
                if (i >= k++) continue
                if (slot.pattern) continue
                save.sign = slot.sign
                save.empty = slot.empty
                slot.clear()
                save = slot
            }
            // Move the cursor back over the pattern chars in front of it
            var j = i
            // Deleting slot 6 of the default mask steps back over ' ' and ')' to cursor 4. If only
            // pattern slots precede i, as with slot 1 after '(', i stays unchanged.
            for (index in mSlots.indices.reversed()) {
                if (i <= index) continue
                val slot = mSlots[index]
                if (slot.pattern) {
                    j = index
                    continue
                }
                i = j
                break
            }
            cursor = i
        }
        setText(getText(), cursor)
    }

    override fun afterTextChanged(s: Editable?) {}
    private fun getText(): String {
        var result = ""
        for (slot in mSlots) {
            result += slot.sign
        }
        return result
    }

    private fun fromHtml(source: String): Spanned {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        } else {
            Html.fromHtml(source)
        }
    }

    private fun setColorText(s: String) {

        var text = ""

        for(slot in mSlots) {
            if (slot.empty) text += "<font color=\"silver\">${slot.sign}</font>"
            else text += slot.sign
        }

        editText.setText(fromHtml(text))

    }

    private fun setText(s: String, pos: Int) {
        mCursor = pos

        mCurrentText = s


        // Detached so that rendering this text does not call onTextChanged again.
        editText.removeTextChangedListener(this)

        setColorText(s)
        editText.setSelection(pos)
        editText.addTextChangedListener(this)
    }
}
