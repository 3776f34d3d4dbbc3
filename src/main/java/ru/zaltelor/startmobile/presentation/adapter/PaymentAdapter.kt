/*
 * Shows payments in a RecyclerView, one row per payment with its sum and date text. The adapter
 * owns one mutable list: setItems empties it and hands off to addItems, which appends and redraws
 * every row with notifyDataSetChanged. items() and the public mItems give out that same list
 * object, so a caller who edits it must call update() for the rows to change.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Payment

private const val LAYOUT = R.layout.list_item_payment

class PaymentAdapter(
    private var context: Context
    ) : RecyclerView.Adapter<PaymentAdapter.PaymentHolder>() {

    /**
     * Public and mutable, so assigning or editing it from outside sends no change notice; update()
     * must follow.
     */
    var mItems : MutableList<Payment> = ArrayList()

    inner class PaymentHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val mTextSum: TextView = itemView.findViewById(R.id.textSumPaymentText)
        private val mTextPay: TextView = itemView.findViewById(R.id.textDatePaymentText)

        fun bind(item: Payment) {
            mTextSum.text = item.sum
            mTextPay.text = item.date
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(LAYOUT, parent, false)
        return PaymentHolder(view)
    }

    override fun onBindViewHolder(holder: PaymentHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Clearing first and then going through addItems means a single notifyDataSetChanged covers
     * both the removal and the insert.
     */
    fun setItems(items: List<Payment>) {
        mItems.clear()
        addItems(items)
    }

    fun addItems(items: List<Payment>) {
        mItems.addAll(items)
        notifyDataSetChanged()
    }

    /**
     * Only redraws; use it after editing the list returned by items() or mItems.
     */
    fun update()
    {
        notifyDataSetChanged()
    }

    fun items(): List<Payment>
    {
        return mItems
    }
}
