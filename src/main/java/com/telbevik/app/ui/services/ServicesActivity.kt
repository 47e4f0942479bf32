/*
 * Shows the services of one category, named by a string passed in the launch intent. The companion
 * intent() calls ServiceCatalog.prepareCategory and then starts the screen. onCreate builds the
 * toolbar, a category chip and a fixed row of platform pills, then waits for the first layout
 * pass: a prepared list is shown directly, otherwise fetchData takes over. fetchData tries the
 * prepared list, then ServiceCatalog.resolve, then the local database, then the network, and stops
 * at the first non-empty result; showList hands that result to the adapter and the UiStatusView.
 */
package com.telbevik.app.ui.services

import android.content.Context
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.util.Log
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telbevik.app.R
import com.telbevik.app.data.DbHolder
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.ServiceCatalog
import com.telbevik.app.data.models.ServiceModel
import com.telbevik.app.databinding.ActivityServicesBinding
import com.telbevik.app.ui.BaseActivity
import com.telbevik.app.ui.custom_view.UiStatusView
import com.telbevik.app.ui.detail.DetailActivity
import com.telbevik.app.ui.search.SearchActivity
import com.telbevik.app.utils.CATEGORY
import com.telbevik.app.utils.toAsciiText
import com.telbevik.app.utils.gone
import com.telbevik.app.utils.visible
import com.telbevik.app.utils.ui_tools.AdapterListener
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ServicesActivity : BaseActivity() {
    companion object {
        private const val TAG = "ServicesActivity"
        const val EXTRA_CATEGORY = "extra_service_category"

        /**
         * Starts the activity itself and returns nothing. If prepareCategory throws, the error is
         * only logged and the launch still goes ahead.
         */
        fun intent(context: Context, category: String) {
            try {
                ServiceCatalog.prepareCategory(category)
            } catch (e: Exception) {
                Log.e(TAG, "prepareCategory", e)
            }
            context.startActivity(
                Intent(context, ServicesActivity::class.java).apply {
                    putExtra(EXTRA_CATEGORY, category)
                    // The category goes under two keys; the reader below prefers EXTRA_CATEGORY
                    // and falls back to CATEGORY, then to an empty string.
                    putExtra(CATEGORY, category)
                }
            )
        }
    }

    private lateinit var binding: ActivityServicesBinding
    private val adapter: ServicesAdapter by lazy { ServicesAdapter() }
    /**
     * Read lazily from the intent on first access. When neither key is present the category is an
     * empty string, and that string is passed unchanged to every lookup below.
     */
    private val category: String by lazy {
        intent.getStringExtra(EXTRA_CATEGORY) ?: intent.getStringExtra(CATEGORY).orEmpty()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // If inflation fails, the activity finishes before anything touches binding, which is why
        // later methods check ::binding.isInitialized.
        try {
            binding = ActivityServicesBinding.inflate(layoutInflater)
            setContentView(binding.root)
        } catch (e: Exception) {
            Log.e(TAG, "inflate failed", e)
            finish()
            return
        }

        // Each decoration has its own try, so one failing view does not stop the chip, the pills
        // or the list setup.
        try { binding.layoutBackground.init() } catch (e: Exception) {}
        try { binding.txtToolbarTitle.setText(R.string.services) } catch (e: Exception) {}

        // The chip shows the toAsciiText form of the category, or the raw category when that form
        // is blank or the call throws.
        val catLabel = try {
            toAsciiText(category).ifBlank { category }
        } catch (e: Exception) {
            category
        }
        try { binding.txtCategoryChip.text = catLabel } catch (e: Exception) {}
        try {
            buildPlatformPills()
        } catch (e: Exception) {
            Log.e(TAG, "platform pills", e)
        }

        // The recycler and its adapter are set up before the posted block below can call showList.
        initRecycler()

        // Nothing is fetched from the network before the first layout pass.
        binding.recyclerView.post {
            // The posted block runs later, so the activity may already be finishing. An empty
            // prepared list leads to fetchData without force, which checks takePrepared again and
            // then resolve.
            if (isFinishing) return@post
            val prepared: List<ServiceModel> = try {
                ServiceCatalog.takePrepared(category)
            } catch (e: Exception) {
                emptyList()
            }
            if (prepared.isNotEmpty()) showList(prepared) else fetchData()
        }
    }

    /**
     * Builds five fixed pills, and "all" is the only selected one. Sizes are converted from dp to
     * pixels, so at density 2.0 each pill is 88px square with a 16px gap and 20px padding.
     */
    private fun buildPlatformPills() {
        data class Chip(val key: String, val icon: Int, val selected: Boolean)

        if (!::binding.isInitialized) return
        // Clearing the row first means a second call rebuilds the pills instead of adding
        // duplicates.
        binding.platformPillsRow.removeAllViews()
        val d = resources.displayMetrics.density
        val size = (44 * d).toInt()
        val gap = (8 * d).toInt()
        val pad = (10 * d).toInt()
        val selectedIconTint = ContextCompat.getColor(this, R.color.white_al)
        val defaultIconTint = ContextCompat.getColor(this, R.color.color_on_surface)

        listOf(
            Chip("all", R.drawable.ic_menu_pp, true),
            Chip("telegram", R.drawable.ic_telegram, false),
            Chip("x", R.drawable.ic_twitter, false),
            Chip("instagram", R.drawable.ic_instagram, false),
            Chip("more", R.drawable.ic_plus_pp, false)
        ).forEach { chip ->
            val iv = ImageView(this).apply {
                setImageResource(chip.icon)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(pad, pad, pad, pad)
                isClickable = true
                isFocusable = true
                setBackgroundResource(
                    if (chip.selected) R.drawable.bg_platform_pill_selected
                    else R.drawable.bg_platform_pill_unselected
                )
                // The "x", "all" and "more" icons get the selected or the default tint. Every
                // other key has its tint cleared, so those drawables keep their own colours.
                when (chip.key) {
                    "x" -> ImageViewCompat.setImageTintList(
                        this,
                        ColorStateList.valueOf(
                            if (chip.selected) selectedIconTint else defaultIconTint
                        )
                    )
                    "all", "more" -> if (!chip.selected) {
                        ImageViewCompat.setImageTintList(
                            this,
                            ColorStateList.valueOf(defaultIconTint)
                        )
                    } else {
                        ImageViewCompat.setImageTintList(
                            this,
                            ColorStateList.valueOf(selectedIconTint)
                        )
                    }
                    else -> ImageViewCompat.setImageTintList(this, null)
                }
                // Tapping any unselected pill closes the screen. The selected "all" pill does
                // nothing.
                setOnClickListener {
                    if (!chip.selected) finish()
                }
            }
            binding.platformPillsRow.addView(
                iv,
                LinearLayout.LayoutParams(size, size).apply { marginEnd = gap }
            )
        }
    }

    override fun listeners() {
        // Returns early when inflation failed, so none of the listeners below are attached to an
        // uninflated binding.
        if (!::binding.isInitialized) return
        binding.imgBack.setOnClickListener { handleBack() }
        try {
            binding.imgSearch.setOnClickListener {
                startActivity(Intent(this, SearchActivity::class.java))
            }
        } catch (e: Exception) {}
        // The loading, empty and error states hide the recycler only while the adapter holds no
        // items, so a list already on screen stays visible during a reload or a failure. onNormal
        // always shows it.
        binding.uiStatusView.listener = object : UiStatusView.UiStatusListener {
            override fun onLoading() {
                if (adapter.itemCount == 0) binding.recyclerView.gone()
            }

            override fun onNormal() {
                binding.recyclerView.visible()
            }

            override fun onEmpty() {
                if (adapter.itemCount == 0) binding.recyclerView.gone()
            }

            override fun onError() {
                if (adapter.itemCount == 0) binding.recyclerView.gone()
            }

            // A reload forces a fetch, which skips the prepared list and the catalog and goes
            // straight to the database and then the network.
            override fun onReload() {
                fetchData(force = true)
            }
        }
    }

    private fun initRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(false)
        binding.recyclerView.itemAnimator = null
        adapter.listener = object : AdapterListener {
            // Only ServiceModel items open the detail screen, which receives model.service. Clicks
            // on any other model type are ignored.
            override fun onItemClick(position: Int, model: Any) {
                if (model is ServiceModel) {
                    DetailActivity.intent(this@ServicesActivity, model.service)
                }
            }
        }
    }

    private fun fetchData(force: Boolean = false) {
        if (!::binding.isInitialized) return
        // The loading state appears only when nothing is shown yet, so a refetch keeps the current
        // list on screen.
        if (adapter.itemCount == 0) binding.uiStatusView.loading()
        val cat = category
        Log.i(TAG, "fetch cat='${cat.take(80)}' catalog=${ServiceCatalog.size()} force=$force")

        lifecycleScope.launch {
            // Prepared list, then catalog, then local DB, then network
            val list: List<ServiceModel> = try {
                // Each ifEmpty runs the next source only when the previous one returned nothing,
                // and the database and network steps run on the IO dispatcher. An exception at any
                // stage gives an empty list, which is then shown as the empty state.
                when {
                    !force -> ServiceCatalog.takePrepared(cat)
                        .ifEmpty { ServiceCatalog.resolve(cat) }
                    else -> emptyList()
                }.ifEmpty {
                    withContext(Dispatchers.IO) { loadFromDb(cat) }
                }.ifEmpty {
                    withContext(Dispatchers.IO) { loadFromNetwork(cat) }
                }
            } catch (e: Exception) {
                Log.e(TAG, "fetchData", e)
                emptyList()
            }
            // The coroutine can finish after the screen has started finishing, so the result is
            // dropped in that case.
            if (!::binding.isInitialized || isFinishing) return@launch
            showList(list)
        }
    }

    private fun showList(services: List<ServiceModel>) {
        if (!::binding.isInitialized || isFinishing) return
        Log.i(TAG, "showList ${services.size}")
        // The adapter update is posted to the recycler, so the finishing check is repeated when
        // the block actually runs. If replaceAll or the status view throws, the screen falls back
        // to the error state.
        binding.recyclerView.post {
            if (!::binding.isInitialized || isFinishing) return@post
            try {
                adapter.replaceAll(services)
                if (services.isNotEmpty()) {
                    binding.recyclerView.visible()
                    binding.uiStatusView.normal()
                } else {
                    binding.uiStatusView.empty(R.string.empty_services, R.string.empty_services_desc)
                }
            } catch (e: Exception) {
                Log.e(TAG, "showList apply", e)
                try { binding.uiStatusView.error() } catch (e2: Exception) {}
            }
        }
    }

    /**
     * First searches the table for the category. If that finds nothing, all rows are loaded,
     * handed to ServiceCatalog.setAll and resolved through the catalog. An empty table or any
     * exception gives an empty list.
     */
    private fun loadFromDb(cat: String): List<ServiceModel> =
        try {
            val dao = DbHolder.getInstance(applicationContext).servicesDao()
            dao.search(cat).takeIf { it.isNotEmpty() } ?: run {
                val all = dao.getAll()
                if (all.isEmpty()) emptyList() else {
                    ServiceCatalog.setAll(all)
                    ServiceCatalog.resolve(cat)
                }
            }
        } catch (e: Exception) {
            Log.e(TAG, "loadFromDb", e)
            emptyList()
        }

    private suspend fun loadFromNetwork(cat: String): List<ServiceModel> {
        return try {
            // A blank API key, or one whose lookup throws, returns an empty list without sending a
            // request.
            val key = try { apiKey() } catch (e: Exception) { "" }
            if (key.isBlank()) return emptyList()
            val resp = RetrofitAdapter.create().services(key)
            if (!resp.isSuccessful) {
                Log.w(TAG, "HTTP ${resp.code()}")
                return emptyList()
            }
            // The response is treated as the whole catalog: a null body becomes an empty list, and
            // the category is picked out afterwards with resolve.
            val all = resp.body().orEmpty()
            ServiceCatalog.setAll(all)
            try {
                val dao = DbHolder.getInstance(applicationContext).servicesDao()
                // The table is cleared before the insert, so a successful response with no
                // services also empties the local copy. Database errors are swallowed here, and
                // because the catalog is already updated, the resolved list is still returned.
                dao.clear()
                if (all.isNotEmpty()) dao.add(all)
            } catch (e: Exception) {}
            ServiceCatalog.resolve(cat)
        } catch (e: Exception) {
            Log.e(TAG, "loadFromNetwork", e)
            emptyList()
        }
    }
}
