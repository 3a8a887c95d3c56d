/*
 * Writes ScreenState's flags from screen broadcasts while tracking is on; actions other than the
 * three handled are ignored.
 */
package com.elviro.screen

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

/**
 * Keeps ScreenState up to date from the screen on, screen off and user present broadcasts.
 */
class ScreenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        if (!ScreenState.tracking) return
        when (intent.action) {
            Intent.ACTION_SCREEN_ON -> ScreenState.screenOn = true
            // Screen off also clears userPresent, so after off and then on the state is screenOn
            // true and userPresent false until the next USER_PRESENT.
            Intent.ACTION_SCREEN_OFF -> {
                ScreenState.screenOn = false
                ScreenState.userPresent = false
            }
            Intent.ACTION_USER_PRESENT -> ScreenState.userPresent = true
        }
    }
}
