/*
 * Base fragment that calls listeners() once its view exists and hooks the system back action to
 * handleBack for as long as that view lives. Dialogs, progress, errors and the API key are handled
 * by casting the host activity to BaseActivity and forwarding the call, so the host must be a
 * BaseActivity for those methods.
 */
package com.telbevik.app.ui

import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.telbevik.app.data.Resource
import com.telbevik.app.utils.ui_tools.QuestionDialogListener

abstract class BaseFragment : Fragment() {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    listeners()
    // Owned by the view's lifecycle, so it is removed with the view and a recreated view adds only
    // one. Added after the activity's own callback, it runs first.
    activity?.onBackPressedDispatcher?.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
      override fun handleOnBackPressed() {
        handleBack()
      }
    })
  }

  /**
   * The cast fails if the fragment is detached or hosted elsewhere, so call only while attached to
   * a BaseActivity.
   */
  fun showQuestionDialog(
      iconRes: Int, titleRes: Int, questionRes: Int,
      positiveBtn: Int, negativeBtn: Int, listener: QuestionDialogListener
  ) {
    (activity as BaseActivity).showQuestionDialog(
        iconRes, titleRes, questionRes, positiveBtn, negativeBtn, listener
    )
  }

  fun apiKey(): String = (requireActivity() as BaseActivity).apiKey()

  fun showProgress(view: View? = null) {
    (requireActivity() as BaseActivity).showProgress(view)
  }

  fun hideProgress(view: View? = null) {
    (requireActivity() as BaseActivity).hideProgress(view)
  }

  fun showError(error: Resource.Error) {
    (requireActivity() as BaseActivity).showError(error)
  }

  abstract fun listeners()

  /**
   * The fragment's callback is enabled and runs first, so back stops here; by default it hands
   * over to the activity's handleBack, or finishes any other host.
   */
  open fun handleBack() {
    if (activity is BaseActivity) (activity as BaseActivity).handleBack()
    else activity?.finish()
  }

}
