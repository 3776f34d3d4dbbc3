/*
 * Contract for receiving a bottom sheet view and its new state.
 */
package ru.zaltelor.startmobile.presentation.view

import android.view.View

interface OnBottomSheetCallbacks {
    fun onStateChanged(bottomSheet: View, newState: Int)
}
