package ru.zaltelor.startmobile.presentation.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.zaltelor.startmobile.databinding.ListItemEmptyBinding

/**
 * Shows one "no data" row while the list beside it in a ConcatAdapter is empty, and none
 * otherwise.
 */
class EmptyAdapter(private val context: Context) : RecyclerView.Adapter<EmptyAdapter.ViewHolder>() {

    private var mCount = 0

    class ViewHolder(binding: ListItemEmptyBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ListItemEmptyBinding.inflate(LayoutInflater.from(context), parent, false)
        binding.textView.text = "Нет данных"
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {}

    override fun getItemCount(): Int = mCount

    /**
     * newItemCount is the number of rows of the list this adapter stands in for.
     */
    fun setItemCount(newItemCount: Int) {
        mCount = if (newItemCount == 0) 1 else 0
        notifyDataSetChanged()
    }
}
