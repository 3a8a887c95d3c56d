/*
 * Static getters that read build constants, the default locale, secure settings, the package
 * manager and the telephony service. None keeps state; each call reads afresh, and the telephony
 * ones return "" rather than null.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.free.pangolinvpn.application.MyApplication;

import java.util.Locale;

/**
 * Device and app facts that the analytics events carry.
 */
public class AppVersionCode {

    public static String getAndroidId() {
        // Goes through MyApplication.getInstance(), so it fails with a NullPointerException if
        // called before the application's onCreate.
        return Settings.Secure.getString(MyApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * The version name of the installed app, or "" when the package manager does not know it.
     */
    public static String getAppVersion(Context context) {
        try {
            // The versionName itself can still be null when the manifest sets none.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getBrand() {
        return Build.BRAND;
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getModel() {
        return Build.MODEL;
    }

    /**
     * The name of the mobile network operator; empty without one.
     */
    public static String getNetBrand(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // The operator name is read twice, once for the null test and once to return it.
        return manager == null || manager.getNetworkOperatorName() == null ? "" : manager.getNetworkOperatorName();
    }

    /**
     * The country code of the mobile network the device is on; empty without one.
     */
    public static String getNetOperator(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // A lowercase two-letter ISO code, e.g. "us"; it may differ from the SIM's country while
        // roaming.
        return manager == null || manager.getNetworkCountryIso() == null ? "" : manager.getNetworkCountryIso();
    }
}
