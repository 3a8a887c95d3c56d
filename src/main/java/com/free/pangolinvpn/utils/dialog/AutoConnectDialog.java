package com.free.pangolinvpn.utils.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.free.pangolinvpn.R;

/**
 * Explains when the VPN connects by itself, as the settings switches set it. The callback is read
 * when the button is pressed.
 */
public class AutoConnectDialog {

    private AutoConnectListener callback;

    public void show(Context context) {
        new AlertDialog.Builder(context)
                .setTitle("Auto-connect")
                .setMessage("The VPN connects by itself when the device starts and when it joins an unsecured Wi-Fi, a secured Wi-Fi or a mobile network, as the switches on this screen set it.")
                .setPositiveButton(R.string.got_it, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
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
