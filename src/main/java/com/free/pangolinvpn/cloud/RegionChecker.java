/*
 * One static check, using only two ConfigStore flags and the default locale's country.
 */
package com.free.pangolinvpn.cloud;

import com.free.pangolinvpn.cloud.utils.ConfigStore;

import java.util.Locale;

/**
 * Decides whether the VPN may be used in the device's region, from the CN flags in ConfigStore.
 */
public class RegionChecker {

    /**
     * False when CN use is switched off, or when the device is set to China and the CN language
     * flag is off.
     */
    public static boolean isCloudAllowed() {
        if (!ConfigStore.isCnIpEnabled()) {
            return false;
        }
        // With the CN IP flag on: country "US" gives true whatever the language flag is; "CN"
        // gives true only with the language flag on; an empty country counts as not CN.
        return !"CN".equals(Locale.getDefault().getCountry()) || ConfigStore.isCnLangEnabled();
    }
}
