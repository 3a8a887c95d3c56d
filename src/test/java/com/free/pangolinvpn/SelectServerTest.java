/*
 * Robolectric tests that drive the server-selection screen end to end. They cover opening it from
 * the main screen with free and VIP tabs, recording a tapped server for the next VPN connect,
 * refusing picks while connecting or offline, refreshing and cancelling refreshes, the empty-list
 * notice, and the store's buy flow. Screens, prefs and pick fields live in statics that outlive
 * each activity, so setUp writes a known state into them before every test. The helpers open an
 * activity, force a fixed 480x1600 layout so the lists bind their rows, find fragments by type,
 * and send real touch events so only clickable views react.
 */
package com.free.pangolinvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.os.SystemClock;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.android.vending.billing.BuyActivity;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.fragment.SelectServerFragment;
import com.free.pangolinvpn.fragment.VipServerListFragment;
import com.free.pangolinvpn.listener.ClickListeners;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.settings.VpnPrefs;
import com.free.pangolinvpn.utils.CountryFlags;
import com.free.pangolinvpn.utils.ServerListLoader;
import com.free.pangolinvpn.utils.ServerListProvider;
import com.free.pangolinvpn.view.MainActivity;
import com.free.pangolinvpn.view.PayActivity;
import com.free.pangolinvpn.view.SelectServerActivity;
import com.free.pangolinvpn.viewmodel.SaveStateViewModel;
import com.free.pangolinvpn.viewmodel.SelectServerViewModel;
import com.android.vending.billing.StoreService;

import android.arch.lifecycle.ViewModelProviders;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowView;
import org.strongswan.android.logic.VpnStateService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Uses the application class nested in ServerListTest, so these screens run on the same seeded
 * remote config and in-line Rx schedulers as the list tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = ServerListTest.App.class)
public class SelectServerTest {
    /**
     * The host's VPN state service. setUp also hands it to SaveStateViewModel, so a connect
     * started on it in a test is what the screen sees when a row is tapped.
     */
    private VpnStateService vpn;

    /**
     * Collects every ClickListeners event posted on the default EventBus while it is registered,
     * so a test can count how many taps actually posted one.
     */
    public static class Picks {
        public final List<ClickListeners> got = new ArrayList<>();

        @Subscribe
        public void on(ClickListeners event) {
            got.add(event);
        }
    }

    @Before
    public void setUp() throws Exception {
        HostApplication.awaitStartupFetch(); // also the start's subscription check: unpaid, not VIP
        vpn = HostApplication.vpnService;
        // The view model reads the VPN state from a static field, so it must be set before any
        // activity is built.
        SaveStateViewModel.vpnStateService = vpn;
        StoreService.answerUnpaid();
        // Every test starts from the list in the list server's data file; individual tests then
        // rewrite it or blank it.
        VpnPrefs.setVpnList(ServerListTest.listJson());
        VipPrefs.setVipStatus("");
        // Remote-list mode with no selected IP in either loader, so no row starts highlighted and
        // the profile comes from the stored list until something is picked.
        VpnProfileManager.useRemoteList = true;
        ServerListLoader.selectedIp = "";
        ServerListProvider.selectedIp = "";
    }

    @After
    public void tearDown() {
        // The scheduler hooks installed in App.onCreate are global statics, so they are cleared
        // after each test.
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    /**
     * setup() takes the activity through create, start, resume and visible; the layout that
     * follows makes its rows exist.
     */
    static SelectServerActivity open() {
        SelectServerActivity activity = Robolectric.buildActivity(SelectServerActivity.class).setup().get();
        layout(activity);
        return activity;
    }

    static void layout(Activity activity) {
        // Posted work, such as fragment transactions and adapter updates, runs first; otherwise
        // the measure below would see empty lists.
        ShadowLooper.idleMainLooper();
        View decor = activity.getWindow().getDecorView();
        // Measures the decor at exactly 480x1600 pixels. RecyclerView creates view holders only
        // during layout, so only rows that fit in this height can later be fetched by position.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T fragment(SelectServerActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return (T) f;
        }
        throw new AssertionError(type.getSimpleName());
    }

