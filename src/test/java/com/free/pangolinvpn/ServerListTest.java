/*
 * Robolectric tests of the server-list pipeline, run against a local list server. They cover
 * fetching the list and account into prefs, retries and failure analytics, a refresh that joins
 * the list with fast servers from remote config, turning the stored JSON into display rows,
 * building the VPN profile bundle in remote and local modes, and an uppercase SHA-256 hex digest.
 * The nested App seeds remote config and retry statics before the host starts, then makes Rx run
 * in line. Many values are statics that persist between tests, so setUp and individual tests reset
 * the ones they depend on.
 */
package com.free.pangolinvpn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.connect.VpnProfileManager;
import com.free.pangolinvpn.network.model.AccountConnection;
import com.free.pangolinvpn.network.model.VpnList;
import com.free.pangolinvpn.server.ListServer;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.settings.VpnPrefs;
import com.free.pangolinvpn.utils.CountryFlags;
import com.free.pangolinvpn.utils.HashUtil;
import com.free.pangolinvpn.utils.RetryLoop;
import com.free.pangolinvpn.utils.ServerListLoader;
import com.free.pangolinvpn.utils.ServerRepository;
import com.free.pangolinvpn.utils.VpnListFetcher;
import com.free.pangolinvpn.utils.VpnListRefresher;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.gson.Gson;

import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = ServerListTest.App.class)
public class ServerListTest {
    static final String FAST = "{\"fastserver\":[{\"country\":\"SG\",\"ip\":\"192.0.2.99\"}]}";

    /** The host's part (HostApplication); after the app's start, Rx runs in line. */
    public static class App extends HostApplication {
        @Override
        public void onCreate() {
            // Remote config and the retry statics are set before super.onCreate, so the host's
            // start sees these values and not leftovers from an earlier test in the same JVM.
            Map<String, String> remote = new HashMap<>();
            remote.put("fast_server", FAST);
            remote.put("vip_fast_server", FAST.replace("99", "98"));
            FirebaseRemoteConfig.setFetched(remote);
            RetryLoop.vpnListRetrying = RetryLoop.accountRetrying = false;
            RetryLoop.accountCount = RetryLoop.vpnListCount = 0;
            super.onCreate();
            // The trampoline handlers are installed after super.onCreate, so they apply only to Rx
            // work started after the host's start. tearDown removes them again.
            RxJavaPlugins.setIoSchedulerHandler(s -> Schedulers.trampoline());
            RxAndroidPlugins.setMainThreadSchedulerHandler(s -> Schedulers.trampoline());
        }
    }

    static String listJson() throws Exception {
        // Reads the list server's default data file and returns its "list" object as compact JSON,
        // the value tests pass to VpnPrefs.setVpnList.
        String data = new String(Files.readAllBytes(ListServer.DEFAULT_DATA.toPath()), StandardCharsets.UTF_8);
        return new JSONObject(data).getJSONObject("list").toString();
    }

    /** The stand-in's data with a London group, outside the five, before Frankfurt's (free and VIP). */
    static File londonData() throws Exception {
        File file = File.createTempFile("vpn-data", ".json");
        Files.write(file.toPath(), new String(Files.readAllBytes(ListServer.DEFAULT_DATA.toPath()), StandardCharsets.UTF_8)
                .replaceAll("\\{\"rid\": \"de01(_v)?\"", "{\"rid\": \"gb01$1\", \"country\": \"GB\", \"name\": \"London\"}, $0")
                .replaceAll("\"de01(_v)?\": \\[", "\"gb01$1\": [{\"ip\": \"198.51.100.61\"}], $0").getBytes(StandardCharsets.UTF_8));
        return file;
    }

    static String str(int id) {
        return MyApplication.getInstance().getString(id);
    }

    static List<FirebaseAnalytics.Event> events(String name) {
        // Returns the recorded analytics events of one name in recording order, so callers read
        // the newest as the last element.
        List<FirebaseAnalytics.Event> found = new ArrayList<>();
        for (FirebaseAnalytics.Event e : FirebaseAnalytics.getInstance(MyApplication.getInstance()).events) {
            if (e.name.equals(name)) found.add(e);
        }
        return found;
    }

    @Before
    public void setUp() throws Exception {
        HostApplication.awaitStartupFetch();
        // Answer count and launchExtras are statics, so leftovers from an earlier test are
        // cleared; VIP status and fast server start empty.
        VpnListRefresher.setAnswerCount(0);
        MyApplication.launchExtras = null;
        VipPrefs.setVipStatus("");
        VpnPrefs.setFastServer("");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
        RxAndroidPlugins.reset();
    }

