/*
 * Puts the app's store page link on the system clipboard as plain text with no label, replacing
 * whatever primary clip was there.
 */
package com.free.pangolinvpn.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class ClipboardHelper {

    public void copyAppLink(Context context) {
        ClipboardManager clipboard = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText(null, "https://play.google.com/store/apps/details?id=com.free.pangolinvpn");
        clipboard.setPrimaryClip(clip);
    }

}
