/*
 * Login screen where the user enters or pastes an API key and submits it. Submitting requests the
 * balance for that key through RequestHelper and watches the result with one observer. Loading
 * disables the button behind a progress dialog, errors go to showError, and success saves the key
 * from the result and replaces this screen with MainActivity.
 */
package com.telbevik.app.ui.auth

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import androidx.lifecycle.Observer
import com.bumptech.glide.Glide
import com.telbevik.app.R
import com.telbevik.app.data.RequestHelper
import com.telbevik.app.data.Resource
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.callbacks.BalanceCallback
import com.telbevik.app.data.local.LoginHolder
import com.telbevik.app.databinding.ActivityLoginBinding
import com.telbevik.app.ui.BaseActivity
import com.telbevik.app.ui.main.MainActivity
import com.telbevik.app.utils.clipboardText
import com.telbevik.app.utils.dp
import com.telbevik.app.utils.highlight
import com.telbevik.app.utils.openLink

class LoginActivity : BaseActivity() {

  private lateinit var binding: ActivityLoginBinding
  /**
   * Created on the first submit and reused by later submits.
   */
  private val mainRequest by lazy { RequestHelper<BalanceCallback>() }

  companion object {
    /**
     * Starts the screen directly instead of returning an Intent.
     */
    fun intent(context: Context) {
      val intent = Intent(context, LoginActivity::class.java)
      context.startActivity(intent)
    }
  }

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    binding = ActivityLoginBinding.inflate(layoutInflater)
    // binding is assigned first because setContentView calls listeners(), which uses it.
    setContentView(binding.root)

    Glide.with(this).load(R.drawable.image_logo)
        .override(dp(72))
        .into(binding.imgLogo)

    binding.txtSignup.highlight(
        R.string.have_not_account, R.string.signup,
        { openLink("https://members-portal.example/signup") },
        { openLink("https://members-portal.example/signup") }
    )
  }

  override fun listeners() {

    val textWatcher = object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      // The end icon shows paste while the field is empty and clear once it has text.
      override fun afterTextChanged(s: Editable?) {
        if (s.toString().isEmpty()) binding.tilKey.setEndIconDrawable(R.drawable.ic_paste)
        else binding.tilKey.setEndIconDrawable(R.drawable.ic_clear)
      }
    }
    binding.tieKey.addTextChangedListener(textWatcher)
    binding.tilKey.setEndIconOnClickListener {
      // The same icon pastes clipboard text into an empty field or clears a filled one.
      if (binding.tieKey.text.toString().isEmpty()) binding.tieKey.setText(clipboardText())
      else binding.tieKey.setText("")
    }

    binding.btnSubmit.setOnClickListener {
      val apiKey = binding.tieKey.text.toString()
      submit(apiKey)
    }

  }

  private fun submit(apiKey: String) {
    // The observer is detached first, then attached with this activity as owner to the result of
    // the new request, which carries the typed key in the request and in the list.
    mainRequest.removeObserver(observer)
        .getResult({ RetrofitAdapter.create().balance(apiKey) }, this, listOf(apiKey))
        .observe(this, observer)
  }

  private val observer: Observer<Resource<BalanceCallback>> = Observer {
    when (it) {
      is Resource.Loading -> showProgress(binding.btnSubmit)

      is Resource.Error -> {
        hideProgress(binding.btnSubmit)
        showError(it)
      }

      is Resource.Success -> {
        hideProgress(binding.btnSubmit)
        // The saved key comes from the result's extra, not from the field; a null extra throws
        // here.
        LoginHolder.getInstance(this).setApiKey(it.extra!!.first().toString())

        MainActivity.intent(this)
        // Finishing removes the login screen, so back from MainActivity does not return to it.
        finish()
      }
    }
  }
}
