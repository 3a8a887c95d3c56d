/*
 * Robolectric tests for the ad layer: AdManager start-up, pooled banner and interstitial ads,
 * screen-state broadcasts, OrganicPrefs storage, and how MainActivityViewModel shows connect and
 * disconnect interstitials under remote-config and network conditions. The tests share
 * process-wide state: the AdPool, ScreenState, the recorded analytics events and the fake
 * remote-config values. Several tests therefore drain or clear that state before acting.
 * Broadcasts and posted work run only when idle() drains the main looper, so every assertion on
 * screen state or logged events comes after an idle call.
 */
package com.free.pangolinvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Looper;

import com.alvanex.TaggedLogger;
import com.baron.MPSharedPreferences.ProviderConfig;
import com.elviro.AdManager;
import com.elviro.model.Result;
import com.elviro.prefs.OrganicPrefs;
import com.elviro.screen.ScreenReceiver;
import com.elviro.screen.ScreenState;
import com.free.pangolinvpn.viewmodel.MainActivityViewModel;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.lang.reflect.Field;
import java.util.Collections;

import adlib.core.AdId;
import adlib.core.LoadInfo;
import adlib.core.pool.AdPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AdModuleTest {
    /**
     * The Robolectric application for the current test; every AdManager and view model here is
     * built on it, so receivers and preferences register with the same shadow that the assertions
     * inspect.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    private static void idle() {
        // Runs every task queued on the main looper, including delivery of sent broadcasts;
        // without it the receivers would not have run when the assertions check their effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private boolean logged(String event) {
        // Matches by event name in the analytics instance's recorded list; that list keeps growing
        // across calls, so tests that check for an event's absence clear it first.
        return FirebaseAnalytics.getInstance(app).events.stream().anyMatch(e -> e.name.equals(event));
    }

    @Test
    public void initStartsSdkScreenReceiverAndStoredConfig() {
        // ScreenState is disabled and logging enabled beforehand, so the later assertions show
        // that init itself turned tracking on and sent its listener message to tag "lihua".
        TaggedLogger.enabled = true;
        ScreenState.setEnabled(false);
        new AdManager(app).init("banner", "interstitial");
        // init is checked for four effects: the provider authority built from the package name,
        // the SDK listener log line, a registered ScreenReceiver, and a last pull time stamped
        // above zero.
        assertEquals(app.getPackageName() + ".mpconfigprovider", ProviderConfig.getAuthority());
        assertTrue(ShadowLog.getLogsForTag("lihua").stream().anyMatch(l -> l.msg.contains("SdkInitializationListener")));
        assertTrue(ScreenState.getTracking());
        assertTrue(shadowOf(app).getRegisteredReceivers().stream().anyMatch(w -> w.broadcastReceiver instanceof ScreenReceiver));
        assertTrue(OrganicPrefs.Companion.getInstance(app).getLastPullTime() > 0);
    }

    @Test
    public void bannerViewComesFromThePoolAndReloads() {
        AdManager ads = new AdManager(app);
        // Banner ids are built with true and the interstitial id below with false.
        AdId id = new AdId("banner_job2", true);
        // Nothing is pooled for this id at first, so getAdView returns null; after one loadAd, the
        // count is still 1 once the view is fetched, so getAdView leaves the ad in the pool.
        assertNull(ads.getAdView(id));
        ads.loadAd(new LoadInfo(id, new Bundle()));
        assertNotNull(ads.getAdView(id));
        assertEquals(1, AdPool.getInstance().getCount("banner_job2"));
    }

    @Test
    public void interstitialShowsOnlyWhenCached() {
        AdManager ads = new AdManager(app);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AdId id = new AdId("inter_job3", false);
        // tryShowAd returns false when nothing is cached; showAd fills the cache so hasAd is true,
        // and a successful tryShowAd then uses up that ad so hasAd turns false.
        assertFalse(ads.tryShowAd(activity, id));
        ads.showAd(activity, id);
        assertTrue(ads.hasAd(id));
        assertTrue(ads.tryShowAd(activity, id));
        assertFalse(ads.hasAd(id));
    }

    @Test
    public void screenBroadcastsUpdateScreenState() {
        new AdManager(app).init("banner", "interstitial");
        // SCREEN_OFF clears both screenOn and userPresent, SCREEN_ON sets screenOn alone, and only
        // USER_PRESENT sets userPresent; each step is idled so the receiver has run.
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        assertFalse(ScreenState.getScreenOn());
        assertFalse(ScreenState.getUserPresent());
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        assertTrue(ScreenState.getScreenOn());
        assertFalse(ScreenState.getUserPresent());
        app.sendBroadcast(new Intent(Intent.ACTION_USER_PRESENT));
        idle();
        assertTrue(ScreenState.getUserPresent());
    }

    @Test
    public void organicPrefsParseStoredConfigAndUseTheirChannel() throws Exception {
        OrganicPrefs prefs = new OrganicPrefs(app);
        // config is private, so it is read by reflection to compare object identity before and
        // after loading.
        Field config = OrganicPrefs.class.getDeclaredField("config");
        config.setAccessible(true);
        Object initial = config.get(prefs);
        // Loading "{}" replaces the config with a new Result instance; setConfig(null) afterwards
        // leaves that parsed instance in place, so null never overwrites it.
        prefs.setStoredJson("{}");
        prefs.loadConfig();
        Object parsed = config.get(prefs);
        assertNotSame(initial, parsed);
        assertTrue(parsed instanceof Result);
        prefs.setConfig(null);
        assertSame(parsed, config.get(prefs));
        prefs.setLastPullTime(42L);
        // OrganicPrefs keep their values in the SharedPreferences file "ac": the last pull time
        // under "last_pull_time", and the organic flag is read back from key "is_orgnic".
        SharedPreferences channel = app.getSharedPreferences("ac", Context.MODE_PRIVATE);
        assertEquals(42L, channel.getLong("last_pull_time", 0));
        channel.edit().putString("is_orgnic", "1").commit();
        assertEquals("1", prefs.getOrganicFlag());
    }

    @Test
    public void mainScreenAdsShowWhenAllowedUntilHomeKey() {
        // With show_con_ad at "-1" the ads do get shown in this test; the events are cleared so
        // logged() sees only what this test records.
        FirebaseRemoteConfig.setFetched(Collections.singletonMap("show_con_ad", "-1"));
        FirebaseAnalytics.getInstance(app).events.clear();
        while (AdPool.getInstance().getAd("connect_ad") != null || AdPool.getInstance().getAd("disconnect") != null) ;
        MainActivityViewModel viewModel = new MainActivityViewModel(app);
        viewModel.registerListeners();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The success event is absent after the first connect request and present only after the
        // second.
        viewModel.showConnectInterstitial(activity);
        idle();
        assertFalse(logged("common_click_connect_ad_exhibition_successed"));
        viewModel.showConnectInterstitial(activity);
        idle();
        assertTrue(logged("common_click_connect_ad_exhibition_successed"));

        viewModel.showDisconnectInterstitial(activity);
        idle();
        // A close-system-dialogs broadcast with reason "homekey" turns adEnabled off; the
        // disconnect request after it logs no success and leaves exactly one disconnect ad pooled.
        viewModel.listenForHomeKey(activity);
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey"));
        idle();
        assertFalse(viewModel.adEnabled);
        viewModel.showDisconnectInterstitial(activity);
        idle();
        assertFalse(logged("common_click_disconnect_ad_exhibition_successed"));
        assertEquals(1, AdPool.getInstance().getCount("disconnect"));
    }

    @Test
    public void checkerRefusalAndAdFailuresAreHandled() {
        // With show_con_ad at "100" the connect request pools nothing under connect_ad.
        FirebaseRemoteConfig.setFetched(Collections.singletonMap("show_con_ad", "100"));
        FirebaseAnalytics.getInstance(app).events.clear();
        while (AdPool.getInstance().getAd("connect_ad") != null || AdPool.getInstance().getAd("disconnect") != null) ;
        MainActivityViewModel viewModel = new MainActivityViewModel(app);
        viewModel.registerListeners();
        ActivityController<Activity> gone = Robolectric.buildActivity(Activity.class).setup();
        viewModel.showConnectInterstitial(gone.get());
        idle();
        assertEquals(0, AdPool.getInstance().getCount("connect_ad"));

        // showAd is called with an activity that is then destroyed; the later showAd for
        // connect_ad on a fresh activity logs the failure event.
        viewModel.showAd(gone.get(), gone.get(), "connect_ad");
        gone.destroy();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        viewModel.showAd(activity, activity, "connect_ad");
        assertTrue(logged("common_click_connect_ad_exhibition_failed"));

        // With no active network, showAd for disconnect logs ad_failed and leaves no disconnect ad
        // in the pool.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        viewModel.showAd(activity, activity, "disconnect");
        assertTrue(logged("ad_failed"));
        assertEquals(0, AdPool.getInstance().getCount("disconnect"));
    }
}
