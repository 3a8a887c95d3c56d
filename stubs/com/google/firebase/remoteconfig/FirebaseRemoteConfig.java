// Stand-in for Google's FirebaseRemoteConfig (the server's values come from setFetched, called by the
// launcher or a test). a() the instance; a(settings); a(xmlRes) defaults from a <defaultsMap> resource;
// a(long)/d() fetch, answered by a completed Task (a failed one while a test sets fetchFailure);
// b() activates what was fetched; a(key) the string value, b(key) the boolean value (active value,
// else default, else ""); e().a().a() developer mode.
package com.google.firebase.remoteconfig;

import android.app.ActivityThread;
import android.content.res.XmlResourceParser;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import org.xmlpull.v1.XmlPullParser;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class FirebaseRemoteConfig {
    private static final Pattern TRUE = Pattern.compile("^(1|true|t|yes|y|on)$", Pattern.CASE_INSENSITIVE);
    private static FirebaseRemoteConfig instance;
    /** What the server holds: set by the launcher or a test. */
    private static final Map<String, String> server = new HashMap<>();

    private final Map<String, String> defaults = new HashMap<>();
    private final Map<String, String> fetched = new HashMap<>();
    private final Map<String, String> active = new HashMap<>();
    private FirebaseRemoteConfigSettings settings = new FirebaseRemoteConfigSettings.Builder().a();

    public static synchronized FirebaseRemoteConfig a() {
        if (instance == null) {
            instance = new FirebaseRemoteConfig();
        }
        return instance;
    }

    /** The server's values from now on (launcher or test); the app sees them after its next fetch and activate. */
    public static synchronized void setFetched(Map<String, String> values) {
        server.clear();
        server.putAll(values);
    }

    public void a(FirebaseRemoteConfigSettings settings) {
        this.settings = settings;
    }

    public FirebaseRemoteConfigInfo e() {
        return new FirebaseRemoteConfigInfo(settings);
    }

    public void a(int xmlResId) {
        XmlResourceParser parser = ActivityThread.currentApplication().getResources().getXml(xmlResId);
        try {
            String tag = null, key = null, value = null;
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    tag = parser.getName();
                    if ("entry".equals(tag)) {
                        key = null;
                        value = "";
                    }
                } else if (event == XmlPullParser.TEXT) {
                    if ("key".equals(tag)) key = parser.getText().trim();
                    else if ("value".equals(tag)) value = parser.getText();
                } else if (event == XmlPullParser.END_TAG) {
                    tag = null;
                    if ("entry".equals(parser.getName()) && key != null) defaults.put(key, value);
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("bad defaults resource " + xmlResId, e);
        } finally {
            parser.close();
        }
    }

    /** Set by a test: while not null, a fetch fails with it (the server is out of reach). */
    public static volatile Exception fetchFailure;

    /** Fetches the server's values; they take effect on b(). */
    public Task<Void> a(long cacheExpirationSeconds) {
        if (fetchFailure != null) {
            return Tasks.forException(fetchFailure);
        }
        synchronized (FirebaseRemoteConfig.class) {
            fetched.clear();
            fetched.putAll(server);
        }
        return Tasks.forResult(null);
    }

    public Task<Void> d() {
        return a(43200L);
    }

    /** Activates the last fetched values; false when they equal the active ones. */
    public boolean b() {
        boolean changed = !fetched.equals(active);
        active.clear();
        active.putAll(fetched);
        return changed;
    }

    public String a(String key) {
        if (active.containsKey(key)) return active.get(key);
        return defaults.containsKey(key) ? defaults.get(key) : "";
    }

    public boolean b(String key) {
        return TRUE.matcher(a(key)).matches();
    }
}
