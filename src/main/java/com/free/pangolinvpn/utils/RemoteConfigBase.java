/*
 * Shared base for the remote-config checkers: it holds one static FirebaseRemoteConfig, applies
 * settings on every construction, and offers a percentage draw for ad decisions.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

public class RemoteConfigBase {

    /**
     * Static, so each new subclass instance reassigns it and all of them use the same object.
     */
    private static FirebaseRemoteConfig remoteConfig;

    protected long cacheExpiration = 3600;

    public RemoteConfigBase(Context context) {
        remoteConfig = FirebaseRemoteConfig.a();
        FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                .a(false)
                .a();
        remoteConfig.a(configSettings);

        if (remoteConfig.e().a().a()) {
            // A zero expiration replaces the default 3600 for this instance only.
            cacheExpiration = 0L;
        }
    }

    public FirebaseRemoteConfig getRemoteConfig() {
        return remoteConfig;
    }

    protected boolean shouldShowAd(int percentage) {
        double randomPercent = Math.random() * 100;
        // True when a draw in [0, 100) exceeds percentage: 30 gives true about 70% of the time,
        // and 100 never does.
        return randomPercent > percentage;
    }

}
