/*
 * Holds the link strings in mItems and inflates one icon row per link. On bind it labels the icon
 * with its link and wires its tap to the listener given at construction.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.databinding.ListItemAgreementUsageDocumentBinding

/**
 * The links of one agreement, one icon each; tapping an icon hands its link to the listener.
 */
class AgreementUsageDocumentAdapter(private val context: Context,
                                    private val onItemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<AgreementUsageDocumentAdapter.ViewHolder>() {

    /**
     * Replaced whole by setItems; it starts empty, so nothing shows before the first call.
     */
    private var mItems = listOf<String>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ListItemAgreementUsageDocumentBinding.inflate(LayoutInflater.from(context), parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<String>) {
        mItems = items
        // Redraws every row, since the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    inner class ViewHolder(private val binding: ListItemAgreementUsageDocumentBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: String) {
            // The link itself serves as the icon's accessibility text.
            binding.imageView.contentDescription = item
            binding.imageView.setOnClickListener { onItemClickListener.onItemClick(item) }
        }
    }

    interface OnItemClickListener {
        fun onItemClick(item: String)
    }
}
