/*
 * Shows each payment method as a button labelled with its name, and tapping it reports that method
 * and its position to the listener. Each holder is its own click listener, registered once when
 * the holder is created, so the item is looked up at click time, not when it is bound. setItems
 * keeps the caller's list by reference and redraws all rows.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.PaymentMethod

private const val LAYOUT = R.layout.list_item_payment_method

class PaymentMethodAdapter(
    private val context: Context,
    private val onItemClickListener: OnItemClickListener
) : RecyclerView.Adapter<PaymentMethodAdapter.ViewHolder>() {

    private var mItems: List<PaymentMethod> = ArrayList()

    inner class ViewHolder(itemView: View,
                           private val onItemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private val mButton: MaterialButton = itemView.findViewById(R.id.buttonMove)

        init {
            mButton.setOnClickListener(this)
        }

        fun bind(item: PaymentMethod) {
            mButton.text = item.name
        }

        override fun onClick(v: View) {
            // layoutPosition is the index as last laid out on screen, which can differ from the
            // adapter index while an update is waiting for layout.
            val position = layoutPosition
            // Drops clicks whose position falls outside the current list: NO_POSITION (-1) fails
            // the first test, and with 2 items position 2 fails the second.
            if (position >= 0 && position < mItems.size) {
                onItemClickListener.onItemClick(mItems[position], position)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LAYOUT, parent, false)
        return ViewHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setItems(items: List<PaymentMethod>) {
        mItems = items
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(item: PaymentMethod, position: Int)
    }
}
