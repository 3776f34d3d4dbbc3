/*
 * Lists agreements, each as a checkbox with HTML text and an optional horizontal row of linked
 * documents shown by AgreementUsageDocumentAdapter. When a checkbox is tapped, its checked state
 * is written back into that Agreement in mItems, and the whole list is then published on
 * itemsLiveData as a SUCCESS event. getItems returns that same list, so the adapter, the event and
 * the caller all see the same objects. Taps on the linked documents go directly to the listener
 * passed in.
 */
package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.os.Build
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.checkbox.MaterialCheckBox

import ru.zaltelor.startmobile.R
import ru.zaltelor.startmobile.data.Agreement
import ru.zaltelor.startmobile.domain.repository.data.Event
import ru.zaltelor.startmobile.domain.repository.data.Status

/**
 * layout is supplied by the caller and must contain checkBoxConfirm and childRecyclerView.
 */
class AgreementUsageAdapter(private val context: Context,
                            private val onSubItemClickListener: AgreementUsageDocumentAdapter.OnItemClickListener,
                            private val layout: Int)
    : RecyclerView.Adapter<AgreementUsageAdapter.ViewHolder>() {

    private var mItems = listOf<Agreement>()
    /**
     * Set with value rather than postValue, so it must be written on the main thread, where click
     * callbacks run.
     */
    val itemsLiveData = MutableLiveData<Event<List<Agreement>>>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(layout, parent, false)
        return ViewHolder(view, onSubItemClickListener)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItems[position])
    }

    override fun getItemCount(): Int = mItems.size

    fun setItems(items: List<Agreement>) {
        mItems = items
        notifyDataSetChanged()
    }

    fun getItems(): List<Agreement> {
        return mItems
    }

    inner class ViewHolder(
        itemView: View,
        private val onSubItemClickListener: AgreementUsageDocumentAdapter.OnItemClickListener)
        : RecyclerView.ViewHolder(itemView)
        , View.OnClickListener {

        private val mCheckBoxConfirm: MaterialCheckBox = itemView.findViewById(R.id.checkBoxConfirm)
        private val mRecyclerView: RecyclerView = itemView.findViewById(R.id.childRecyclerView)
        /**
         * Set by bind; onClick does not read it.
         */
        private lateinit var mItem : Agreement

        init {
            mCheckBoxConfirm.setOnClickListener(this)
        }

        fun bind(item: Agreement) {
            mItem = item
            // Only a click listener is attached, not a checked-change listener, so setting the
            // state here while binding sends no event.
            mCheckBoxConfirm.isChecked = item.value
            // The flags overload of fromHtml exists from API 24; older devices use the
            // single-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                mCheckBoxConfirm.text = Html.fromHtml(mItem.text, Html.FROM_HTML_MODE_LEGACY)
            } else {
                mCheckBoxConfirm.text = Html.fromHtml(mItem.text)
            }

            // Each bind makes a new child adapter. stackFromEnd lines the documents up from the
            // end of the row.
            if (item.links != null && !item.links.isEmpty()) {
                val linearLayoutManager: LinearLayoutManager = LinearLayoutManager(mRecyclerView.context, LinearLayoutManager.HORIZONTAL, false)
                linearLayoutManager.stackFromEnd = true
                mRecyclerView.layoutManager = linearLayoutManager
                val adapter = AgreementUsageDocumentAdapter(mRecyclerView.context, onSubItemClickListener)
                adapter.setItems(item.links)
                mRecyclerView.adapter = adapter
            } else mRecyclerView.adapter = null
        }

        override fun onClick(v: View) {
            val position = bindingAdapterPosition
            // A row tapped after setItems, before the next layout, has no position.
            if (position == RecyclerView.NO_POSITION) return
            // A checkbox toggles itself before its click listener runs, so isChecked is already
            // the new state.
            mItems[position].value = mCheckBoxConfirm.isChecked

            // The event carries the same list object as mItems, not a copy.
            val event = Event<List<Agreement>>(Status.SUCCESS, mItems, null)
            itemsLiveData.value = event
        }

    }
}
