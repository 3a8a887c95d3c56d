/*
 * Handles the end of the startup remote-config request. On success it calls config.b() and copies
 * the boolean from config.b("hot_start_show_splash") into SharedPrefs under the same key. On
 * failure it only prints the task's exception. The context is kept solely to reach SharedPrefs.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

final class FetchCompleteListener<TResult> implements OnCompleteListener<Void> {

    @Override
    public final void onComplete(Task<Void> task) {
        if (task.isSuccessful()) {
            this.config.b();
            SharedPrefs.getInstance(this.context).putBoolean("hot_start_show_splash",
                    this.config.b("hot_start_show_splash"));
        } else {
            Exception exception = task.getException();
            exception.printStackTrace();
        }

    }

    private final FirebaseRemoteConfig config;
    private final Context context;

    FetchCompleteListener(FirebaseRemoteConfig config, Context context) {
        this.config = config;
        this.context = context;
    }
}
