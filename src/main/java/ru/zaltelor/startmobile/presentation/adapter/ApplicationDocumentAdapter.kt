/*
 * Binds each document Map to two text views, id first and then name. A tap on the row passes the
 * Map and its position to the listener given at construction.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.data.Map
import ru.zaltelor.startmobile.databinding.ListItemApplicationDocumentBinding

/**
 * An application's documents, laid out like its attributes; tapping one hands it to the listener,
 * which downloads it.
 */
class ApplicationDocumentAdapter(private val context: Context,
                                 private val onItemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<ApplicationDocumentAdapter.ViewHolder>() {

    private var mItems = listOf<Map>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemApplicationDocumentBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // Kept in a local so that the click lambda holds this Map even if mItems is later
        // replaced.
        val item = mItems[position]
        holder.binding.textViewName.text = item.id
        holder.binding.textViewText.text = item.name
        holder.binding.root.setOnClickListener { onItemClickListener.onItemClick(item, position) }
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<Map>) {
        mItems = items
        // Rebinds every row, which also refreshes each row's captured item and position.
        notifyDataSetChanged()
    }

    class ViewHolder(val binding: ListItemApplicationDocumentBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Receives the same Map whose id and name the row shows.
     */
    interface OnItemClickListener {
        fun onItemClick(item: Map, position: Int)
    }
}
