package com.free.pangolinvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.content.*;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Looper;
import android.view.*;

import com.alvanex.Logger;
import com.alvanex.TaggedLogger;
import com.free.pangolinvpn.binding.*;
import com.free.pangolinvpn.cloud.report.*;
import com.free.pangolinvpn.cloud.ssl.ApiHostnameVerifier;
import com.free.pangolinvpn.cloud.utils.*;
import com.free.pangolinvpn.network.model.AccountConnection;
import com.free.pangolinvpn.utils.*;
import com.google.gson.*;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLSession;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void hmacIsStandardHmacSha1AndBase64IsStandard() throws Exception {
        for (String key : new String[]{"key", rep('k', 80)}) {
            for (int len : new int[]{0, 8, 55, 56, 57, 63, 64, 130}) {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA1"));
                byte[] hmac = new HmacSigner().computeHmac(rep('m', len), key);
                assertArrayEquals(key + len, mac.doFinal(rep('m', len).getBytes()), hmac);
                assertEquals(Base64.getEncoder().encodeToString(hmac), new Base64Encoder().encode(hmac));
            }
        }
    }

    @Test
    public void configStoreKeepsValuesInTheProvider() {
        assertTrue(ConfigStore.isCnIpEnabled());
        assertFalse(ConfigStore.isCnLangEnabled());
        long start = ConfigStore.getAppStartTime();
        assertTrue(start > 0 && start <= System.currentTimeMillis());
        assertEquals(0, ConfigStore.getAppInstallTime());
        ConfigStore.setCnIpEnabled(false);
        ConfigStore.setCnLangEnabled(true);
        ConfigStore.saveLastUpdateTime(1234L);
        ConfigStore.saveGdpr(true);
        ConfigStore store = ConfigStore.getInstance();
        assertFalse(ConfigStore.isCnIpEnabled());
        assertTrue(ConfigStore.isCnLangEnabled());
        assertEquals(1234L, store.getLong("last_update_time", 0));
        assertTrue(store.getBoolean("gdpr", false));
        assertEquals(7L, store.getLong("gdpr", 7)); // not a number: the default
        ConfigStore.setCnIpEnabled(true);
        ConfigStore.setCnLangEnabled(false);
        Cursor c = app.getContentResolver().query(Uri.parse("content://com.free.pangolinvpn.provider.config"),
                new String[]{"last_update_time", "gdpr", "never_set_key"}, null, null, null);
        assertEquals(3, c.getCount());
        assertEquals("1234", c.getString(0));
        assertEquals("true", c.getString(1));
        assertNull(c.getString(2));
        assertEquals("", c.getString(3));
        c.close();
    }

    @Test
    public void reportWritesSerializedNamesAndExposeGsonSkipsUnexposed() throws Exception {
        Report report = new Report();
        report.device.memory.ram = 4;
        report.appInfo.packageName = "p";
        report.details.retention = 3;
        JsonObject json = new JsonParser().parse(report.toJson()).getAsJsonObject();
        JsonObject device = json.getAsJsonObject("Device");
        for (String k : new String[]{"Brand", "AndroidSDK", "AndroidID", "Network", "CPU", "Display"}) assertTrue(k, device.has(k));
        assertEquals(4, device.getAsJsonObject("Memory").get("RAM").getAsInt());
        assertEquals("p", json.getAsJsonObject("AS").get("PackageName").getAsString());
        assertEquals(3, json.getAsJsonObject("Details").get("Retention").getAsInt());
        Field f = BaseModel.class.getDeclaredField("exposeGson");
        f.setAccessible(true);
        JsonObject exposed = new JsonParser().parse(((Gson) f.get(null)).toJson(report)).getAsJsonObject();
        assertEquals(0, exposed.getAsJsonObject("Device").size());
        assertEquals("p", exposed.getAsJsonObject("AS").get("PackageName").getAsString());
    }

    @Test
    public void systemReadersAndDates() throws Exception {
        String lastProcessor = null;
        for (String l : Files.readAllLines(Paths.get("/proc/cpuinfo")))
            if (l.startsWith("processor")) lastProcessor = l.split(":")[1].trim();
        assertEquals(lastProcessor, CpuInfo.getCpuValue(CpuInfo.readCpuInfo(), "processor"));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        mi.totalMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        assertEquals(3L << 30, SystemInfo.getTotalMemory(app));
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 10, 10);
        assertEquals(4096L * 1000, SystemInfo.getTotalStorage());
        Calendar c = Calendar.getInstance();
        c.set(2024, 0, 31, 23, 0);
        long late = c.getTimeInMillis(), h = 3600_000L;
        assertEquals(1, DateUtils.daysBetween(late, late + 2 * h));
        assertEquals(-1, DateUtils.daysBetween(late + 2 * h, late));
        assertEquals(0, DateUtils.daysBetween(late, late - h));
        byte[] data = new byte[3000];
        new Random(1).nextBytes(data);
        boolean[] closed = {false};
        assertArrayEquals(data, StreamUtils.readBytes(new ByteArrayInputStream(data) {
            @Override public void close() { closed[0] = true; }
        }));
        assertTrue(closed[0]);
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 36 * h;
        assertEquals(2, new InstallDays().getInstallDays());
    }

    @Test
    public void timesTimerAndFlags() {
        assertEquals(2, TimeUtil.elapsedSeconds(1000, 3999));
        String s = TimeUtil.getDateTimeString();
        assertTrue(s, s.matches("\\d{1,2}-\\d{1,2}-\\d{1,2}:\\d{1,2}:\\d{1,2}"));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH), Integer.parseInt(s.split("-")[0]));
        ConnectionTimer t = ConnectionTimer.shared;
        t.startTimer();
        t.startIdleTimer();
        idle(3000);
        assertEquals(3, t.getElapsedSeconds());
        assertEquals(3, t.getIdleTime());
        t.stopIdleTimer();
        idle(2000);
        assertEquals(5, t.getElapsedSeconds());
        assertEquals(3, t.getIdleTime());
        t.stopAllTimers();
        idle(2000);
        assertEquals(5, t.getElapsedSeconds());
        assertEquals(R.drawable.flag_nl_nor, CountryFlags.getFlagIconForCountry(app.getString(R.string.nl)));
        assertEquals(R.drawable.fast_speed_icon, CountryFlags.getFlagIconForCountry("Atlantis"));
        CountryFlags.countryName = app.getString(R.string.us);
        assertEquals(R.drawable.flag_us_72, CountryFlags.getFlagIcon());
    }

    @Test
    public void networkStateAndTraffic() throws Exception {
        NetworkStateHelper h = new NetworkStateHelper();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals(3, h.getNetworkType(app));
        assertTrue(h.isNetworkConnected(app));
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        WifiManager wm = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = ShadowWifiInfo.newInstance();
        shadowOf(wi).setSSID("home");
        shadowOf(wi).setBSSID("00:11:22:33:44:55");
        shadowOf(wm).setConnectionInfo(wi);
        assertEquals(1, h.getNetworkType(app));
        shadowOf(wm).setScanResults(Collections.singletonList(
                ShadowScanResult.newInstance("home", "00:11:22:33:44:55", " ", -50, 2412)));
        assertEquals(2, h.getNetworkType(app)); // no capabilities: unsafe
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals(4, h.getNetworkType(app));
        assertFalse(h.isNetworkConnected(app));
        cm.setActiveNetworkInfo(null);
        assertEquals(-1, h.getNetworkType(app));

        int bytes = 0;
        Matcher m = Pattern.compile("(?m)^\\s*(eth|wlan|rmnet)[^:]*:\\s*(\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("/proc/net/dev"))));
        while (m.find()) bytes += Integer.parseInt(m.group(2));
        NetworkTrafficMeter meter = new NetworkTrafficMeter();
        assertEquals(bytes, meter.readNetworkBytes());
        NetworkTrafficMeter.previousTraffic = 1024;
        NetworkTrafficMeter.currentTraffic = 1024 + 40 * 1024;
        assertEquals("10", meter.getTrafficSpeed(4));
        assertEquals("0", meter.getTrafficSpeed(0));
    }

    @Test
    @Config(qualifiers = "hdpi")
    public void homeKeyClipboardLauncherAndScreenHelpers() {
        int[] calls = {0};
        HomeKeyListener l = new HomeKeyListener();
        l.registerHomeKeyListener(app, () -> calls[0]++);
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "recentapps"));
        app.sendBroadcast(home);
        idle(0);
        assertEquals(1, calls[0]);
        l.unregisterHomeKeyListener(app);
        app.sendBroadcast(home);
        idle(0);
        assertEquals(1, calls[0]);

        new ClipboardHelper().copyAppLink(app);
        assertEquals("https://play.google.com/store/apps/details?id=com.free.pangolinvpn",
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        ComponentName main = new ComponentName("org.example.notes", "org.example.notes.Main");
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, f);
        new AppLauncher().launchApp("org.example.notes", app);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        new AppLauncher().launchApp("org.example.missing", app);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("org.example.missing"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(15, new DimensionUtil().dpToPx(app, 10));
        assertEquals(5, new DimensionUtil().dpToPx(app, 3));
        int bar = new StatusBarUtil().getStatusBarHeight(app);
        assertTrue(bar > 0);
        assertEquals(app.getResources().getDimensionPixelSize(
                app.getResources().getIdentifier("status_bar_height", "dimen", "android")), bar);

        ApiHostnameVerifier v = new ApiHostnameVerifier();
        assertTrue(v.verify("service-host.example", session("service-host.example")));
        assertFalse(v.verify("service-host.example", session("other.example")));
        assertFalse(v.verify("other.example", session("other.example")));
    }

    @Test
    public void loggerTagsOnceCallerInMessageNothingWhileDisabled() throws Exception {
        boolean was = TaggedLogger.enabled;
        try {
            ShadowLog.clear();
            TaggedLogger.enabled = false;
            Logger.withTag("T1").log("x %d", 1);
            TaggedLogger.enabled = true;
            Thread other = new Thread(() -> Logger.withTag("Other"));
            other.start();
            other.join();
            Logger.withTag(null).log("x %d", 2);
            Logger.withTag(null).log("y");
            Thread me = Thread.currentThread();
            String at = "[" + me.getName() + "-" + me.getId() + "] HelpersTest.loggerTagsOnceCallerInMessageNothingWhileDisabled: ";
            List<ShadowLog.LogItem> t1 = ShadowLog.getLogsForTag("T1");
            assertEquals(1, t1.size());
            assertEquals(at + "x 2", t1.get(0).msg);
            boolean found = false;
            for (ShadowLog.LogItem i : ShadowLog.getLogsForTag("CommonLog")) found |= i.msg.equals(at + "y");
            assertTrue(found);
        } finally {
            TaggedLogger.enabled = was;
        }
    }

    @Test
    public void accountParsersAndDataBinderMapper() {
        String one = "{\"account\":\"a\",\"pwd\":\"p\"}", list = "[" + one + ",{\"account\":\"b\"}]";
        assertEquals("p", AccountConnection.objectFromData(one).getPwd());
        assertEquals("a", AccountConnection.objectFromData("{\"data\":" + one + "}", "data").getAccount());
        assertEquals("b", AccountConnection.arrayAccountConnectionFromData(list).get(1).getAccount());
        assertEquals(2, AccountConnection.arrayAccountConnectionFromData("{\"data\":" + list + "}", "data").size());
        assertNull(AccountConnection.objectFromData("not json", "data"));
        assertNull(AccountConnection.objectFromData(one, "missing"));
        assertTrue(AccountConnection.arrayAccountConnectionFromData("{}", "data").isEmpty());

        Object[][] pairs = {
                {"activity_about_us", AboutUsBindingImpl.class}, {"activity_app_using_vpn", AppSwitchBindingImpl.class},
                {"activity_banner_test", AppGridBindingImpl.class}, {"activity_faq", FaqBinding2.class},
                {"activity_pay", PayBinding2.class}, {"activity_privacy_policy", PrivacyPolicyBinding2.class},
                {"activity_privacy_statement", PrivacyStatementBinding2.class}, {"activity_select_apps", SelectAppsBinding.class},
                {"activity_select_server", SelectServerBinding.class}, {"activity_setting", SettingBinding.class},
                {"activity_sharing", SharingBinding.class}, {"activity_splash", SplashBinding.class},
                {"activity_welcome", WelcomeBinding.class}, {"fragment_auto_protect_app", GridFragmentBindingImpl.class},
                {"fragment_purchase", TextItemBindingImpl.class}, {"fragment_welcome", PypoItemBindingImpl.class}};
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.Theme_AppCompat_Light_NoActionBar));
        for (Object[] p : pairs) {
            int id = app.getResources().getIdentifier((String) p[0], "layout", app.getPackageName());
            assertEquals(p[1], mapper.getDataBinder(null, inflater.inflate(id, null), id).getClass());
        }
        View wrong = new View(app);
        wrong.setTag("layout/activity_pay_0");
        try {
            mapper.getDataBinder(null, wrong, R.layout.activity_faq);
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void kotlinMapAndArrayHelpers() {
        assertSame(e.a.TKt.a(), e.a.TKt.a());
        assertTrue(e.a.TKt.b(new HashMap<>()).isEmpty());
        assertEquals(Collections.singletonMap("k", 1), e.a.TKt.b(Collections.singletonMap("k", 1)));
        Map<String, Integer> src = new LinkedHashMap<>();
        src.put("z", 1);
        src.put("a", 2);
        src.put("m", 3);
        for (Map<String, Integer> copy : Arrays.asList(e.a.TKt.b(src), e.a.TKt.c(src))) {
            assertTrue(copy instanceof LinkedHashMap);
            assertEquals(Arrays.asList("z", "a", "m"), new ArrayList<>(copy.keySet()));
            assertNotSame(src, copy);
        }
        List<String> abc = Arrays.asList("a", "b", "c");
        assertArrayEquals(abc.toArray(), e.c.b.a_2.a(abc));
        assertEquals(0, e.c.b.a_2.a(Collections.emptyList()).length);
        Object[] big = e.c.b.a_2.a(abc, new String[1]);
        assertEquals(String[].class, big.getClass());
        assertArrayEquals(abc.toArray(), big);
        String[] room = {"x", "x", "x", "x", "x"};
        assertSame(room, e.c.b.a_2.a(abc, room));
        assertArrayEquals(new String[]{"a", "b", "c", null, "x"}, room);
    }

    private static String rep(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    private static NetworkInfo net(int type, NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
    }

    private static SSLSession session(String peer) {
        return (SSLSession) Proxy.newProxyInstance(HelpersTest.class.getClassLoader(), new Class[]{SSLSession.class},
                (proxy, method, args) -> "getPeerHost".equals(method.getName()) ? peer : null);
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
