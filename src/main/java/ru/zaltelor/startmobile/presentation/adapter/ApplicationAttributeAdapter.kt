/*
 * A read-only list: it shows each attribute Map as two texts and sets no click handling.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.databinding.ListItemApplicationAttributeBinding

/**
 * An application's attributes: each Map holds the label as its id and the value as its name.
 */
class ApplicationAttributeAdapter(private val context: Context)
    : RecyclerView.Adapter<ApplicationAttributeAdapter.ViewHolder>() {

    /**
     * Replaced whole by setItems, and empty until then.
     */
    private var mItems = listOf<Map>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemApplicationAttributeBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Binds straight through the holder's public binding, since the holder has no bind method
        // of its own.
        holder.binding.textViewName.text = mItems[position].id
        holder.binding.textViewText.text = mItems[position].name
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<Map>) {
        mItems = items
        // Redraws all rows; the old and new lists are not diffed.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ListItemApplicationAttributeBinding) : RecyclerView.ViewHolder(binding.root)
}
