package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.MeterInput

private val LAYOUT = R.layout.list_item_meter_log

/**
 * A click on a row reports the item at its current adapter position together with that position.
 */
class MeterLogAdapter(private var context: Context, private val onItemClickListener: OnItemClickListener) : RecyclerView.Adapter<MeterLogAdapter.MeterLogHolder>() {

    var mItems: List<MeterInput> = listOf()

    interface OnItemClickListener{
        fun onItemClick(item: MeterInput, position: Int)
    }

    inner class MeterLogHolder(itemView: View, private val onItemClickListener: OnItemClickListener) : RecyclerView.ViewHolder(itemView), View.OnClickListener {

        private lateinit var mItem: MeterInput

        private val mMeterImage: ImageView = itemView.findViewById(R.id.imageViewMeter)
        private val mMeterNumber: TextView = itemView.findViewById(R.id.textViewMeterNumber)
        private val mMeterResource: TextView = itemView.findViewById(R.id.textViewMeterResource)

        init {
            itemView.setOnClickListener(this)
        }

        fun bind(item: MeterInput) {
            mItem = item
            mMeterNumber.text = item.number
            mMeterResource.text = mItem.resource?.name ?: ""
            // The icon is chosen by exact match on the resource name. Any other name shows none.
            when (mMeterResource.text.toString()) {
                "Холодная вода" -> mMeterImage.setImageResource(R.drawable.ic_main_meter_resource_water_cold)
                "Горячая вода" -> mMeterImage.setImageResource(R.drawable.ic_main_meter_resource_water_hot)
                "Электроэнергия" -> mMeterImage.setImageResource(R.drawable.ic_main_meter_resource_electric)
                else -> mMeterImage.setImageDrawable(null)
            }
        }

        override fun onClick(v: View) {
            // The item is looked up in mItems at click time rather than taken from the bound
            // mItem. A row whose position is unknown, as after setItems until the next layout,
            // reports nothing.
            val position = bindingAdapterPosition
            if (position == RecyclerView.NO_POSITION) return
            onItemClickListener.onItemClick(mItems[position], position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeterLogHolder {
        return MeterLogHolder(LayoutInflater.from(context).inflate(LAYOUT, parent, false), onItemClickListener)
    }

    override fun onBindViewHolder(holder: MeterLogHolder, position: Int) {
        val item = mItems[position]
        holder.bind(item)
    }

    override fun getItemCount(): Int {
        return mItems.size
    }

    /**
     * Replaces the list reference and redraws all rows, with no per-item change notification.
     */
    fun setItems(items: List<MeterInput>) {
        mItems = items
        notifyDataSetChanged()
    }
}
