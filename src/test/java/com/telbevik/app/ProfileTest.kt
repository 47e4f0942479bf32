/*
 * Exercises ProfileFragment, the tab opened by INDEX 2. The tests check the balance shown and its
 * refresh by swipe, the dark and light buttons, the language picker and the support links. They
 * also check that logging out and an unauthorized panel answer both clear the stored key. Each
 * change that restarts the app is checked through restartedFromSplash, which expects
 * SplashActivity to start in a cleared task while the old activity finishes.
 */
package com.telbevik.app

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.local.LoginHolder
import com.telbevik.app.data.local.SettingHolder
import com.telbevik.app.ui.main.MainActivity
import com.telbevik.app.ui.main.profile.LanguageAdapter
import com.telbevik.app.ui.splash.SplashActivity
import com.telbevik.app.utils.appDirection
import com.telbevik.app.utils.getPrice
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import java.time.Duration
import java.util.Locale
import android.os.Looper
import org.robolectric.Shadows.shadowOf

class ProfileTest : AppTest() {
    /**
     * A non-default key lets a test sign in with a key the panel rejects. The wait ends when
     * cardLogout exists, meaning the profile view is built.
     */
    private fun openProfile(key: String = KEY): MainActivity {
        signIn(key)
        return launch(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("INDEX", 2))
            .also { a -> waitFor("profile tab") { a.findViewById<View>(R.id.cardLogout) != null } }
    }

    private fun MainActivity.click(id: Int) = findViewById<View>(id)!!.performClick()

    private fun restartedFromSplash(activity: MainActivity) {
        val next = nextStarted()!!
        assertEquals(SplashActivity::class.java.name, next.component!!.className)
        assertTrue(next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0)
        assertTrue(activity.isFinishing)
    }

    /**
     * Asks the panel for the balance directly. The two !! fail the test if the body or its balance
     * is missing.
     */
    private fun panelBalance() = runBlocking { RetrofitAdapter.create().balance(KEY).body()!!.balance!! }

    @Test
    fun balanceIsShownAndSwipeRefreshesIt() {
        val activity = openProfile()
        val price = activity.findViewById<TextView>(R.id.txtPrice)!!
        // The expected text is the panel balance formatted with the app's own getPrice at 3, so
        // the format is not repeated here.
        waitFor("balance") { price.text.toString() == getPrice(panelBalance(), 3) }
        // Placing an order on the panel changes the balance behind the shown value.
        placeOrder("104", "")
        val swipe = activity.findViewById<SwipeRefreshLayout>(R.id.swipeRefresh)!!
        // setRefreshing does not call the refresh listener, so the private mListener is read by
        // reflection and called as a swipe would. The wait also requires the spinner to stop.
        val listener = SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
        (listener.get(swipe) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        waitFor("new balance") { price.text.toString() == getPrice(panelBalance(), 3) && !swipe.isRefreshing }
    }

    @Test
    fun darkAndLightButtonsSaveTheModeAndRestart() {
        val activity = openProfile()
        activity.click(R.id.btnDark)
        assertTrue(SettingHolder.getInstance(app).isDarkMode())
        restartedFromSplash(activity)
        // Starts SplashActivity the way the restart would, before reopening the profile with the
        // saved mode applied.
        launch(SplashActivity::class.java)
        val again = openProfile()
        // After the restart, color_back must resolve to the dark theme's value.
        assertEquals(0xFF121418.toInt(), again.getColor(R.color.color_back))
        again.click(R.id.btnLight)
        assertFalse(SettingHolder.getInstance(app).isDarkMode())
    }

    @Test
    fun languageDialogMarksTheCurrentOneAndAPickRestartsInIt() {
        val activity = openProfile()
        activity.click(R.id.cardLanguage)
        val dialog = ShadowDialog.getShownDialogs().last { it is AlertDialog }
        val list = dialog.findViewById<RecyclerView>(R.id.recycler)!!
        val adapter = list.adapter as LanguageAdapter
        // The dialog lists 20 languages. The one marked selected is English until a pick is made.
        assertEquals(20, adapter.itemCount)
        assertEquals(app.getString(R.string.english), app.getString(adapter.selected().titleRes))
        list.measure(0, 0)
        list.layout(0, 0, 720, 4000)
        val arabic = adapter.dataList.indexOfFirst { it!!.locale == "ar" }
        list.findViewHolderForAdapterPosition(arabic)!!.itemView.performClick()
        // The pick is saved and the restart started only after the main looper advances 300 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals("ar", SettingHolder.getInstance(app).getLanguage())
        restartedFromSplash(activity)
        val restarted = openProfile()
        // Restarting in Arabic sets the layout direction to RTL.
        assertEquals(View.LAYOUT_DIRECTION_RTL, restarted.resources.configuration.layoutDirection)
        // Once the JVM default locale is set back to US, appDirection reports LTR.
        Locale.setDefault(Locale.US)
        assertEquals(View.LAYOUT_DIRECTION_LTR, appDirection())
    }

    @Test
    fun supportRowsOpenTheirLinks() {
        val activity = openProfile()
        // Each support row must open a VIEW intent with an https URL.
        for (row in listOf(R.id.btnTicket, R.id.btnContactUs, R.id.btnServices, R.id.cardSite)) {
            activity.click(row)
            val opened = nextStarted()!!
            assertEquals(Intent.ACTION_VIEW, opened.action)
            assertTrue(opened.dataString!!.startsWith("https://"))
        }
    }

    @Test
    fun logOutAsksThenClearsTheKeyAndRestarts() {
        val activity = openProfile()
        // Logging out first asks with logout_desc. Only the positive button clears the key, closes
        // the dialog and restarts from the splash.
        activity.click(R.id.cardLogout)
        val question = ShadowDialog.getShownDialogs().last { it is AlertDialog && it.isShowing }
        assertEquals(app.getString(R.string.logout_desc), question.findViewById<TextView>(R.id.txtText)!!.text.toString())
        question.findViewById<View>(R.id.txtPositive)!!.performClick()
        assertFalse(LoginHolder.getInstance(app).isLogin())
        assertFalse(question.isShowing)
        restartedFromSplash(activity)
    }

    @Test
    fun unauthorizedAnswerLogsOutToTheSplash() {
        // With a key the panel rejects, the profile's request is answered as unauthorized. The app
        // then logs out and finishes into SplashActivity without any tap.
        val activity = openProfile(key = "revoked-key")
        waitFor("log out") { activity.isFinishing }
        assertFalse(LoginHolder.getInstance(app).isLogin())
        assertEquals(SplashActivity::class.java.name, nextStarted()!!.component!!.className)
    }
}
