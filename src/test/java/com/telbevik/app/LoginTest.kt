/*
 * Exercises LoginActivity. The submit helper types a key into tieKey and presses btnSubmit, and
 * the tests check what LoginHolder stored, which activity starts next and which toast appears.
 * Further checks cover the end icon's paste-or-clear toggle on the key field, the sign-up link
 * span and how progress dialogs are counted.
 */
package com.telbevik.app

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.text.style.ClickableSpan
import android.text.Spanned
import com.google.android.material.internal.CheckableImageButton
import com.telbevik.app.data.local.LoginHolder
import com.telbevik.app.ui.auth.LoginActivity
import com.telbevik.app.ui.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class LoginTest : AppTest() {
    /**
     * Launches a fresh LoginActivity on every call, so each key in a loop gets a clean screen.
     */
    private fun submit(key: String): LoginActivity {
        val activity = launch(LoginActivity::class.java)
        activity.findViewById<android.widget.EditText>(R.id.tieKey)!!.setText(key)
        activity.findViewById<android.view.View>(R.id.btnSubmit)!!.performClick()
        return activity
    }

    @Test
    fun goodKeyIsSavedAndOpensMain() {
        val activity = submit(KEY)
        // The login activity finishing marks the hand-off to MainActivity, and the key must
        // already be stored by then.
        waitFor("main") { activity.isFinishing }
        assertEquals(KEY, LoginHolder.getInstance(app).getApiKey())
        assertEquals(MainActivity::class.java.name, nextStarted()!!.component!!.className)
    }

    @Test
    fun wrongOrEmptyKeyShowsPanelMessageAndSavesNothing() {
        // An unknown key and an empty key each get their own message. In both cases the screen
        // stays open and no login is recorded.
        for ((key, message) in listOf("not-a-key" to "Invalid API key", "" to "API key is required")) {
            val activity = submit(key)
            waitFor("toast") { ShadowToast.getTextOfLatestToast() == message }
            assertFalse(activity.isFinishing)
            assertFalse(LoginHolder.getInstance(app).isLogin())
        }
    }

    @Test
    fun endIconPastesIntoEmptyFieldAndClearsFilledOne() {
        // The clipboard is filled before launch, so the end icon has something to paste.
        app.getSystemService(ClipboardManager::class.java)!!.setPrimaryClip(ClipData.newPlainText("k", "pasted-key"))
        val activity = launch(LoginActivity::class.java)
        val field = activity.findViewById<android.widget.EditText>(R.id.tieKey)!!
        val endIcon = activity.findViewById<CheckableImageButton>(com.google.android.material.R.id.text_input_end_icon)!!
        // The end icon works by field state: on an empty field it pastes the clipboard text, and
        // on a filled field it clears the text.
        endIcon.performClick()
        assertEquals("pasted-key", field.text.toString())
        endIcon.performClick()
        assertEquals("", field.text.toString())
    }

    @Test
    fun signUpOpensTheSignUpLink() {
        val activity = launch(LoginActivity::class.java)
        val text = activity.findViewById<android.widget.TextView>(R.id.txtSignup)!!.text as Spanned
        // The sign-up text must hold exactly one ClickableSpan, since single throws otherwise. The
        // span's onClick is invoked directly on the view.
        text.getSpans(0, text.length, ClickableSpan::class.java).single().onClick(activity.findViewById(R.id.txtSignup)!!)
        val opened = nextStarted()!!
        assertEquals(Intent.ACTION_VIEW, opened.action)
        // Opening sign-up starts an ACTION_VIEW intent whose URL ends in "/signup".
        assertTrue(opened.dataString!!.endsWith("/signup"))
    }

    @Test
    fun oneHideClosesAProgressShownTwice() {
        val activity = launch(LoginActivity::class.java)
        // showProgress runs twice and hideProgress once, yet no dialog is left showing. Repeated
        // shows therefore neither stack dialogs nor need a matching hide each.
        activity.showProgress()
        activity.showProgress()
        activity.hideProgress()
        assertTrue(ShadowDialog.getShownDialogs().none { it.isShowing })
    }
}
