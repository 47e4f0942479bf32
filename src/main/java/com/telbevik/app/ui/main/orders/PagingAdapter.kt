/*
 * Shows page numbers as labels and highlights the one at selectedPosition. select() stores the new
 * position and refreshes both the old row and the new row, so only one label stays highlighted.
 * Clicks pass the page number to the listener.
 */
package com.telbevik.app.ui.main.orders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telbevik.app.databinding.ItemPagingBinding
import com.telbevik.app.utils.ui_tools.BaseAdapter
import com.telbevik.app.utils.ui_tools.BaseHolder

class PagingAdapter() : BaseAdapter<Int>() {
    /**
     * Starts at 0, so the first label is highlighted before any select call.
     */
    private var selectedPosition: Int = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val binding = ItemPagingBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MainHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        if (holder is MainHolder) holder.bind(position, requireItem(position))
    }

    fun select(position: Int) {
        val last = selectedPosition
        selectedPosition = position
        // The previous row is refreshed so it loses its highlight; selecting the current position
        // just refreshes the same row twice.
        notifyItemChanged(last)
        notifyItemChanged(selectedPosition)
    }

    inner class MainHolder(private val binding: ItemPagingBinding) : BaseHolder(binding.root) {
        fun bind(position: Int, model: Int) {
            binding.txtTitle.text = model.toString()
            binding.txtTitle.isSelected = position == selectedPosition
            binding.txtTitle.setOnClickListener { listener?.onItemClick(position, model) }
        }
    }
}
