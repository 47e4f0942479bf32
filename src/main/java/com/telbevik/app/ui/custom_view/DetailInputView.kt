/*
 * A compound LinearLayout that inflates its own child views and forwards settings to them: the
 * label text, the editable box's input rules and the help line under it. Callers read the entered
 * value through text and follow edits with addTextChangeListener.
 */
package com.telbevik.app.ui.custom_view

import android.content.Context
import android.text.Editable
import android.text.InputFilter
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout
import com.telbevik.app.R
import com.telbevik.app.databinding.ViewDetailInputBinding
import com.telbevik.app.utils.clipboardText
import com.telbevik.app.utils.visible

/**
 * One field of the order form: a label, the text box and an optional line of help below it.
 */
class DetailInputView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    /**
     * Inflated into this view with attach true, so the children are added here at construction.
     */
    private val binding = ViewDetailInputBinding.inflate(LayoutInflater.from(context), this, true)

    val text: String
        get() = binding.tieDiv.text?.toString() ?: ""

    fun setText(text: String) {
        binding.tieDiv.setText(text)
    }

    fun setHint(@StringRes hint: Int) {
        binding.txtLabel.setText(hint)
    }

    fun setImeOptions(imeOptions: Int) {
        binding.tieDiv.imeOptions = imeOptions
    }

    fun setInputType(inputType: Int) {
        binding.tieDiv.inputType = inputType
    }

    /** The end icon pastes the clipboard into the field, as the login key field does. */
    fun enablePasteButton() {
        binding.tilDiv.endIconMode = TextInputLayout.END_ICON_CUSTOM
        binding.tilDiv.setEndIconDrawable(R.drawable.ic_paste)
        // Replaces the whole text with the clipboard rather than inserting at the cursor.
        binding.tilDiv.setEndIconOnClickListener { binding.tieDiv.setText(context.clipboardText()) }
    }

    fun setMinLine(lines: Int) {
        binding.tieDiv.minLines = lines
    }

    fun setMaxLine(lines: Int) {
        binding.tieDiv.maxLines = lines
    }

    fun setDivEnabled(enabled: Boolean) {
        binding.tilDiv.isEnabled = enabled
    }

    fun setMaxLength(length: Int) {
        // Replaces any earlier filters with just this one length limit.
        binding.tieDiv.filters = arrayOf(InputFilter.LengthFilter(length))
    }

    fun setBottomDesc(text: String) {
        binding.txtBottomDesc.text = text
        // The help line is shown only once text is set; nothing here hides it again.
        binding.txtBottomDesc.visible()
    }

    fun setSingleLine(singleLine: Boolean) {
        binding.tieDiv.isSingleLine = singleLine
    }

    fun addTextChangeListener(listener: (Editable?) -> Unit) {
        binding.tieDiv.doAfterTextChanged(listener)
    }
}
