/*
 * Keeps the applications in mItems and binds each row's four text fields from one Application. A
 * tap on the whole row goes to the listener with the item and its position.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.data.Application
import ru.zaltelor.startmobile.databinding.ListItemApplicationBinding

/**
 * The user's applications: type, number and dates; tapping one hands it to the listener.
 */
class ApplicationAdapter(private val context: Context,
                         private val onItemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<ApplicationAdapter.ViewHolder>() {

    /**
     * Swapped whole by setItems, and empty until then.
     */
    private var mItems = listOf<Application>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemApplicationBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position], position)
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<Application>) {
        mItems = items
        // Every row is rebound, so each click listener's captured position matches the new list.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ListItemApplicationBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: Application, position: Int) {
            binding.textViewApplicationType.text = item.type
            binding.textViewNumberText.text = item.number
            binding.textViewDateOpenText.text = item.dateOpen
            binding.textViewDateCloseText.text = item.dateClose
            // The position passed is the one at bind time; it is not looked up again at tap.
            binding.root.setOnClickListener { onItemClickListener.onItemClick(item, position) }
        }
    }

    interface OnItemClickListener {
        /**
         * Implemented by the screen that owns the list, and called from the row's click listener.
         */
        fun onItemClick(item: Application, position: Int)
    }
}
