/*
 * Shows menu entries, each an image and a name, in a RecyclerView and passes the tapped entry and
 * its position to a listener. setItems swaps in a new list and redraws all rows. The inner
 * ViewHolder reads the adapter's mItems on a click to find the entry at its current position, so
 * taps always resolve against the list last given to setItems.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.presentation.viewmodel.data.AccountMenuData

private const val LAYOUT = R.layout.menu_item_account

class AccountMenuAdapter(private val context: Context
                         , private val onItemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<AccountMenuAdapter.ViewHolder>() {

    /**
     * Empty until setItems; replaced as a whole, never changed in place.
     */
    private var mItems = listOf<AccountMenuData>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LAYOUT, parent, false)
        return ViewHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<AccountMenuData>) {
        mItems = items
        // Redraws every row; there are no per-item change notifications.
        notifyDataSetChanged()
    }

    inner class ViewHolder(
        itemView: View
        , private val onItemClickListener: OnItemClickListener)
        : RecyclerView.ViewHolder(itemView)
                            , View.OnClickListener  {

        private val mMenuImage: ImageView = itemView.findViewById(R.id.imageViewAccountMenu)
        private val mMenuName: TextView = itemView.findViewById(R.id.textVievAccountMenu)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: AccountMenuData) {

            // image is passed to setImageResource, so it must be a drawable resource id.
            mMenuImage.setImageResource(item.image)
            mMenuName.setText(item.name)

        }

        override fun onClick(v: View) {
            // A row tapped after setItems, before the next layout, has no position and reports
            // nothing.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onItemClickListener.onItemClick(mItems[position], position)
        }


    }

    interface OnItemClickListener {
        fun onItemClick(item: AccountMenuData, position: Int)
    }

}
