/*
 * Counts whole 24-hour periods since first install, starting at 1: an install 36 hours ago gives
 * 36 / 24 = 1, plus 1, so 2. A NameNotFoundException from the package lookup propagates to the
 * caller.
 */
package com.free.pangolinvpn.utils;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.free.pangolinvpn.application.MyApplication;

public class InstallDays {

    public int getInstallDays() throws PackageManager.NameNotFoundException {
        PackageInfo info =MyApplication.getInstance().getPackageManager().getPackageInfo(MyApplication.getInstance().getPackageName(), 0);
        long firstInstall = info.firstInstallTime;

        return (int) ((System.currentTimeMillis() - firstInstall) / (1000 * 60 * 60 * 24)) + 1;
    }
}
