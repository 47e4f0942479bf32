/*
 * A compound view showing an icon above or beside a title, filled from the XML attributes biv_icon
 * and biv_title. It sends click handling to the inner linearParent layout rather than to itself.
 * It switches the icon tint and title color between color_main and gray500 when setBivSelected is
 * called.
 */
package com.telbevik.app.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.telbevik.app.R
import com.telbevik.app.databinding.ViewBnvItemBinding
import com.telbevik.app.utils.setTextColorRes
import com.telbevik.app.utils.setTint

class BnvItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : LinearLayout(context, attrs, defStyleAttr){
    private val binding: ViewBnvItemBinding

    init {
        val inflater = LayoutInflater.from(context)
        // Passing this with attachToRoot true makes the inflated layout a child of this view;
        // binding is a non-null val, so it must be assigned here in init.
        binding = ViewBnvItemBinding.inflate(inflater, this, true)

        attrs?.let {
            // Attributes are read only when the view comes from XML; a view built in code keeps
            // whatever icon and title the layout itself defines.
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.BnvItemView, 0, 0)
            try {
                val iconDrawable = typedArray.getDrawable(R.styleable.BnvItemView_biv_icon)
                val titleText = typedArray.getString(R.styleable.BnvItemView_biv_title)
                iconDrawable?.let { binding.imgIcon.setImageDrawable(it) }
                // A missing biv_title sets the title to an empty string rather than leaving the
                // layout's text.
                binding.txtTitle.text = titleText ?: ""
            } finally {
                // Recycling in finally releases the TypedArray even when reading an attribute
                // throws.
                typedArray.recycle()
            }
        }

    }
    override fun setOnClickListener(l: OnClickListener?) {
        // The listener goes on the inner layout, so this view's own click listener stays unset.
        binding.linearParent.setOnClickListener(l)
    }
    override fun performClick(): Boolean {
        // This view's own performClick runs only when the inner layout's click reports false.
        return binding.linearParent.performClick() || super.performClick()
    }

    fun setTitle(title: String){
        binding.txtTitle.text = title
    }
    fun setBivSelected(isSelected: Boolean) {
        // Any exception from the tint or text-color helpers is swallowed, leaving the previous
        // colors in place.
        try {
            if (isSelected) {
                binding.imgIcon.setTint(R.color.color_main)
                binding.txtTitle.setTextColorRes(R.color.color_main)
            } else {
            binding.imgIcon.setTint(R.color.gray500)
            binding.txtTitle.setTextColorRes(R.color.gray500)
        }} catch (_: Exception) {}
    }
}
