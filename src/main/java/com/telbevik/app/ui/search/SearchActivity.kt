/*
 * Searches stored services by a typed word, lists the matches and opens a detail screen on tap.
 * Each text change clicks the search icon, which cancels any pending fetch and clears the list.
 * For non-empty text it starts a fetch; for empty text it returns the status view to normal.
 * fetchData waits on an IO coroutine, queries the DAO with the word wrapped in wildcards, then
 * posts the results back through lifecycleScope and sets the status view to empty or normal. The
 * status view's callbacks hide the list in every state but normal, and reload runs the fetch
 * again.
 */
package com.telbevik.app.ui.search

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.telbevik.app.R
import com.telbevik.app.data.DbHolder
import com.telbevik.app.data.models.ServiceModel
import com.telbevik.app.databinding.ActivitySearchBinding
import com.telbevik.app.ui.BaseActivity
import com.telbevik.app.ui.custom_view.UiStatusView
import com.telbevik.app.ui.detail.DetailActivity
import com.telbevik.app.ui.services.ServicesAdapter
import com.telbevik.app.utils.gone
import com.telbevik.app.utils.hideKeyboard
import com.telbevik.app.utils.visible
import com.telbevik.app.utils.ui_tools.AdapterListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchActivity : BaseActivity() {
    lateinit var binding: ActivitySearchBinding

    /**
     * Lazy, so the adapter is first built when initRecycler attaches it.
     */
    private val adapter by lazy { ServicesAdapter() }

    private var fetchJob: Job? = null

    /**
     * The text captured at the last search click; fetchData reads this value, not the live field.
     */
    private var word = ""

    companion object {
        /**
         * Starts the activity itself and returns nothing, so callers get no Intent back.
         */
        fun intent(context: Context) {
            Intent(context, SearchActivity::class.java).also {
                context.startActivity(it)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySearchBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.layoutBackground.init()
        initRecycler()
        binding.uiStatusView.normal()
    }

    override fun listeners() {
        binding.imgBack.setOnClickListener { handleBack() }
        binding.imgSearch.setOnClickListener {
            // Typing "ab" gives two clicks; the second cancels the job for "a" during its wait, so
            // only the "ab" query runs.
            fetchJob?.cancel()
            word = binding.edtSearch.text.toString()
            adapter.clear()
            if (word.isNotEmpty())
                // The fetch is queued on the recycler view's message loop, so it runs after this
                // click handler returns.
                binding.recyclerView.post { fetchData() }
            else {
                binding.uiStatusView.normal()
            }
        }
        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.imgSearch.performClick()
            }
            // Returns true for every action, so every editor action counts as consumed, not only
            // search.
            return@setOnEditorActionListener true
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)

                // Only vertical movement hides the keyboard.
                if (dy != 0)
                    hideKeyboard()
            }
        })

        binding.edtSearch.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }

            // Running a search on every edit makes the search live while typing.
            override fun afterTextChanged(s: Editable?) {
                binding.imgSearch.performClick()
            }

        })

        binding.uiStatusView.listener = object : UiStatusView.UiStatusListener {
            override fun onLoading() {
                binding.recyclerView.gone()
            }

            override fun onError() {
                binding.recyclerView.gone()
            }

            override fun onNormal() {
                binding.recyclerView.visible()
            }

            override fun onEmpty() {
                binding.recyclerView.gone()
            }

            // Retries with the word from the last click.
            override fun onReload() {
                fetchData()
            }
        }
    }

    private fun initRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        adapter.listener = object : AdapterListener {
            override fun onItemClick(position: Int, model: Any) {
                if (model is ServiceModel)
                    DetailActivity.intent(this@SearchActivity, model.service)

            }

        }
    }

    private fun fetchData() {
        binding.uiStatusView.loading()
        // The job is stored so a later click or onDestroy can cancel it, including during the
        // delay.
        fetchJob = CoroutineScope(Dispatchers.IO).launch {
            // Wait before querying; a newer search cancels this job
            delay(1000)
            val services = DbHolder.getInstance(this@SearchActivity).servicesDao()
                .searchByWord("%${word}%")
            // The adapter and status view are touched here on lifecycleScope, not on the IO
            // thread.
            lifecycleScope.launch {
                adapter.clear()
                adapter.addAll(services)
                // The status view's empty callback hides the list; normal shows it again.
                if (services.isEmpty())
                    binding.uiStatusView.empty(
                        R.string.empty_services, R.string.empty_services_desc
                    )
                else binding.uiStatusView.normal()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        fetchJob?.cancel()
    }
}
