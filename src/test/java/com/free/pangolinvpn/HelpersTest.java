/*
 * Unit tests, run under Robolectric, for the app's small helpers: signing and Base64, the config
 * store and its provider, report JSON, system readers, date and timer maths, network state and
 * traffic, broadcasts, clipboard, launcher, screen sizes, hostname checks, logging, account
 * parsing, the data-binding mapper and the collection helpers. Each test builds its input, calls
 * the helper and compares the result with a value worked out independently, such as the JDK's Mac
 * and Base64 or a direct read of /proc. Tests that change process-wide state set it back
 * themselves: the logger flag, the default time zone and the config switches. The private helpers
 * at the end build repeated strings, shadow network infos and fake TLS sessions, and advance the
 * paused main looper.
 */
package com.free.pangolinvpn;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static com.free.pangolinvpn.network.model.AccountConnection.*;

import android.app.*;
import android.content.*;
import android.database.Cursor;
import android.net.*;
import android.net.wifi.*;
import android.os.*;
import android.view.*;

import com.alvanex.*;
import com.free.pangolinvpn.binding.*;
import com.free.pangolinvpn.cloud.report.*;
import com.free.pangolinvpn.cloud.ssl.ApiHostnameVerifier;
import com.free.pangolinvpn.cloud.utils.*;
import com.free.pangolinvpn.utils.*;
import com.google.gson.Gson;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.*;

import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.nio.file.*;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.time.Duration;
import java.util.*;
import java.util.regex.*;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.net.ssl.SSLSession;

@RunWith(RobolectricTestRunner.class)
public class HelpersTest {
    /**
     * Set before each test; every test reads system services, resources and the package name
     * through it.
     */
    Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void hmacIsStandardHmacSha1AndBase64IsStandard() throws Exception {
        // Two keys: a short one, and one of 80 bytes, which is longer than the 64-byte SHA-1 block
        // and so is hashed down first under the HMAC standard; both paths must match the JDK's
        // HmacSHA1.
        for (String key : new String[]{"key", rep('k', 80)}) {
            // Message lengths sit around the SHA-1 padding limits. 55 bytes still fits the 0x80
            // marker and the 8-byte length in one 64-byte block, 56 and 57 need a second block, 63
            // and 64 sit at the block edge, 0 is the empty message and 130 spans several blocks.
            for (int len : new int[]{0, 8, 55, 56, 57, 63, 64, 130}) {
                Mac mac = Mac.getInstance("HmacSHA1");
                mac.init(new SecretKeySpec(key.getBytes(), "HmacSHA1"));
                // computeHmac takes the message first and the key second; the expected bytes come
                // from the JDK Mac keyed with the same bytes.
                byte[] hmac = new HmacSigner().computeHmac(rep('m', len), key);
                assertArrayEquals(key + len, mac.doFinal(rep('m', len).getBytes()), hmac);
                // An HMAC-SHA1 is 20 bytes, which standard Base64 writes as 28 characters: six
                // full 3-byte groups plus a 2-byte tail padded with one '='. Base64Encoder must
                // produce exactly that.
                assertEquals(Base64.getEncoder().encodeToString(hmac), new Base64Encoder().encode(hmac));
            }
        }
    }

