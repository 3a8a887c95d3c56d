package com.free.pangolinvpn.settings;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.utils.PrefsStore;

public class OpenedPrefs {
    /**
     * Reads false until setOpened has stored a value.
     */
    public static boolean isOpened() {
        return PrefsStore.getInstance(MyApplication.getInstance()).getBoolean("opened", false);
    }

    public static void setOpened(Boolean opened) {
        PrefsStore.getInstance(MyApplication.getInstance()).putBoolean("opened", opened);
    }
}
