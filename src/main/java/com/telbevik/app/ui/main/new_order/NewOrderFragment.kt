/*
 * Loads the service list from the API, caches it in the local database, groups it into categories
 * with service counts, and shows those categories in a list that a row of platform pills can
 * filter. getData feeds the shared observer. On success, the observer stores the services,
 * rewrites the cache on the IO dispatcher, and then derives allCategories and the platform keys.
 * buildPlatformPills must run before applyPlatformFilter, because it can reset selectedPlatform to
 * "all" when the chosen key is gone. Pill taps change only selectedPlatform, then restyle the
 * pills and re-filter allCategories without another request.
 */
package com.telbevik.app.ui.main.new_order

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.telbevik.app.R
import com.telbevik.app.data.DbHolder
import com.telbevik.app.data.RequestHelper
import com.telbevik.app.data.Resource
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.ServiceCatalog
import com.telbevik.app.data.models.CategoryModel
import com.telbevik.app.data.models.ServiceModel
import com.telbevik.app.databinding.FragmentNewOrderBinding
import com.telbevik.app.ui.BaseFragment
import com.telbevik.app.ui.custom_view.UiStatusView
import com.telbevik.app.ui.search.SearchActivity
import com.telbevik.app.ui.services.ServicesActivity
import com.telbevik.app.utils.gone
import com.telbevik.app.utils.iconForPlatformKey
import com.telbevik.app.utils.platformKeyForCategory
import com.telbevik.app.utils.ui_tools.AdapterListener
import com.telbevik.app.utils.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class NewOrderFragment : BaseFragment() {

    companion object {
        @JvmStatic
        fun newInstance() = NewOrderFragment()

        /**
         * Sentinel pill key that turns filtering off; it is always the first pill and the default
         * selection.
         */
        private const val PLATFORM_ALL = "all"
        /**
         * Key for categories that match no specific platform; computeCatalogPlatformKeys always
         * puts it last.
         */
        private const val PLATFORM_OTHER = "other"

        /** Keys whose pill icons are tinted with [R.color.white_al] / [R.color.color_on_surface]. */
        private val MONO_TINT_KEYS = setOf(
            PLATFORM_ALL, PLATFORM_OTHER,
            "x", "crypto", "traffic", "installs"
        )
    }

    /**
     * Assigned in onCreateView, so any access before that throws.
     */
    lateinit var binding: FragmentNewOrderBinding
    private val adapter by lazy { CategoriesAdapter() }
    private val mainRequest by lazy { RequestHelper<List<ServiceModel>>() }
    /**
     * Full category list from the last successful load; applyPlatformFilter always filters from
     * this, never from the adapter's current contents.
     */
    private var allCategories: List<CategoryModel> = emptyList()
    /**
     * Survives pill rebuilds only if the new key list still contains it.
     */
    private var selectedPlatform: String = PLATFORM_ALL
    /** Platform keys present in the catalog, most frequent first, with [PLATFORM_OTHER] last. */
    private var catalogPlatformKeys: List<String> = emptyList()
    /**
     * Kept in step with platformPillsRow so that restyling does not need to walk the layout's
     * children.
     */
    private val platformPillViews = mutableListOf<View>()

    /**
     * One shared instance so that getData can detach it before observing again.
     */
    private val observer = Observer<Resource<List<ServiceModel>>> {
        when (it) {
            is Resource.Loading -> {
                binding.uiStatusView.loading()
            }

            is Resource.Error -> {
                binding.uiStatusView.error()
                showError(it)
            }

            is Resource.Success -> {
                val services = it.response
                // Runs on the main thread before the coroutine starts, so the in-memory catalog is
                // updated even if the cache write fails.
                ServiceCatalog.setAll(services)
                viewLifecycleOwner.lifecycleScope.launch {
                    withContext(Dispatchers.IO) {
                        try {
                            val appCtx = requireContext().applicationContext
                            DbHolder.getInstance(appCtx).servicesDao().apply {
                                // Clears the cache before adding, so it is replaced rather than
                                // merged, and an empty response leaves it empty.
                                clear()
                                if (services.isNotEmpty()) {
                                    add(services)
                                }
                            }
                        } catch (_: Exception) {
                            // Cache write is best-effort; the UI still builds from [services]
                        }
                    }
                    // The fragment may have been detached during the IO write; getString and the
                    // binding below need it attached.
                    if (!isAdded) return@launch

                    val categories = mutableListOf<CategoryModel>()
                    services.forEach { service ->
                        if (service.category.isNotBlank() && categories.none { cat -> cat.title == service.category }) {
                            categories.add(
                                CategoryModel(
                                    title = service.category,
                                    service_count = "${findServiceCount(service.category, services)} ${getString(R.string.services)}"
                                )
                            )
                        }
                    }
                    allCategories = categories
                    // Blank categories alone can leave the list empty even when services exist.
                    if (services.isEmpty() || categories.isEmpty()) {
                        binding.uiStatusView.empty(
                            R.string.empty_categories,
                            R.string.empty_categories_desc
                        )
                    } else {
                        // Computed once per load; pill taps reuse it.
                        catalogPlatformKeys = computeCatalogPlatformKeys(categories)
                        adapter.soleCatalogPlatform = computeSoleCatalogPlatform(categories)
                        // Pills are rebuilt before filtering because this call may reset
                        // selectedPlatform.
                        buildPlatformPills(catalogPlatformKeys)
                        applyPlatformFilter()
                    }
                }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        binding = FragmentNewOrderBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initRecycler()
        // Before data arrives, the row holds only the "all" pill.
        buildPlatformPills(emptyList())
        getData()
    }

    override fun listeners() {
        // Keeps the pill card and the list hidden for loading, error and empty states, and shows
        // them only in the normal state.
        binding.uiStatusView.listener = object : UiStatusView.UiStatusListener {
            override fun onLoading() {
                binding.recyclerView.gone()
                binding.cardCategories.gone()
            }

            override fun onError() {
                binding.recyclerView.gone()
                binding.cardCategories.gone()
            }

            override fun onNormal() {
                binding.cardCategories.visible()
                binding.recyclerView.visible()
            }

            override fun onEmpty() {
                binding.recyclerView.gone()
                binding.cardCategories.gone()
            }

            override fun onReload() {
                getData()
            }
        }

        binding.imgSearch.setOnClickListener {
            SearchActivity.intent(requireContext())
        }
    }

    private fun initRecycler() {
        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter
        // No item animations run when the adapter is cleared and refilled on each filter change.
        binding.recyclerView.itemAnimator = null
        adapter.listener = object : AdapterListener {
            override fun onItemClick(position: Int, model: Any) {
                if (model is CategoryModel) {
                    ServicesActivity.intent(requireContext(), model.title)
                }
            }
        }
    }

    private fun buildPlatformPills(platformKeys: List<String>) {
        binding.platformPillsRow.removeAllViews()
        platformPillViews.clear()
        val density = resources.displayMetrics.density
        // Converts dp to px; at density 2.0 a pill is 88 px, with a 16 px gap and 20 px icon
        // padding.
        val pill = (44 * density).toInt()
        val gap = (8 * density).toInt()
        val iconPad = (10 * density).toInt()

        fun addPill(key: String, iconRes: Int) {
            val iv = ImageView(requireContext()).apply {
                setImageResource(iconRes)
                scaleType = ImageView.ScaleType.FIT_CENTER
                setPadding(iconPad, iconPad, iconPad, iconPad)
                isClickable = true
                isFocusable = true
                contentDescription = key
                // The tag carries the key that refreshPlatformPillStyles reads back.
                tag = key
                setOnClickListener {
                    // Tapping the pill that is already selected does nothing, which avoids a
                    // pointless clear and re-add of the list.
                    if (selectedPlatform == key) return@setOnClickListener
                    selectedPlatform = key
                    refreshPlatformPillStyles()
                    applyPlatformFilter()
                }
            }
            binding.platformPillsRow.addView(
                iv,
                LinearLayout.LayoutParams(pill, pill).apply { marginEnd = gap }
            )
            platformPillViews.add(iv)
        }

        addPill(PLATFORM_ALL, R.drawable.ic_menu_pp)
        platformKeys.forEach { key ->
            addPill(key, iconForPlatformKey(key))
        }
        // Falls back to "all" when the previously selected platform is absent from the new
        // catalog.
        if (selectedPlatform != PLATFORM_ALL && selectedPlatform !in platformKeys) {
            selectedPlatform = PLATFORM_ALL
        }
        // Styles every pill for the current selection, including after a reset.
        refreshPlatformPillStyles()
    }

    private fun refreshPlatformPillStyles() {
        val white = ContextCompat.getColor(requireContext(), R.color.white_al)
        val onSurface = ContextCompat.getColor(requireContext(), R.color.color_on_surface)
        platformPillViews.forEach { v ->
            if (v !is ImageView) return@forEach
            // Views without a tag are skipped.
            val key = v.tag?.toString() ?: return@forEach
            val selected = key == selectedPlatform
            v.setBackgroundResource(
                if (selected) R.drawable.bg_platform_pill_selected
                else R.drawable.bg_platform_pill_unselected
            )
            // Monochrome icons are tinted for contrast with the background; other icons have their
            // tint removed so they show their own colours.
            if (key in MONO_TINT_KEYS) {
                ImageViewCompat.setImageTintList(
                    v,
                    ColorStateList.valueOf(if (selected) white else onSurface)
                )
            } else {
                ImageViewCompat.setImageTintList(v, null)
            }
        }
    }

    private fun applyPlatformFilter() {
        val filtered = if (selectedPlatform == PLATFORM_ALL) {
            allCategories
        } else {
            // Matches each category title against the selected key through the same mapping used
            // to build the pills.
            allCategories.filter { platformKeyForCategory(it.title) == selectedPlatform }
        }
        // Clears the adapter first so that switching pills replaces the list rather than appending
        // to it.
        adapter.clear()
        // A platform filter that matches nothing shows the empty state instead of a blank list.
        if (filtered.isEmpty()) {
            binding.uiStatusView.empty(
                R.string.empty_categories,
                R.string.empty_categories_desc
            )
        } else {
            adapter.addAll(filtered)
            binding.uiStatusView.normal()
        }
    }

    private fun computeCatalogPlatformKeys(categories: List<CategoryModel>): List<String> {
        // A linked map keeps first-seen order, which the stable descending sort preserves for
        // ties.
        val counts = linkedMapOf<String, Int>()
        categories.forEach { cat ->
            val k = platformKeyForCategory(cat.title)
            counts[k] = (counts[k] ?: 0) + 1
        }
        // Titles mapping to [ig, yt, ig, other] give counts ig=2, yt=1, other=1 and return [ig,
        // yt, other]. Only other gives [other]; no categories give an empty list.
        val brands = counts.toList()
            .filter { it.first != PLATFORM_OTHER && it.second > 0 }
            .sortedByDescending { it.second }
            .map { it.first }
        val hasOther = (counts[PLATFORM_OTHER] ?: 0) > 0
        return when {
            brands.isEmpty() && hasOther -> listOf(PLATFORM_OTHER)
            brands.isNotEmpty() && hasOther -> brands + PLATFORM_OTHER
            else -> brands
        }
    }

    /**
     * The only platform key other than [PLATFORM_OTHER] among [categories].
     * Null if there are several such keys or none.
     */
    private fun computeSoleCatalogPlatform(categories: List<CategoryModel>): String? {
        val nonOther = categories
            .map { platformKeyForCategory(it.title) }
            .filter { it != PLATFORM_OTHER }
            .toSet()
        // The set {ig} yields "ig", {ig, yt} yields null, and a set left empty after removing
        // other also yields null.
        return nonOther.singleOrNull()
    }

    private fun getData() {
        // Detaching the observer first stops a reload through onReload from registering it twice;
        // it is reattached to the view lifecycle afterwards.
        mainRequest.removeObserver(observer).getResult(
            { RetrofitAdapter.create().services(apiKey()) }, requireContext()
        ).observe(viewLifecycleOwner, observer)
    }

    private fun findServiceCount(category: String, services: List<ServiceModel>): String {
        // Counts exact category matches only, and returns the number as text for the label.
        return services.count { it.category == category }.toString()
    }
}