    @Test
    public void appStartFetchesAndStoresListAndAccount() {
        assertTrue(VpnPrefs.isVpnListEnabled());
        assertTrue(VpnPrefs.isAccountEnabled());
        VpnList list = new Gson().fromJson(VpnPrefs.getVpnList(), VpnList.class);
        assertEquals("192.0.2.12", list.getServer().getUs02().get(1).getIp());
        assertEquals("demo-pass", new Gson().fromJson(VpnPrefs.getAccountVpn(), AccountConnection.class).getPwd());
        List<FirebaseAnalytics.Event> got = events("get_server_configs");
        assertEquals("true", got.get(got.size() - 1).params.getString("isSuccess"));
    }

    @Test
    public void serverErrorRetriesOnceAndRecordsFailure() throws Exception {
        // A data file of "{}" is used so both requests below fail; the enabled flag is cleared so
        // its staying false can be checked.
        File empty = File.createTempFile("vpn-data", ".json");
        Files.write(empty.toPath(), "{}".getBytes());
        HostApplication.listServer.setDataFile(empty);
        VpnPrefs.setVpnListEnabled(false);
        int lists = HostApplication.listServer.listRequests.get(), accounts = HostApplication.listServer.accountRequests.get();
        int failed = events("remote_vpn_list_failed").size();

        new VpnListFetcher().fetchVpnList();
        new VpnListFetcher().fetchAccountConnection();

        // one request and one retry each; the retrying flags stop further retries
        assertEquals(lists + 2, HostApplication.listServer.listRequests.get());
        assertEquals(accounts + 2, HostApplication.listServer.accountRequests.get());
        // Each retry counter reached 1. Each failed fetch records one remote_vpn_list_failed
        // event, giving two more, and the newest get_server_configs event reports failure.
        assertEquals(1, RetryLoop.vpnListCount);
        assertEquals(1, RetryLoop.accountCount);
        assertFalse(VpnPrefs.isVpnListEnabled());
        assertFalse(VpnPrefs.isAccountEnabled());
        assertEquals(failed + 2, events("remote_vpn_list_failed").size());
        List<FirebaseAnalytics.Event> got = events("get_server_configs");
        assertEquals("false", got.get(got.size() - 1).params.getString("isSuccess"));

        // With the server stopped and its field null, requests are refused. The retrying flag is
        // cleared so that this fetch is allowed one more retry.
        HostApplication.listServer.stop();
        HostApplication.listServer = null;
        RetryLoop.vpnListRetrying = false;
        new VpnListFetcher().fetchVpnList(); // server down: refused, retried once more
        assertEquals(2, RetryLoop.vpnListCount);
        assertEquals(failed + 4, events("remote_vpn_list_failed").size());
    }

    @Test
    public void refreshTellsListenerOnceAfterBothSources() throws Exception {
        VpnPrefs.setVpnList("");
        String fast = FAST.replace("99", "97"), vipFast = FAST.replace("99", "96");
        FirebaseRemoteConfig.setFetched(Map.of("fast_server", fast, "vip_fast_server", vipFast)); // changed after the start
        List<String> answers = new ArrayList<>();
        VpnListFetcher.VpnListCallback listener = new VpnListFetcher.VpnListCallback() {
            @Override
            public void onSuccess(VpnList vpnList) {
                answers.add("ok");
            }

            @Override
            public void onError(Throwable error) {
                answers.add("failed");
            }
        };
        // The refresh fetches the list and the remote config. The listener's answer reaches it
        // through the main looper, which is why the looper is idled before checking.
        VpnListRefresher.loadVpnList(listener);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        assertEquals(List.of("ok"), answers);
        // Both fast servers come from the remote config as changed after the start, the 97 and 96
        // variants, not the ones seeded in App.
        assertEquals(fast, VpnPrefs.getFastServer());
        assertEquals(vipFast, VpnPrefs.getVipFastServer());
        assertTrue(VpnPrefs.getVpnList().contains("192.0.2.51"));

        File empty = File.createTempFile("vpn-data", ".json");
        Files.write(empty.toPath(), "{}".getBytes());
        HostApplication.listServer.setDataFile(empty);
        VpnListRefresher.loadVpnList(listener);
        org.robolectric.shadows.ShadowLooper.idleMainLooper();
        // the list failed first; the listener is told once, with the answer that came last
        assertEquals(List.of("ok", "ok"), answers);

        // The good data file is restored, so in this round only the remote-config fetch fails.
        HostApplication.listServer.setDataFile(ListServer.DEFAULT_DATA);
        FirebaseRemoteConfig.fetchFailure = new Exception("offline");
        try {
            VpnListRefresher.loadVpnList(listener);
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        } finally {
            FirebaseRemoteConfig.fetchFailure = null;
        }
        // the list came, then the remote config failed: the list is not thrown away
        assertEquals(List.of("ok", "ok", "ok"), answers);
    }

