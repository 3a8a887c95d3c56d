/*
 * In-memory view of one shared preferences file: a read loads a key once and keeps it, and a write
 * updates the cache and commits to disk. Every method that touches the cache is synchronized, so
 * the provider's callers see one consistent map.
 */
package com.free.pangolinvpn.cloud.utils;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class PrefsCache {

    private SharedPreferences prefs;
    private HashMap<String, String> cache = new HashMap<String, String>();
    private static PrefsCache instance;

    /**
     * The first context passed creates the single instance; later contexts are ignored.
     */
    static synchronized PrefsCache getInstance(Context context) {
        if (instance == null) {
            instance = new PrefsCache(context);
        }

        return instance;
    }

    private PrefsCache(Context context) {
        prefs = context.getSharedPreferences("snap_vpn_sp", Context.MODE_PRIVATE);
    }

    synchronized MapCursor getValues(String columns[]) {
        for (int i = 0; i < columns.length; i++) {
            String key = columns[i];
            if (!cache.containsKey(key)) {
                String value = prefs.getString(key, null);
                // Absent keys are cached as null too, so they are not read from the file again.
                cache.put(key, value);
            }
        }

        return new MapCursor(columns, cache);
    }

    synchronized void putValue(String key, String value) {
        cache.put(key, value);
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, so a following read from the file sees the
        // new value.
        editor.commit();
    }

    synchronized String getValue(String key) {
        String value;
        if (cache.containsKey(key)) {
            value = cache.get(key);
        } else {
            value = prefs.getString(key, null);
            cache.put(key, value);
        }

        return value;
    }
}
