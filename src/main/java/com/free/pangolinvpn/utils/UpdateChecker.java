/*
 * Compares the installed version code with remote-config values and reports through its listener
 * one of three results: no update, a message only, or an update offer. Unlike the ad checkers,
 * construction starts nothing, and each checkForUpdate call starts a new request. Each successful
 * result also overwrites the static isShow flag.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class UpdateChecker extends RemoteConfigBase {

    public UpdateListener listener;

    /**
     * Holds "true" until the first successful result replaces it with the is_show value.
     */
    public static String isShow = "true";

    public UpdateChecker(Context context) {
        super(context);
    }

    public void checkForUpdate(Context context) {
        getRemoteConfig()
                .a(cacheExpiration)
                .addOnCompleteListener(task -> onUpdateFetched(context, task));
    }

    private void onUpdateFetched(Context context, Task task) {
        if (task.isSuccessful()) {
            getRemoteConfig().b();
            try {
                // Every callback below assumes the listener was set; with a null listener the
                // throw happens inside the try and is only printed.
                String version_code = getRemoteConfig().a("version_code");
                String version_updata_now = getRemoteConfig().a("version_updata_now");
                String update_now = getRemoteConfig().a("update_now");
                String version_msg = getRemoteConfig().a("version_msg");
                isShow = getRemoteConfig().a("is_show");
                getRemoteConfig().a("show_arouse_ad");
                getRemoteConfig().a("show_splash_ad");
                getRemoteConfig().a("show_con_ad");
                String version_tip = getRemoteConfig().a("version_tip");

                // Only a strictly higher remote version_code counts as an update; a non-numeric
                // one throws, is caught below and no callback runs.
                if (isNewerVersion(AppVersionUtils.getVersionCode(context), version_code)) {
                    // An empty update_now gives no callback at all, even for a newer version.
                    if (!"".equals(update_now)) {
                        if ("true".equals(update_now)) {
                            // Example: remote code 42, installed 40, update_now "true" and
                            // version_updata_now "38,40" give onUpdateMessage; with "38,39" they
                            // give onUpdateAvailable.
                            if (isVersionListed(AppVersionUtils.getVersionCode(context), version_updata_now)) {
                                listener.onUpdateMessage(version_msg);
                            } else {
                                listener.onUpdateAvailable(version_msg, version_tip, version_code);
                            }
                        } else {
                            listener.onUpdateAvailable(version_msg, version_tip, version_code);
                        }
                    }
                } else {
                    listener.onNoUpdate();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private boolean isNewerVersion(int oldVersionCode, String newCode) {
        int updateCode = Integer.valueOf(newCode).intValue();
        return updateCode > oldVersionCode;
    }

    public boolean isVersionListed(int oldVersion, String toBeHiddenVersionCodes) {
        // Entries are parsed with Integer.valueOf without trimming, so "38, 40" throws
        // NumberFormatException rather than matching; the first matching entry ends the loop.
        String[] hiddenVersions = toBeHiddenVersionCodes.split(",");
        boolean isMatched = false;
        for (int i = 0; i < hiddenVersions.length; i++) {
            if (oldVersion == Integer.valueOf(hiddenVersions[i]).intValue()) {
                isMatched = true;
                break;
            }
        }
        return isMatched;
    }

    public void setListener(UpdateListener listener) {
        this.listener = listener;
    }

    public interface UpdateListener {
        void onNoUpdate();
        void onUpdateMessage(String msg);
        void onUpdateAvailable(String message, String tip, String versionCode);
    }

}
