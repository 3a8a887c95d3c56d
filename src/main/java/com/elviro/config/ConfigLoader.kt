/*
 * Pulls the config into OrganicPrefs; a nonzero stored pull time marks a pull as done.
 */
package com.elviro.config

import android.content.Context
import com.elviro.prefs.OrganicPrefs

/**
 * Loads the stored config into OrganicPrefs. Without force it is pulled only once, and the time of
 * that pull is stored.
 */
object ConfigLoader {
    @JvmStatic
    fun load(context: Context, force: Boolean) {
        val prefs = OrganicPrefs.getInstance(context)
        if (force || prefs.lastPullTime == 0L) {
            prefs.loadConfig()
            // Written only after loadConfig returns, so a throw leaves the time at 0 and the next
            // call pulls again.
            prefs.lastPullTime = System.currentTimeMillis()
        }
    }
}
