/*
 * Runs the app outside the test suite. main starts the panel through AppTest and prints its URL,
 * then runs AppLauncher through JUnitCore. AppLauncher boots SplashActivity and follows its next
 * intent to the screen it routes to. It then renders that screen into a PNG, and main exits with 0
 * or 1 depending on whether the run passed.
 */
package com.telbevik.app

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.telbevik.app.ui.splash.SplashActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/** Starts the app as its host does: `mvn -q test-compile exec:exec@run-app`. */
object RunApp {
    @JvmStatic
    fun main(args: Array<String>) {
        // The panel must be up before any activity makes a request.
        AppTest.startPanel()
        println("RunApp: panel stand-in at ${System.getProperty("panel.api.url")}")
        // Runs AppLauncher through JUnitCore, so its AppTest setup runs as it would in a normal
        // test.
        val result = JUnitCore.runClasses(AppLauncher::class.java)
        result.failures.forEach { println(it.trace) }
        println("RunApp: ${if (result.wasSuccessful()) "ok" else "FAILED"} in ${result.runTime} ms")
        // The exit code tells the host whether the run worked, with 0 for success and 1 for
        // failure.
        exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
}

/** The launcher activity, followed to the screen it routes to. Not matched by surefire's includes. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher : AppTest() {
    @Test
    fun launch() {
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        // The looper advances three seconds so the splash's delayed routing fires and starts the
        // next activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        val next = nextStarted()!!
        @Suppress("UNCHECKED_CAST")
        val screen = launch(Class.forName(next.component!!.className) as Class<Activity>, next)
        // Twenty rounds of idling with short sleeps let background work post its results before
        // drawing.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        val decor = screen.window.decorView
        // Drawing the decor view into an ARGB bitmap yields real pixels because the class runs in
        // NATIVE graphics mode.
        val bmp = Bitmap.createBitmap(decor.width, decor.height, Bitmap.Config.ARGB_8888)
        decor.draw(Canvas(bmp))
        // The output path comes from the launcher.png system property, falling back to
        // target/screenshots. Missing folders are created.
        val out = File(System.getProperty("launcher.png", "target/screenshots/launcher.png")).apply { parentFile!!.mkdirs() }
        out.outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("AppLauncher: screen=${screen.javaClass.name} screenshot=$out")
    }
}
