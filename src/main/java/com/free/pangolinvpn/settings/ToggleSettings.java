/*
 * Static accessors for five independent boolean toggles. Each is stored under its own preference
 * key and reads as false until first written. Every call fetches the preference store through the
 * application instance, so the accessors need no Context argument.
 */
package com.free.pangolinvpn.settings;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.utils.SharedPrefs;

public class ToggleSettings {

    public static boolean isStartOnBoot() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("start_on_boot", false);
    }
    public static void setStartOnBoot(Boolean startOnBoot ) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("start_on_boot", startOnBoot);
    }

    public static boolean isTurnOffVpnWhileSleep() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("turn_off_vpn_while_sleep", false);
    }
    public static void setTurnOffVpnWhileSleep(Boolean turnOffVpnWhileSleep) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("turn_off_vpn_while_sleep", turnOffVpnWhileSleep);
    }

    /**
     * The unsecured and secured Wi-Fi flags are stored separately, so both can be true at once;
     * nothing here keeps them exclusive.
     */
    public static boolean isUnsecuredWifi() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("unsecured_wifi", false);
    }
    public static void setUnsecuredWifi(Boolean unsecuredWifi) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("unsecured_wifi", unsecuredWifi);
    }

    public static boolean isSecuredWifi() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("secured_wifi", false);
    }
    public static void setSecuredWifi(Boolean securedWifi) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("secured_wifi", securedWifi);
    }
    /**
     * mobile_networks is likewise independent of both Wi-Fi flags.
     */
    public static boolean isMobileNetworks() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("mobile_networks", false);
    }
    public static void setMobileNetworks(Boolean mobileNetworks) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("mobile_networks", mobileNetworks);
    }
}
