/*
 * Collects Android extension helpers for toasts, view visibility, dp sizes, keyboard hiding,
 * resource-based tinting and colors, HTML text, media duration, press feedback, text with one
 * clickable phrase, shaking with vibration, opening links, the clipboard and the app language.
 * Fragment overloads delegate to the Context or Activity versions, and toast and hideKeyboard do
 * nothing while no context or activity is attached. shake combines an animation with vibrate, and
 * openLink falls back to an error toast. setLanguage reads the stored language and pushes it into
 * the default Locale and this Context's resource configuration.
 */
package com.telbevik.app.utils

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.PorterDuff
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Build
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.text.Html
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.TypedValue
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import com.telbevik.app.R
import com.telbevik.app.data.local.SettingHolder
import java.io.File
import java.io.IOException
import java.util.Locale

fun Context.toast(text: String) {
    // Texts longer than 45 characters stay up longer, so a 46-character message gets LENGTH_LONG
    // and a 45-character one gets LENGTH_SHORT.
    val duration = if (text.length > 45)
        Toast.LENGTH_LONG
    else
        Toast.LENGTH_SHORT
    val toast = Toast.makeText(this, text, duration)
    // The text size is only changed when the toast's view is a LinearLayout with children;
    // otherwise the toast is shown unchanged.
    val group = toast.view as? LinearLayout
    if (group != null && group.childCount > 0) {
        val firstChild = group.getChildAt(0)
        if (firstChild is TextView) {
            firstChild.textSize = 14f
        }
    }
    toast.show()
}

fun Context.toast(@StringRes textRes: Int) {
    toast(getString(textRes))
}

/**
 * When the fragment has no context, this evaluates to null and shows nothing.
 */
fun Fragment.toast(@StringRes textRes: Int) = context?.run {
    toast(getString(textRes))
}

fun Fragment.toast(text: String) = context?.run {
    toast(text)
}

fun View.visible() {
    visibility = View.VISIBLE
}

fun View.visible(state: Boolean) {
    // False uses GONE, so the view also gives up its layout space, unlike inVisible.
    visibility = if (state) View.VISIBLE else View.GONE
}

fun View.gone() {
    visibility = View.GONE
}

fun View.inVisible() {
    visibility = View.INVISIBLE
}

fun Context.dp(dp: Int): Int {
    // The result is truncated, so dp(16) at density 2.0 gives 32, while dp(1) at density 1.5 gives
    // 1.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), resources.displayMetrics).toInt()
}

fun Fragment.dp(dp: Int): Int {
    // requireActivity throws when the fragment is detached, unlike the toast and hideKeyboard
    // overloads.
    return requireActivity().dp(dp)
}

fun TextView.setTextColorRes(@ColorRes color: Int) =
    setTextColor(ContextCompat.getColor(context, color))

fun Activity.hideKeyboard() {
    val imm = getSystemService(Activity.INPUT_METHOD_SERVICE) as InputMethodManager
    // A fresh View stands in when nothing has focus, so there is always a view to take the window
    // token from.
    val view = currentFocus ?: View(this)
    imm.hideSoftInputFromWindow(view.windowToken, 0)
}

fun Fragment.hideKeyboard() {
    activity?.hideKeyboard()
}

fun EditText.setDrawableLeft(icon: Int, color: Int) {
    // icon and color are resource ids, and the !! throws if the drawable cannot be loaded.
    val drawable = ContextCompat.getDrawable(context, icon)!!
    val wrappedDrawable = DrawableCompat.wrap(drawable)
    DrawableCompat.setTint(wrappedDrawable, ContextCompat.getColor(context, color))
    DrawableCompat.setTintMode(wrappedDrawable, PorterDuff.Mode.SRC_IN)
    setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
}

fun TextView.setHtmlText(html: String) {
    // On API 24 and later, these flags separate block elements with a single line break instead of
    // the default blank line.
    text = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
        Html.fromHtml(
            html,
            Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST_ITEM
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_LIST
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_HEADING
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_DIV
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_BLOCKQUOTE
                    or Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
        )
    } else {
        @Suppress("DEPRECATION")
        Html.fromHtml(html)
    }
}

fun ImageView.setTint(color: Int) {
    // color is a resource id, resolved to a color int before it is used as the filter.
    setColorFilter(ContextCompat.getColor(context, color), PorterDuff.Mode.SRC_IN)
}

@Throws(IOException::class)
fun File.getMediaDuration(context: Context): Long {
    // A missing file yields 0 instead of an exception.
    if (!exists()) return 0
    val retriever = MediaMetadataRetriever()
    val time = try {
        // The absolute path is parsed as a Uri without a scheme.
        retriever.setDataSource(context, Uri.parse(absolutePath))
        retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)
    } finally {
        // The retriever is released before the value is parsed, also when reading throws.
        retriever.release()
    }
    // The metadata is a millisecond string, so "2500" gives 2500 and a non-numeric value gives 0,
    // while a null value throws at the !!.
    return time!!.toLongOrNull() ?: 0
}

