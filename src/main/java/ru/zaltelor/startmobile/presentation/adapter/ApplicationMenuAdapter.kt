/*
 * Holds the ApplicationType list in mItems and shows each type's name in its row. A tap passes the
 * type and its bound position to the listener.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.data.ApplicationType
import ru.zaltelor.startmobile.databinding.MenuItemApplicationBinding

/**
 * The application types to choose from; tapping one hands it to the listener.
 */
class ApplicationMenuAdapter(private val context: Context,
                             private val onItemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<ApplicationMenuAdapter.ViewHolder>() {

    /**
     * Replaced whole by setItems, and empty until the types are set.
     */
    private var mItems = listOf<ApplicationType>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(MenuItemApplicationBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position], position)
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<ApplicationType>) {
        mItems = items
        // Redraws all rows, so each click listener is rebuilt with the new item and position.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: MenuItemApplicationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: ApplicationType, position: Int) {
            binding.textViewName.text = item.name
            // The click reports the position at bind time; setItems rebinds the rows, which keeps
            // it in step with mItems.
            binding.root.setOnClickListener { onItemClickListener.onItemClick(item, position) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: ApplicationType, position: Int)
    }
}
