/*
 * Typed string and long reads and writes on the private SharedPreferences file named by channel.
 */
package com.elviro.prefs

import android.content.Context
import android.content.SharedPreferences

/**
 * Preferences stored in the SharedPreferences file named by the subclass's channel.
 */
abstract class BasePrefs(private val context: Context) {
    abstract val channel: String

    /**
     * A getter, not a stored field, so channel is first read on use, after the subclass is built,
     * and is read again on every access.
     */
    private val prefs: SharedPreferences
        get() = context.getSharedPreferences(channel, Context.MODE_PRIVATE)

    fun getPref(key: String, defValue: String?): String? = prefs.getString(key, defValue)

    fun getPref(key: String, defValue: Long): Long = prefs.getLong(key, defValue)

    fun putPref(key: String, value: String?) {
        prefs.edit().putString(key, value).apply()
    }

    fun putPref(key: String, value: Long) {
        prefs.edit().putLong(key, value).apply()
    }
}
