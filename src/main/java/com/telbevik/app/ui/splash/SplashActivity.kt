/*
 * Shows the logo for two seconds, then opens the main screen if a login is stored or the login
 * screen otherwise, and closes itself. The night mode is applied from the saved setting on every
 * start. The companion helper launches the splash as the root of a fresh task.
 */
package com.telbevik.app.ui.splash

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.telbevik.app.R
import com.telbevik.app.data.local.LoginHolder
import com.telbevik.app.data.local.SettingHolder
import com.telbevik.app.databinding.ActivitySplashBinding
import com.telbevik.app.ui.BaseActivity
import com.telbevik.app.ui.auth.LoginActivity
import com.telbevik.app.ui.main.MainActivity
import com.telbevik.app.utils.dp
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SplashActivity : BaseActivity() {

    private lateinit var binding: ActivitySplashBinding
    companion object {
        fun intent(context: Context) {
            val intent = Intent(context, SplashActivity::class.java)
            // Clearing the task removes any screens already open, so pressing back from the splash
            // leaves the app.
            intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(intent)
        }

    }

    override fun onStart() {
        super.onStart()
        if (SettingHolder.getInstance(this).isDarkMode())
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES);
        else
            AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySplashBinding.inflate(layoutInflater)
        setContentView(binding.root)
        Glide.with(this).load(R.drawable.image_logo).override(dp(150)).into(binding.imgLogo)
       // The delay runs in lifecycleScope, so if the activity is destroyed within the two seconds
       // the coroutine is cancelled and no navigation happens.
       lifecycleScope.launch {
            delay(2000)
            if (LoginHolder.getInstance(this@SplashActivity).isLogin()) {
                MainActivity.intent(this@SplashActivity)
            }
            else {
                LoginActivity.intent(this@SplashActivity)
            }
            finish()
        }
    }

    override fun listeners() {

    }
}
