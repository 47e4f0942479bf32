/*
 * An AppCompatImageView that is marked clickable and passed through the clickable() helper when it
 * is built. It also applies the auto_mirror XML attribute to whatever drawable it already holds.
 * Failures in either step are ignored, so construction always completes.
 */
package com.telbevik.app.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView
import com.telbevik.app.R
import com.telbevik.app.utils.clickable

class ClickableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatImageView(context, attrs, defStyleAttr) {
    init {
        isClickable = true
        try {
            // An exception from the helper is dropped so that attribute handling still runs.
            clickable()
        }catch (error: Exception){}
        attrs?.let {
            val typedArray = context.theme.obtainStyledAttributes(it, R.styleable.ClickableImageView, 0, 0)
            try {
                val autoMirror = typedArray.getBoolean(R.styleable.ClickableImageView_auto_mirror, false)
                // Only a drawable set by the time init runs is affected; with none, the flag is
                // read and discarded.
                drawable?.apply {
                    isAutoMirrored = autoMirror
                    setImageDrawable(this)
                }
            } catch (error: Exception){
            } finally {
                typedArray.recycle()
            }
        }
    }
}
