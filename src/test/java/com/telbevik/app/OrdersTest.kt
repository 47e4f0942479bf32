/*
 * Exercises OrdersFragment, the tab opened by INDEX 1. Orders are written straight into ordersDao,
 * or placed on the panel through panelOrder, and then the tab is opened. The tests check paging
 * and status, search and section filters. They also check that open orders get their status
 * refreshed from the panel and that rows copy or open their link. Further tests cover refill
 * answers, and that leaving the tab while its database work is still queued on Dispatchers.IO
 * raises no uncaught exception.
 */
package com.telbevik.app

import android.content.ClipboardManager
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telbevik.app.data.DbHolder
import com.telbevik.app.data.Resource
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.models.OrderModel
import com.telbevik.app.ui.main.MainActivity
import com.telbevik.app.ui.main.orders.OrdersAdapter
import com.telbevik.app.ui.main.orders.OrdersFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast
import java.util.Date
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class OrdersTest : AppTest() {
    private fun order(id: Long, title: String, status: String, runs: String = "", refill: Boolean = false) =
        OrderModel(id, title, "101", "https://t.me/o$id", "100", refill, Date(), runs, if (runs.isEmpty()) "" else "10")
            .apply { this.status = status }

    private fun save(vararg orders: OrderModel) = io { DbHolder.getInstance(app).ordersDao().add(orders.toList()) }

    /** An order the stand-in holds for the key, moved on by [asks] status calls. */
    private fun panelOrder(asks: Int): Long = placeOrder("101", "100").also { id ->
        runBlocking { repeat(asks) { RetrofitAdapter.create().orders(KEY, id.toString()) } }
    }

    /**
     * Opens MainActivity on the orders tab and returns that fragment once it is in the container.
     */
    private fun openOrders(): OrdersFragment {
        signIn()
        val activity = launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("INDEX", 1))
        waitFor("orders tab") { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) is OrdersFragment }
        return activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as OrdersFragment
    }

    /**
     * Returns the orders the adapter currently holds, in display order.
     */
    private fun OrdersFragment.shown(): List<OrderModel> = (binding.recyclerView.adapter as OrdersAdapter).dataList.map { it!! }

    /**
     * Lays the list out 4000 pixels tall so every row gets a view holder. Rows still off-screen
     * are skipped by mapNotNull.
     */
    private fun OrdersFragment.rows(): List<View> {
        val list: RecyclerView = binding.recyclerView
        list.measure(0, 0)
        list.layout(0, 0, 720, 4000)
        return (0 until list.adapter!!.itemCount).mapNotNull { list.findViewHolderForAdapterPosition(it)?.itemView }
    }

    /**
     * Compares titles as a set, so the wait does not depend on row order.
     */
    private fun OrdersFragment.waitForTitles(expected: Set<String>) =
        waitFor("rows $expected") { shown().map { it.service_name }.toSet() == expected }

    @Test
    fun allPillListsEveryStatusAndEachFilterNarrowsIt() {
        // This stores 33 orders. With 30 per page, the first page holds ids 41, 40 and 31 down to
        // 4, newest id first, while ids 3 to 1 move to page two, giving two paging buttons.
        save(*(1L..31L).map { order(it, "Likes $it", "Completed") }.toTypedArray())
        save(order(40, "Views", "Canceled"), order(41, "Drip views", "Canceled", runs = "3"))
        val fragment = openOrders()
        waitFor("first page") { fragment.shown().size == 30 }
        assertEquals(listOf(41L, 40L) + (31L downTo 4L), fragment.shown().map { it.id })
        assertEquals(2, fragment.binding.recyclerPaging.adapter!!.itemCount)

        // The Canceled pill keeps only the two canceled orders, and "all" brings back the full
        // first page.
        fragment.binding.statusPillsRow.findViewWithTag<View>("Canceled").performClick()
        fragment.waitForTitles(setOf("Views", "Drip views"))
        fragment.binding.statusPillsRow.findViewWithTag<View>("all").performClick()
        waitFor("all again") { fragment.shown().size == 30 }

        // The first imgSearch tap opens the search field and the second runs the query. "views"
        // matches both "Views" and "Drip views".
        fragment.binding.imgSearch.performClick()
        fragment.binding.edtSearch.setText("views")
        fragment.binding.imgSearch.performClick()
        fragment.waitForTitles(setOf("Views", "Drip views"))

        // The drip section keeps, from the searched set, only the order that has runs.
        fragment.binding.sectionTabsRow.findViewWithTag<View>("drip").performClick()
        fragment.waitForTitles(setOf("Drip views"))
    }

    @Test
    fun openOrdersAreRefreshedFromThePanelAndRowsCopyAndOpen() {
        // The panel still holds this order as pending, and it is stored locally as Pending.
        // Opening the tab asks the panel for its status, which moves it on to "In progress", and
        // that value replaces the stored one.
        val id = panelOrder(asks = 0)
        save(order(id, "Members", "Pending"))
        val fragment = openOrders()
        waitFor("refreshed status") { fragment.shown().singleOrNull()?.status == "In progress" }
        assertEquals("In progress", io { DbHolder.getInstance(app).ordersDao().get(id.toString()) }!!.status)

        val row = fragment.rows().single()
        assertEquals("In progress", row.findViewById<TextView>(R.id.txtStatus)!!.text.toString())
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // The copy button puts the link on the clipboard with the link_copied toast. Tapping the
        // id copies the bare id, and tapping the link starts an intent with that URL.
        row.findViewById<View>(R.id.btnCopyLink)!!.performClick()
        assertEquals("https://t.me/o$id", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals(app.getString(R.string.link_copied), ShadowToast.getTextOfLatestToast())
        row.findViewById<View>(R.id.txtOrderId)!!.performClick()
        assertEquals(id.toString(), clipboard.primaryClip!!.getItemAt(0).text.toString())
        row.findViewById<View>(R.id.txtLink)!!.performClick()
        assertEquals("https://t.me/o$id", nextStarted()!!.dataString)
    }

    @Test
    fun refillAnswersOnACompletedOrderAndRefusesAnUnfinishedOne() {
        // Two status calls move this order on to a state the panel accepts for refill, while the
        // other order is left pending.
        val done = panelOrder(asks = 2)
        val running = panelOrder(asks = 0)
        // Saved as Completed here while the panel still has it pending, so the panel refuses it.
        save(order(done, "Done", "Completed", refill = true), order(running, "Running", "Completed", refill = true))
        val fragment = openOrders()
        fragment.waitForTitles(setOf("Done", "Running"))
        // Rows are keyed by their "#<id>" text, because row order is not part of what this test
        // checks.
        val rows = fragment.rows().associateBy { it.findViewById<TextView>(R.id.txtOrderId)!!.text.toString() }

        rows.getValue("#$done").findViewById<View>(R.id.btnRefill)!!.performClick()
        waitFor("refill answer") { ShadowToast.getTextOfLatestToast() == app.getString(R.string.refill_success) }
        rows.getValue("#$running").findViewById<View>(R.id.btnRefill)!!.performClick()
        waitFor("refill refusal") { ShadowToast.getTextOfLatestToast() == "Refill is only for completed orders" }
    }

    /** Holds every thread of Dispatchers.IO until [gate] opens, so what the app launches meanwhile waits its turn. */
    private fun holdIo(gate: CountDownLatch) {
        // Dispatchers.IO runs at most max(64, cores) threads by default. Launching that many
        // blocked jobs takes every thread, and the started latch makes sure all of them run before
        // this returns. The check fails after 15 seconds otherwise.
        val threads = maxOf(64, Runtime.getRuntime().availableProcessors())
        val started = CountDownLatch(threads)
        repeat(threads) { CoroutineScope(Dispatchers.IO).launch { started.countDown(); gate.await() } }
        check(started.await(15, TimeUnit.SECONDS)) { "Dispatchers.IO not held" }
    }

    @Test
    fun leavingTheTabBeforeItsDatabaseWorkRunsDoesNotCrash() {
        // Crashes from background coroutines go to the default uncaught exception handler.
        // Swapping in a collecting handler lets the test see them, and the old handler is put back
        // in finally.
        save(order(50, "Likes", "Completed"))
        val fragment = openOrders()
        fragment.waitForTitles(setOf("Likes"))
        val crashes = ArrayList<Throwable>()
        val handler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> synchronized(crashes) { crashes.add(e) } }
        try {
            val gate = CountDownLatch(1)
            holdIo(gate)
            fragment.binding.statusPillsRow.findViewWithTag<View>("Completed").performClick()
            // Pushing a Success result straight into the fragment's observer, after the status
            // pill, queues database work on IO. That work cannot run while IO is held.
            fragment.observer.onChanged(Resource.Success(hashMapOf("50" to order(50, "Likes", "Completed")), null))
            // Switching to the profile tab detaches the orders fragment while its work is still
            // waiting.
            fragment.requireActivity().findViewById<View>(R.id.bivProfile)!!.performClick()
            waitFor("orders tab left") { !fragment.isAdded }
            // Releasing the gate lets the queued work run after the fragment is gone. The
            // collected crash list must then be empty.
            gate.countDown()
            // Once all of these run at once, everything queued before them has finished.
            CountDownLatch(1).also { holdIo(it) }.countDown()
            assertEquals(emptyList<Throwable>(), synchronized(crashes) { crashes.toList() })
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(handler)
        }
    }
}
