/*
 * UI tests for the app-list screens: apps using the VPN, select apps, the auto-protect grid on the
 * main screen, the settings switches and sharing, plus ShareIntents, AppGridAdapter and
 * SwipeCallback on their own. setUp installs launcher apps and text/plain send targets into the
 * shadow package manager, then resets the stored app lists, all five toggles and the analytics
 * events, so every test starts from the same state. Screens are reached from MainActivity: open()
 * clicks a nav item, takes the intent the app started and builds that activity from it. idle(ms)
 * advances the main-looper clock so that delayed work finishes before the assertions run.
 */
package com.free.pangolinvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;

import com.free.pangolinvpn.adapter.AppGridAdapter;
import com.free.pangolinvpn.fragment.SharedFragmentState;
import com.free.pangolinvpn.model.AppInfo;
import com.free.pangolinvpn.settings.AutoProtectedApps;
import com.free.pangolinvpn.settings.DisallowedApps;
import com.free.pangolinvpn.settings.ToggleSettings;
import com.free.pangolinvpn.touch.SwipeCallback;
import com.free.pangolinvpn.ui.activity.AppUsingVpnActivity;
import com.free.pangolinvpn.ui.activity.SelectAppsActivity;
import com.free.pangolinvpn.ui.activity.SettingActivity;
import com.free.pangolinvpn.ui.activity.ShareActivity;
import com.free.pangolinvpn.utils.ShareIntents;
import com.free.pangolinvpn.view.MainActivity;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w400dp-h1000dp")
public class AppListsTest {
    /**
     * NOTES is launchable but has no send filter, so it is counted among launchable apps and never
     * among share targets; TW gets two send activities, Send and Dm.
     */
    static final String WA = "com.whatsapp", FB = "com.facebook.katana", TW = "com.twitter.android",
            NOTES = "org.example.notes";
    /**
     * Every shared text must end with LINK, and the copy action puts exactly LINK on the
     * clipboard.
     */
    static final String LINK = "https://play.google.com/store/apps/details?id=com.free.pangolinvpn";
    Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Each package gets one MAIN/LAUNCHER activity named package + ".Main".
        for (String p : new String[]{NOTES, WA, FB, TW}) {
            install(p, p + ".Main", new IntentFilter(Intent.ACTION_MAIN), Intent.CATEGORY_LAUNCHER);
        }
        // The package is the class name cut at its last dot, so "com.twitter.android.Dm" belongs
        // to "com.twitter.android", and "org.example.mail.Send" adds a sender that has no launcher
        // activity.
        for (String c : new String[]{WA + ".Send", FB + ".Send", TW + ".Send", TW + ".Dm", "org.example.mail.Send"}) {
            IntentFilter f = new IntentFilter(Intent.ACTION_SEND);
            f.addDataType("text/plain");
            install(c.substring(0, c.lastIndexOf('.')), c, f, Intent.CATEGORY_DEFAULT);
        }
        // The stored lists and toggles are reset here because the tests read them back directly
        // and assert exact contents.
        AutoProtectedApps.saveAutoProtectedApps(new ArrayList<>());
        DisallowedApps.saveDisallowedApps(new ArrayList<>());
        ToggleSettings.setStartOnBoot(false);
        ToggleSettings.setTurnOffVpnWhileSleep(false);
        ToggleSettings.setUnsecuredWifi(false);
        ToggleSettings.setSecuredWifi(false);
        ToggleSettings.setMobileNetworks(false);
        events().clear();
    }

    /**
     * The category is added to the caller's filter before it is registered, so one filter carries
     * both the action and the category; addActivityIfNotPresent lets a package gain a second
     * activity.
     */
    private void install(String pkg, String cls, IntentFilter filter, String category) {
        ComponentName c = new ComponentName(pkg, cls);
        filter.addCategory(category);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(c);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(c, filter);
    }

    private static void idle(long ms) {
        // idleFor moves the main-looper clock forward by ms and runs every task due by then, so
        // delayed posts such as the refresh ending after 1100 ms have run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    private static List<FirebaseAnalytics.Event> events() {
        // Returns the analytics event list that setUp clears and that the tests inspect after each
        // action.
        return FirebaseAnalytics.getInstance(null).events;
    }

    private static List<String> eventNames() {
        List<String> names = new ArrayList<>();
        for (FirebaseAnalytics.Event e : events()) names.add(e.name);
        return names;
    }

    private Intent lastStarted() {
        // Drains the queue of started activities and returns the newest one, or null if none
        // started; calling it before an action discards older starts, so the next call sees only
        // that action's intent.
        Intent i, last = null;
        while ((i = shadowOf(app).getNextStartedActivity()) != null) last = i;
        return last;
    }

    private static List<String> packages(List<? extends AppInfo> apps) {
        List<String> list = new ArrayList<>();
        for (AppInfo a : apps) list.add(a.getPackageName());
        return list;
    }

    private MainActivity main() {
        // setup runs the activity through resume; idle(500) lets the main screen's delayed work
        // finish before tests read the grid, the stored lists or the events.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle(500);
        return main;
    }

    private <T extends Activity> ActivityController<T> open(MainActivity main, int navId, Class<T> cls) {
        // Old starts are discarded first, so the intent captured after the click is the nav
        // item's. The target activity is built from that exact intent, so its extras carry over,
        // and the class check fails at once if the nav item opened another screen.
        lastStarted();
        main.findViewById(navId).performClick();
        Intent intent = lastStarted();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        ActivityController<T> c = Robolectric.buildActivity(cls, intent).setup();
        idle(1500);
        return c;
    }

    private static View row(RecyclerView rv, int position) {
        // Fails with a NullPointerException when the position has no bound holder.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void appsUsingVpnSwitchesStoreTheDisallowedList() throws Exception {
        AutoProtectedApps.saveAutoProtectedApps(Arrays.asList(NOTES, WA));
        // NOTES sits at list index 3 yet is toggled through row 4, so adapter positions are one
        // more than list indices; disallowing NOTES also removes it from the auto-protected list,
        // leaving WA.
        AppUsingVpnActivity a = open(main(), R.id.nav_app_using_vpn, AppUsingVpnActivity.class).get();
        List<AppInfo> apps = a.getAppInfos();
        assertEquals(NOTES, apps.get(3).getPackageName());

        row(a.binding.recyclerView, 4).findViewById(R.id.switch_btn).performClick();
        assertEquals(Arrays.asList(NOTES), DisallowedApps.getDisallowedApps());
        assertEquals(Arrays.asList(WA), AutoProtectedApps.getAutoProtectedApps());

        assertEquals(a.getString(R.string.app_using_switch_on), a.binding.titleText.getText().toString());
        // The master switch alternates: the first click empties the disallowed list, checks the
        // switch and shows the off text; the second disallows all four apps and restores the on
        // text.
        a.binding.switchView.performClick();
        assertTrue(DisallowedApps.getDisallowedApps().isEmpty() && a.binding.switchView.isChecked());
        assertEquals(a.getString(R.string.app_using_switch_off), a.binding.titleText.getText().toString());
        a.binding.switchView.performClick();
        assertEquals(4, DisallowedApps.getDisallowedApps().size());
        assertEquals(a.getString(R.string.app_using_switch_on), a.binding.titleText.getText().toString());

        DisallowedApps.saveDisallowedApps(Arrays.asList(FB));
        // mListener is private in SwipeRefreshLayout, so onRefresh is called directly instead of
        // simulating a pull gesture. After 1100 ms each app's enabled flag follows the newly saved
        // list, with only FB disabled, and the spinner has stopped.
        java.lang.reflect.Field f = SwipeRefreshLayout.class.getDeclaredField("mListener");
        f.setAccessible(true);
        ((SwipeRefreshLayout.OnRefreshListener) f.get(a.binding.swipeRefreshLayout)).onRefresh();
        idle(1100);
        for (AppInfo info : apps) assertEquals(!FB.equals(info.getPackageName()), info.getEnabled());
        assertFalse(a.binding.swipeRefreshLayout.isRefreshing());

        a.findViewById(R.id.img_back_using).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void selectAppsStoresAtOnceAndClearsDisallowedOnLeave() {
        DisallowedApps.saveDisallowedApps(Arrays.asList(WA, NOTES));
        AutoProtectedApps.saveAutoProtectedApps(Arrays.asList(WA));
        MainActivity main = main();
        RecyclerView grid = SharedFragmentState.getBinding().gridView;
        View header = row(grid, 0);
        // The header cell is tapped with a raw down/up pair 5 px inside its bounds, dispatched to
        // the grid, and the tap must start SelectAppsActivity.
        long t = SystemClock.uptimeMillis();
        float x = header.getLeft() + 5, y = header.getTop() + 5;
        lastStarted();
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        Intent intent = lastStarted();
        assertEquals(SelectAppsActivity.class.getName(), intent.getComponent().getClassName());

        ActivityController<SelectAppsActivity> c = Robolectric.buildActivity(SelectAppsActivity.class, intent).setup();
        idle(500);
        RecyclerView rv = c.get().binding.rvAppSelect;
        // The grid has four columns, and exactly one of the first four cells shows the selected
        // mark, matching the single stored auto-protected app, WA.
        assertEquals(4, ((GridLayoutManager) rv.getLayoutManager()).getSpanCount());
        int marked = 0;
        for (int i = 0; i < 4; i++) {
            if (row(rv, i).findViewById(R.id.img_selected_app).getVisibility() == View.VISIBLE) marked++;
        }
        assertEquals(1, marked);

        // Tapping cell 3 marks it and stores the change at once: NOTES is appended after WA before
        // the screen is left.
        row(rv, 3).performClick();
        idle(100);
        assertEquals(View.VISIBLE, row(rv, 3).findViewById(R.id.img_selected_app).getVisibility());
        assertEquals(Arrays.asList(WA, NOTES), AutoProtectedApps.getAutoProtectedApps());

        // Leaving through pause, stop and destroy empties the disallowed list, which held WA and
        // NOTES.
        c.pause().stop().destroy();
        assertTrue(DisallowedApps.getDisallowedApps().isEmpty());
    }

    @Test
    public void autoProtectGridSeedsReordersLaunchesAndHelps() {
        MainActivity main = main();
        // With an empty stored list, opening the main screen puts "com.android.browser" first in
        // it, while the grid shows only TW, FB and WA and logs all_protect_apps.
        assertEquals("com.android.browser", AutoProtectedApps.getAutoProtectedApps().get(0));
        AppGridAdapter adapter = SharedFragmentState.getAdapter();
        assertEquals(Arrays.asList(TW, FB, WA), packages(adapter.getData()));
        assertTrue(eventNames().contains("all_protect_apps"));

        // Position 0 is the header, so onItemMoved(1, 3) moves data index 0 (TW) to index 2; the
        // stored list is rewritten as FB, WA, TW and no longer holds the browser entry.
        adapter.onItemMoved(1, 3);
        assertEquals(Arrays.asList(FB, WA, TW), AutoProtectedApps.getAutoProtectedApps());

        idle(100);
        lastStarted();
        // Grid position 1 now holds FB, so clicking it launches FB and logs click_protect_app as
        // the newest event.
        row(SharedFragmentState.getBinding().gridView, 1).performClick();
        assertEquals(FB, lastStarted().getComponent().getPackageName());
        FirebaseAnalytics.Event click = events().get(events().size() - 1);
        assertEquals("click_protect_app", click.name);
        assertEquals(SharedFragmentState.getApps().get(0).getDescription(), click.params.getString("app_name")); // the moved row's own app
        assertNotEquals(SharedFragmentState.getApps().get(1).getDescription(), click.params.getString("app_name"));

        // The help icon opens an alert dialog, and its positive button dismisses it.
        main.findViewById(R.id.img_help).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void settingsSwitchesStoreShowAndLogWhenTurnedOn() {
        MainActivity main = main();
        ActivityController<SettingActivity> c = open(main, R.id.nav_setting, SettingActivity.class);
        // ids and names are parallel arrays: turning ids[i] on must log names[i] as the newest
        // event.
        int[] ids = {R.id.switch_btn_boot, R.id.switch_btn_turn_off_vpn_during_device_sleep,
                R.id.unsecured_switch_btn, R.id.swifi_switch_btn, R.id.switch_btn_mobile_networks};
        String[] names = {"auto_connect_start_up", "pause_close_vpn", "un_safe_wifi", "safe_wifi", "mobile_network"};
        for (int i = 0; i < 5; i++) {
            CompoundButton b = c.get().findViewById(ids[i]);
            b.performClick();
            assertTrue(b.isChecked());
            assertEquals(names[i], events().get(events().size() - 1).name);
        }
        c.pause().stop().destroy();

        // Reopening settings shows all five switches still checked, so the states were stored.
        // Turning one off clears both the stored value and the switch but logs nothing, so the
        // event count is unchanged.
        SettingActivity s = open(main, R.id.nav_setting, SettingActivity.class).get();
        for (int id : ids) assertTrue(((CompoundButton) s.findViewById(id)).isChecked());
        int logged = events().size();
        s.findViewById(R.id.swifi_switch_btn).performClick();
        assertFalse(ToggleSettings.isSecuredWifi() || ((CompoundButton) s.findViewById(R.id.swifi_switch_btn)).isChecked());
        assertEquals(logged, events().size());

        // The protect row opens a dialog and logs mark_setting.
        s.findViewById(R.id.rel_protect_dialog).performClick();
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        assertEquals("mark_setting", events().get(events().size() - 1).name);
        s.findViewById(R.id.img_back_settings).performClick();
        assertTrue(s.isFinishing());
    }

    @Test
    public void shareSendsThroughTheTappedAppMoreAndCopy() {
        ShareActivity s = open(main(), R.id.nav_tell_your_friends, ShareActivity.class).get();
        RecyclerView rv = s.binding.rvShare;
        // Each of the three rows starts a chooser wrapping an ACTION_SEND intent bound to that
        // row's package, with text ending in LINK. The row order is not fixed, so the packages are
        // compared as a set.
        assertEquals(3, rv.getAdapter().getItemCount());
        List<String> sent = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            row(rv, i).performClick();
            Intent chooser = lastStarted();
            assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
            Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));
            sent.add(send.getPackage());
        }
        assertEquals(new HashSet<>(Arrays.asList(WA, FB, TW)), new HashSet<>(sent));
        assertTrue(eventNames().containsAll(Arrays.asList("Share_to_whatsapp", "Share_to_facebook", "Share_to_twitter")));

        // More shares the same text with no package set, so the chooser is not tied to one app.
        s.findViewById(R.id.btn_more).performClick();
        Intent more = lastStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(null, more.getPackage());
        assertTrue(more.getStringExtra(Intent.EXTRA_TEXT).endsWith(LINK));

        // Copy places the bare LINK on the clipboard and shows a toast.
        s.findViewById(R.id.txt_copy).performClick();
        ClipboardManager cm = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(LINK, cm.getPrimaryClip().getItemAt(0).getText().toString());
        assertEquals("Successful copy", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void disallowingAnAppTakesItOutOfTheAutoProtectedList() {
        // Saving a disallowed list removes its packages from the auto-protected list and keeps the
        // rest in order: WA, FB, TW minus FB gives WA, TW; NOTES was never auto-protected.
        AutoProtectedApps.saveAutoProtectedApps(Arrays.asList(WA, FB, TW));
        DisallowedApps.saveDisallowedApps(Arrays.asList(FB, NOTES));
        assertEquals(Arrays.asList(FB, NOTES), DisallowedApps.getDisallowedApps());
        assertEquals(Arrays.asList(WA, TW), AutoProtectedApps.getAutoProtectedApps());
    }

    @Test
    public void shareIntentsFilterAndOrder() {
        // Only three share targets come back: the mail sender is left out, and Twitter's two send
        // activities count once.
        ShareIntents intents = new ShareIntents();
        List<AppInfo> targets = intents.getShareTargets(app);
        assertEquals(3, targets.size());
        assertEquals(new HashSet<>(Arrays.asList(WA, FB, TW)), new HashSet<>(packages(targets)));
        assertEquals(new HashSet<>(Arrays.asList(NOTES, WA, FB, TW)), new HashSet<>(packages(intents.getLaunchableApps(app))));

        // With no stored list the sorted order is TW, FB, WA; once a list is stored, its order is
        // returned exactly, NOTES included.
        assertEquals(Arrays.asList(TW, FB, WA), packages(intents.getSortedAutoProtectedApps(app)));
        AutoProtectedApps.saveAutoProtectedApps(Arrays.asList(WA, NOTES, TW));
        assertEquals(Arrays.asList(WA, NOTES, TW), packages(intents.getSortedAutoProtectedApps(app)));
    }

    @Test
    public void gridMovesAndSwipesKeepTheHeaderCell() {
        List<AppInfo> data = new ArrayList<>();
        for (String p : new String[]{WA, FB, TW}) {
            AppInfo info = new AppInfo();
            info.setPackageName(p);
            data.add(info);
        }
        AppGridAdapter adapter = new AppGridAdapter(data);
        // With the header, adapter positions are data index + 1. (1, 3) moves WA from index 0 to
        // 2, giving FB, TW, WA; (3, 1) moves it back and stores WA, FB, TW. Moves touching
        // position 0 or position 4, past the end, change nothing. Swiping 0 removes nothing;
        // swiping 3 removes TW, leaving two apps plus the header, a count of 3.
        adapter.setHeaderView(new View(app));
        adapter.onItemMoved(1, 3);
        assertEquals(Arrays.asList(FB, TW, WA), packages(data));
        adapter.onItemMoved(3, 1);
        assertEquals(Arrays.asList(WA, FB, TW), AutoProtectedApps.getAutoProtectedApps());
        adapter.onItemMoved(2, 0);
        adapter.onItemMoved(1, 4);
        assertEquals(Arrays.asList(WA, FB, TW), packages(data));
        adapter.onItemSwiped(0);
        adapter.onItemSwiped(3);
        assertEquals(Arrays.asList(WA, FB), packages(data));
        assertEquals(3, adapter.getItemCount());

        View cell = new View(app); // a dragged cell gets its own colour back
        cell.setBackgroundColor(Color.RED);
        RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(cell) {};
        SwipeCallback callback = new SwipeCallback(adapter);
        // Drag selection paints the cell transparent, and clearView puts back the colour it had
        // before.
        callback.onSelectedChanged(holder, ItemTouchHelper.ACTION_STATE_DRAG);
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) cell.getBackground()).getColor());
        callback.clearView(new RecyclerView(app), holder);
        assertEquals(Color.RED, ((ColorDrawable) cell.getBackground()).getColor());
    }
}
