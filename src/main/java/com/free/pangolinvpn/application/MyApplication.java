/*
 * Runs once per process before any activity: onCreate sets the static instance, then starts the
 * start-up steps in a fixed order.
 */
package com.free.pangolinvpn.application;

import android.app.Application;
import android.os.Bundle;

import com.free.pangolinvpn.cloud.utils.ConfigStore;
import com.free.pangolinvpn.utils.RemoteConfigLoader;
import com.free.pangolinvpn.utils.VpnListFetcher;
import com.free.pangolinvpn.utils.pay.PayUtil;

/**
 * The app's Application: holds the instance that the rest of the code reaches through
 * getInstance(), and starts what nothing else starts: the app start time, the remote config, the
 * first server-list and account fetch and the subscription check.
 */
public class MyApplication extends Application {

    /**
     * Null until onCreate runs, so getInstance() called earlier, for example from a static
     * initializer, returns null.
     */
    private static MyApplication instance;

    /**
     * The VPN profile bundle built by VpnProfileManager.getProfileBundle(); cleared when another
     * server is picked.
     */
    public static Bundle launchExtras;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set before anything else so the steps below, and whatever they reach through
        // getInstance(), find the application.
        instance = this;
        ConfigStore.saveAppStartTime();
        new RemoteConfigLoader().fetchRemoteConfig(this);
        VpnListFetcher fetcher = new VpnListFetcher();
        // A throw from the list fetch is caught and printed, so the account fetch and the billing
        // bind below still run.
        try {
            fetcher.fetchVpnList();
        } catch (Exception e) {
            e.printStackTrace();
        }
        fetcher.fetchAccountConnection();
        new PayUtil().bindBillingService(this);
    }
}
