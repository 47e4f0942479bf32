/*
 * Checks bottom navigation in MainActivity: each tab item swaps the fragment in fragmentContainer.
 * Back from another tab returns to NewOrderFragment, and back pressed on that first tab finishes
 * the activity.
 */
package com.telbevik.app

import androidx.fragment.app.Fragment
import com.telbevik.app.ui.main.MainActivity
import com.telbevik.app.ui.main.new_order.NewOrderFragment
import com.telbevik.app.ui.main.orders.OrdersFragment
import com.telbevik.app.ui.main.profile.ProfileFragment
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class MainTabsTest : AppTest() {
    @Test
    fun bottomItemsSwitchTabsAndBackReturnsToNewOrder() {
        signIn()
        val activity = launch(MainActivity::class.java)
        // Reads the container fresh on every call, because each tab switch replaces the fragment
        // in it.
        fun shown(): Fragment? = activity.supportFragmentManager.findFragmentById(R.id.fragmentContainer)
        waitFor("first tab") { shown() is NewOrderFragment }
        activity.findViewById<android.view.View>(R.id.bivOrders)!!.performClick()
        waitFor("orders tab") { shown() is OrdersFragment }
        activity.findViewById<android.view.View>(R.id.bivProfile)!!.performClick()
        waitFor("profile tab") { shown() is ProfileFragment }
        // Back from a later tab goes to the first tab rather than closing the screen.
        activity.onBackPressedDispatcher.onBackPressed()
        waitFor("back to new order") { shown() is NewOrderFragment }
        assertFalse(activity.isFinishing)
        // Only the second back press, on the first tab, finishes the activity.
        activity.onBackPressedDispatcher.onBackPressed()
        assertTrue(activity.isFinishing)
    }
}
