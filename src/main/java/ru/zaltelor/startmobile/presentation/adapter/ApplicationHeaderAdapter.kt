/*
 * Shows each title string in one row's text view, with no click handling. setItems replaces the
 * whole list and redraws every row.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.databinding.ListItemApplicationHeaderBinding

/**
 * The section titles of an application's card.
 */
class ApplicationHeaderAdapter(private val context: Context)
    : RecyclerView.Adapter<ApplicationHeaderAdapter.ViewHolder>() {

    /**
     * Empty until setItems is called, so no header rows show before then.
     */
    private var mItems = listOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemApplicationHeaderBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.binding.textViewName.text = mItems[position]
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<String>) {
        mItems = items
        notifyDataSetChanged()
    }

    /**
     * The binding is public so that onBindViewHolder can set the text directly.
     */
    class ViewHolder(val binding: ListItemApplicationHeaderBinding) : RecyclerView.ViewHolder(binding.root)
}
