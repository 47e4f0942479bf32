/*
 * Exercises SearchActivity. A word typed into edtSearch lists matching services from the cached
 * catalog, and an empty field clears the list and keeps the status view hidden. Tapping a result
 * opens DetailActivity for that service.
 */
package com.telbevik.app

import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.telbevik.app.data.models.ServiceModel
import com.telbevik.app.ui.detail.DetailActivity
import com.telbevik.app.ui.search.SearchActivity
import com.telbevik.app.ui.services.ServicesAdapter
import org.junit.Assert.assertEquals
import org.junit.Test

class SearchTest : AppTest() {
    @Test
    fun typedWordFindsServicesByNameOrDescriptionAndATapOpensTheOrderForm() {
        cacheCatalog()
        val activity = launch(SearchActivity::class.java)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        // Re-reads the adapter on every call, so waits see each new result list.
        val results = { (list.adapter as ServicesAdapter).dataList.map { (it as ServiceModel).service } }
        val field = activity.findViewById<EditText>(R.id.edtSearch)!!

        // "refill" matches services 101, 211 and 301 by name or description.
        field.setText("refill")
        waitFor("results") { results().isNotEmpty() }
        assertEquals(setOf("101", "211", "301"), results().toSet())

        // Clearing the field empties the list without showing the status view.
        field.setText("")
        waitFor("cleared") { results().isEmpty() }
        assertEquals(View.GONE, activity.findViewById<View>(R.id.uiStatusView)!!.visibility)

        // "Poll" matches only service 106. Tapping that row passes "106" to DetailActivity in the
        // SERVICE extra.
        field.setText("Poll")
        waitFor("results") { results() == listOf("106") }
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val detail = nextStarted()!!
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("106", detail.getStringExtra("SERVICE"))
    }
}
