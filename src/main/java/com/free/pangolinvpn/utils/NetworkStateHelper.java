/*
 * Classifies the current connection from ConnectivityManager's active network as not connected,
 * Wi-Fi or another transport. For Wi-Fi, getNetworkType asks getWifiSecurity, which matches the
 * connected network's SSID and BSSID against the Wi-Fi scan results and inspects that entry's
 * capabilities. Any result other than 0 is reported as unsafe Wi-Fi. isNetworkConnected is the
 * plain true or false form of the same active-network check.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.util.List;

/**
 * NetworkStateHelper 类，用于获取网络连接信息。
 */
public class NetworkStateHelper {

    /**
     * 获取当前网络连接类型。
     * @param context 上下文对象。
     * @return 网络连接类型：
     *          - 1: WIFI 安全连接
     *          - 2: WIFI 不安全连接
     *          - 3: 移动网络
     *          - 4: 存在活动网络但未连接
     *          - -1: 无上下文或无活动网络
     */
    public int getNetworkType(Context context) {
        // A null context and a null active network both end at -1. Every transport other than
        // Wi-Fi, not only cellular, returns 3.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            // 存在活动网络但未连接
            if (info != null && !info.isConnected()) {
                return 4;
            } else if (info != null && info.isConnected()) {
                if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                    int ret = getWifiSecurity(context);
                    // A result of 2 from getWifiSecurity (no connection info or an invalid SSID)
                    // is not told apart here, so it also yields 2; for example, an SSID of only
                    // two characters is reported as unsafe.
                    if (ret == 0) {
                        return 1; // WIFI 安全连接
                    } else {
                        com.alvanex.Logger.withTag(null).log("unsafe wifi");
                        return 2; // WIFI 不安全连接
                    }
                } else {
                    com.alvanex.Logger.withTag(null).log("mobile net");
                    return 3; // 移动网络
                }
            }
        }

        return -1; // 无上下文或无活动网络
    }

    /**
     * 获取 WIFI 连接的安全性。
     * @param context 上下文对象。
     * @return 返回值：
     *          - 0: 安全连接或无法获取信息
     *          - 1: 不安全连接
     *          - 2: WIFI 未连接或 SSID 无效
     */
    private int getWifiSecurity(Context context) {
        WifiManager wm = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = null;
        try {
            // startScan only requests a new scan, so the results read below may come from an
            // earlier one. A missing permission counts as safe (0), while other errors are printed
            // and leave wi null, which leads to 2.
            wm.startScan();
            wi = wm.getConnectionInfo();
        } catch (SecurityException e) {
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (null == wi) {
            com.alvanex.Logger.withTag(null).log("wifi not connected");
            return 2;
        }
        String ssid = wi.getSSID();
        String BSSID = wi.getBSSID();
        if (ssid == null) {
            return 2;
        }
        if (ssid.length() <= 2) {
            return 2;
        } else if (ssid.startsWith("\"") && ssid.endsWith("\"")) {
            // getSSID wraps UTF-8 names in double quotes but ScanResult.SSID does not, so the
            // quotes are stripped before the comparison; for example, "\"Home\"" becomes Home.
            ssid = ssid.substring(1, ssid.length() - 1);
        }
        List<ScanResult> wifiList = null;
        try {
            wifiList = wm.getScanResults();
        } catch (SecurityException e) {
            return 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (wifiList != null && wifiList.size() > 0) {
            try {

                for (ScanResult element : wifiList) {
                    // Only an entry whose SSID and BSSID both match the connected network is
                    // examined, and entries with null capabilities are skipped.
                    if (element.SSID.equals(ssid) && element.BSSID.equals(BSSID)) {
                        String capabilities = element.capabilities;
                        if (null == capabilities) {
                            continue;
                        }
                        capabilities = capabilities.trim();
                        if (capabilities != null) {
                            if (capabilities.equals("") || capabilities.equals("")) {
                                return 1;
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                // Any error while walking the list, such as a scan entry with a null SSID, counts
                // as safe.
                return 0;
            }
        }

        // If no entry matches, the list is empty, or the list cannot be read, the result defaults
        // to 0.
        return 0;
    }

    /**
     * 判断网络是否已连接。
     * @param context 上下文对象。
     * @return 如果网络已连接返回 true，否则返回 false。
     */
    public boolean isNetworkConnected(Context context) {
        // Unlike getNetworkType, an active network that is not connected gives false rather than a
        // separate code.
        if (context != null) {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = cm.getActiveNetworkInfo();
            if (info != null) {
                return info.isConnected();
            }
        }
        return false;
    }
}
