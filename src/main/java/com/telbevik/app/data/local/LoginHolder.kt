/*
 * Keeps login state in a private SharedPreferences file named after the package. setApiKey stores
 * the key and raises the login flag in one edit, and logOut clears both.
 */
package com.telbevik.app.data.local

import android.content.Context
import android.content.SharedPreferences

import com.telbevik.app.utils.SingletonHolder

class LoginHolder(private val context: Context) {

    fun setApiKey(apiKey: String) {
        val editor = preference.edit()
        editor.putString("api_key", apiKey)
        editor.putBoolean("is_login", true)
        editor.apply()
    }

    fun getApiKey(): String {
        // Returns an empty string when no key has been saved, or after logOut.
        return preference.getString("api_key", "") ?: ""
    }

    fun isLogin(): Boolean {
        return preference.getBoolean("is_login", false)
    }

    fun logOut() {
        preference.edit().clear().apply()
    }

    private val preference: SharedPreferences
        get() = context.getSharedPreferences(
            "${context.packageName}.LOGIN",
            Context.MODE_PRIVATE
        )


    companion object : SingletonHolder<LoginHolder, Context>(::LoginHolder)
}
