/*
 * Shows either a single "load more" button row or nothing, as a RecyclerView adapter. The caller
 * switches the row on or off through setItemCount, and a tap on the button goes to the
 * OnLoadMoreClickListener passed in.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.R

private const val LAYOUT = R.layout.list_item_load_more

class LoadMoreAdapter(private val context: Context, private val onLoadMoreClickListener: OnLoadMoreClickListener) : RecyclerView.Adapter<LoadMoreAdapter.ViewHolder>() {

    private var mItems = mutableListOf<String>()

    interface OnLoadMoreClickListener {
        fun onLoadMoreClick()
    }

    inner class ViewHolder(itemView: View, private val onLoadMoreClickListener: OnLoadMoreClickListener) : RecyclerView.ViewHolder(itemView) {
        private val mButton: Button = itemView.findViewById(R.id.buttonLoadMore)

        init {
            // The click handler is wired once when the holder is created, so bind never has to
            // touch the button.
            mButton.setOnClickListener {
                onLoadMoreClickListener.onLoadMoreClick()
            }
        }

        fun bind(item: String) {
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(context).inflate(LAYOUT, parent, false), onLoadMoreClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = mItems[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Any positive size gives exactly one empty placeholder item, so setItemCount(25) makes
     * getItemCount return 1. Zero or a negative size empties the list and hides the button.
     */
    fun setItemCount(size: Int) {
        if (size > 0)
            mItems = mutableListOf("")
        else
            mItems.clear()
        notifyDataSetChanged()
    }

}
