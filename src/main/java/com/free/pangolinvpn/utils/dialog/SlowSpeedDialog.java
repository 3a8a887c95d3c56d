/*
 * Shows a one-button alert with the slow-speed title and message; the button has no listener, so
 * tapping it only dismisses the dialog.
 */
package com.free.pangolinvpn.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;

import com.free.pangolinvpn.R;

/**
 * Tells the user that the connection is slow, after the engine reports it.
 */
public class SlowSpeedDialog {

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.slow_speed_title)
                .setMessage(R.string.slow_speed_message)
                .setPositiveButton(R.string.got_it, null)
                .show();
    }
}
