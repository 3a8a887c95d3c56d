/*
 * Builds and shows a fresh AlertDialog with a single button on each show call and keeps no
 * reference to it, so nothing here can dismiss it.
 */
package com.free.pangolinvpn.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.free.pangolinvpn.R;

/**
 * Explains what the auto-connect settings do. The callback is read
 * when the button is pressed.
 */
public class AutoConnectDialog {

    private AutoConnectListener callback;

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.auto_connect_dialog_title)
                .setMessage(R.string.auto_connect_dialog_message)
                .setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // With no callback the press just closes the dialog, as AlertDialog
                        // buttons do on their own.
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .show();
    }

    public void setCallback(AutoConnectListener callback) {
        this.callback = callback;
    }

    public interface AutoConnectListener {
        void onConfirm();
    }
}
