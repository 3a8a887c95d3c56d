/*
 * Reads and writes a single boolean under the preference key opened; the getter reports false
 * until setOpened has stored a value.
 */
package com.free.pangolinvpn.settings;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.utils.SharedPrefs;

public class OpenedPrefs {
    public static boolean isOpened() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("opened", false);
    }

    public static void setOpened(Boolean opened) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("opened", opened);
    }
}
