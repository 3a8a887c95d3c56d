/*
 * The four texts are fixed at construction, and each show builds a new AlertDialog whose two
 * buttons report to whatever callback is set at the moment of the press. dialog holds only the
 * most recent one, which dismiss closes.
 */
package com.free.pangolinvpn.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * A dialog with a title, a message, a confirm button and a cancel button; an empty button text
 * leaves that button out. The callback is read when a button is pressed.
 */
public class ConfirmDialog {

    private final String title;
    private final String message;
    private final String confirmText;
    private final String cancelText;
    private ConfirmListener callback;
    /**
     * Null until show runs, so dismiss before any show does nothing; after two shows only the
     * second dialog is held.
     */
    private AlertDialog dialog;

    public ConfirmDialog(String title, String message, String confirmText, String cancelText) {
        this.title = title;
        this.message = message;
        this.confirmText = confirmText;
        this.cancelText = cancelText;
    }

    public void show(Context context) {
        // A null button text, like an empty one, leaves that button out.
        dialog = new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(confirmText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        if (callback != null) {
                            callback.onConfirm();
                        }
                    }
                })
                .setNegativeButton(cancelText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // Closing with the back key cancels the dialog without onCancel; only a
                        // press on this button calls it.
                        if (callback != null) {
                            callback.onCancel();
                        }
                    }
                })
                .show();
    }

    public void setCallback(ConfirmListener callback) {
        this.callback = callback;
    }

    public void dismiss() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }
}
