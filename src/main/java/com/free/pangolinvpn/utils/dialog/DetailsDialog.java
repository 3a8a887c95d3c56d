/*
 * Two entry points share one private builder and differ only in the message text and the action
 * label, "Upgrade" or "Renew". dialog keeps the last dialog shown so dismiss can close it; before
 * the first show dismiss does nothing.
 */
package com.free.pangolinvpn.utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The subscription details: how it started and ends (or how it renews), a note, and the button
 * that upgrades or renews it. The callback is read when that button is pressed.
 */
public class DetailsDialog {

    private DetailsListener callback;
    private AlertDialog dialog;

    public void showDetails(Activity activity, String start, String end, String note) {
        // Start and end are joined by a blank line, e.g. "A" and "B" give "A\n\nB".
        show(activity, start + "\n\n" + end, note, "Upgrade");
    }

    public void showDetailsWithAction(Activity activity, String text, String note) {
        show(activity, text, note, "Renew");
    }

    private void show(Activity activity, String text, String note, String action) {
        // Only an empty note is left off the message; a null note is added as the text "null". The
        // cancel button has no listener and only closes the dialog.
        dialog = new AlertDialog.Builder(activity)
                .setTitle("Details")
                .setMessage("".equals(note) ? text : text + "\n\n" + note)
                .setPositiveButton(action, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onAction();
                        }
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }

    public void setCallback(DetailsListener callback) {
        this.callback = callback;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface DetailsListener {
        void onAction();
    }
}
