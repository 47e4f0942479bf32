/*
 * Shows languages as rows with a flag, a title and a radio-style mark, and tracks one selected row
 * by its index. Each bind compares the row's position with selectedIndex to pick the mark and
 * background drawables. A tap moves the selection, redraws the old and new rows, then reports the
 * item to the listener. selected() reads the item at the current index, so the list must hold that
 * position.
 */
package com.telbevik.app.ui.main.profile

import android.view.LayoutInflater
import android.view.ViewGroup
import com.telbevik.app.R
import com.telbevik.app.data.models.LanguageModel
import com.telbevik.app.databinding.ItemLanguageBinding
import com.telbevik.app.utils.ui_tools.BaseAdapter
import com.telbevik.app.utils.ui_tools.BaseHolder

class LanguageAdapter : BaseAdapter<LanguageModel>() {

    /**
     * Starts at the first row. Setting it directly refreshes no rows; only select() notifies.
     */
    var selectedIndex = 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemLanguageBinding.inflate(inflater, parent, false)
        return MainHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        if (holder is MainHolder)
            holder.bind(position, requireItem(position))
    }


    inner class MainHolder(private val binding: ItemLanguageBinding) :
        BaseHolder(binding.root) {
        fun bind(position: Int, model: LanguageModel) {
            val selected = position == selectedIndex
            binding.imgCountry.setImageResource(model.icon)
            binding.imgCheck.setImageResource(
                if (selected) R.drawable.ic_radio_lang_on else R.drawable.ic_radio_lang_off
            )
            binding.linearParent.setBackgroundResource(
                if (selected) R.drawable.bg_language_row_selected else R.drawable.bg_language_row_unselected
            )
            binding.txtTitle.setText(model.titleRes)


            // The position here is captured at bind time, so the tap selects the row as it was
            // last bound.
            binding.linearParent.setOnClickListener {
                select(position)
                listener?.onItemClick(position, model)
            }

        }

    }

    private fun select(position: Int) {
        val prevSelected = selectedIndex
        selectedIndex = position
        // Both the old and new rows rebind with their new drawables; tapping the already selected
        // row notifies it twice.
        notifyItemChanged(prevSelected)
        notifyItemChanged(selectedIndex)
    }

    fun selected(): LanguageModel {
        return requireItem(selectedIndex)
    }
}
