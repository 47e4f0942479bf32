/*
 * Checks where the splash screen routes the user. routeFromSplash asserts that nothing starts
 * right after launch, advances the main looper's clock, then reads which activity was started.
 * Without a key the route is LoginActivity. After signIn with dark mode saved, the route is
 * MainActivity and the default night mode becomes MODE_NIGHT_YES.
 */
package com.telbevik.app

import android.os.Looper
import androidx.appcompat.app.AppCompatDelegate
import com.telbevik.app.data.local.SettingHolder
import com.telbevik.app.ui.auth.LoginActivity
import com.telbevik.app.ui.main.MainActivity
import com.telbevik.app.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import java.time.Duration

class SplashTest : AppTest() {
    private fun routeFromSplash(): String? {
        launch(SplashActivity::class.java)
        assertNull("no route before the delay", nextStarted())
        // idleFor runs only the tasks due within these three seconds, so routing posted with a
        // longer delay would leave the result null.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return nextStarted()?.component?.className
    }

    @Test
    fun withoutKeyRoutesToLogin() {
        assertEquals(LoginActivity::class.java.name, routeFromSplash())
    }

    @Test
    fun withKeyRoutesToMainInSavedDarkMode() {
        signIn()
        SettingHolder.getInstance(app).setDarkMode(true)
        assertEquals(MainActivity::class.java.name, routeFromSplash())
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
    }
}
