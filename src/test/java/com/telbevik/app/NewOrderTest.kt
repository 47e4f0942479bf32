/*
 * Exercises NewOrderFragment, the first tab of MainActivity. The tests check that categories load
 * with their service counts, that the loaded services are cached in servicesDao and that platform
 * pills filter the category list. They also check that a category row opens ServicesActivity and
 * the search icon opens SearchActivity, and that a failed load while offline recovers through the
 * refresh button.
 */
package com.telbevik.app

import android.view.View
import com.telbevik.app.data.DbHolder
import com.telbevik.app.ui.main.MainActivity
import com.telbevik.app.ui.main.new_order.CategoriesAdapter
import com.telbevik.app.ui.main.new_order.NewOrderFragment
import com.telbevik.app.ui.search.SearchActivity
import com.telbevik.app.ui.services.ServicesActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.shadows.ShadowToast

class NewOrderTest : AppTest() {
    /**
     * Waits for any fragment in the container and then casts it. If the first tab were not
     * NewOrderFragment, the cast would fail here.
     */
    private fun openNewOrder(): Pair<MainActivity, NewOrderFragment> {
        signIn()
        val activity = launch(MainActivity::class.java)
        waitFor("tab") { activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) != null }
        return activity to activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer) as NewOrderFragment
    }

    /**
     * Pairs each category title with its service_count text, such as "2 Services".
     */
    private fun NewOrderFragment.categories() =
        (binding.recyclerView.adapter as CategoriesAdapter).dataList.map { it!!.title to it.service_count }

    @Test
    fun categoriesLoadWithCountsAreCachedAndFilteredByPlatform() {
        val (activity, fragment) = openNewOrder()
        waitFor("categories") { fragment.categories().isNotEmpty() }
        val all = fragment.categories().toMap()
        // The ten categories shown come from 19 services, and all 19 are cached locally once the
        // load finishes.
        assertEquals(10, all.size)
        assertEquals("2 Services", all["Telegram Members"])
        assertEquals("6 Services", all["Instagram Mentions"])
        assertEquals(19, io { DbHolder.getInstance(app).servicesDao().searchByWord("%").size })

        val row = fragment.binding.platformPillsRow
        // Pill tags come in fixed order, with "all" first. Tapping "instagram" narrows the list to
        // the four Instagram categories.
        assertEquals(listOf("all", "telegram", "instagram", "youtube"), (0 until row.childCount).map { row.getChildAt(it).tag })
        row.findViewWithTag<View>("instagram").performClick()
        assertEquals(setOf("Instagram Comments", "Instagram Mentions", "Instagram Likes", "Instagram Auto Likes"),
            fragment.categories().map { it.first }.toSet())

        // Measuring and laying out the RecyclerView makes it bind view holders. Without this,
        // findViewHolderForAdapterPosition returns null under Robolectric.
        fragment.binding.recyclerView.measure(0, 0)
        fragment.binding.recyclerView.layout(0, 0, 720, 2000)
        fragment.binding.recyclerView.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val services = nextStarted()!!
        assertEquals(ServicesActivity::class.java.name, services.component!!.className)
        // The category passed to ServicesActivity is the title of the first row still shown after
        // the Instagram filter.
        assertEquals(fragment.categories()[0].first, services.getStringExtra(ServicesActivity.EXTRA_CATEGORY))

        fragment.binding.imgSearch.performClick()
        assertEquals(SearchActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun offlineShowsItsMessageAndErrorStateThenReloadFetches() {
        // Going offline before opening the tab makes the first load fail, which shows the
        // you_are_offline toast and the refresh frame.
        setOnline(false)
        val (activity, fragment) = openNewOrder()
        val refresh = activity.findViewById<View>(R.id.vusFrameRefresh)!!
        waitFor("error state") { refresh.visibility == View.VISIBLE }
        assertEquals(app.getString(R.string.you_are_offline), ShadowToast.getTextOfLatestToast())
        // Back online, a tap on the refresh frame loads the categories again.
        setOnline(true)
        refresh.performClick()
        waitFor("categories") { fragment.categories().isNotEmpty() }
    }
}
