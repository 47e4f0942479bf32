/*
 * Shows the user's orders from the local database, filtered by a section tab (all or drip-feed), a
 * status pill and a search word, and split into pages of ROWS_LIMIT rows with a horizontal page
 * selector. getData first draws the stored rows through fetchData. It then asks the server for the
 * current state of the orders that the DAO's opening() query returns, copies the new fields into
 * the stored rows and calls fetchData again. fetchData reads word, page, selectedStatus and
 * selectedSection on every call, so each control sets those fields before calling it. Refill
 * requests use their own RequestHelper and observer, which show progress and a toast.
 */
package com.telbevik.app.ui.main.orders

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.telbevik.app.R
import com.telbevik.app.data.DbHolder
import com.telbevik.app.data.RequestHelper
import com.telbevik.app.data.Resource
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.callbacks.RefillCallback
import com.telbevik.app.data.models.OrderModel
import com.telbevik.app.databinding.FragmentOrdersBinding
import com.telbevik.app.ui.BaseFragment
import com.telbevik.app.ui.custom_view.UiStatusView
import com.telbevik.app.utils.copyText
import com.telbevik.app.utils.gone
import com.telbevik.app.utils.hideKeyboard
import com.telbevik.app.utils.openLink
import com.telbevik.app.utils.toast
import com.telbevik.app.utils.visible
import com.telbevik.app.utils.ui_tools.AdapterListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class OrdersFragment : BaseFragment() {


    /**
     * Set in onCreateView, so any method that touches views needs onCreateView to have run first.
     */
    lateinit var binding: FragmentOrdersBinding

    /**
     * Copied from edtSearch only when the search icon is pressed while the field is open, and
     * wrapped in % wildcards for every DAO query.
     */
    private var word = ""

    /**
     * Zero-based page index, while pagingAdapter's labels start at 1, so page 0 is labelled 1.
     */
    var page = 0


    internal val adapter by lazy {
        OrdersAdapter()
    }

    internal val pagingAdapter by lazy {
        PagingAdapter()
    }


    /**
     * Sync request whose response maps order keys to server-side order state; the result is
     * handled by observer.
     */
    private val mainRequest by lazy {
        RequestHelper<HashMap<String, OrderModel>>()
    }

    private val refillRequest by lazy {
        RequestHelper<RefillCallback>()
    }

    /** API `status` value of the selected pill, or `all`. */
    private var selectedStatus: String = "all"

    /** Selected section tab: regular orders or drip-feed orders. */
    private var selectedSection: String = SECTION_ORDERS

    /**
     * Kept so that the refresh*Styles methods can restyle the views by comparing each view's tag
     * with the selected value.
     */
    private val statusPillViews = ArrayList<TextView>()
    private val sectionTabViews = ArrayList<TextView>()

    companion object {
        // Rows shown on one page; fetchData also uses it to count the pages.
        private const val ROWS_LIMIT = 30

        private const val SECTION_ORDERS = "orders"
        private const val SECTION_DRIP = "drip"

        // The first value of each pair is passed to the DAO as the status filter, except "all",
        // which fetchData maps to a query with no status filter.
        private val ORDER_STATUSES: List<Pair<String, Int>> = listOf(
            "all" to R.string.all,
            "Pending" to R.string.pending,
            "In progress" to R.string.in_progress,
            "Active" to R.string.active,
            "Completed" to R.string.completed,
            "Partial" to R.string.partial,
            "Canceled" to R.string.canceled,
        )

        @JvmStatic
        fun newInstance() = OrdersFragment()
    }




    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentOrdersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The generated section tabs replace tabLayout.
        binding.tabLayout.gone()
        binding.sectionTabsScroll.visible()
        initSectionTabs()
        initStatusPills()

        initRecycler()
        initPagingRecycler()

        getData()


    }

    private fun initSectionTabs() {
        // Clearing both the row and the list first keeps them in step if this runs again, for
        // example when the view is recreated.
        binding.sectionTabsRow.removeAllViews()
        sectionTabViews.clear()
        val d = resources.displayMetrics.density
        // Converts dp to pixels: at density 2.0, dp(12) gives 24 px.
        fun dp(v: Int) = (v * d).toInt()
        val padH = dp(12)
        val padV = dp(10)
        val margin = dp(4)
        val sections = listOf(
            SECTION_ORDERS to R.string.orders_section_orders,
            SECTION_DRIP to R.string.orders_section_drip,
        )
        for ((tag, labelRes) in sections) {
            val tv = TextView(requireContext()).apply {
                text = getString(labelRes)
                // The section id is stored as the tag so that refreshSectionTabStyles can tell
                // which tab is selected.
                this.tag = tag
                textSize = 14f
                gravity = Gravity.CENTER
                setPadding(padH, padV, padH, padV)
                isClickable = true
                isFocusable = true
                setOnClickListener {
                    // Tapping the current tab does nothing, so it doesn't trigger a reload.
                    if (selectedSection == tag) return@setOnClickListener
                    selectedSection = tag
                    // A new section starts unfiltered on its first page, and both tab rows are
                    // restyled before the query runs.
                    selectedStatus = "all"
                    page = 0
                    refreshSectionTabStyles()
                    refreshStatusPillStyles()
                    fetchData()
                }
            }
            binding.sectionTabsRow.addView(
                tv,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = margin }
            )
            sectionTabViews.add(tv)
        }
        refreshSectionTabStyles()
    }

    private fun refreshSectionTabStyles() {
        val main = ContextCompat.getColor(requireContext(), R.color.color_main)
        val muted = ContextCompat.getColor(requireContext(), R.color.color_muted)
        sectionTabViews.forEach { tv ->
            val tabId = tv.tag?.toString()
            val selected = tabId == selectedSection
            tv.setTextColor(if (selected) main else muted)
            // Resource 0 clears the background of unselected tabs.
            tv.setBackgroundResource(if (selected) R.drawable.bg_section_tab_selected else 0)
        }
    }

    private fun initStatusPills() {
        val row = binding.statusPillsRow
        row.removeAllViews()
        statusPillViews.clear()
        val d = resources.displayMetrics.density
        fun dp(v: Int) = (v * d).toInt()
        val padH = dp(14)
        val padV = dp(8)
        val margin = dp(6)
        ORDER_STATUSES.forEach { (statusTag, labelRes) ->
            val tv = TextView(requireContext()).apply {
                text = getString(labelRes)
                this.tag = statusTag
                textSize = 13f
                gravity = Gravity.CENTER
                setPadding(padH, padV, padH, padV)
                isClickable = true
                isFocusable = true
                setOnClickListener {
                    // Same guard as the section tabs; choosing a new status always goes back to
                    // page 0.
                    if (selectedStatus == statusTag) return@setOnClickListener
                    selectedStatus = statusTag
                    page = 0
                    refreshStatusPillStyles()
                    fetchData()
                }
            }
            row.addView(
                tv,
                LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                ).apply { marginEnd = margin }
            )
            statusPillViews.add(tv)
        }
        refreshStatusPillStyles()
    }

    private fun refreshStatusPillStyles() {
        val selectedBg = R.drawable.bg_status_pill_selected
        val unselectedBg = R.drawable.bg_status_pill_unselected
        val selectedText = ContextCompat.getColor(requireContext(), R.color.white_al)
        val unselectedText = ContextCompat.getColor(requireContext(), R.color.color_on_surface)
        statusPillViews.forEach { tv ->
            val statusTag = tv.tag?.toString()
            val selected = statusTag == selectedStatus
            tv.setBackgroundResource(if (selected) selectedBg else unselectedBg)
            tv.setTextColor(if (selected) selectedText else unselectedText)
        }
    }


    override fun listeners() {

        // Each state hides or shows the list and stops the swipe spinner, except loading, which
        // leaves the spinner running.
        binding.uiStatusView.listener = object : UiStatusView.UiStatusListener {
            override fun onLoading() {
                binding.recyclerView.gone()
            }

            override fun onError() {
                binding.swipeRefresh.isRefreshing = false
                binding.recyclerView.gone()
            }

            override fun onNormal() {
                binding.swipeRefresh.isRefreshing = false

                binding.recyclerView.visible()
            }

            override fun onEmpty() {

                binding.swipeRefresh.isRefreshing = false
                binding.recyclerView.gone()
            }

            override fun onReload() {
                // Reload runs the full getData, so it syncs with the server again as well as
                // reading the database.
                getData()
            }
        }

        binding.swipeRefresh.setOnRefreshListener {
            // Pull to refresh restarts on the first page and syncs again.
            page = 0
            getData()
        }

        binding.imgSearch.setOnClickListener {

            // The first tap only opens the search field; later taps apply its text as the filter.
            if (binding.edtSearch.visibility == View.GONE) {
                binding.edtSearch.visible()
                binding.txtToolbarTitle.gone()

            } else {
                word = binding.edtSearch.text.toString()
                page = 0
                fetchData()
            }

        }

        // The search key reuses the icon's click path; the listener returns true for every action,
        // so other IME actions are consumed too.
        binding.edtSearch.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                binding.imgSearch.performClick()
            }
            true
        }

        binding.recyclerView.addOnScrollListener(object :
            RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // Any vertical scroll hides the keyboard.
                if (dy != 0) hideKeyboard()
            }

        })
    }

    private fun initRecycler() {
        binding.recyclerView.layoutManager =
            LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = adapter


        // The callbacks receive Any, so each one checks for OrderModel before acting.
        adapter.listener = object : AdapterListener {
            override fun onRefillClick(position: Int, model: Any) {
                if (model is OrderModel) {
                    refill(model.id)
                }
            }

            override fun onItemClick(position: Int, model: Any) {
                // Orders with a blank link are not opened.
                if (model is OrderModel && model.link.isNotBlank()) {
                    context?.openLink(model.link)
                }
            }

            override fun onLinkClick(position: Int, model: Any) {
                if (model is OrderModel) {
                    context?.copyText(model.link)
                    toast(R.string.link_copied)
                }
            }

            override fun onIdClick(position: Int, model: Any) {
                if (model is OrderModel) {
                    context?.copyText(model.id.toString())
                    toast(R.string.id_copied)
                }
            }

        }


    }

    private fun initPagingRecycler() {
        binding.recyclerPaging.layoutManager =
            LinearLayoutManager(
                requireContext(),
                RecyclerView.HORIZONTAL,
                false
            )

        binding.recyclerPaging.adapter = pagingAdapter

        // The clicked position is the zero-based page index, which matches page directly.
        pagingAdapter.listener = object : AdapterListener {
            override fun onItemClick(position: Int, model: Any) {
                if (model is Int) {
                    pagingAdapter.select(position)
                    page = position
                    fetchData()
                }
            }

        }

    }


    internal fun fetchData() {

        // The status view shows loading before the query, and its onLoading hides the list until
        // the result arrives.
        binding.uiStatusView.loading()
        // Taken here, while the fragment is attached: it may be detached before the IO work runs.
        val appContext = requireContext().applicationContext
        CoroutineScope(Dispatchers.IO).launch {

            // Picks one of three DAO queries by status; each gets the search word as a %word%
            // pattern and the same trailing arguments, 0 and 500.
            val list = if (selectedStatus == "Processing") {
                DbHolder.getInstance(appContext).ordersDao()
                    .allPending("%$word%", 0, 500)
            } else if (selectedStatus == "all") {
                DbHolder.getInstance(appContext).ordersDao()
                    .allStatuses("%$word%", 0, 500)
            } else {
                DbHolder.getInstance(appContext).ordersDao()
                    .all(selectedStatus, "%$word%", 0, 500)
            }.let { orders ->
                if (selectedSection == SECTION_DRIP) {
                    orders.filter { it.isDripFeed() }
                } else {
                    orders
                }
            }


            val allCount = list.size

            // Rounds up: 65 orders give 65 / 30 = 2 with remainder 5, so 3 pages, while 60 orders
            // give exactly 2.
            val pageCount = if (allCount == 0) 0
            else if (allCount % ROWS_LIMIT == 0) allCount / ROWS_LIMIT
            else allCount / ROWS_LIMIT + 1

            // Page labels run from 1 to pageCount; with no rows the list is empty and the selector
            // shows nothing.
            val pages = (1..pageCount).toList()

            // With page 2 and 65 rows, this drops 60 and keeps the last 5.
            val pageList = list.drop(page * ROWS_LIMIT).take(ROWS_LIMIT)


            // Switches back to the fragment's lifecycle scope for the adapter and view updates.
            lifecycleScope.launch {

                pagingAdapter.clear()
                pagingAdapter.addAll(pages)

                // If the list has shrunk below the current page, no label is selected: page 2 with
                // 40 rows gives pages [1, 2], whose indices are 0..1, and drop(60) leaves nothing,
                // so the empty state shows.
                if (page in pages.indices)
                    pagingAdapter.select(page)




                // The empty-state text depends on the section: drip-feed and regular orders have
                // different messages.
                if (pageList.isEmpty()) {
                    if (selectedSection == SECTION_DRIP) {
                        binding.uiStatusView.empty(
                            R.string.empty_drip_feed,
                            R.string.drip_feed_optional_help
                        )
                    } else {
                        binding.uiStatusView.empty(
                            R.string.empty_orders,
                            R.string.empty_orders_desc
                        )
                    }
                    // Cleared at once here, since no post follows to replace the rows.
                    adapter.clear()
                } else {

                    // Cleared inside the post, so two loads close together can't both clear
                    // before both add.
                    binding.recyclerView.post {
                        adapter.clear()
                        adapter.addAll(pageList)
                    }
                    binding.uiStatusView.normal()
                }

            }


        }

    }

    /**
     * Draws local data immediately, then syncs the open orders with the server in the background.
     */
    private fun getData() {


        fetchData()
        CoroutineScope(Dispatchers.IO).launch {
            // A failed DAO read is treated like an empty result, so nothing is synced.
            val opening = try {
                DbHolder.getInstance(requireContext().applicationContext).ordersDao().opening()
            } catch (e: Exception) {
                emptyList()
            }
            // With nothing open, the sync stops and the list drawn by fetchData stays as it is.
            if (opening.isEmpty()) return@launch
            // Server ids are comma-joined: orders 12 and 15 become "12,15".
            val ids = opening.joinToString(separator = ",") { it.id.toString() }


            lifecycleScope.launch {
                // The fragment may have been detached during the IO work, and requireContext and
                // viewLifecycleOwner need it attached.
                if (!isAdded) return@launch
                // The previous observer is detached first, so repeated syncs don't stack
                // observers.
                mainRequest.removeObserver(observer)
                    .getResult({ RetrofitAdapter.create().orders(apiKey(), ids) }, requireContext().applicationContext)
                    .observe(viewLifecycleOwner, observer)

            }
        }


    }


    /**
     * Applies the sync result to the database and then redraws from it, so the list always comes
     * from stored rows.
     */
    internal val observer = Observer<Resource<HashMap<String, OrderModel>>> { result ->
        when (result) {
            is Resource.Loading -> {

            }

            is Resource.Error -> {
                // On failure the stored rows are still shown, along with the error.
                fetchData()
                showError(result)
            }

            is Resource.Success -> {
                // Taken here, while the fragment is attached: it may be detached before the IO work runs.
                val appContext = requireContext().applicationContext
                CoroutineScope(Dispatchers.IO).launch {

                    val list = ArrayList<OrderModel>()
                    result.response.forEach {
                        // Entries that carry an error are skipped, and so are keys with no stored
                        // order.
                        if (it.value.error == null) {
                            val order = DbHolder.getInstance(appContext).ordersDao().get(it.key)

                            if (order != null) {
                                // Only server-tracked fields are overwritten; the other stored
                                // fields are kept.
                                order.charge = it.value.charge
                                order.start_count = it.value.start_count
                                order.status = it.value.status
                                order.remains = it.value.remains
                                order.currency = it.value.currency
                                if (order.isDripFeed()) {
                                    // Runs after remains is updated, because the estimate reads
                                    // the new remains.
                                    order.runs_done = estimateRunsDone(order)
                                }
                                list.add(order)
                            }


                        }
                    }

                    // All updated orders are saved in one call before the list reloads.
                    DbHolder.getInstance(appContext).ordersDao().add(list)

                    lifecycleScope.launch {
                        // Reloads on the main thread from the newly saved rows.
                        fetchData()
                    }


                }
            }

        }
    }


    private val refillObserver = Observer<Resource<RefillCallback>> { result ->
        if (!isAdded) return@Observer

        when (result) {
            is Resource.Loading -> showProgress()
            is Resource.Error -> {
                hideProgress()
                showError(result)
            }
            is Resource.Success -> {
                hideProgress()
                // Only a refill value of "1" counts as success; any other value shows the error
                // toast.
                if (result.response.refill == "1") {
                    toast(R.string.refill_success)
                } else {
                    toast(R.string.error_occurred)
                }
            }
        }
    }

    /** Estimates the completed drip-feed runs from quantity and remains, falling back to the stored value. */
    internal fun estimateRunsDone(order: OrderModel): String {
        // If runs is not a number, the stored runs_done is returned as it is, or "" when there is
        // none.
        val totalRuns = order.runs.trim().toIntOrNull() ?: return order.runs_done.orEmpty()
        if (totalRuns <= 0) return "0"
        // A completed order counts all of its runs as done, whatever remains says.
        if (order.status.equals("Completed", ignoreCase = true)) return totalRuns.toString()
        val quantity = order.quantity.trim().toIntOrNull()
        val remains = order.remains?.trim()?.toIntOrNull()
        // With runs 4, quantity 100 and remains 150: totalQty is 400, delivered is 250, and 250 /
        // 100 gives "2". A remains of 500 is clamped to 0 delivered, which gives "0".
        if (quantity != null && quantity > 0 && remains != null) {
            val totalQty = quantity * totalRuns
            val delivered = (totalQty - remains).coerceIn(0, totalQty)
            return (delivered / quantity).coerceIn(0, totalRuns).toString()
        }
        // Without a usable quantity or remains, the stored value is kept, with a blank value shown
        // as "0".
        return order.runs_done.orEmpty().ifBlank { "0" }
    }

    private fun refill(orderId: Long) {
        // Same removeObserver-then-observe pattern as the sync, so repeated refills don't stack
        // observers.
        refillRequest.removeObserver(refillObserver)
            .getResult({ RetrofitAdapter.create().refill(apiKey(), orderId) }, requireContext())
            .observe(viewLifecycleOwner, refillObserver)
    }


    override fun handleBack() {
        // Back closes an open search field and restores the title before it can leave the screen.
        if (binding.edtSearch.visibility == View.VISIBLE) {
            binding.edtSearch.gone()
            binding.txtToolbarTitle.visible()
            return
        }

        super.handleBack()
    }


}
