/*
 * Lists meters for entering new readings, binding each MeterInput to a row with its number,
 * resource icon, previous value, date and an editable field. Typing goes straight back into the
 * bound item's valueNext. The list handed to setItems is therefore edited in place, and getItems
 * returns that same list holding the entered values. Every field is refilled from the item on each
 * bind, so recycled rows show the right text, helper, error and enabled state.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.MeterInput
import ru.zaltelor.startmobile.presentation.view.DecimalDigitsInputFilter
import ru.zaltelor.startmobile.presentation.view.getMeterResource

private const val LAYOUT = R.layout.list_item_meter_input

class MeterInputAdapter(private val context: Context) : RecyclerView.Adapter<MeterInputAdapter.MeterInputHolder>() {

    private var mItems: List<MeterInput> = listOf()

    inner class MeterInputHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private var mMeterImage: ImageView = itemView.findViewById(R.id.imageViewMeter)
        private val mMeterNumber: TextView = itemView.findViewById(R.id.textViewMeterNumber)
        private val mMeterResource: TextView = itemView.findViewById(R.id.textViewMeterResource)
        private val mMeterValuePrev: TextView = itemView.findViewById(R.id.textViewMeterValueText)
        private val mDateInput: TextView = itemView.findViewById(R.id.textViewDateInputText)
        private val mMeterInput: TextInputEditText = itemView.findViewById(R.id.editTextMeterInput)
        private val mLayoutInput: TextInputLayout = itemView.findViewById(R.id.textLayoutMeterInput)

        init {
            // The filter and text watcher are set up once per holder rather than per bind, so a
            // recycled row does not collect extra watchers.
            mMeterInput.filters = arrayOf<InputFilter>(DecimalDigitsInputFilter(4))
            mMeterInput.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                    // The row's current position picks which item receives the text. Because bind
                    // calls setText, this also fires during binding and writes the item's own
                    // value back to it.
                    mItems[absoluteAdapterPosition].valueNext = s.toString()
                }

                override fun afterTextChanged(s: Editable) {}
            })
        }

        fun bind(item: MeterInput) {
            // A location is appended in parentheses, so number "123" with location "Kitchen" shows
            // "123 (Kitchen)". A null location shows "123" alone.
            mMeterNumber.text = item.number + (if (item.location == null) "" else " (${item.location})")
            mMeterResource.text = item.resource?.name ?: ""
            // The icon comes from the displayed resource name, so an item with no resource passes
            // an empty string to getMeterResource.
            mMeterImage.setImageResource(getMeterResource(mMeterResource.text.toString()))
            mMeterValuePrev.text = item.valuePrev
            mDateInput.text = item.dateInput
            mMeterInput.setText(item.valueNext)
            mLayoutInput.helperText = item.helper
            mLayoutInput.error = item.error
            // Editing is allowed only when the item's status permits writing.
            mMeterInput.isEnabled = item.status.write
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeterInputHolder {
        return MeterInputHolder(LayoutInflater.from(context).inflate(LAYOUT, parent, false))
    }

    override fun onBindViewHolder(holder: MeterInputHolder, position: Int) {
        val item = mItems[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setItems(items: List<MeterInput>) {
        mItems = items
        notifyDataSetChanged()
    }
    /**
     * Returns the same list given to setItems, not a copy.
     */
    fun getItems(): List<MeterInput> {
        return mItems
    }
}
