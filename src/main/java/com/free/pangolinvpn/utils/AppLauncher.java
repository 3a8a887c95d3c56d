/*
 * Opens another installed app by package name: it first checks through the package manager that
 * the package exists, then starts that package's launch intent, and otherwise shows a short toast
 * naming the package.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

public class AppLauncher {

    public void launchApp(String packageName, Context context) {
        PackageManager pm = context.getPackageManager();
        boolean appInstalled = isAppInstalled(packageName, context);
        if (appInstalled) {
            // Null when the package has no launcher activity; the method then does nothing and
            // shows no toast.
            Intent intent = pm.getLaunchIntentForPackage(packageName);
            if (intent != null) {
                context.startActivity(intent);
            }
        } else {
            Toast.makeText(context, "没有安装" + packageName, Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isAppInstalled(String packageName, Context context) {
        PackageInfo packageInfo = null;
        try {
            // Flags 0 asks for no extra data; an unknown package throws NameNotFoundException,
            // which leaves packageInfo null so the method returns false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }
}
