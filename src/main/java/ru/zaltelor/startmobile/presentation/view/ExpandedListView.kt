package ru.zaltelor.startmobile.presentation.view

import android.content.Context
import android.util.AttributeSet
import android.widget.ListView

/**
 * A ListView that takes the height of all its rows, so it can sit inside a scrolling form.
 */
class ExpandedListView(context: Context, attrs: AttributeSet?) : ListView(context, attrs) {
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val expanded = MeasureSpec.makeMeasureSpec(Int.MAX_VALUE shr 2, MeasureSpec.AT_MOST)
        super.onMeasure(widthMeasureSpec, expanded)
    }
}
