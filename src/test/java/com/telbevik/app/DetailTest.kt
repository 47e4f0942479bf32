/*
 * Exercises the order form in DetailActivity end to end. Each test caches the service catalog and
 * signs in, then opens the form for one service id and fills its inputs by view tag. It then
 * presses submit and checks the outcome: the success dialog, the order row stored through
 * ordersDao, the panel balance, or a toast. The helpers lean on AppTest's launch, waitFor, io and
 * nextStarted, so every check runs against the panel server that AppTest talks to.
 */
package com.telbevik.app

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.telbevik.app.data.DbHolder
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.ui.custom_view.DetailInputView
import com.telbevik.app.ui.detail.DetailActivity
import com.telbevik.app.ui.main.MainActivity
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.math.BigDecimal

class DetailTest : AppTest() {
    /**
     * Signs in before starting the form, passing the service id in the SERVICE extra. It then
     * waits until nestedContent is visible, so that later lookups by tag run against a form that
     * has been built.
     */
    private fun openForm(service: String): DetailActivity {
        signIn()
        val activity = launch(DetailActivity::class.java, Intent(app, DetailActivity::class.java).putExtra("SERVICE", service))
        waitFor("form") { activity.binding.nestedContent.visibility == View.VISIBLE }
        return activity
    }

    /**
     * Returns the String tags of linearFields' children in screen order and skips children without
     * a String tag. The layout test compares this list against the expected field order.
     */
    private fun DetailActivity.tags(): List<String> = (0 until binding.linearFields.childCount)
        .mapNotNull { binding.linearFields.getChildAt(it).tag as? String }

    /**
     * Sets the inputs in argument order. The !! makes a tag the form lacks fail right here instead
     * of at submit.
     */
    private fun DetailActivity.fill(vararg fields: Pair<String, String>) =
        fields.forEach { (tag, text) -> getInput(tag)!!.setText(text) }

    /**
     * Reads the balance straight from the panel with KEY, blocking. It parses the value into
     * BigDecimal so money comparisons are exact.
     */
    private fun balance() = BigDecimal(runBlocking { RetrofitAdapter.create().balance(KEY).body()!!.balance })

    /**
     * Returns the most recent AlertDialog that is still showing, or null. It serves both as a wait
     * condition for success and as proof that no dialog appeared.
     */
    private fun successDialog(): Dialog? = ShadowDialog.getShownDialogs().lastOrNull { it is AlertDialog && it.isShowing }

    private fun latestDialogText(id: Int): String =
        successDialog()!!.findViewById<TextView>(id)!!.text.toString()

    @Test
    fun orderIsPlacedSavedAsPendingAndCharged() {
        cacheCatalog()
        val before = balance()
        val activity = openForm("101")
        activity.fill("INPUT_LINK" to "https://t.me/demo", "INPUT_QUANTITY" to "1000")
        // The total is shown as soon as the link and quantity are filled, before anything is sent.
        assertEquals("$0.9", activity.binding.txtTotalAmount.text.toString())
        activity.binding.btnSubmit.performClick()
        waitFor("success dialog") { successDialog() != null }
        // The dialog text has the form "label: id", so the part after ": " is the numeric order
        // id.
        val id = latestDialogText(R.id.txtOrderId).substringAfter(": ").toLong()
        val saved = io { DbHolder.getInstance(app).ordersDao().get(id.toString()) }!!
        assertEquals("Pending", saved.status)
        assertEquals("1000", saved.quantity)
        // assertEquals on BigDecimal uses equals, which also compares scale. The balance string
        // the panel returns must therefore parse to the same scale as the difference, not just the
        // same amount.
        assertEquals(before - BigDecimal("0.9000"), balance())

        // The Orders button in the success dialog returns to MainActivity with INDEX 1, the tab
        // that openOrders in OrdersTest also opens.
        successDialog()!!.findViewById<View>(R.id.btnOrders)!!.performClick()
        val main = nextStarted()!!
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(1, main.getIntExtra("INDEX", 0))
    }

    @Test
    fun multiLinkOrderPlacesOneOrderPerLine() {
        cacheCatalog()
        val activity = openForm("101")
        // btnMulti switches the link field to one link per line.
        activity.binding.btnMulti.performClick()
        // The blank line between the two links is ignored. Two links at quantity 1000 total $1.8,
        // twice the $0.9 of the single-link order.
        activity.fill("INPUT_QUANTITY" to "1000", "INPUT_LINK" to "https://t.me/a\n\nhttps://t.me/b")
        assertEquals("$1.8", activity.binding.txtTotalAmount.text.toString())
        activity.binding.btnSubmit.performClick()
        waitFor("success dialog") { successDialog() != null }
        // Several ids come back joined by ", ". Each one is looked up to check that it got its own
        // link.
        val ids = latestDialogText(R.id.txtOrderId).substringAfter(": ").split(", ")
        assertEquals(2, ids.size)
        assertEquals(listOf("https://t.me/a", "https://t.me/b"),
            io { ids.map { DbHolder.getInstance(app).ordersDao().get(it)!!.link } })
    }

