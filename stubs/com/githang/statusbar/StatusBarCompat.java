// Stand-in for the status-bar library's com.githang.statusbar.StatusBarCompat (not served); it
// paints the bar the same way as the StatusBarTinter stand-in.
package com.githang.statusbar;

import android.app.Activity;

import com.statusbar.util.StatusBarTinter;

public class StatusBarCompat {

    /** Paints the status bar in color; lightStatusBar asks for dark icons on it. */
    public static void setStatusBarColor(Activity activity, int color, boolean lightStatusBar) {
        StatusBarTinter.setColor(activity, color, lightStatusBar);
    }
}
