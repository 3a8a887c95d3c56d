/*
 * Robolectric tests of the main screen. Each test launches MainActivity, taps the connect button
 * or another view, and runs the main looper. It then checks the screen's text, the state of
 * HostApplication's VPN state service and the analytics events the app logged. start() must run
 * first: it waits for the startup fetch so a VPN list and an account are stored, and clears static
 * state that earlier tests leave behind. Tests that flip a stored setting around launch restore it
 * in finally, because stored values persist across tests in the process.
 */
package com.free.pangolinvpn;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.cloud.utils.ConfigStore;
import com.free.pangolinvpn.config.AppConfig;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.fragment.vm.FreeServerViewModel;
import com.free.pangolinvpn.network.model.VpnList;
import com.free.pangolinvpn.settings.ToggleSettings;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.settings.VpnPrefs;
import com.free.pangolinvpn.utils.CountryFlags;
import com.free.pangolinvpn.utils.RatingDialogHelper;
import com.free.pangolinvpn.utils.ServerListLoader;
import com.free.pangolinvpn.view.MainActivity;
import com.free.pangolinvpn.view.OneThreeMonthActivty;
import com.free.pangolinvpn.view.OneThreeMonthCancleActivty;
import com.free.pangolinvpn.view.OrderNotCancleActivity;
import com.free.pangolinvpn.view.PayActivity;
import com.free.pangolinvpn.view.YearCancleActivty;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.strongswan.android.logic.VpnStateService;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen over MainActivityViewModel, on the VPN engine stand-in. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
    private MainActivity activity;
    /**
     * The same service object serves every test in the process, so its state carries from one test
     * to the next.
     */
    private VpnStateService engine;

    @Before
    public void start() throws Exception {
        HostApplication.awaitStartupFetch();
        // These values persist as statics or stored prefs: the launch extras, the country
        // HelpersTest leaves set, the chosen fast server and the VIP status.
        MyApplication.launchExtras = null;
        CountryFlags.countryName = null;
        VpnProfileManager.useRemoteList = true;
        VpnPrefs.setFastServer("");
        VipPrefs.setVipStatus("false");
        engine = HostApplication.vpnService;
        events().clear();
    }

    private MainActivity launch() {
        // setup() takes the activity through create, start and resume; idle() then runs whatever
        // those posted.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return activity;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tapConnect() {
        activity.findViewById(R.id.btn_connect).performClick();
        idle();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The logged events are kept in one list for the whole process, which start() clears.
     */
    private static List<FirebaseAnalytics.Event> events() {
        return FirebaseAnalytics.getInstance(RuntimeEnvironment.getApplication()).events;
    }

    private static boolean logged(String name) {
        for (FirebaseAnalytics.Event event : events()) if (event.name.equals(name)) return true;
        return false;
    }

    /**
     * Returns the key's value from the first event with that name, or null if none was logged.
     */
    private static String param(String name, String key) {
        for (FirebaseAnalytics.Event event : events()) if (event.name.equals(name)) return event.params.getString(key);
        return null;
    }

    @Test
    public void startShowsFastestServerThenTheConnectedOne() throws Exception {
        // The list's country is served from the SG group, not from its first region (US).
        JSONObject list = new JSONObject(VpnPrefs.getVpnList());
        // The changed list is stored back before launch so the screen reads it.
        list.getJSONObject("info").put("country", "JP");
        VpnPrefs.setVpnList(list.toString());
        launch();
        // Before any connection the screen shows the fastest-server label, Connect and a zero
        // timer.
        assertEquals(activity.getString(R.string.fastest_server), text(R.id.country_tv));
        assertEquals("Connect", text(R.id.btn_connect));
        assertEquals("00:00:00", text(R.id.txt_timer));
        tapConnect();
        // After the tap, the value read through engine.f().d() must be the first sg01 server's ip,
        // and the row and flag switch to SG.
        assertEquals(list.getJSONObject("server").getJSONArray("sg01").getJSONObject(0).getString("ip"), engine.f().d());
        assertEquals(activity.getString(R.string.sg), text(R.id.country_tv));
        ImageView flag = activity.findViewById(R.id.flag_img);
        assertEquals(R.drawable.flag_sg_72, shadowOf(flag.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void connectThenDisconnect() throws Exception {
        // Told before the main screen, this listener stalls the disconnect, so a timer tick queues
        // behind the reset.
        engine.registerListener(() -> {
            try {
                if (engine.getState() == VpnStateService.State.DISABLED) Thread.sleep(1200);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        });
        launch();
        // Thirty seconds pass before the tap and connecting_time is still "0", so time spent idle
        // on the screen does not count as connecting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        tapConnect();
        assertEquals(VpnStateService.State.CONNECTED, engine.getState());
        String ip = engine.f().d();
        assertTrue(VpnPrefs.getVpnList().contains("\"" + ip + "\""));
        assertEquals("0", param("connecting_time", "connecting_time"));
        assertEquals("Disconnect", text(R.id.btn_connect));
        assertTrue(activity.findViewById(R.id.btn_connect).isSelected());
        assertTrue(logged("complete_connect") && logged("con_succeed_all"));
        // Five seconds of looper time, 1.5 s of real time, then one more looper second; the timer
        // may read 5 or 6 seconds.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        Thread.sleep(1500);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(text(R.id.txt_timer).matches("00:00:0[5-6]"));

        // Disconnecting resets the timer and the button, clears ServerListLoader.selectedIp and
        // logs connect_time. Six minutes later no con_time event may follow.
        tapConnect();
        assertEquals(VpnStateService.State.DISABLED, engine.getState());
        assertEquals("00:00:00", text(R.id.txt_timer));
        assertEquals("Connect", text(R.id.btn_connect));
        assertEquals("", ServerListLoader.selectedIp);
        assertTrue(logged("connect_time"));
        events().clear();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(6));
        assertFalse(logged("con_time"));
    }

    @Test
    public void withoutNetworkOrListNothingConnects() {
        launch();
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        android.net.NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, the tap only shows the retry toast.
        shadowOf(cm).setActiveNetworkInfo(null);
        tapConnect();
        assertEquals(activity.getString(R.string.no_network_retry_it), ShadowToast.getTextOfLatestToast());
        assertEquals(VpnStateService.State.DISABLED, engine.getState());

        shadowOf(cm).setActiveNetworkInfo(network);
        // The network is back, but with no stored list, account or fast server the tap gives two
        // toasts and still no connection.
        VpnPrefs.setVpnList("");
        VpnPrefs.setAccountVpn("");
        VpnPrefs.setFastServer("");
        tapConnect();
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.check_network)));
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.main_change_network_tip)));
        assertEquals(VpnStateService.State.DISABLED, engine.getState());
    }

    @Test
    public void startOnBootConnectsOnceWhenBound() {
        // Set only around launch and cleared in finally, so later launches do not connect on their
        // own.
        ToggleSettings.setStartOnBoot(true);
        try {
            launch();
        } finally {
            ToggleSettings.setStartOnBoot(false);
        }
        // The connection is made during launch with no tap; engine.a() is expected to read 1.
        assertEquals(VpnStateService.State.CONNECTED, engine.getState());
        assertEquals(1, engine.a());
        assertTrue(logged("auto_connect_start_up"));
    }

    @Test
    public void rateDialogAfterThirdConnectionOnce() {
        new RatingDialogHelper().setShownRateDialog(false);
        launch();
        // i = 0 and i = 1 connect and disconnect, and i = 2 only connects. The dialog must appear
        // after that third connection and not before.
        for (int i = 0; i < 3; i++) {
            assertNull(ShadowAlertDialog.getLatestAlertDialog());
            tapConnect();
            if (i < 2) tapConnect();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.main_rate_title), shadowOf(dialog).getTitle().toString());
        // Showing the dialog stores the shown flag, so after the reset a later cycle, even with
        // engine.a(3), shows nothing.
        assertTrue(new RatingDialogHelper().hasShownRateDialog());
        dialog.dismiss();
        ShadowAlertDialog.reset();
        tapConnect();
        engine.a(3);
        tapConnect();
        tapConnect();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void slowSpeedReportShowsDialogAndLogsReason() {
        launch();
        tapConnect();
        // A slow-speed report while connected brings up its dialog. It logs connect_failed_three
        // with the string resource engine.k() returns as the reason.
        engine.reportSlowSpeed();
        idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(activity.getString(R.string.slow_speed_title), shadowOf(dialog).getTitle().toString());
        assertEquals(0, engine.b());
        assertEquals(activity.getString(engine.k()), param("connect_failed_three", "connect_failed"));
    }

    @Test
    public void regionDisabledShowsDialogInsteadOfConnecting() {
        // Restored in finally so other tests keep the region switch on.
        ConfigStore.setCnIpEnabled(false);
        try {
            launch();
            tapConnect();
        } finally {
            ConfigStore.setCnIpEnabled(true);
        }
        // A dialog is shown instead of a connection attempt.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(VpnStateService.State.DISABLED, engine.getState());
    }

    /**
     * The Simplified Chinese locale alone, set by the qualifier, makes launch show a notice with
     * an exit button.
     */
    @Test
    @Config(qualifiers = "zh-rCN")
    public void chinaLocaleShowsDisableNotice() {
        launch();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.exit_btn));
    }

    @Test
    public void vipEntryRoutesByStatusAndProduct() {
        launch();
        // Each row holds the VIP status, commodity id and subscription state, then the activity
        // the VIP icon must open.
        Object[][] routes = {
                {"false", "003", "false", PayActivity.class},
                {"true", AppConfig.variant003, "false", OneThreeMonthActivty.class},
                {"true", AppConfig.variant004, "true", OneThreeMonthCancleActivty.class},
                {"true", AppConfig.testVariant, "false", OrderNotCancleActivity.class},
                {"true", AppConfig.variant005, "true", YearCancleActivty.class},
        };
        for (Object[] route : routes) {
            VipPrefs.setVipStatus((String) route[0]);
            VipPrefs.setCommodityId((String) route[1]);
            VipPrefs.setSubState((String) route[2]);
            activity.findViewById(R.id.main_vip_img).performClick();
            assertEquals(((Class<?>) route[3]).getName(),
                    shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        }
    }

    @Test
    public void pickedServerUpdatesServerRowAndConnection() {
        launch();
        VpnList list = new Gson().fromJson(VpnPrefs.getVpnList(), VpnList.class);
        // Server rows are built from the stored list with loadServers(list, false); picks are
        // counted from the end of the list.
        ArrayList<Map<String, String>> servers = new ArrayList<>(ServerListLoader.loadServers(list, false));
        FreeServerViewModel picker = new FreeServerViewModel(RuntimeEnvironment.getApplication());
        // The first pick connects; the second, while connected, switches the connection.
        for (int pick : new int[]{servers.size() - 1, servers.size() - 3}) {
            picker.selectServer(servers, pick);
            idle();
            // After each pick, the row shows the picked country and the connection uses the picked
            // ip.
            assertEquals(servers.get(pick).get("country"), text(R.id.country_tv));
            assertEquals(servers.get(pick).get("ip"), engine.f().d());
            assertEquals(VpnStateService.State.CONNECTED, engine.getState());
        }
        // Switching servers must not close the main screen.
        assertFalse(activity.isFinishing());
    }
}