    @Test
    fun dripFeedNeedsBothRunsAndIntervalInRange() {
        cacheCatalog()
        val activity = openForm("103")
        activity.fill("INPUT_LINK" to "https://t.me/demo/5", "INPUT_QUANTITY" to "100", "INPUT_RUNS" to "3")
        assertEquals("$0.024", activity.binding.txtTotalAmount.text.toString())
        // An empty interval and "0" are both refused with drip_feed_help. There is no waitFor
        // here, so the refusal must happen before any request is sent.
        for (interval in listOf("", "0")) {
            activity.fill("INPUT_INTERVAL" to interval)
            activity.binding.btnSubmit.performClick()
            assertEquals(app.getString(R.string.drip_feed_help), ShadowToast.getTextOfLatestToast())
        }
        // Only once the interval is in range does submit go through and save a drip-feed order.
        activity.fill("INPUT_INTERVAL" to "30")
        activity.binding.btnSubmit.performClick()
        waitFor("success dialog") { successDialog() != null }
        val id = latestDialogText(R.id.txtOrderId).substringAfter(": ")
        val saved = io { DbHolder.getInstance(app).ordersDao().get(id) }!!
        assertTrue(saved.isDripFeed())
        assertEquals("30", saved.interval)
    }

    @Test
    fun panelRefusalIsShownAndNothingIsSaved() {
        cacheCatalog()
        val activity = openForm("101")
        activity.fill("INPUT_LINK" to "https://t.me/demo", "INPUT_QUANTITY" to "10")
        activity.binding.btnSubmit.performClick()
        // The panel's own refusal text is shown word for word as the toast.
        waitFor("refusal") { ShadowToast.getTextOfLatestToast() == "Quantity less than minimal 100" }
        // Counts pending orders across everything stored. Zero means a refused order never reaches
        // the database.
        assertEquals(0, io { DbHolder.getInstance(app).ordersDao().allCountPending("%") })
        assertNull(successDialog())
    }

    @Test
    fun eachServiceTypeLaysOutItsFields() {
        // associateBy keeps the last catalog service of each type, so each type's form is opened
        // exactly once.
        val byType = cacheCatalog().associateBy { it.type }
        val expected = mapOf(
            "Default" to listOf("INPUT_LINK", "INPUT_QUANTITY"),
            "Drip-feed" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_RUNS", "INPUT_INTERVAL"),
            "Package" to listOf("INPUT_LINK"),
            "Custom Comments" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_COMMENTS"),
            "Comment Replies" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_COMMENTS", "INPUT_USERNAME"),
            "Mentions" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_USERNAMES"),
            "Mentions with Hashtags" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_USERNAMES", "INPUT_HASHTAGS"),
            "Mentions Custom List" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_USERNAMES"),
            "Mentions Hashtag" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_HASHTAG"),
            "Mentions Media Likers" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_MEDIA"),
            "Mentions User Followers" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_USERNAME"),
            "Comment Likes" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_USERNAME"),
            "Subscriptions" to listOf("INPUT_USERNAME", "INPUT_MIN", "INPUT_MAX", "INPUT_POSTS", "INPUT_OLD_POSTS", "INPUT_DELAY", "INPUT_EXPIRY"),
            "Invites from Groups" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_GROUPS"),
            "Poll" to listOf("INPUT_LINK", "INPUT_QUANTITY", "INPUT_ANSWER_NUMBER"),
        )
        for ((type, tags) in expected) {
            // getValue throws if the catalog has no service of this type, which fails the test
            // with the missing type.
            val activity = openForm(byType.getValue(type).service)
            // The type is passed as the assertion message, so a mismatch names the service type
            // whose layout differs.
            assertEquals(type, tags, activity.tags())
        }
        // Comment lines set the quantity of a custom comments order.
        val comments = openForm(byType.getValue("Custom Comments").service)
        comments.fill("INPUT_COMMENTS" to "nice\ngreat\nwow")
        // Three comment lines give a quantity of "3".
        assertEquals("3", comments.getInputText("INPUT_QUANTITY"))
    }

    @Test
    fun infoButtonOpensTheServiceDetailsSheet() {
        cacheCatalog()
        val activity = openForm("301")
        // The info icon opens a sheet showing service 301's name, its rate formatted as "$1.50"
        // and its maximum grouped as "100 000". btnClose dismisses the sheet.
        activity.binding.imgServiceInfo.performClick()
        val sheet: Dialog = ShadowDialog.getLatestDialog()
        assertTrue(sheet.isShowing)
        assertEquals("YouTube Views - Refill", sheet.findViewById<TextView>(R.id.txtServiceName)!!.text.toString())
        assertEquals("$1.50", sheet.findViewById<TextView>(R.id.txtMetaRate)!!.text.toString())
        assertEquals("100 000", sheet.findViewById<TextView>(R.id.txtMetaMax)!!.text.toString())
        sheet.findViewById<View>(R.id.btnClose)!!.performClick()
        assertTrue(!sheet.isShowing)
    }
}
