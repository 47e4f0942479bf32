/*
 * A text view marked clickable and run through the clickable() helper when it is built; only the
 * two-argument XML constructor exists.
 */
package com.telbevik.app.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.telbevik.app.utils.clickable

class ClickableTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs){
    init {
        isClickable = true
        clickable()
    }
}
