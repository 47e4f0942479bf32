/*
 * Base activity for the app's screens: it keeps window insets handled by the system, reapplies the
 * language on each start, and calls the subclass's listeners() right after the content view is
 * set. It also sends the system back action to handleBack. It owns at most one progress dialog and
 * one question dialog, shared by the screen and any BaseFragment it hosts, and dismisses both in
 * onDestroy. It also offers the stored API key and one policy for showing request errors.
 */
package com.telbevik.app.ui

import android.app.Dialog
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.core.view.WindowCompat
import com.bumptech.glide.Glide
import com.telbevik.app.BuildConfig
import com.telbevik.app.R
import com.telbevik.app.data.Resource
import com.telbevik.app.data.local.LoginHolder
import com.telbevik.app.databinding.DialogProgressBinding
import com.telbevik.app.databinding.DialogQuestionBinding
import com.telbevik.app.databinding.LayoutBackgroundBinding
import com.telbevik.app.utils.setLanguage
import com.telbevik.app.utils.toast
import com.telbevik.app.utils.ui_tools.QuestionDialogListener

abstract class BaseActivity : AppCompatActivity() {

  private var progressDialog: Dialog? = null
  private var questionDialog: AlertDialog? = null

  override fun onCreate(savedInstanceState: Bundle?) {
    // Set before super.onCreate so the decor fits system windows before any subclass inflates
    // content.
    WindowCompat.setDecorFitsSystemWindows(window, true)
    super.onCreate(savedInstanceState)
  }

  override fun onStart() {
    // Runs before super.onStart on every start, so returning to the screen reapplies the language,
    // not only first creation.
    setLanguage()
    super.onStart()
  }

  override fun setContentView(view: View?) {
    WindowCompat.setDecorFitsSystemWindows(window, true)
    super.setContentView(view)
    // Called after the content is attached, so subclasses can use their view bindings inside
    // listeners(); only this View overload does so.
    listeners()
    // Always enabled and tied to this activity's lifecycle; the system back action goes to
    // handleBack. Each setContentView call adds one more callback.
    onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        handleBack()
      }
    })
  }

  fun apiKey(): String = LoginHolder.getInstance(this).getApiKey()

  // Clears the background image and uses the plain background color instead.
  fun LayoutBackgroundBinding.init() {
    imgBackground.setImageResource(0)
    root.setBackgroundColor(ContextCompat.getColor(this@BaseActivity, R.color.color_back))
  }

  /**
   * Codes -1, 200 and 401 show the server's message as is. Any other code shows "code/message" in
   * debug builds; for example, 500 with "Internal" shows "500/Internal" in debug and the generic
   * connection string in release.
   */
  fun showError(error: Resource.Error) {
    when (error.statusCode) {
      -1, 200, 401 -> toast(error.message)
      else -> {
        if (BuildConfig.DEBUG) toast("${error.statusCode}/${error.message}")
        else toast(R.string.error_connection)
      }
    }
  }

  /**
   * Returns at once while a question dialog is visible, so a second request is dropped rather than
   * stacked. Neither button dismisses the dialog; the listener receives the dialog and decides.
   */
  fun showQuestionDialog(
      iconRes: Int,
      titleRes: Int,
      questionRes: Int,
      positiveBtn: Int,
      negativeBtn: Int,
      listener: QuestionDialogListener
  ) { if (questionDialog?.isShowing == true) return

    val builder = AlertDialog.Builder(this)
    val dialogBinding = DialogQuestionBinding.inflate(layoutInflater, null, false)
    builder.setView(dialogBinding.root)
    questionDialog = builder.create()
    // A transparent window background lets the layout's own shape show instead of the default
    // dialog frame.
    questionDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
    questionDialog?.window?.attributes?.windowAnimations = R.style.AlertDialogAnimation
    // Shown before the texts are set; the binding's views are already attached, so the later
    // assignments update the visible dialog.
    questionDialog?.show()

    Glide.with(this).load(iconRes).into(dialogBinding.imgIcon)
    dialogBinding.txtTitle.text = getString(titleRes)
    dialogBinding.txtText.text = getString(questionRes)
    dialogBinding.txtPositive.text = getString(positiveBtn)
    dialogBinding.txtNegative.text = getString(negativeBtn)

    // Reads the field at click time, so the listener gets the dialog currently held by this
    // activity.
    dialogBinding.txtPositive.setOnClickListener {
      listener.onPositiveClick(questionDialog)
    }

    dialogBinding.txtNegative.setOnClickListener {
      listener.onNegativeClick(questionDialog)
    }
  }

  fun showProgress(view: View? = null) {
    try {
      // Each call creates a new dialog and dismisses the previous one, so one hideProgress closes
      // it. Any exception is ignored; if show() throws, the view stays enabled.
      progressDialog?.dismiss()
      progressDialog = Dialog(this)
      val dialogBinding = DialogProgressBinding.inflate(layoutInflater, null, false)
      progressDialog?.setContentView(dialogBinding.root)
      progressDialog?.window?.setBackgroundDrawable(ColorDrawable(0))
      progressDialog?.setCanceledOnTouchOutside(false)
      progressDialog?.show()
      view?.isEnabled = false
    } catch (e: Exception) {
    }
  }

  /**
   * Dismisses whichever dialog the latest showProgress made and re-enables the view; calling it
   * when nothing is showing only re-enables the view.
   */
  fun hideProgress(view: View? = null) {
    progressDialog?.dismiss()
    view?.isEnabled = true
  }

  abstract fun listeners()

  /**
   * Default back behaviour closes the screen; subclasses override it to intercept back.
   */
  open fun handleBack() {
    finish()
  }

  override fun onDestroy() {
    // Both dialogs are dismissed and released so they don't outlive the activity's window.
    super.onDestroy()
    questionDialog?.dismiss()
    questionDialog = null
    progressDialog?.dismiss()
    progressDialog = null
  }

}
