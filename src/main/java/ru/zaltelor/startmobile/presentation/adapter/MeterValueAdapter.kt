/*
 * Shows a read-only list of meter readings, each row giving a value and its date from a
 * MeterValue. setItems replaces the whole list and redraws every row.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.MeterValue

private const val LAYOUT = R.layout.list_item_meter_value

class MeterValueAdapter(private val context: Context) : RecyclerView.Adapter<MeterValueAdapter.MeterValueHolder>() {

    private var mItems: List<MeterValue> = listOf()

    inner class MeterValueHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mMeterValue: TextView = itemView.findViewById(R.id.textViewMeterValueText)
        private val mDateInput: TextView = itemView.findViewById(R.id.textViewDateInputText)

        // Both strings are shown exactly as given, with no formatting.
        fun bind(item: MeterValue) {
            mMeterValue.text = item.value
            mDateInput.text = item.date
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeterValueHolder {
        return MeterValueHolder(LayoutInflater.from(context).inflate(LAYOUT, parent, false))
    }

    override fun onBindViewHolder(holder: MeterValueHolder, position: Int) {
        val item = mItems[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Stores the caller's list itself and signals a full data change, since no per-item
     * differences are worked out.
     */
    fun setItems(items: List<MeterValue>) {
        mItems = items
        notifyDataSetChanged()
    }
}