    @Test
    public void configStoreKeepsValuesInTheProvider() {
        // Defaults before any write: the CN IP switch is on and the CN language switch is off. The
        // start time is recorded at app start, so it is positive and not in the future. The
        // install time is 0 because nothing has stored one.
        assertTrue(ConfigStore.isCnIpEnabled());
        assertFalse(ConfigStore.isCnLangEnabled());
        long start = ConfigStore.getAppStartTime();
        assertTrue(start > 0 && start <= System.currentTimeMillis());
        assertEquals(0, ConfigStore.getAppInstallTime());
        // Writes go through the store and are read back both through its static getters and
        // through the raw provider below.
        ConfigStore.setCnIpEnabled(false);
        ConfigStore.setCnLangEnabled(true);
        ConfigStore.saveLastUpdateTime(1234L);
        ConfigStore.saveGdpr(true);
        assertFalse(ConfigStore.isCnIpEnabled());
        assertTrue(ConfigStore.isCnLangEnabled());
        assertEquals(7L, ConfigStore.getInstance().getLong("gdpr", 7)); // not a number: the default
        // Both switches go back to their defaults because stored values persist for later tests in
        // the same process; MainScreenTest, for one, expects the CN IP switch on.
        ConfigStore.setCnIpEnabled(true);
        ConfigStore.setCnLangEnabled(false);
        // The provider is queried by its authority, with the stored keys as the projection.
        Cursor c = app.getContentResolver().query(Uri.parse("content://com.free.pangolinvpn.provider.config"),
                new String[]{"last_update_time", "gdpr", "never_set_key"}, null, null, null);
        // These assertions fix the cursor's shape. There are three entries for three keys, read by
        // index without moving the cursor. Each stored value comes back as a string: the long as
        // "1234" and the boolean as "true". A key never stored reads as null, and index 3 reads as
        // an empty string.
        assertEquals(3, c.getCount());
        assertEquals("1234", c.getString(0));
        assertEquals("true", c.getString(1));
        assertNull(c.getString(2));
        assertEquals("", c.getString(3));
        c.close();
    }

    @Test
    public void reportWritesSerializedNamesAndExposeGsonSkipsUnexposed() throws Exception {
        // The nested objects exist from construction, so fields can be set through
        // report.device.memory without creating anything.
        Report report = new Report();
        report.device.memory.ram = 4;
        report.appInfo.packageName = "p";
        report.details.retention = 3;
        String json = report.toJson();
        // toJson uses the serialized names (Device, AS, Memory, RAM, Details, Retention). It
        // writes an unset string as "" and an unset int as 0, with Device first.
        for (String part : new String[]{"{\"Device\":{\"Brand\":\"\"", "\"AndroidSDK\":0", "\"Memory\":{\"RAM\":4,",
                "\"AS\":{\"PackageName\":\"p\"", "\"Details\":{\"Retention\":3}"}) assertTrue(part, json.contains(part));
        // exposeGson is a private static field, so it is read by reflection. Its output leaves
        // Device empty as {} while AS still carries PackageName.
        Field f = BaseModel.class.getDeclaredField("exposeGson");
        f.setAccessible(true);
        json = ((Gson) f.get(null)).toJson(report);
        assertTrue(json, json.startsWith("{\"Device\":{},\"AS\":{\"PackageName\":\"p\""));
    }

    @Test
    public void systemReadersAndDates() throws Exception {
        // The expected value is read straight from the host machine's /proc/cpuinfo, keeping the
        // last processor line, so the test needs a Linux host. getCpuValue must give the last
        // match when a key repeats, as "processor" does once per core.
        String lastProcessor = null;
        for (String l : Files.readAllLines(Paths.get("/proc/cpuinfo")))
            if (l.startsWith("processor")) lastProcessor = l.split(":")[1].trim();
        assertEquals(lastProcessor, CpuInfo.getCpuValue(CpuInfo.readCpuInfo(), "processor"));
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        // 3 GiB set on the shadow ActivityManager must come back unchanged.
        mi.totalMem = 3L << 30;
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(mi);
        assertEquals(3L << 30, SystemInfo.getTotalMemory(app));
        // 1000 blocks are registered for the data directory; the shadow StatFs reports 4096-byte
        // blocks, so the total is 4,096,000 bytes.
        ShadowStatFs.registerStats(Environment.getDataDirectory(), 1000, 10, 10);
        assertEquals(4096L * 1000, SystemInfo.getTotalStorage());
        Calendar c = Calendar.getInstance();
        // 23:00 on the last day of a month (Calendar months start at 0); seconds and milliseconds
        // keep the current time's values.
        c.set(2024, 0, 31, 23, 0);
        long late = c.getTimeInMillis(), h = 3600_000L;
        // Two hours later is past midnight, so one calendar day has passed even though the span is
        // only 2 hours. One hour earlier is the same day and gives 0, not a negative count.
        assertEquals(1, DateUtils.daysBetween(late, late + 2 * h));
        assertEquals(0, DateUtils.daysBetween(late, late - h));
        TimeZone zone = TimeZone.getDefault();
        try {
            // Noon on the day before the spring clock change. 48 hours later is 13:00 local time
            // two days on, but the two local midnights are only 47 hours apart. A count that
            // divides that gap by 24 hours and truncates would give 1, where 2 is expected.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York")); // clocks go forward on 10 March 2024
            c = Calendar.getInstance();
            c.set(2024, 2, 9, 12, 0);
            assertEquals(2, DateUtils.daysBetween(c.getTimeInMillis(), c.getTimeInMillis() + 48 * h));
        } finally {
            // The default zone is process-wide, so it is restored even when the assertion fails.
            TimeZone.setDefault(zone);
        }
        // 3000 bytes and a stream whose close is recorded: readBytes must return every byte and
        // close the stream it was given.
        byte[] data = rep('d', 3000).getBytes();
        boolean[] closed = {false};
        assertArrayEquals(data, StreamUtils.readBytes(new ByteArrayInputStream(data) {
            @Override public void close() { closed[0] = true; }
        }));
        assertTrue(closed[0]);
        // A first install 36 hours ago, a day and a half, must count as 2 install days.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).firstInstallTime =
                System.currentTimeMillis() - 36 * h;
        assertEquals(2, new InstallDays().getInstallDays());
    }

