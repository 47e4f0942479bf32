/*
 * An overlay with four states, each set by one method. Loading shows the progress bar, error shows
 * the refresh frame, and empty shows a titled message block. Normal hides the whole overlay. Each
 * method first sets the visibility of the three child blocks and the overlay itself, then tells
 * the optional listener which state it entered. Taps on the refresh frame are forwarded to the
 * listener as onReload.
 */
package com.telbevik.app.ui.custom_view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.telbevik.app.databinding.ViewUiStatusBinding

class UiStatusView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs){
    /**
     * While this is null, state changes and reload taps happen with no callback.
     */
    var listener: UiStatusListener? = null
    private val binding: ViewUiStatusBinding

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        binding = ViewUiStatusBinding.inflate(inflater, this, true)
        // The lambda reads listener at tap time, so a listener assigned after construction still
        // receives reloads.
        binding.vusFrameRefresh.setOnClickListener { listener?.onReload() }
    }

    fun loading(){
        binding.vusProgressBar.setVisibility(View.VISIBLE)
        binding.vusFrameRefresh.setVisibility(View.GONE)
        binding.vusLinearEmpty.setVisibility(View.GONE)
        setVisibility(View.VISIBLE)
        listener?.onLoading()
    }
    fun error(){
        binding.vusProgressBar.setVisibility(View.GONE)
        binding.vusFrameRefresh.setVisibility(View.VISIBLE)
        binding.vusLinearEmpty.setVisibility(View.GONE)
        setVisibility(View.VISIBLE)
        listener?.onError()
    }
    /**
     * Unlike the other states, this hides the overlay itself, so the content beneath it becomes
     * visible.
     */
    fun normal(){
        binding.vusProgressBar.setVisibility(View.GONE)
        binding.vusFrameRefresh.setVisibility(View.GONE)
        binding.vusLinearEmpty.setVisibility(View.GONE)
        setVisibility(View.GONE)
        listener?.onNormal()
    }
    /**
     * Both arguments are string resource IDs. The title is read as a plain String, while text uses
     * getText, so styling in that resource is kept. An unknown ID throws after the overlay has
     * already been made visible.
     */
    fun empty(title: Int, text: Int){
        binding.vusProgressBar.setVisibility(View.GONE)
        binding.vusFrameRefresh.setVisibility(View.GONE)
        setVisibility(View.VISIBLE)
        binding.vusTxtTitle.text = context.getString(title)
        binding.vusTxtText.text = context.getText(text)
        binding.vusLinearEmpty.setVisibility(View.VISIBLE)
        listener?.onEmpty()
    }

    interface UiStatusListener{
        fun onReload()
        fun onLoading()
        fun onError()
        fun onNormal()
        fun onEmpty()
    }
}
