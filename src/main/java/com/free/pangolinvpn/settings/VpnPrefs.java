/*
 * Static accessors for server-related settings: a stored VPN list string, flags that enable that
 * list and an account mode, an account-specific value, and fast-server choices kept separately for
 * regular and VIP use. String values default to the empty string and flags to false when unset.
 */
package com.free.pangolinvpn.settings;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.utils.SharedPrefs;

public class VpnPrefs {

    /**
     * Stored as raw text; BaseViewModelActivity.isVpnListEmpty treats both this empty default and
     * the literal "null" as no list.
     */
    public static String getVpnList() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("vpn_list", "");
    }

    public static void setVpnList(String vpnList) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("vpn_list", vpnList);
    }

    /**
     * Stored apart from vpn_list, so this flag can be true while the list is empty.
     */
    public static boolean isVpnListEnabled() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("is_vpn_list", false);
    }

    public static void setVpnListEnabled(boolean isEnabled) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("is_vpn_list", isEnabled);
    }

    public static boolean isAccountEnabled() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getBoolean("account_enable", false);
    }

    public static void setAccountEnabled(boolean isEnabled) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putBoolean("account_enable", isEnabled);
    }

    /**
     * Kept under its own key, independent of the account_enable flag, so clearing the flag does
     * not erase this value.
     */
    public static String getAccountVpn() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("account_vpn", "");
    }

    public static void setAccountVpn(String vpn) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("account_vpn", vpn);
    }


    /**
     * Regular and VIP fast servers use separate keys, so setting one never changes the other.
     */
    public static void setFastServer(String fastServer) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("fast_server", fastServer);
    }

    public static String getFastServer() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("fast_server", "");
    }

    public static void setVipFastServer(String fastServer) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("vip_fast_server", fastServer);
    }

    public static String getVipFastServer() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("vip_fast_server", "");
    }

}