    @Test
    public void timesTimerAndFlags() {
        // 3999 - 1000 = 2999 ms, which gives 2 whole seconds.
        assertEquals(2, TimeUtil.elapsedSeconds(1000, 3999)); // truncated
        String s = TimeUtil.getDateTimeString();
        // The format is month-day-hour:minute:second, with one or two digits per field; the first
        // field is the 1-based month.
        assertTrue(s, s.matches("\\d{1,2}-\\d{1,2}-\\d{1,2}:\\d{1,2}:\\d{1,2}"));
        assertEquals(Calendar.getInstance().get(Calendar.MONTH) + 1, Integer.parseInt(s.split("-")[0]));
        assertTrue(TimeUtil.getDateTimeMinute().startsWith(s.split("-")[0] + "-"));
        // ConnectionTimer.shared is one instance for the whole process. Its counts follow
        // Robolectric's clock, which idle() moves forward, so exact seconds can be asserted.
        ConnectionTimer t = ConnectionTimer.shared;
        t.startTimer();
        t.startConnectedTimer();
        idle(3000);
        assertEquals(3, t.getElapsedSeconds());
        assertEquals(3, t.getConnectedSeconds());
        // Stopping only the connected timer freezes it at 3 while the elapsed count goes on to 5;
        // stopAllTimers then freezes the elapsed count too.
        t.stopConnectedTimer();
        idle(2000);
        assertEquals(5, t.getElapsedSeconds());
        assertEquals(3, t.getConnectedSeconds());
        t.stopAllTimers();
        idle(2000);
        assertEquals(5, t.getElapsedSeconds());
        // The lookup is by the localized country name; a name with no flag falls back to the
        // fast-speed icon.
        assertEquals(R.drawable.flag_nl_nor, CountryFlags.getFlagIconForCountry(app.getString(R.string.nl)));
        assertEquals(R.drawable.fast_speed_icon, CountryFlags.getFlagIconForCountry("Atlantis"));
        // countryName is static and stays set after this test; MainScreenTest clears it before
        // each of its tests.
        CountryFlags.countryName = app.getString(R.string.us);
        assertEquals(R.drawable.flag_us_72, CountryFlags.getFlagIcon());
    }