fun View.clickable() {
    // This replaces any touch listener already on the view.
    setOnTouchListener { _, motionEvent ->
        when (motionEvent.action) {
            // The view dims to half opacity while pressed and is restored on release or cancel.
            MotionEvent.ACTION_DOWN -> {
                alpha = 0.5f
            }

            MotionEvent.ACTION_UP,
            MotionEvent.ACTION_CANCEL -> {
                alpha = 1f
            }
        }
        // Returning false leaves the event unconsumed, so the normal click handling still runs.
        false
    }
}

fun TextView.highlight(
    textRes: Int,
    highlightRes: Int,
    highlightClick: () -> Unit,
    otherClick: (() -> Unit)? = null,
) {
    // Set when the span handles the tap, so the view's click listener skips otherClick once
    var clicked = false
    val highlight = context.getString(highlightRes)
    // textRes needs a format argument that receives the phrase, so "Read %1$s" with "terms" gives
    // "Read terms".
    val fullText = context.getString(textRes, highlight)
    val span = SpannableString(fullText)
    // Only the first occurrence is linked, and if the phrase is absent, start is -1 and setSpan
    // throws.
    val start = fullText.indexOf(highlight)
    val end = start + highlight.length
    span.setSpan(object : ClickableSpan() {
        override fun onClick(widget: View) {
            clicked = true
            highlightClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            super.updateDrawState(ds)
            ds.isUnderlineText = false
            // The phrase is drawn in color_main without an underline.
            ds.color = ContextCompat.getColor(context, R.color.color_main)
        }
    }, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

    setOnClickListener {
        if (!clicked)
            otherClick?.invoke()
        // The flag is reset so that the next tap outside the phrase reaches otherClick again.
        clicked = false
    }
    text = span
    // LinkMovementMethod is what routes taps on the phrase to the span's onClick.
    movementMethod = LinkMovementMethod.getInstance()
    // A transparent highlight avoids a colored background flashing on the tapped phrase.
    setHighlightColor(Color.TRANSPARENT)
}

fun View.shake() {
    val shakeAnim = AnimationUtils.loadAnimation(context, R.anim.shake_anim)
    startAnimation(shakeAnim)
    // Every shake also vibrates for 200 ms.
    context.vibrate(200L)
}

@SuppressLint("MissingPermission")
fun Context.vibrate(milliseconds: Long) {
    // API 31 and later take the default vibrator from VibratorManager, and older versions use the
    // vibrator service directly.
    val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        val vibratorManager = getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager
        vibratorManager.defaultVibrator
    } else {
        @Suppress("DEPRECATION")
        getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
    }
    // API 26 and later need a one-shot VibrationEffect at default amplitude, and older versions
    // take the duration directly.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        val effect = VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE)
        vibrator.vibrate(effect)
    } else {
        @Suppress("DEPRECATION")
        vibrator.vibrate(milliseconds)
    }
}

fun Context.openLink(link: String) {
    try {
        // Any failure, such as no app handling the URI, ends in the error_open_link toast instead
        // of a crash.
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        startActivity(intent)
    } catch (e: Exception) {
        toast(R.string.error_open_link)
    }
}

fun CardView.setCardBackgroundColorRes(@ColorRes color: Int) {
    setCardBackgroundColor(ContextCompat.getColor(context, color))
}

fun TextView.setDrawableTint(@ColorRes color: Int) {
    TextViewCompat.setCompoundDrawableTintList(
        this,
        ColorStateList.valueOf(ContextCompat.getColor(context, color))
    )
}

fun Context.clipboardText(): String {
    val manager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
    return try {
        // Only the first clip item is read, coerced to text, and an absent clip or an empty clip
        // gives "".
        manager.primaryClip
            ?.takeIf { it.itemCount > 0 }
            ?.getItemAt(0)
            ?.coerceToText(this)
            ?.toString()
            .orEmpty()
    } catch (e: Exception) {
        // Errors are printed and reported to the caller as an empty string.
        e.printStackTrace()
        ""
    }
}

fun Context.copyText(text: String) {
    // The nullable cast makes this a no-op when the clipboard service is unavailable.
    val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
    val clip = ClipData.newPlainText("label", text)
    clipboard?.setPrimaryClip(clip)
}

fun Context.setLanguage() {
    // A blank stored language falls back to "en".
    val tag = SettingHolder.getInstance(this).getLanguage().ifBlank { "en" }
    val locale =
        if (tag.contains('-') || tag.contains('_')) {
            // Underscores are treated like hyphens, so "pt_BR" becomes Locale("pt", "BR"), and any
            // parts after the second are ignored.
            val parts = tag.replace('_', '-').split('-')
            if (parts.size >= 2) {
                Locale(parts[0], parts[1])
            } else {
                Locale(parts[0])
            }
        } else {
            Locale(tag)
        }

    // The default Locale governs locale-sensitive formatting elsewhere in the process.
    Locale.setDefault(locale)
    val res = resources
    val config = res.configuration
    config.setLocale(locale)
    config.setLayoutDirection(locale)
    // Strings and the layout direction resolved from these resources afterwards follow the new
    // locale.
    res.updateConfiguration(config, res.displayMetrics)
}
