/*
 * Shows the account balance and the profile settings: outside links, a light or dark theme switch,
 * a language picker and logout. getData runs the balance request through mainRequest and observes
 * the result with observer, which sets the UiStatusView state. The UiStatusListener then turns
 * that state into content visibility and the swipe-refresh spinner. Theme, language and logout
 * each save their change, call SplashActivity.intent and finish the host activity, so the app
 * restarts under the new setting. languageDialog is the only dialog reference kept between calls,
 * and onDestroy clears it.
 */
package com.telbevik.app.ui.main.profile

import android.annotation.SuppressLint
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.telbevik.app.R
import com.telbevik.app.data.RequestHelper
import com.telbevik.app.data.Resource
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.callbacks.BalanceCallback
import com.telbevik.app.data.local.LoginHolder
import com.telbevik.app.data.local.SettingHolder
import com.telbevik.app.data.models.LanguageModel
import com.telbevik.app.databinding.DialogLanguageBinding
import com.telbevik.app.databinding.FragmentProfileBinding
import com.telbevik.app.ui.BaseFragment
import com.telbevik.app.ui.custom_view.UiStatusView
import com.telbevik.app.ui.splash.SplashActivity
import com.telbevik.app.utils.contactUsUrl
import com.telbevik.app.utils.gone
import com.telbevik.app.utils.getPrice
import com.telbevik.app.utils.openLink
import com.telbevik.app.utils.setLanguage
import com.telbevik.app.utils.setTextColorRes
import com.telbevik.app.utils.ui_tools.AdapterListener
import com.telbevik.app.utils.ui_tools.QuestionDialogListener
import com.telbevik.app.utils.visible

class ProfileFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = ProfileFragment()
    }

    /**
     * Built lazily on the first getData call and reused by every refresh, so all loads go through
     * one helper.
     */
    private val mainRequest by lazy {
        RequestHelper<BalanceCallback>()
    }

    /**
     * Registered against viewLifecycleOwner in getData. The isAdded check drops results that
     * arrive once the fragment is detached, because showError and the view updates need an
     * attached fragment.
     */
    private val observer = Observer<Resource<BalanceCallback>> {
        if (!isAdded) return@Observer
        when (it) {
            is Resource.Loading -> {
                binding.uiStatusView.loading()
            }
            is Resource.Success -> {
                binding.uiStatusView.normal()
                // A null balance becomes an empty string, so getPrice always receives a non-null
                // value.
                val price = it.response.balance
                binding.txtPrice.text = getPrice(price ?: "", 3)
            }
            is Resource.Error -> {
                binding.uiStatusView.error()
                showError(it)
            }
        }
    }

    /**
     * Assigned in onCreateView. Any access before that, such as a result arriving before the view
     * exists, throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentProfileBinding
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentProfileBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The balance load starts first, then the theme buttons are styled from the current night
        // mode.
        getData()
        setDarkUi()
    }

    @SuppressLint("QueryPermissionsNeeded")
    override fun listeners() {

        // Only the normal state shows the content. Every other state hides it, and all states
        // except loading stop the swipe-refresh spinner, so a pull-to-refresh ends with any
        // result.
        binding.uiStatusView.listener = object : UiStatusView.UiStatusListener {
            override fun onLoading() {
                binding.nestedContent.gone()
            }

            override fun onError() {
                binding.swipeRefresh.isRefreshing = false
                binding.nestedContent.gone()
            }

            override fun onNormal() {
                binding.swipeRefresh.isRefreshing = false
                binding.nestedContent.visible()
            }

            override fun onEmpty() {
                binding.swipeRefresh.isRefreshing = false
                binding.nestedContent.gone()
            }

            // A reload from the status view repeats the same request as pull-to-refresh.
            override fun onReload() {
                getData()
            }
        }

        binding.btnTicket.setOnClickListener {
            context?.openLink(contactUsUrl())
        }

        binding.cardSite.setOnClickListener {
            context?.openLink("https://app-portal.example/")
        }

        binding.swipeRefresh.setOnRefreshListener {
            getData()
        }

        binding.btnContactUs.setOnClickListener {
            context?.openLink(contactUsUrl())
        }

        binding.btnServices.setOnClickListener {
            context?.openLink("https://app-portal.example/faq/")
        }

        binding.btnLight.setOnClickListener {
            // Tapping the theme that is already active does nothing, which avoids a needless
            // restart. The check is for MODE_NIGHT_NO only, so under any other mode, such as
            // follow-system, tapping Light still saves the setting and restarts.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO) {
                return@setOnClickListener
            }
            SettingHolder.getInstance(requireContext()).setDarkMode(false)
            SplashActivity.intent(requireContext())
            activity?.finish()
        }

        binding.btnDark.setOnClickListener {
            // Same guard as the Light button, here against MODE_NIGHT_YES.
            if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES) {
                return@setOnClickListener
            }
            SettingHolder.getInstance(requireContext()).setDarkMode(true)
            SplashActivity.intent(requireContext())
            activity?.finish()
        }

        binding.cardLanguage.setOnClickListener {
            showLanguageDialog()
        }

        // Logout happens only after the user confirms in the question dialog. The positive action
        // clears the login state through LoginHolder before the restart.
        binding.cardLogout.setOnClickListener {
            showQuestionDialog(R.drawable.ic_logout_big,
                    R.string.logout,
                    R.string.logout_desc,
                    R.string.yes,
                    R.string.cancel,
                    object : QuestionDialogListener {
                        override fun onPositiveClick(dialog: AlertDialog?) {
                            super.onPositiveClick(dialog)
                            LoginHolder.getInstance(requireContext()).logOut()
                            SplashActivity.intent(requireContext())
                            activity?.finish()
                        }
                    })
        }

    }

    private fun getData() {
        // The old observer is removed before the new request. Without this, each refresh would
        // attach observer again. removeObserver returns the helper, so getResult is chained on it,
        // and the returned result is observed for the view's lifetime.
        mainRequest.removeObserver(observer).getResult({
            RetrofitAdapter.create().balance(apiKey())
        }, context).observe(viewLifecycleOwner, observer)
    }

    private fun setDarkUi() {
        // Any mode other than MODE_NIGHT_YES, including follow-system, shows Light as selected.
        // The selected button gets the main color fill with white text, and the other gets a
        // transparent fill with main-colored text.
        val currentMode = AppCompatDelegate.getDefaultNightMode()
        if (currentMode == AppCompatDelegate.MODE_NIGHT_YES) {
            binding.btnLight.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.transparent)
            binding.btnLight.setTextColorRes(R.color.color_main)

            binding.btnDark.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.color_main)
            binding.btnDark.setTextColorRes(R.color.white_al)
        } else {
            binding.btnLight.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.color_main)
            binding.btnLight.setTextColorRes(R.color.white_al)

            binding.btnDark.backgroundTintList = ContextCompat.getColorStateList(requireContext(), R.color.transparent)
            binding.btnDark.setTextColorRes(R.color.color_main)
        }
    }

    /**
     * Kept so a second tap can't open a second dialog and so onDestroy can dismiss it.
     */
    var languageDialog: AlertDialog? = null
    private fun showLanguageDialog() {

        languageDialog?.let {
            // If the dialog is already showing, the call returns, so double taps open only one
            // dialog.
            if (it.isShowing) return
        }

        val builder = AlertDialog.Builder(requireContext())
        val dialogBinding = DialogLanguageBinding.inflate(layoutInflater, null, false)
        builder.setView(dialogBinding.root)

        languageDialog = builder.create()
        // The transparent window background lets the layout's own background show, and the style
        // sets the open and close animation.
        languageDialog!!.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        languageDialog!!.window?.attributes?.windowAnimations = R.style.AlertDialogAnimation
        languageDialog!!.show()

        // The list is filled after show(). It works either way because dialogBinding.root was
        // already set as the dialog's view.
        dialogBinding.recycler.layoutManager = LinearLayoutManager(requireContext())
        val adapter = LanguageAdapter()
        adapter.addAll(languages)
        dialogBinding.recycler.adapter = adapter

        // Locale strings are compared to find the current language, and its position in the sorted
        // list is highlighted.
        val selected = selectedLanguage()
        languages.forEachIndexed { index, item ->
            if (item.locale == selected.locale) {
                adapter.selectedIndex = index
            }
        }

        adapter.listener = object : AdapterListener {
            override fun onItemClick(position: Int, model: Any) {
                val language = model as? LanguageModel ?: return
                // Picking the language already in use only closes the dialog, with no restart.
                if (language.locale == selected.locale) {
                    languageDialog?.dismiss()
                    return
                }

                // The 200 ms delay runs before the dialog closes and the app restarts. Because the
                // fragment may be gone when the delay ends, isAdded is checked again. The new
                // locale is saved before the restart so it can be used from then on.
                dialogBinding.root.postDelayed({
                    if (!isAdded) return@postDelayed

                    languageDialog?.dismiss()
                    context?.setLanguage()
                    SettingHolder.getInstance(requireContext()).setLanguage(language.locale)
                    SplashActivity.intent(requireContext())
                    activity?.finish()
                }, 200)

            }
        }

    }

    /**
     * sortedBy returns a new list sorted by the localized title, so the order depends on the
     * current UI language. The list is built once, on first access, from the strings of that
     * moment.
     */
    private val languages: List<LanguageModel> by lazy {
        val list = ArrayList<LanguageModel>()
        list.add(LanguageModel(R.string.english, "en", R.drawable.ic_england))
        list.add(LanguageModel(R.string.russian, "ru", R.drawable.ic_russia))
        list.add(LanguageModel(R.string.chinese, "zh", R.drawable.ic_china))
        list.add(LanguageModel(R.string.hindi, "hi", R.drawable.ic_india))
        list.add(LanguageModel(R.string.turkish, "tr", R.drawable.ic_turkey))
        list.add(LanguageModel(R.string.portuguese, "pt-BR", R.drawable.ic_brazil))
        list.add(LanguageModel(R.string.arabic, "ar", R.drawable.ic_arab))
        list.add(LanguageModel(R.string.spanish, "es", R.drawable.ic_spain))
        list.add(LanguageModel(R.string.korean, "ko", R.drawable.ic_korea))
        list.add(LanguageModel(R.string.thai, "th", R.drawable.ic_thailand))
        list.add(LanguageModel(R.string.vietnamese, "vi", R.drawable.ic_vietnam))
        list.add(LanguageModel(R.string.french, "fr", R.drawable.ic_france))
        list.add(LanguageModel(R.string.german, "de", R.drawable.ic_germany))
        list.add(LanguageModel(R.string.indonesian, "in", R.drawable.ic_indonesia))
        list.add(LanguageModel(R.string.italian, "it", R.drawable.ic_italy))
        list.add(LanguageModel(R.string.hebrew, "iw", R.drawable.ic_israel))
        list.add(LanguageModel(R.string.japanese, "ja", R.drawable.ic_japan))
        list.add(LanguageModel(R.string.polish, "pl", R.drawable.ic_poland))
        list.add(LanguageModel(R.string.ukrainian, "uk", R.drawable.ic_ukraine))
        list.add(LanguageModel(R.string.persian, "fa", R.drawable.ic_iran))
        list.sortedBy {
            getString(it.titleRes)
        }
    }

    /**
     * The list is searched in order for the stored locale. If nothing matches, for example a
     * stored "nl", it falls back to languages[0], the first entry in the sorted order and not a
     * fixed language.
     */
    private fun selectedLanguage(): LanguageModel {
        val locale = SettingHolder.getInstance(requireContext()).getLanguage()
        for (item in languages) {
            if (item.locale == locale) {
                return item
            }
        }
        return languages[0]
    }

    override fun onDestroy() {
        super.onDestroy()
        // The dialog is dismissed and the reference dropped, so neither outlives the fragment.
        languageDialog?.dismiss()
        languageDialog = null
    }
}