    @Test
    public void repositoryTurnsStoredListIntoRows() throws Exception {
        HostApplication.listServer.setDataFile(londonData());
        new VpnListFetcher().fetchVpnList(); // stored as the app stores it, through VpnList
        // Reads the list stored by the fetch above. Row 0 duplicates row 1, the first US server;
        // row 2 is the second US server; row 3 is the NL city; row 6 is the inserted London group;
        // row 7 is 192.0.2.51.
        ArrayList<Map<String, String>> free = ServerListLoader.loadServers(new VpnList(), false);
        assertEquals(8, free.size()); // seven servers, the first repeated on top
        assertEquals(free.get(0), free.get(1));
        assertEquals(str(R.string.us), free.get(1).get("country"));
        assertEquals(str(R.string.us_city) + "2", free.get(2).get("city"));
        assertEquals("192.0.2.12", free.get(2).get("ip"));
        assertEquals(str(R.string.nl_city), free.get(3).get("city"));
        assertEquals(str(R.string.gb_city), free.get(6).get("city"));
        assertEquals("192.0.2.51", free.get(7).get("ip"));

        List<Map<String, String>> vip = ServerRepository.instance.loadServers(true);
        assertEquals(5, vip.size());
        assertEquals("198.51.100.61", vip.get(2).get("ip"));
        assertEquals("203.0.113.52", vip.get(4).get("ip"));
        assertEquals("DE", vip.get(4).get("country_code"));

        VpnPrefs.setFastServer(FAST);
        List<Map<String, String>> fast = ServerListLoader.loadServers(null, false);
        assertEquals(2, fast.size());
        assertEquals(str(R.string.sg_city), fast.get(1).get("city"));
        assertEquals("192.0.2.99", fast.get(1).get("ip"));
    }

    @Test
    public void repositoryNamingRules() {
        // Three regions: JP with two servers, ZZ with one, and GB with none.
        VpnPrefs.setVpnList("{\"region\":[{\"rid\":\"a\",\"country\":\"JP\",\"name\":\"Tokyo\"},"
                + "{\"rid\":\"b\",\"country\":\"ZZ\",\"name\":\"Nowhere\"},{\"rid\":\"c\",\"country\":\"GB\",\"name\":\"London\"}],"
                + "\"server\":{\"a\":[{\"ip\":\"192.0.2.1\"},{\"ip\":\"192.0.2.2\"}],\"b\":[{\"ip\":\"192.0.2.3\"}]}}");
        List<Map<String, String>> rows = ServerRepository.instance.loadServers(false);
        // rid "c" has no servers: the loop stops there, without the top duplicate
        assertEquals(3, rows.size());
        // The two JP servers and the one ZZ server make the three rows.
        assertEquals(str(R.string.jp), rows.get(0).get("country"));
        assertEquals("1", rows.get(0).get("city")); // unknown city: only the number
        assertEquals("", rows.get(2).get("country")); // unknown code
        assertEquals("", rows.get(2).get("city"));

        // A VIP fast server with a country code the app does not know.
        VpnPrefs.setVipFastServer("{\"fastserver\":[{\"country\":\"ZZ\",\"ip\":\"192.0.2.7\"}]}");
        Map<String, String> fast = ServerRepository.instance.loadFastServers(true).get(0);
        assertEquals("NL", fast.get("country_code")); // unknown codes fall back to the Netherlands
        assertEquals(str(R.string.nl_city), fast.get("city"));

        // An unparsable stored list yields no rows rather than an exception.
        VpnPrefs.setVpnList("not json");
        assertTrue(ServerRepository.instance.loadServers(false).isEmpty());
    }

