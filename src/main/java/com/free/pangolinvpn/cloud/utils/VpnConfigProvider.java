/*
 * Content provider that stores string settings in PrefsCache. insert writes a key and value,
 * getType reads one key, and query reads the keys named in the projection, while delete and update
 * change nothing and return 0. The cache is bound in onCreate, and each of these methods returns
 * null or does nothing while it is unset.
 */
package com.free.pangolinvpn.cloud.utils;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

public class VpnConfigProvider extends ContentProvider {

    private PrefsCache prefsCache = null;

    public VpnConfigProvider() {

    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public String getType(Uri uri) {
        // the last path segment is the config key; its value is returned instead of a MIME type
        String lastPath = uri.getLastPathSegment();
        if (prefsCache != null) {
            return prefsCache.getValue(lastPath);
        }
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // These column names match the ones ConfigStore.saveConfig puts; a missing key gives null.
        String key = (String) values.get("config_key");
        String value = (String) values.get("config_value");
        if (prefsCache != null) {
            prefsCache.putValue(key, value);
        }
        // Returns no row URI even after storing the value.
        return null;
    }

    @Override
    public boolean onCreate() {
        prefsCache = PrefsCache.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        if (prefsCache != null) {
            return prefsCache.getValues(projection);
        }
        return null;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }
}
