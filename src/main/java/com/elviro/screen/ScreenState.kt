/*
 * Holds the shared screen flags that ScreenReceiver writes; both start true, so before tracking is
 * turned on the screen counts as on and unlocked.
 */
package com.elviro.screen

/**
 * What the screen receiver last heard: whether the screen is on and whether the user has unlocked
 * it. Nothing is tracked until it is enabled.
 */
object ScreenState {
    @JvmStatic
    var tracking: Boolean = false
        private set

    @JvmStatic
    var screenOn: Boolean = true

    @JvmStatic
    var userPresent: Boolean = true

    @JvmStatic
    fun setEnabled(enabled: Boolean) {
        tracking = enabled
    }
}
