/*
 * Sets up the remote-config instance with the defaults from R.xml.remote_config_default, then
 * calls a(43200L) and hands the resulting task to FetchCompleteListener, which stores the
 * hot-start splash flag.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

import com.free.pangolinvpn.R;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

public final class RemoteConfigLoader {
    public static final Companion companion = new Companion();

    public final void fetchRemoteConfig(Context context) {
        final FirebaseRemoteConfig config = FirebaseRemoteConfig.a();
        config.a(R.xml.remote_config_default);
        config.a(43200L).addOnCompleteListener(new FetchCompleteListener(config, context));
    }

    public static final class Companion {
        private Companion() {
        }
    }
}
