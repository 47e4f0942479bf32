/*
 * Binds each category row to a title, then either an emoji or an icon drawable, with a divider
 * between rows and a click that passes the row's position and model to the listener. The holder
 * resolves a display title first and tries an emoji for the raw title, then for the display title.
 * Only when both give none does it pick an icon, and that choice also reads soleCatalogPlatform.
 * Each lookup sits inside runCatching, so a helper that throws leads to no emoji or to the default
 * icon instead of failing the bind.
 */
package com.telbevik.app.ui.main.new_order

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import com.telbevik.app.R
import com.telbevik.app.data.models.CategoryModel
import com.telbevik.app.databinding.ItemCategoryBinding
import com.telbevik.app.utils.categoryEmojiForTitle
import com.telbevik.app.utils.getCategoryIcon
import com.telbevik.app.utils.isTintableCategoryIcon
import com.telbevik.app.utils.ui_tools.BaseAdapter
import com.telbevik.app.utils.ui_tools.BaseHolder

class CategoriesAdapter() : BaseAdapter<CategoryModel>() {

    /** The catalog's only platform key, when it has just one; it picks the platform icons. */
    var soleCatalogPlatform: String? = null
        set(value) {
            field = value
            // Every row is rebound because bind reads this field when it picks an icon; without
            // the refresh, rows already on screen would keep icons chosen for the old value.
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseHolder {
        val binding = ItemCategoryBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return MainHolder(binding)
    }

    override fun onBindViewHolder(holder: BaseHolder, position: Int) {
        if (holder is MainHolder) holder.bind(position, requireItem(position))
    }

    inner class MainHolder(private val binding: ItemCategoryBinding) : BaseHolder(binding.root) {
        fun bind(position: Int, model: CategoryModel) {
            val displayTitle =
                runCatching { model.title() }.getOrElse { model.title }
            binding.txtTitle.text = displayTitle
            binding.txtDesc.visibility = View.GONE
            val emoji = runCatching {
                // The display title is tried only when the raw title gives null; an exception here
                // counts as no emoji, so the icon path runs.
                categoryEmojiForTitle(model.title) ?: categoryEmojiForTitle(displayTitle)
            }.getOrNull()
            if (emoji != null) {
                binding.txtEmoji.text = emoji
                binding.txtEmoji.visibility = View.VISIBLE
                binding.imgIcon.visibility = View.GONE
            } else {
                binding.txtEmoji.visibility = View.GONE
                val sole = this@CategoriesAdapter.soleCatalogPlatform
                val iconRes = runCatching {
                    val rawTitleIcon = getCategoryIcon(model.title, sole)
                    val displayTitleIcon = getCategoryIcon(displayTitle, sole)
                    // The raw-title icon wins unless it is the default, so a raw title with no
                    // match and a display title with a platform match yields the platform icon.
                    if (rawTitleIcon == R.drawable.ic_category_default) displayTitleIcon else rawTitleIcon
                }.getOrDefault(R.drawable.ic_category_default)
                runCatching {
                    // Holders are recycled, so any tint or filter left by an earlier tintable icon
                    // is cleared before the new image is set.
                    binding.imgIcon.clearColorFilter()
                    ImageViewCompat.setImageTintList(binding.imgIcon, null)
                    binding.imgIcon.setImageResource(iconRes)
                    if (isTintableCategoryIcon(iconRes, binding.root.resources)) {
                        ImageViewCompat.setImageTintList(
                            binding.imgIcon,
                            ContextCompat.getColorStateList(binding.root.context, R.color.color_platform_icon)
                        )
                    }
                    binding.imgIcon.visibility = View.VISIBLE
                }.onFailure {
                    binding.imgIcon.clearColorFilter()
                    ImageViewCompat.setImageTintList(binding.imgIcon, null)
                    binding.imgIcon.setImageResource(R.drawable.ic_category_default)
                    binding.imgIcon.visibility = View.VISIBLE
                }
            }
            // Only the last row hides its divider: with 3 items, positions 0 and 1 show it and 2
            // does not.
            binding.divider.visibility =
                if (position < itemCount - 1) View.VISIBLE else View.GONE
            binding.cardParent.setOnClickListener { listener?.onItemClick(position, model) }
        }
    }
}
