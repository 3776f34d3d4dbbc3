/*
 * Lists charges, one row each with the period name, a sum and a download button. The chargeType
 * given at construction picks the sum field for every row: "BASE" shows nachSummWoPeni and "KURSK"
 * shows sum, while any other value sets no sum text. A click on the button finds the row's current
 * position, takes the charge at that index and passes both to the listener. setItems swaps in the
 * caller's list by reference and redraws everything.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.button.MaterialButton

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Charge

private const val LAYOUT = R.layout.list_item_payment_document

class PaymentDocumentAdapter(
    private var context: Context,
    private val onItemClickListener: OnItemClickListener,
    private val chargeType: String
    ) : RecyclerView.Adapter<PaymentDocumentAdapter.PaymentDocumentHolder>() {

    interface OnItemClickListener {
        fun onItemClick(item: Charge, position: Int)
    }

    /**
     * Public var; replacing it directly skips the redraw that setItems does.
     */
    var mItems: List<Charge> = ArrayList()

    inner class PaymentDocumentHolder(
        itemView: View,
        private val onItemClickListener: OnItemClickListener
    ) : RecyclerView.ViewHolder(itemView) {

        private val mTextViewPeriodText: TextView = itemView.findViewById(R.id.textViewPeriodText)
        private val mTextViewChargeSum: TextView = itemView.findViewById(R.id.textViewSumChargeText)
        private val mButtonDownload: MaterialButton =
            itemView.findViewById(R.id.btnDownload)

        init {
            mButtonDownload.setOnClickListener {
                // The position is read when the click happens, not kept from bind, so a row that
                // has moved reports where it is now.
                val position = absoluteAdapterPosition
                // Right after setItems the row has no position until the next layout.
                if (position == RecyclerView.NO_POSITION) return@setOnClickListener
                // Reads from the current mItems, so the charge passed on is whatever sits at that
                // index in the latest list.
                val item = mItems[position]
                onItemClickListener.onItemClick(item, position)
            }
        }

        fun bind(item: Charge) {
            // A charge with no period shows an empty label instead of "null".
            mTextViewPeriodText.text = item.period?.name ?: ""
            if (chargeType == "BASE")
            {
                mTextViewChargeSum.text = item.nachSummWoPeni
            }
            else if (chargeType == "KURSK")
            {
                mTextViewChargeSum.text = item.sum
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentDocumentHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LAYOUT, parent, false)
        return PaymentDocumentHolder(view, onItemClickListener)
    }

    override fun onBindViewHolder(holder: PaymentDocumentHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    fun setItems(items: List<Charge>) {
        mItems = items
        notifyDataSetChanged()
    }

    /**
     * Indexes at or past the end return a new empty Charge() and do not throw, so with 3 items
     * position 3 gives Charge() and position 2 gives the last one.
     */
    fun getCharge(position: Int): Charge
    {
        if (mItems.size <= position)
            return Charge()
        return mItems[position]
    }
}
