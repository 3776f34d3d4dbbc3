/*
 * Offers stored users by login to a filterable list widget, narrowing the list as text is typed.
 * It keeps two lists: mItems is the full set from setItems, and mResults is what is shown, and
 * count, getItem and getView read only mResults. setItems stores the full list and then runs the
 * filter with no constraint, which fills mResults with every user once publishResults runs. Filter
 * runs performFiltering on a worker thread and publishResults on the UI thread, so until then the
 * count still reflects the earlier results.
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

import java.util.Locale

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.database.UserEntity

private const val LAYOUT = R.layout.list_item_user

class UserAdapter(
    private val context: Context
) : BaseAdapter(), Filterable {

    private var mItems: List<UserEntity> = ArrayList()
    private var mResults: List<UserEntity> = ArrayList()
    /**
     * A single filter instance, so getFilter returns the same object each time.
     */
    private val listFilter = ListFilter()

    override fun getCount(): Int {
        return mResults.size
    }

    override fun getItem(position: Int): UserEntity {
        return mResults[position]
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        var convertView = convertView
        if (convertView == null) {
            val inflater = LayoutInflater.from(context)
            convertView = inflater.inflate(LAYOUT, parent, false)
        }
        val textView = convertView!!.findViewById<TextView>(R.id.textViewName)
        textView.text = getItem(position).login
        return convertView
    }

    override fun getFilter(): Filter {
        return listFilter
    }

    fun setItems(items: List<UserEntity>) {
        mItems = items
        notifyDataSetChanged()
        // A null constraint resets mResults to the whole new list, but only when the asynchronous
        // publish arrives.
        filter.filter(null)
    }

    inner class ListFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            val prefix = constraint?.toString()?.lowercase(Locale.getDefault())
            val results = FilterResults()
            // A null or empty constraint keeps every user; otherwise a login matches if it
            // contains the text anywhere, ignoring case: "AN" becomes "an", and "Ivan" lowered to
            // "ivan" contains it.
            val list : List<UserEntity> = if (prefix == null || prefix.isEmpty()) {
                mItems
            } else {
                mItems.filter{e -> e.login.lowercase(Locale.getDefault()).contains(prefix) }
            }
            results.values = list
            return results
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults) {
            // The cast holds because performFiltering always sets values to a list of UserEntity.
            mResults = results.values as List<UserEntity>
            notifyDataSetChanged()
        }

        override fun convertResultToString(resultValue: Any): CharSequence {
            // The login of the chosen user is what the widget shows as its text.
            return (resultValue as UserEntity).login
        }
    }
}
