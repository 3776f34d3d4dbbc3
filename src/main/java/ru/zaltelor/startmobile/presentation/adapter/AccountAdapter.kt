/*
 * Shows Account rows in a RecyclerView and reports row taps to a listener. setItems replaces the
 * whole list and redraws every row. onBindViewHolder fills a holder from the item at its position.
 * The holder's click handler looks the account up again by its current adapter position. The
 * holder is an inner class, so it reads the adapter's mItems and context directly.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Account

private const val LAYOUT = R.layout.list_item_account

class AccountAdapter(private val context: Context
                     , private val onItemClickListener: OnItemClickListener)
    : RecyclerView.Adapter<AccountAdapter.AccountListHolder>() {

    /**
     * Starts empty, so nothing is shown until setItems is called; the list is replaced, never
     * changed in place.
     */
    private var mItems = listOf<Account>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AccountListHolder {
        val inflater = LayoutInflater.from(context)
        // attachToRoot is false because RecyclerView attaches the row itself; parent is passed
        // only so the layout params resolve.
        val view = inflater.inflate(LAYOUT, parent, false)
        return AccountListHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: AccountListHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<Account>) {
        mItems = items
        // Rebinds every visible row without item animations, since there is no diff between the
        // old and new lists.
        notifyDataSetChanged()
    }

    inner class AccountListHolder(
        itemView: View
        , private val onItemClickListener: OnItemClickListener)
        : RecyclerView.ViewHolder(itemView)
                            , View.OnClickListener {

        private val mAccountNumber: TextView = itemView.findViewById(R.id.textViewAccountNumber)
        private val mAccountAddress: TextView = itemView.findViewById(R.id.textViewAccountAddress)
        private val mAccountDisplay: TextView = itemView.findViewById(R.id.textViewAccountDisplay)
        private val mAccountServicer: TextView = itemView.findViewById(R.id.textViewAccountServicer)
        private val mAccountIsClosed: TextView = itemView.findViewById(R.id.textViewAccountIsClosed)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: Account) {

            mAccountNumber.text = item.number
            mAccountAddress.text = item.address
            mAccountDisplay.text = item.display
            mAccountServicer.text = item.servicerName()
            // active is compared as the string "0"; any other value, including null, shows the
            // account as open. Both branches set the color and the visibility because holders are
            // recycled, so a row reused after a closed account would otherwise keep red text and
            // the closed label.
            if (item.active == "0") {
                mAccountNumber.setTextColor(ContextCompat.getColor(context,R.color.red_900))
                mAccountIsClosed.visibility = View.VISIBLE
            } else {
                mAccountNumber.setTextColor(ContextCompat.getColor(context,R.color.black))
                mAccountIsClosed.visibility = View.GONE
            }
        }

        override fun onClick(v: View) {
            // A click during a pending setItems, while the old rows are still shown, has no
            // position and reports nothing.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onItemClickListener.onItemClick(mItems[position], position)
        }

    }

    interface OnItemClickListener {
        fun onItemClick(item: Account , position: Int)
    }

}