    @Test
    public void profileRemoteAndLocalModes() throws Exception {
        VpnPrefs.setVpnList(listJson());
        VpnProfileManager.useRemoteList = true;
        // In remote mode the gateway is one of the two US servers and also the remote id.
        // Credentials come from the stored account, the profile name is fixed, and the chosen IP
        // is recorded as the selected one.
        Bundle remote = VpnProfileManager.getInstance().getProfileBundle();
        assertTrue(List.of("192.0.2.11", "192.0.2.12").contains(remote.getString("gateway")));
        assertEquals(remote.getString("gateway"), remote.getString("remote_id"));
        assertEquals("demo-user", remote.getString("username"));
        assertEquals("demo-pass", remote.getString("password"));
        assertEquals("remote.vpnprovider.example", remote.getString("PROFILE_NAME"));
        assertEquals(remote.getString("gateway"), ServerListLoader.selectedIp);

        // launchExtras is cleared before each bundle so that every call picks its gateway anew
        // from the current prefs.
        MyApplication.launchExtras = null;
        VpnPrefs.setFastServer(FAST);
        // A non-VIP user with a fast server stored connects to it, and the country code follows it
        // to SG.
        assertEquals("192.0.2.99", VpnProfileManager.getInstance().getProfileBundle().getString("gateway"));
        assertEquals("SG", CountryFlags.countryCode);
        VipPrefs.setVipStatus("true"); // a VIP user with no VIP fast server: the VIP pool
        VpnPrefs.setVipFastServer("");
        MyApplication.launchExtras = null;
        assertEquals("203.0.113.11", VpnProfileManager.getInstance().getProfileBundle().getString("gateway"));
        VpnPrefs.setFastServer(""); // the VIP fast server alone
        VpnPrefs.setVipFastServer(FAST.replace("99", "98"));
        MyApplication.launchExtras = null;
        assertEquals("192.0.2.98", VpnProfileManager.getInstance().getProfileBundle().getString("gateway"));
        VipPrefs.setVipStatus("");
        VpnPrefs.setFastServer("{\"fastserver\":[]}"); // none listed: no server, and nothing kept
        MyApplication.launchExtras = null;
        assertNull(VpnProfileManager.getInstance().getProfileBundle().getString("gateway"));
        assertNull(MyApplication.launchExtras);

        // Local mode: loading the free rows fills the loader, and index 4 of those rows is the
        // server at 192.0.2.31.
        MyApplication.launchExtras = null;
        VpnProfileManager.useRemoteList = false;
        VpnProfileManager.vipMode = false;
        ServerListLoader.loadServers(new VpnList(), false);
        ServerListLoader.selectedIndex = 4;
        assertEquals("192.0.2.31", VpnProfileManager.getInstance().getProfileBundle().getString("gateway"));
        // Remote mode is restored because other tests assume it.
        VpnProfileManager.useRemoteList = true;
    }

    @Test
    public void profileCountryGroupsAndEmptyPools() throws Exception {
        String list = listJson();
        String[][] cases = {{"JP", "SG", "192.0.2.31"}, {"BR", "CA", "192.0.2.41"}, {"HK", "GM", "192.0.2.51"},
                {"RU", "NL", "192.0.2.21"}, {"ZZ", "US", "192.0.2.1"}};
        VpnProfileManager manager = VpnProfileManager.getInstance();
        for (String[] c : cases) {
            manager.vpnList = new Gson().fromJson(list.replace("\"country\":\"US\"}", "\"country\":\"" + c[0] + "\"}"), VpnList.class);
            manager.loadServers(false);
            assertEquals(c[0], c[1], CountryFlags.countryCode);
            assertTrue(c[0], manager.servers.get(0).get("ip").startsWith(c[2]));
        }
        // SG country with the VIP pool's key renamed to "none": a VIP load finds no pool and
        // leaves the servers empty.
        manager.vpnList = new Gson().fromJson(list.replace("\"country\":\"US\"}", "\"country\":\"SG\"}")
                .replace("\"sg01_v\"", "\"none\""), VpnList.class);
        manager.loadServers(true);
        assertTrue(manager.servers.isEmpty()); // no pool: no server

        VpnProfileManager.useRemoteList = true;
        VpnPrefs.setVpnList(list);
        MyApplication.launchExtras = null;
        // A first bundle from the full list, so the empty-pool call below has an earlier gateway
        // it could fall back to.
        manager.getProfileBundle();
        VpnPrefs.setVpnList("{\"info\":{\"country\":\"US\"},\"server\":{},\"server_vip\":{}}");
        MyApplication.launchExtras = null;
        // an empty pool: no gateway, not the last one, and nothing kept for the next connect
        assertNull(manager.getProfileBundle().getString("gateway"));
        assertNull(MyApplication.launchExtras);
        assertTrue(manager.servers.isEmpty());
        // With the full list back, the next bundle has a US gateway again; the empty pool left
        // nothing behind.
        VpnPrefs.setVpnList(list);
        assertTrue(List.of("192.0.2.11", "192.0.2.12").contains(manager.getProfileBundle().getString("gateway")));
    }

    @Test
    public void upperCaseSha256() {
        // The expected digest of "abc" in uppercase hex: 64 characters for 32 bytes.
        assertEquals("BA7816BF8F01CFEA414140DE5DAE2223B00361A396177A9CB410FF61F20015AD",
                new HashUtil().hexDigestUpperCase("abc"));
    }
}
