/*
 * Builds a named analytics event with string parameters through chained putParam calls, then sends
 * it to Firebase Analytics and writes a debug log when send is called.
 */
package com.free.pangolinvpn.utils;

import android.os.Bundle;

import com.alvanex.Logger;
import com.free.pangolinvpn.application.MyApplication;
import com.google.firebase.analytics.FirebaseAnalytics;

public final class AnalyticsEvent {

    private final String eventName;

    private final Bundle params;

    public AnalyticsEvent(final String eventName) {
        this.eventName = eventName;
        this.params = new Bundle();
    }

    /**
     * Returns this so calls can be chained; a repeated key overwrites the earlier value.
     */
    public final AnalyticsEvent putParam(final String key, final String value) {
        this.params.putString(key, value);
        return this;
    }

    public final void send() {
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(MyApplication.getInstance());
        firebaseAnalytics.logEvent(this.eventName, this.params);

        Logger.debug("FireBaseEvent", "eventName: " + this.eventName + " ----> " + this.params);
    }
}