    @Test
    public void networkStateAndTraffic() throws Exception {
        // getNetworkType codes, as asserted below: 3 is connected mobile, and 1 is Wi-Fi with no
        // matching scan result. 2 is Wi-Fi matched by a scan result without capabilities, 4 is an
        // active network that is disconnected, and -1 is no active network.
        NetworkStateHelper h = new NetworkStateHelper();
        ShadowConnectivityManager cm = shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE));
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_MOBILE, NetworkInfo.State.CONNECTED));
        assertEquals(3, h.getNetworkType(app));
        assertTrue(h.isNetworkConnected(app));
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.CONNECTED));
        ShadowWifiManager wm = shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE));
        WifiInfo wi = ShadowWifiInfo.newInstance();
        shadowOf(wi).setSSID("home");
        shadowOf(wi).setBSSID("b");
        wm.setConnectionInfo(wi);
        assertEquals(1, h.getNetworkType(app));
        // The scan result matches the connection on both SSID "home" and BSSID "b"; its
        // capabilities string is a single space.
        wm.setScanResults(Collections.singletonList(ShadowScanResult.newInstance("home", "b", " ", -50, 2412)));
        assertEquals(2, h.getNetworkType(app)); // no capabilities: unsafe
        cm.setActiveNetworkInfo(net(ConnectivityManager.TYPE_WIFI, NetworkInfo.State.DISCONNECTED));
        assertEquals(4, h.getNetworkType(app));
        assertFalse(h.isNetworkConnected(app));
        cm.setActiveNetworkInfo(null);
        assertEquals(-1, h.getNetworkType(app));

        // The expected count sums the first number after the colon, the received bytes, for
        // interfaces whose names start with eth, wlan or rmnet in the host's /proc/net/dev.
        // Loopback and all other interfaces are left out.
        long bytes = 0;
        Matcher m = Pattern.compile("(?m)^\\s*(eth|wlan|rmnet)[^:]*:\\s*(\\d+)")
                .matcher(new String(Files.readAllBytes(Paths.get("/proc/net/dev"))));
        while (m.find()) bytes += Long.parseLong(m.group(2));
        NetworkTrafficMeter meter = new NetworkTrafficMeter();
        assertEquals(bytes, meter.readNetworkBytes());
        // The statics are set directly: 41 KiB - 1 KiB = 40 KiB over 4 seconds gives "10", in KiB
        // per second. A span of 0 seconds gives "0" instead of dividing by zero.
        NetworkTrafficMeter.previousTraffic = 1024;
        NetworkTrafficMeter.currentTraffic = 41 * 1024;
        assertEquals("10", meter.getTrafficSpeed(4));
        assertEquals("0", meter.getTrafficSpeed(0));
    }

    /**
     * The hdpi qualifier gives density 1.5 for this test, so 3 dp becomes 4.5 px before rounding.
     */
    @Test
    @Config(qualifiers = "hdpi")
    public void homeKeyClipboardLauncherAndScreenHelpers() throws Exception {
        int[] calls = {0};
        HomeKeyListener l = new HomeKeyListener();
        // The callback runs only for the close-system-dialogs broadcast whose reason is "homekey".
        // The "recentapps" one is ignored, so two broadcasts give one call.
        l.registerHomeKeyListener(app, () -> calls[0]++);
        Intent home = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS).putExtra("reason", "homekey");
        app.sendBroadcast(new Intent(home).putExtra("reason", "recentapps"));
        app.sendBroadcast(home);
        // Broadcasts are delivered on the main looper, so idle(0) runs the queued deliveries
        // before counting.
        idle(0);
        assertEquals(1, calls[0]);
        // After unregistering, the same broadcast no longer reaches the callback.
        l.unregisterHomeKeyListener(app);
        app.sendBroadcast(home);
        idle(0);
        assertEquals(1, calls[0]);

        // The link is the store page for this package, placed as the first item of the primary
        // clip.
        new ClipboardHelper().copyAppLink(app);
        assertEquals("https://play.google.com/store/apps/details?id=com.free.pangolinvpn",
                ((ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE)).getPrimaryClip().getItemAt(0).getText());

        // A launcher activity is registered for org.ex, so the package manager has a launch intent
        // for launchApp to start.
        ComponentName main = new ComponentName("org.ex", "org.ex.Main");
        IntentFilter f = new IntentFilter(Intent.ACTION_MAIN);
        f.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(main);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(main, f);
        new AppLauncher().launchApp("org.ex", app);
        assertEquals(main, shadowOf(app).getNextStartedActivity().getComponent());
        // For a package that is not installed, a toast ending with the package name appears and no
        // activity is started.
        new AppLauncher().launchApp("org.missing", app);
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith("org.missing"));
        assertNull(shadowOf(app).getNextStartedActivity());

        assertEquals(5, new DimensionUtil().dpToPx(app, 3)); // 4.5 rounds up
        // Only a positive status bar height is asserted, since the value comes from the
        // framework's resources.
        assertTrue(new StatusBarUtil().getStatusBarHeight(app) > 0);

        // verify must find the peer host equal to the requested name and the peer certificate
        // issued for that name; each false case breaks one of these.
        ApiHostnameVerifier v = new ApiHostnameVerifier();
        String host = "service-host.example";
        assertTrue(v.verify(host, session(host, host)));
        // The peer host differs from the requested name.
        assertFalse(v.verify(host, session("x", host)));
        // The names agree with each other, but the certificate is for a different host.
        assertFalse(v.verify("x", session("x", host)));
        assertFalse(v.verify(host, session(host, "other.example"))); // a certificate for another host
    }

    @Test
    public void logger() throws Exception {
        // enabled is static, so the old value is restored in finally.
        boolean was = TaggedLogger.enabled;
        try {
            ShadowLog.clear();
            // With logging off, this call writes nothing; T1 holds exactly one entry at the end.
            TaggedLogger.enabled = false;
            Logger.withTag("T1").log("x %d", 1);
            TaggedLogger.enabled = true;
            // A tag set on another thread must not reach this one.
            Thread other = new Thread(() -> Logger.withTag("Other"));
            other.start();
            other.join();
            // A null tag picks up T1 from the earlier call on this thread for this message; the
            // following one lands under CommonLog, not T1.
            Logger.withTag(null).log("x %d", 2);
            Logger.withTag(null).log("y");
            Logger.debug("T2", "z");
            Thread me = Thread.currentThread();
            // Each message is prefixed with [thread name-thread id] and the calling class's simple
            // name and method.
            String at = "[" + me.getName() + "-" + me.getId() + "] HelpersTest.logger: ";
            assertEquals(at + "x 2", ShadowLog.getLogsForTag("T1").get(0).msg);
            assertEquals(1, ShadowLog.getLogsForTag("T1").size());
            assertEquals(at + "z", ShadowLog.getLogsForTag("T2").get(0).msg);
            assertTrue(ShadowLog.getLogs().stream().anyMatch(i -> i.tag.equals("CommonLog") && i.msg.equals(at + "y")));
        } finally {
            TaggedLogger.enabled = was;
        }
    }

    @Test
    public void accountParsersAndDataBinderMapper() {
        // The second entry has no pwd, which checks that a missing field does not stop the list
        // from parsing.
        String one = "{\"account\":\"a\",\"pwd\":\"p\"}", list = "[" + one + ",{\"account\":\"b\"}]";
        // The one-argument forms parse the whole string; the two-argument forms first take the
        // named member.
        assertEquals("p", objectFromData(one).getPwd());
        assertEquals("a", objectFromData("{\"data\":" + one + "}", "data").getAccount());
        assertEquals("b", arrayAccountConnectionFromData(list).get(1).getAccount());
        assertEquals(2, arrayAccountConnectionFromData("{\"data\":" + list + "}", "data").size());
        // Bad JSON or a missing key gives null for a single object, while a missing array key
        // gives an empty list, not null.
        assertNull(objectFromData("not json", "data"));
        assertNull(objectFromData(one, "missing"));
        assertTrue(arrayAccountConnectionFromData("{}", "data").isEmpty());

        // Layout names and binding classes are paired by index, and all 16 pairs are checked.
        String[] layouts = ("activity_about_us activity_app_using_vpn activity_banner_test activity_faq activity_pay "
                + "activity_privacy_policy activity_privacy_statement activity_select_apps activity_select_server activity_setting "
                + "activity_sharing activity_splash activity_welcome fragment_auto_protect_app fragment_purchase fragment_welcome").split(" ");
        Class<?>[] bindings = {AboutUsBindingImpl.class, AppSwitchBindingImpl.class, AppGridBindingImpl.class, FaqBinding.class,
                PayBinding.class, PrivacyPolicyBinding.class, PrivacyStatementBinding.class, SelectAppsBinding.class,
                SelectServerBinding.class, SettingBinding.class, SharingBinding.class, SplashBinding.class, WelcomeBinding.class,
                GridFragmentBindingImpl.class, TextItemBindingImpl.class, PypoItemBindingImpl.class};
        DataBinderMapperImpl mapper = new DataBinderMapperImpl();
        LayoutInflater inflater = LayoutInflater.from(new ContextThemeWrapper(app, R.style.Theme_AppCompat_Light_NoActionBar));
        for (int i = 0; i < 16; i++) {
            // Layout ids are looked up by name at run time from the app's resources.
            int id = app.getResources().getIdentifier(layouts[i], "layout", app.getPackageName());
            assertEquals(bindings[i], mapper.getDataBinder(null, inflater.inflate(id, null), id).getClass());
        }
        // Data binding tags a layout's root as "layout/<name>_0". A tag naming activity_pay while
        // activity_faq is requested must be rejected with IllegalArgumentException.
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
        // b of an empty map returns the very object a() returns, and a one-entry map comes back
        // equal to itself.
        assertSame(e.a.TKt.a(), e.a.TKt.b(new HashMap<>()));
        assertEquals(Collections.singletonMap("k", 1), e.a.TKt.b(Collections.singletonMap("k", 1)));
        Map<String, Integer> src = new TreeMap<>(Collections.singletonMap("z", 1));
        src.put("a", 2);
        // From a sorted TreeMap, b and c both return a LinkedHashMap that keeps the sorted key
        // order.
        for (Map<String, Integer> copy : Arrays.asList(e.a.TKt.b(src), e.a.TKt.c(src))) {
            assertEquals(LinkedHashMap.class, copy.getClass());
            assertEquals("[a, z]", copy.keySet().toString());
        }
        List<String> abc = Arrays.asList("a", "b", "c");
        // The list-to-array forms match Collection.toArray(T[]). An empty list gives an empty
        // array, and a too-small array is replaced by a new one. An array with room is filled in
        // place and returned, with the slot after the last element set to null.
        assertArrayEquals(abc.toArray(), e.c.b.a_2.a(abc));
        assertEquals(0, e.c.b.a_2.a(Collections.emptyList()).length);
        assertEquals("[a, b, c]", Arrays.toString((String[]) e.c.b.a_2.a(abc, new String[1])));
        String[] room = {"x", "x", "x", "x", "x"};
        assertSame(room, e.c.b.a_2.a(abc, room));
        assertArrayEquals(new String[]{"a", "b", "c", null, "x"}, room);
    }

    /**
     * A zeroed char array with each NUL replaced by c; n = 0 gives an empty string.
     */
    private static String rep(char c, int n) {
        return new String(new char[n]).replace('\0', c);
    }

    /**
     * The detailed state is taken by name from the coarse state, which works for CONNECTED and
     * DISCONNECTED since both enums have them; subtype 0, marked available.
     */
    private static NetworkInfo net(int type, NetworkInfo.State state) {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.valueOf(state.name()), type, 0, true, state);
    }

    /**
     * The certificate is read from the test resource /certs/<certifiedHost>.pem, so every host
     * passed here needs such a file.
     */
    private static SSLSession session(String peer, String certifiedHost) throws Exception {
        Certificate[] certs = {CertificateFactory.getInstance("X.509")
                .generateCertificate(HelpersTest.class.getResourceAsStream("/certs/" + certifiedHost + ".pem"))};
        // The dynamic proxy answers only getPeerHost and getPeerCertificates. Every other method
        // returns null, which throws for any method with a primitive return type.
        return (SSLSession) Proxy.newProxyInstance(HelpersTest.class.getClassLoader(), new Class[]{SSLSession.class},
                (proxy, method, args) -> "getPeerHost".equals(method.getName()) ? peer
                        : "getPeerCertificates".equals(method.getName()) ? certs : null);
    }

    /**
     * Moves the paused main looper's clock forward by ms and runs every task that falls due; 0
     * runs only what is already due.
     */
    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}
