/*
 * Static reads of the SIM country and the app's version code, plus one instance method that defers
 * the theme choice to VipPrefs. The no-argument getVersionCode needs MyApplication to have been
 * created.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.telephony.TelephonyManager;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.settings.VipPrefs;

/**
 * Facts about the installed app and the SIM, used by the update check, the list fetch and the pay
 * screen.
 */
public class AppVersionUtils {

    /**
     * The SIM's country code, or "" without a SIM.
     */
    public static String getCountry(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A lowercase ISO code of the SIM's issuer, e.g. "de", which can differ from the network's
        // country while roaming.
        return manager == null || manager.getSimCountryIso() == null ? "" : manager.getSimCountryIso();
    }

    /**
     * The app's version code, or 0 when the package manager does not know the app.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }

    public static String getVersionCode() {
        // Gives the int as text, e.g. 57 becomes "57" and an unknown app "0".
        return String.valueOf(getVersionCode(MyApplication.getInstance()));
    }

    /**
     * The pay screen shows the crown art to users who are already VIP.
     */
    public boolean isAlternateTheme() {
        return VipPrefs.isVip();
    }
}
