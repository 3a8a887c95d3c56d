/*
 * Prepares, ahead of the app's own start, what the tests need from outside the app, and publishes
 * two statics that tests read. Order matters: the base URLs, the service bindings and the VPN
 * permission are set before super.onCreate so the app's start meets them. The VPN list and account
 * flags are cleared after it, so awaitStartupFetch can tell when this start's own fetch has
 * landed.
 */
package com.free.pangolinvpn;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.android.vending.billing.StoreService;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.network.AccountApiClient;
import com.free.pangolinvpn.network.VpnListApiClient;
import com.free.pangolinvpn.server.ListServer;
import com.free.pangolinvpn.settings.VpnPrefs;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowVpnService;
import org.strongswan.android.logic.VpnStateService;

import java.io.IOException;

import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part of the start, which Android and the device do for the app: the list
 * server stand-in on 127.0.0.1 with both clients' URL setting pointed at it, and the bound
 * services that Android would bind (the VPN state service, the billing store). Then the app's
 * own start runs. robolectric.properties names it as the application.
 */
public class HostApplication extends MyApplication {
    /**
     * Static and created only while null, so one server with one base URL serves every app
     * instance in the process.
     */
    public static ListServer listServer;
    public static VpnStateService vpnService;

    @Override
    public void onCreate() {
        try {
            if (listServer == null) listServer = ListServer.start();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        // The data file is reset on every start, since a test may leave another one set.
        listServer.setDataFile(ListServer.DEFAULT_DATA);
        VpnListApiClient.vpnListBaseUrl = listServer.baseUrl();
        AccountApiClient.accountBaseUrl = listServer.baseUrl();
        ShadowApplication host = shadowOf(this);
        // This is the service instance MainScreenTest drives; binding with this intent hands back
        // its binder.
        vpnService = Robolectric.setupService(VpnStateService.class);
        host.setComponentNameAndServiceForBindServiceForIntent(new Intent(this, VpnStateService.class),
                new ComponentName(this, VpnStateService.class), vpnService.onBind(null));
        Intent billing = new Intent("com.android.vending.billing.InAppBillingService.BIND").setPackage("com.android.vending");
        host.setComponentNameAndServiceForBindServiceForIntent(billing,
                new ComponentName("com.android.vending", StoreService.class.getName()),
                Robolectric.setupService(StoreService.class).onBind(billing));
        // The user has allowed the app to run a VPN.
        ShadowVpnService.setPrepareResult(null);
        super.onCreate();
        // Stored values outlive this test's app in the SharedPrefs singleton: awaitStartupFetch
        // waits for this start's own fetch, whose answer arrives on the main looper.
        VpnPrefs.setVpnListEnabled(false);
        VpnPrefs.setAccountEnabled(false);
    }

    /** Runs the main looper until the list and the account fetched at start are stored. */
    public static void awaitStartupFetch() throws InterruptedException {
        // Up to 200 rounds of 25 ms, about 5 seconds, with the looper run after each sleep. It
        // returns without failing if the flags are still false, so a missing fetch shows up in the
        // caller's own assertions.
        for (int i = 0; i < 200 && !(VpnPrefs.isVpnListEnabled() && VpnPrefs.isAccountEnabled()); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
