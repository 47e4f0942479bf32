/*
 * Stores dark mode and language choices in a private per-package SharedPreferences file, read back
 * with defaults when nothing has been saved.
 */
package com.telbevik.app.data.local

import android.content.Context
import android.content.SharedPreferences

import com.telbevik.app.utils.SingletonHolder

import java.util.Locale

class SettingHolder(private val context: Context) {

    fun setDarkMode(darkMode: Boolean) {
        val editor = preference.edit()
        editor.putBoolean("dark_mode", darkMode)
        editor.apply()
    }

    fun isDarkMode(): Boolean {
        // Dark mode stays off until setDarkMode(true) has been called.
        return preference.getBoolean("dark_mode", false)
    }

    fun setLanguage(language: String) {
        preference.edit().putString("language", language).apply()
    }

    fun getLanguage(): String {
        // With no saved language, the device locale's language code is returned, e.g. "en". Once
        // setLanguage has run, the saved value wins.
        val language = Locale.getDefault().language
        return preference.getString("language", language) ?: ""
    }


    private val preference: SharedPreferences
        get() = context.getSharedPreferences(
            "${context.packageName}.SETTING",
            Context.MODE_PRIVATE
        )


    companion object : SingletonHolder<SettingHolder, Context>(::SettingHolder)
}
