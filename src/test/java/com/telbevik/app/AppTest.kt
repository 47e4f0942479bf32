/*
 * Base for Robolectric tests that run the app against a local panel served from stubs/panel.
 * freshApp starts that panel once per JVM before each test, wipes state an earlier test left
 * behind and turns the network on. Tests then sign in, launch activities and pump the main looper
 * with waitFor while work finishes on other threads.
 */
package com.telbevik.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.google.gson.JsonParser
import com.telbevik.app.data.DbHolder
import com.telbevik.app.data.RetrofitAdapter
import com.telbevik.app.data.ServiceCatalog
import com.telbevik.app.data.models.ServiceModel
import com.telbevik.app.data.local.LoginHolder
import com.telbevik.app.data.local.SettingHolder
import com.telbevik.app.utils.SingletonHolder
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import kotlinx.coroutines.runBlocking
import java.io.File
import java.nio.file.Paths
import kotlin.concurrent.thread

/** The app under Robolectric against the panel stand-in of stubs/panel, started once for the JVM. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
abstract class AppTest {
    val app: Application get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshApp() {
        startPanel()
        // The holders keep the first context they get; each test has an application of its own.
        listOf(LoginHolder, SettingHolder, DbHolder).forEach { holder ->
            SingletonHolder::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(holder, null)
        }
        // Empties the catalog before each test.
        ServiceCatalog.setAll(emptyList())
        ServiceCatalog.prepareCategory("")
        // Activities of earlier tests must not be recreated by this night mode, so they are forgotten first.
        (AppCompatDelegate::class.java.getDeclaredField("sActivityDelegates").apply { isAccessible = true }
            .get(null) as MutableCollection<*>).clear()
        // Set after the delegates are cleared, so the light mode applies only to activities this
        // test launches.
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
        setOnline(true)
    }

    /**
     * Offline leaves the capabilities empty; online adds internet and validated, which the shadow
     * then reports for the active network.
     */
    fun setOnline(online: Boolean) {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = NetworkCapabilities.Builder()
        if (online) caps.addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps.build())
    }

    fun signIn(key: String = KEY) = LoginHolder.getInstance(app).setApiKey(key)

    /** Runs the main looper until [done] holds: requests and database work finish on other threads. */
    fun waitFor(what: String = "condition", done: () -> Boolean) {
        // Fifteen seconds in all; with 20 ms sleeps, that is at most about 750 polls before the
        // check fails.
        val end = System.currentTimeMillis() + 15_000
        while (true) {
            // Idling runs tasks already posted to the main looper, such as callbacks that deliver
            // results from other threads.
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    /** Database calls must leave the main thread, as Room asks. */
    fun <T> io(block: () -> T): T {
        var result: Result<T>? = null
        // join makes the block's result visible here, and runCatching carries an exception back so
        // getOrThrow rethrows it on the test thread.
        thread { result = runCatching(block) }.join()
        return result!!.getOrThrow()
    }

    /** The stand-in's catalog, as the app reads it, saved in the app's database. */
    fun cacheCatalog(): List<ServiceModel> {
        val json = JsonParser.parseString(File("stubs/panel/services.json").readText()).asJsonObject["services"]
        val services = Gson().fromJson(json, Array<ServiceModel>::class.java).toList()
        io { DbHolder.getInstance(app).servicesDao().add(services) }
        return services
    }

    /** Places an order on the stand-in straight through the app's API, as the order form would. */
    fun placeOrder(service: String, quantity: String): Long = runBlocking {
        // Blocks on the suspend call; Retrofit's body() is null on an unsuccessful response, so a
        // failed order throws here.
        RetrofitAdapter.create().orderAdd(KEY, service, "https://t.me/panel", quantity,
            "", "", "", "", "", "", "", "", "", "", "", "", "", "").body()!!.order
    }

    /**
     * setup() takes the activity through create, start and resume before it is returned.
     */
    fun <T : Activity> launch(cls: Class<T>, intent: Intent? = null): T =
        Robolectric.buildActivity(cls, intent).setup().get()

    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    companion object {
        const val KEY = "demo-key-7f3a91"

        fun startPanel() {
            // A system property outlives Robolectric's class loaders, so one stand-in serves every test.
            synchronized(System.getProperties()) {
                if (System.getProperty("panel.api.url") == null)
                    // Sets the very property RetrofitAdapter.create reads, so every ApiInterface
                    // built from then on talks to this panel.
                    System.setProperty("panel.api.url", panel.PanelStub.start(Paths.get("stubs/panel")).url())
            }
        }
    }
}
