/*
 * String-valued accessors for subscription data: VIP status, subscription state, start time and a
 * commodity id. Each is stored under its own key and defaults to the empty string.
 */
package com.free.pangolinvpn.settings;

import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.utils.SharedPrefs;

public class VipPrefs {
    public static String getVipStatus() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("is_vip", "");
    }

    public static boolean isVip() {
        // Only the exact lowercase text "true" counts; "TRUE", "1" or the unset default "" all
        // give false.
        return getVipStatus().equals("true");
    }

    public static void setVipStatus(String vip) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("is_vip", vip);
    }

    public static String getSubState() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("sub_state", "");
    }

    public static void setSubState(String state) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("sub_state", state);
    }

    public static String getSubStartTime() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("sub_start_time", "");
    }

    /**
     * The start time is stored as whatever string the caller passes; no format is checked or
     * parsed here.
     */
    public static void setSubStartTime(String startTime) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("sub_start_time", startTime);
    }

    public static String getCommodityId() {
        return SharedPrefs.getInstance(MyApplication.getInstance()).getString("commodity_id", "");
    }

    public static void setCommodityId(String id) {
        SharedPrefs.getInstance(MyApplication.getInstance()).putString("commodity_id", id);
    }
}