    /**
     * findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
     * throws for rows below the 1600-pixel window unless the list was scrolled to them.
     */
    static View row(RecyclerView list, int position) {
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A finger's tap (down, up), which a row that is not clickable ignores. */
    static void tap(View view) {
        // Down and up 20 ms apart at the same point (5,5). View posts the click on ACTION_UP
        // instead of running it, so the looper is idled to deliver the click before the caller
        // checks its effects.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 5, 5, 0));
        ShadowLooper.idleMainLooper();
    }

    /** A finger's pull down the list from its top, then the spinner's animation. */
    static void pull(SwipeRefreshLayout layout) {
        // The finger goes down at y=10, then moves in 40-pixel steps from 40 to 640 (16 moves),
        // then lifts at 640. That is a 630-pixel drag from the top of the list.
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 10, 0));
        for (int y = 40; y <= 640; y += 40) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 640, 0));
        // Runs the looper one second ahead so the spinner's animation and the refresh callback it
        // triggers have finished when the caller asserts.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    /**
     * Throws ClassCastException if the id is not a TextView. An empty string comes back for a row
     * whose text was left blank.
     */
    static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Resolves the expected text from the app's resources, so assertions follow the resource files
     * instead of fixed words.
     */
    static String str(int id) {
        return MyApplication.getInstance().getString(id);
    }

    @Test
    public void opensFromMainScreenWithBothTabsListed() {
        ServerListLoader.selectedIp = "192.0.2.12";
        ActivityController<MainActivity> mainScreen = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = mainScreen.get();
        // The click only records the started intent. The main screen is torn down before the
        // selection screen is built from that intent, so one screen is alive at a time.
        main.findViewById(R.id.select_server_rel).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        mainScreen.pause().stop().destroy();
        assertEquals(SelectServerActivity.class.getName(), next.getComponent().getClassName());
        SelectServerActivity activity = Robolectric.buildActivity(SelectServerActivity.class, next).setup().get();
        layout(activity);

        TabLayout tabs = activity.findViewById(R.id.select_server_tablelayout);
        assertEquals("Faster servers", tabs.getTabAt(0).getText());
        assertEquals("Free", tabs.getTabAt(1).getText());
        // Free row 0 is the faster-server header, row 1 the first US server, and row 2 the US city
        // with the number 2 appended.
        RecyclerView free = fragment(activity, SelectServerFragment.class).getRecyclerView();
        assertEquals(str(R.string.faster_server), text(row(free, 0), R.id.country_tv_fast_speed));
        assertEquals(str(R.string.us), text(row(free, 1), R.id.country_tv));
        assertEquals(str(R.string.us_city) + "2", text(row(free, 2), R.id.describe_tv));
        int pressed = activity.getResources().getColor(R.color.super_light_grey_header_press);
        assertEquals(pressed, ((ColorDrawable) row(free, 2).getBackground()).getColor());
        // Row 1 may have a background that is not a ColorDrawable, so the check accepts either
        // that or a color other than the pressed one.
        assertFalse(row(free, 1).getBackground() instanceof ColorDrawable
                && ((ColorDrawable) row(free, 1).getBackground()).getColor() == pressed);
        // The VIP tab has its own header in row 0 and a different country in row 2, which shows
        // the two tabs read different pools.
        RecyclerView vip = fragment(activity, VipServerListFragment.class).getServerList();
        assertEquals(str(R.string.fastest_server), text(row(vip, 0), R.id.country_tv_fast_speed));
        assertEquals(str(R.string.gm), text(row(vip, 2), R.id.country_tv));
    }

    @Test
    public void freeTapRecordsServerAndNextConnectUsesIt() throws Exception {
        // 30 free servers: after a scroll to the end and back, every server row takes a tap
        VpnPrefs.setVpnList(ServerListTest.listJson().replace("{\"ip\":\"192.0.2.51\"}",
                String.join(",", Collections.nCopies(25, "{\"ip\":\"192.0.2.51\"}"))));
        SelectServerActivity activity = open();
        RecyclerView free = fragment(activity, SelectServerFragment.class).getRecyclerView();
        // Scrolling 5000 pixels lays out the end of the list. The last two adapter rows carry no
        // server, so the concatenation of their country and description texts equals the empty
        // string only if both are blank.
        free.scrollBy(0, 5000);
        int rows = free.getAdapter().getItemCount(); // the two rows past the list show no server
        assertEquals("", text(row(free, rows - 1), R.id.country_tv) + text(row(free, rows - 2), R.id.describe_tv));
        // Scrolling back lays out the top rows again, so positions from 0 up to the last visible
        // one can be fetched.
        free.scrollBy(0, -5000);
        Picks picks = new Picks();
        EventBus.getDefault().register(picks);
        int last = ((LinearLayoutManager) free.getLayoutManager()).findLastVisibleItemPosition();
        for (int pos = last; pos >= 3; pos--) {
            tap(row(free, pos));
        }
        EventBus.getDefault().unregister(picks);

        // One event per tap: for example, with last visible row 10, rows 10 down to 3 are eight
        // taps, which is 10 - 2. So even taps after the first, which already finishes the
        // activity, still post.
        assertEquals(last - 2, picks.got.size());
        assertTrue(activity.isFinishing());
        assertEquals(str(R.string.nl), CountryFlags.countryName);
        assertEquals("NL", CountryFlags.countryAlias);
        assertEquals("192.0.2.21", ServerListLoader.selectedIp);
        // A pick switches remote-list mode off, so the next profile's gateway is the picked server
        // instead of one from the remote pool.
        assertFalse(VpnProfileManager.useRemoteList);
        assertEquals("192.0.2.21", VpnProfileManager.getInstance().getProfileBundle().getString("gateway"));
    }

    @Test
    public void vipTapPicksForVipAndSendsOthersToPay() {
        VipPrefs.setVipStatus("true");
        SelectServerActivity activity = open();
        row(fragment(activity, VipServerListFragment.class).getServerList(), 2).performClick();
        assertEquals("203.0.113.51", ServerListProvider.selectedIp);
        assertTrue(VpnProfileManager.vipMode);
        assertTrue(activity.isFinishing());
        assertEquals("203.0.113.51", VpnProfileManager.getInstance().getProfileBundle().getString("gateway"));
        // A second screen opened afterwards highlights the same row from the stored pick.
        RecyclerView vip = fragment(open(), VipServerListFragment.class).getServerList(); // the pick is highlighted
        assertEquals(activity.getResources().getColor(R.color.super_light_grey_header_press),
                ((ColorDrawable) row(vip, 2).getBackground()).getColor());

        // Without VIP status the same tap leads to PayActivity and records no pick; the cleared IP
        // proves nothing was written.
        VipPrefs.setVipStatus("");
        ServerListProvider.selectedIp = "";
        activity = open();
        row(fragment(activity, VipServerListFragment.class).getServerList(), 2).performClick();
        assertEquals(PayActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertEquals("", ServerListProvider.selectedIp);
    }

    @Test
    public void connectingOrOfflineTapPicksNothing() {
        SelectServerActivity activity = open();
        RecyclerView free = fragment(activity, SelectServerFragment.class).getRecyclerView();
        // Starting a connect puts the shared service into a connecting state, so a row tap only
        // shows the connecting toast.
        vpn.connect(VpnProfileManager.getInstance().getProfileBundle(), true);
        row(free, 3).performClick();
        assertEquals(str(R.string.connecting), ShadowToast.getTextOfLatestToast());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network is how the shadow reports being offline; the same tap then shows
        // the retry toast instead.
        shadowOf(cm).setActiveNetworkInfo(null);
        row(free, 3).performClick();
        assertEquals(str(R.string.no_network_retry_it), ShadowToast.getTextOfLatestToast());
        assertNotEquals("192.0.2.21", ServerListLoader.selectedIp);
        assertFalse(activity.isFinishing());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the spinner's animation, which ends a pull, runs when drawn
    public void refreshReloadsAndLeavingCancels() {
        SelectServerActivity activity = open();
        VipServerListFragment vip = fragment(activity, VipServerListFragment.class);
        // Request count on the list server before the refresh icon is used, so exactly one extra
        // request can be checked.
        int requests = HostApplication.listServer.listRequests.get();
        // The icon starts the VIP tab's refresh. The request and its answer complete when the
        // looper is idled in layout, after which the spinner stops and row 1 shows the reloaded US
        // server.
        activity.findViewById(R.id.refresh_img).performClick();
        assertTrue(vip.getRefreshLayout().isRefreshing());
        layout(activity);
        assertEquals(requests + 1, HostApplication.listServer.listRequests.get());
        assertFalse(vip.getRefreshLayout().isRefreshing());
        assertEquals(str(R.string.us), text(row(vip.getServerList(), 1), R.id.country_tv));

        SelectServerFragment free = fragment(activity, SelectServerFragment.class);
        // Both spinners are forced on. Selecting tab 1, the free tab, must stop only the spinner
        // of the tab being left.
        free.getSwipeRefresh().setRefreshing(true);
        vip.getRefreshLayout().setRefreshing(true);
        ((TabLayout) activity.findViewById(R.id.select_server_tablelayout)).getTabAt(1).select();
        assertFalse(vip.getRefreshLayout().isRefreshing()); // the tab left behind stops
        assertTrue(free.getSwipeRefresh().isRefreshing());
        free.getSwipeRefresh().setRefreshing(true);
        vip.getRefreshLayout().setRefreshing(true);
        // The back button stops both refreshes and finishes the screen.
        activity.findViewById(R.id.img_back_select_server).performClick();
        assertFalse(free.getSwipeRefresh().isRefreshing());
        assertFalse(vip.getRefreshLayout().isRefreshing());
        assertTrue(activity.isFinishing());

        ActivityController<SelectServerActivity> left = Robolectric.buildActivity(SelectServerActivity.class).setup();
        layout(left.get());
        // Starts a free-list load on a screen that is destroyed before the looper runs, so the
        // answer arrives with no views left to update.
        fragment(left.get(), SelectServerFragment.class).loadServerList();
        left.pause().stop().destroy();
        ShadowLooper.idleMainLooper(); // the refresh ends after the screen has gone: nothing to show it on

        VpnPrefs.setAccountVpn(""); // no account: a pull on either tab tells so and stops
        // Real draw traversals let the spinner's animation run while the pull is drawn, so the
        // pull actually reaches the refresh it triggers.
        ShadowView.setUseRealDrawTraversals(true);
        activity = open();
        for (SwipeRefreshLayout pulled : new SwipeRefreshLayout[]{fragment(activity, VipServerListFragment.class)
                .getRefreshLayout(), fragment(activity, SelectServerFragment.class).getSwipeRefresh()}) {
            // The toast record is cleared for each layout, so the second pull cannot pass on the
            // first pull's toast.
            ShadowToast.reset();
            pull(pulled);
            assertEquals(str(R.string.check_network), ShadowToast.getTextOfLatestToast());
            assertFalse(pulled.isRefreshing());
        }
        // The drawing mode is a static setting, so it is switched back once the pulls are done.
        ShadowView.setUseRealDrawTraversals(false);

        // On a screen opened with no stored list, and still no account, the refresh icon gives the
        // same network toast.
        VpnPrefs.setVpnList("");
        activity = open();
        ShadowToast.reset();
        activity.findViewById(R.id.refresh_img).performClick();
        assertEquals(str(R.string.check_network), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void emptyListShowsNoticeWithMailLink() {
        // With no stored list, the free tab hides its swipe layout and shows the notice layout
        // instead.
        VpnPrefs.setVpnList("");
        SelectServerActivity activity = open();
        SelectServerFragment free = fragment(activity, SelectServerFragment.class);
        assertEquals(View.VISIBLE, free.getNoticeLayout().getVisibility());
        assertEquals(View.GONE, free.getSwipeRefresh().getVisibility());
        TextView detail = free.getView().findViewById(R.id.detail_tv);
        Spanned text = (Spanned) detail.getText();
        // links[0] throws if the detail text has no clickable span. The span's own text must
        // contain "@", and clicking it must start a chooser intent.
        ClickableSpan[] links = text.getSpans(0, text.length(), ClickableSpan.class);
        assertTrue(text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString().contains("@"));
        links[0].onClick(detail);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void tryFastServerFreeBuysThroughStoreAndGrantsNothingUnpaid() {
        SelectServerActivity activity = open();
        // The tap reaches the store through an IntentSender, and its request code must be the one
        // the screen's view model will look for in the result.
        activity.findViewById(R.id.try_fast_server_free_tv).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentSenderRequest request = shadowOf(activity).getLastIntentSenderRequest();
        SelectServerViewModel model = ViewModelProviders.of(activity).get(SelectServerViewModel.class);
        assertEquals(model.getRequestCode(), request.requestCode);

        Intent buy = shadowOf(activity).getNextStartedActivity(); // the store's buy flow
        assertEquals(BuyActivity.class.getName(), buy.getComponent().getClassName());
        // The buy activity is only created. Its result, cancelled because setUp made the store
        // answer unpaid, is fed back to the screen under the same request code.
        BuyActivity store = Robolectric.buildActivity(BuyActivity.class, buy).create().get();
        shadowOf(activity).callOnActivityResult(request.requestCode, shadowOf(store).getResultCode(), shadowOf(store).getResultIntent());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(store).getResultCode());
        // A cancelled purchase grants no VIP status, starts no further screen and leaves the
        // selection screen open.
        assertNotEquals("true", VipPrefs.getVipStatus());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }
}
