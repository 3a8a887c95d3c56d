/*
 * Starts a remote-config request from the constructor and, once the task succeeds, reads
 * show_con_ad as a whole number and may call the listener to show a connect ad. The listener must
 * be set before the task completes, or the result is dropped.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class ConnectAdChecker extends RemoteConfigBase {

    public ConnectAdListener listener;

    public ConnectAdChecker(Context context) {
        super(context);
        initRemoteConfig();
    }

    private void initRemoteConfig() {
        getRemoteConfig()
                .a(cacheExpiration)
                .addOnCompleteListener(task -> onConfigFetched(task));
    }

    private void onConfigFetched(Task task) {
        if (task.isSuccessful()) {
            getRemoteConfig().b();
            try {
                String percent = getRemoteConfig().a("show_con_ad");
                // A non-numeric value throws, is caught below and shows no ad.
                int percentage = Integer.valueOf(percent).intValue();

                if (shouldShowAd(percentage) && listener != null) {
                    listener.showConnectAd();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(ConnectAdListener listener) {
        this.listener = listener;
    }

    public interface ConnectAdListener {
        void showConnectAd();
    }

}
