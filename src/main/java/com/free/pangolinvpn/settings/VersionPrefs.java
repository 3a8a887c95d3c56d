/*
 * Stores a version code as a string under version_code.
 */
package com.free.pangolinvpn.settings;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.utils.SharedPrefs;

public class VersionPrefs {
    public static String getVersionCode() {
        // Returns "100" when no version has been saved; callers comparing versions must parse the
        // string themselves.
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("version_code", "100");
    }

    public static void setVersionCode(String version) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("version_code", version);
    }
}
