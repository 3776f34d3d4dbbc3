/*
 * Backs a list view of Map entries, where each row has a name and an add button. The adapter keeps
 * its own items list and overrides getCount and getItem to read from it, so ArrayAdapter's
 * internal storage plays no part in what is shown. addItem and removeItem edit that list in place
 * and refresh the view. Taps on a row's button go to a listener registered beforehand with
 * setOnItemClickListener.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Map

class MapAdapter(context: Context, var resource: Int) : ArrayAdapter<Map>(context, resource) {

    private var onItemClickListener: OnItemClickListener? = null

    // Always holds a mutable copy so that items can be added and removed in place
    var items: List<Map> = mutableListOf()
        set(value) {
            field = value.toMutableList()
            notifyDataSetChanged()
        }

    private val listFilter: ListFilter = ListFilter()

    class ListFilter : Filter() {
        override fun performFiltering(constraint: CharSequence?): FilterResults? {
            return null
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
        }
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val view: View = convertView ?: LayoutInflater.from(context).inflate(resource, parent, false)

        val item = getItem(position)

        val title: MaterialTextView = view.findViewById(R.id.textViewName)
        if (item != null) {
            title.text = item.name
        }

        // Установка слушателя на кнопку "Добавить"
        val addButton: MaterialButton? = view.findViewById(R.id.buttonAdd)
        // The click handler is attached on every getView call and captures this call's position.
        // It is attached only if a listener was registered before the row was drawn.
        addButton?.let { button ->
            onItemClickListener?.let { listener ->
                button.setOnClickListener {
                    listener.onItemClick(position)
                }
            }
        }

        return view
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Map? {
        // Indexes the list directly, so an out-of-range position throws instead of returning null.
        return items[position]
    }

    fun addItem(item: Map) {
        (items as MutableList<Map>).add(item)
        notifyDataSetChanged()
    }

    fun lastItem(): Map? {
        return if (count == 0) {
            null
        } else {
            getItem(count - 1)
        }
    }

    /**
     * A linear scan returns the first entry whose id matches, or null if none does.
     */
    fun findItem(id: String): Map? {
        for (map in items) {
            if (map.id == id) {
                return map
            }
        }
        return null
    }

    fun removeItem(id: String) {
        val item = findItem(id)
        // An unknown id changes nothing and triggers no refresh.
        if (item != null) {
            (items as MutableList<Map>).remove(item)
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(listener: OnItemClickListener) {
        onItemClickListener = listener
    }

    interface OnItemClickListener {
        fun onItemClick(position: Int)
    }

}
