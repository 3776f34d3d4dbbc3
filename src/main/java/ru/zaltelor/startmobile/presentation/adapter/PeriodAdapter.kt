/*
 * Shows charge periods by name in rows of the list_item_user layout for a filterable list widget.
 * The filter does not narrow: performFiltering returns empty results and publishResults just
 * redraws, so every period from setItems stays listed whatever is typed. convertResultToString
 * gives the text shown once a period is picked. selected starts as a new ChargePeriod() and is
 * left for outside code, since this class never touches it.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.ChargePeriod

private const val LAYOUT = R.layout.list_item_user

class PeriodAdapter(
    private val context: Context
) : BaseAdapter(), Filterable {

    private var mItems: List<ChargePeriod> = ArrayList()
    var selected: ChargePeriod = ChargePeriod()

    override fun getCount(): Int {
        return mItems.size
    }

    override fun getItem(position: Int): ChargePeriod {
        return mItems[position]
    }

    /**
     * All rows report id 0, so an id cannot identify a row.
     */
    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        // Inflates only when there is no recycled view to reuse.
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(LAYOUT, parent, false)
        }
        // The view is non-null at this point, either passed in or just inflated.
        val textView = convertView!!.findViewById<TextView>(R.id.textViewName)
        textView.text = getItem(position).name
        return convertView
    }

    override fun getFilter(): Filter {
        return object : Filter() {
            override fun performFiltering(constraint: CharSequence?): FilterResults {
                return FilterResults()
            }

            override fun publishResults(
                constraint: CharSequence?,
                results: FilterResults
            ) {
                notifyDataSetChanged()
            }

            override fun convertResultToString(resultValue: Any): CharSequence {
                // The cast throws ClassCastException if the widget passes anything but a
                // ChargePeriod.
                return (resultValue as ChargePeriod).name()
            }
        }
    }

    fun setItems(items: List<ChargePeriod>) {
        mItems = items
        notifyDataSetChanged()
    }
}
