/*
 * Both methods use the one key rate_dialog_shown in SharedPrefs; it reads false until first
 * written.
 */
package com.free.pangolinvpn.utils;

import com.free.pangolinvpn.application.MyApplication;

/**
 * Remembers whether the rating dialog was shown, so that it shows only once.
 */
public class RatingDialogHelper {

    public boolean hasShownRateDialog() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("rate_dialog_shown", false);
    }

    public void setShownRateDialog(boolean shown) {
        // Writing false makes hasShownRateDialog return false again.
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("rate_dialog_shown", shown);
    }
}
