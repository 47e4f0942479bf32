/*
 * Drives the services screen for one category end to end. After signIn, it launches
 * ServicesActivity with the category extra and waits until the list's adapter reports rows. It
 * then checks the fields shown in the first row and the order of the service ids. Tapping the
 * second row must start DetailActivity carrying that row's service id as the SERVICE extra.
 */
package com.telbevik.app

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.telbevik.app.ui.detail.DetailActivity
import com.telbevik.app.ui.services.ServicesActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class ServicesTest : AppTest() {
    @Test
    fun categoryListsItsServicesFromTheNetworkWhenNothingIsCached() {
        signIn()
        val intent = Intent(app, ServicesActivity::class.java).putExtra(ServicesActivity.EXTRA_CATEGORY, "Telegram Members")
        val activity = launch(ServicesActivity::class.java, intent)
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)!!
        waitFor("services") { (list.adapter?.itemCount ?: 0) > 0 }
        // Forcing a layout at 720 by 2000 gives each row a view holder.
        // findViewHolderForAdapterPosition returns null for a row that has not been laid out, and
        // the !! on the next line would then throw.
        list.measure(0, 0)
        list.layout(0, 0, 720, 2000)
        val rows = (0 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
        fun row(i: Int, id: Int) = rows[i].findViewById<TextView>(id)!!.text.toString()
        assertEquals(listOf("ID 101", "ID 104"), rows.indices.map { row(it, R.id.txtServiceId) })
        assertEquals("Telegram Members - Real", row(0, R.id.txtTitle))
        assertEquals("$0.90", row(0, R.id.txtPrice))
        assertEquals(app.getString(R.string.per_1000), row(0, R.id.txtPerUnit))
        assertEquals("100", row(0, R.id.txtMin))
        assertEquals("10 000", row(0, R.id.txtMax))
        rows[1].performClick()
        val detail = nextStarted()!!
        assertEquals(DetailActivity::class.java.name, detail.component!!.className)
        assertEquals("104", detail.getStringExtra("SERVICE"))
    }
}
