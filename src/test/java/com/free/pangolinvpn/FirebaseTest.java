/*
 * Tests for the Firebase-backed features: analytics event parameters, the remote-config start-up
 * flag, update checks, the ad and discount checkers, and the push messaging service. remote()
 * replaces the fake remote config's fetched values, and tearDown empties them so values never
 * carry into the next test. The loaders and checkers act on main-looper tasks, so each test idles
 * before asserting. Expected versions are computed from the installed version code, so the cases
 * hold for any build's code.
 */
package com.free.pangolinvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.telephony.TelephonyManager;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.utils.AppVersionUtils;
import com.free.pangolinvpn.utils.ConnectAdChecker;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.DisconnectAdChecker;
import com.free.pangolinvpn.utils.DiscountAdChecker;
import com.free.pangolinvpn.utils.DiscountChecker;
import com.free.pangolinvpn.utils.RemoteConfigLoader;
import com.free.pangolinvpn.utils.SharedPrefs;
import com.free.pangolinvpn.utils.UpdateChecker;
import com.free.pangolinvpn.utils.message.MyFirebaseMessagingService;
import com.free.pangolinvpn.viewmodel.MainActivityViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class FirebaseTest {

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void remote(String... keysAndValues) {
        Map<String, String> values = new HashMap<>();
        // Arguments are read as key, value pairs; an odd count throws
        // ArrayIndexOutOfBoundsException on the final key.
        for (int i = 0; i < keysAndValues.length; i += 2) values.put(keysAndValues[i], keysAndValues[i + 1]);
        FirebaseRemoteConfig.setFetched(values);
    }

    static FirebaseAnalytics.Event last(String name) {
        // Returns the newest event with that name, or null if none; the list is never cleared
        // here, so keeping the last match skips older events from earlier calls.
        FirebaseAnalytics.Event found = null;
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(MyApplication.getInstance()).events) {
            if (e.name.equals(name)) found = e;
        }
        return found;
    }

    static int version() {
        return AppVersionUtils.getVersionCode(MyApplication.getInstance());
    }

    @After
    public void tearDown() {
        FirebaseRemoteConfig.setFetched(new HashMap<>());
    }

    @Test
    public void analyticsEventsCarryTheirParameters() {
        ConnectionManager events = ConnectionManager.getInstance();
        // The logged name loses its space, "click faq" becoming "clickfaq", and its "from"
        // parameter is "main".
        events.logEventWithParams("click faq", "from", "menu", "main");
        assertEquals("main", last("clickfaq").params.getString("from"));
        // With vpnList cleared, the mix parameter is "language:" plus the default locale's
        // language, then "," and the flag. After the shadow phone's network country is set to
        // "de", the country parameter is "de".
        VpnProfileManager.getInstance().vpnList = null;
        events.logPurchaseNewUser(true);
        String language = "language:" + Locale.getDefault().getLanguage();
        assertEquals(language + ",true", last("purchase_new_user").params.getString("mix"));
        TelephonyManager phone = (TelephonyManager) MyApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        shadowOf(phone).setNetworkCountryIso("de");
        events.logPurchaseNewUser(false);
        assertEquals("de", last("purchase_new_user").params.getString("country"));
    }

    @Test
    public void appStartStoresHotStartSplashFlag() {
        SharedPrefs prefs = SharedPrefs.getInstance(MyApplication.getInstance());
        // For each flag the fetch must store hot_start_show_splash; the default passed is the
        // opposite value, so the assertion fails if nothing was stored.
        for (String flag : new String[]{"true", "false"}) {
            remote("hot_start_show_splash", flag);
            new RemoteConfigLoader().fetchRemoteConfig(MyApplication.getInstance());
            idle();
            assertEquals(Boolean.parseBoolean(flag), prefs.getBoolean("hot_start_show_splash", !Boolean.parseBoolean(flag)));
        }
    }

    @Test
    public void mainScreenUpdateCheckPromptsAndSkips() {
        MainActivityViewModel main = new MainActivityViewModel(MyApplication.getInstance());
        // A version_code one above the installed one with update_now "false" posts "newversion";
        // after openDownloadUrl, a repeat check leaves the live data null.
        remote("version_code", "" + (version() + 1), "update_now", "false", "version_tip", "" + version(), "version_msg", "2.0");
        main.checkForUpdates();
        idle();
        assertEquals("newversion", main.ensureLiveData().getValue());
        main.openDownloadUrl();
        main.ensureLiveData().setValue(null);
        main.checkForUpdates();
        idle();
        assertNull(main.ensureLiveData().getValue());

        // update_now "true" with the installed version listed in version_updata_now posts
        // "gotogoogleplay". openStoreListing then starts the market details intent, which resolves
        // through the ResolveInfo registered for it.
        remote("version_code", "" + (version() + 1), "update_now", "true", "version_updata_now", "1," + version());
        main.checkForUpdates();
        idle();
        assertEquals("gotogoogleplay", main.ensureLiveData().getValue());
        Intent market = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.free.pangolinvpn")).setPackage("com.android.vending");
        ResolveInfo store = new ResolveInfo();
        store.activityInfo = new ActivityInfo();
        store.activityInfo.packageName = "com.android.vending";
        store.activityInfo.name = "Store";
        shadowOf(MyApplication.getInstance().getPackageManager()).addResolveInfoForIntent(market, store);
        main.openStoreListing(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(market.getData(), shadowOf(MyApplication.getInstance()).getNextStartedActivity().getData());
    }

    @Test
    public void updateCheckerVersionRules() {
        List<String> calls = new ArrayList<>();
        UpdateChecker checker = new UpdateChecker(MyApplication.getInstance());
        checker.setListener(new UpdateChecker.UpdateListener() {
            public void onNoUpdate() { calls.add("none"); }
            public void onUpdateMessage(String msg) { calls.add("store " + msg); }
            public void onUpdateAvailable(String msg, String tip, String code) { calls.add("new " + msg + " " + tip + " " + code); }
        });
        // Each row holds version_code, update_now, version_updata_now and the expected callback,
        // or null for none. A newer code with "false" gives available with m, t and the code;
        // "true" with the installed version listed gives the message callback; "true" with only
        // "7" listed gives available; an empty update_now gives nothing; an equal code gives none;
        // the non-numeric "x1" gives nothing.
        String newer = "" + (version() + 1);
        String[][] cases = {
                {newer, "false", "", "new m t " + newer},
                {newer, "true", "7," + version(), "store m"},
                {newer, "true", "7", "new m t " + newer},
                {newer, "", "", null},
                {"" + version(), "true", "" + version(), "none"},
                {"x1", "true", "", null},
        };
        for (String[] c : cases) {
            calls.clear();
            remote("version_code", c[0], "update_now", c[1], "version_updata_now", c[2], "version_msg", "m", "version_tip", "t");
            checker.checkForUpdate(MyApplication.getInstance());
            idle();
            assertEquals(c[0] + "/" + c[1], c[3] == null ? 0 : 1, calls.size());
            if (c[3] != null) assertEquals(c[3], calls.get(0));
        }
    }

    @Test
    public void checkersCallTheirListenersPerRemoteConfig() {
        int[] calls = new int[1];
        // Each row is show_con_ad, both discount flags and the expected total calls over the four
        // checkers: "-1" with "true" fires all four, "100" with "false" fires none.
        String[][] cases = {{"-1", "true", "4"}, {"100", "false", "0"}};
        for (String[] c : cases) {
            calls[0] = 0;
            remote("show_con_ad", c[0], "show_discount_one_year", c[1], "show_discount_one_three", c[1]);
            new ConnectAdChecker(MyApplication.getInstance()).setListener(() -> calls[0]++);
            new DisconnectAdChecker(MyApplication.getInstance()).setListener(() -> calls[0]++);
            new DiscountAdChecker(MyApplication.getInstance()).setListener(() -> calls[0]++);
            new DiscountChecker(MyApplication.getInstance()).setDiscountCallback(() -> calls[0]++);
            idle();
            assertEquals(Integer.parseInt(c[2]), calls[0]);
        }
    }

    @Test
    public void pushMessagePostsNotificationAndTokenIsLogged() {
        // The title and body under the gcm.notification keys become the posted notification's
        // title and text on channel "channel_001"; onNewToken logs "token:" plus the token under
        // tag "pushdev".
        MyFirebaseMessagingService service = Robolectric.setupService(MyFirebaseMessagingService.class);
        Bundle data = new Bundle();
        data.putString("gcm.notification.title", "Hello");
        data.putString("gcm.notification.body", "New servers");
        service.onMessageReceived(new RemoteMessage(data));
        NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Hello", posted.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("New servers", posted.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("channel_001", posted.getChannelId());
        service.onNewToken("t0k");
        assertEquals("token:t0k", ShadowLog.getLogsForTag("pushdev").get(0).msg);
    }
}
