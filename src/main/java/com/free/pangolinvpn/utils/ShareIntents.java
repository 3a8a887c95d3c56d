/*
 * Builds Android intents for sharing the app and for opening email to support, and lists installed
 * apps for the share screen and the auto-protect list. Each share and email method builds one
 * intent and shows it through a chooser, so the user picks the handling app. The list methods
 * query the package manager for matching activities, filter them by package, and wrap each one
 * left in an AppInfo subtype. Each entry holds the package name, activity class name, visible
 * label and icon. The auto-protect list reads and may seed the saved list in AutoProtectedApps,
 * then orders results by position in it.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.settings.AutoProtectedApps;
import com.free.pangolinvpn.model.AppInfo;
import com.free.pangolinvpn.model.CheckedAppInfo;
import com.free.pangolinvpn.model.UidAppInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class ShareIntents {

    public void shareApp(Context context) {
        // An implicit ACTION_SEND with a text/plain body; the chooser lists every app that accepts
        // it and is titled with the same string as the subject.
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_to_app_title));
        share.putExtra(
                Intent.EXTRA_TEXT, "I'm using Pangolin VPN. It is fast, stable and safe. Use it here for free: https://play.google.com/store/apps/details?id=com.free.pangolinvpn");
        context.startActivity(Intent.createChooser(
                share, context.getResources().getString(R.string.share_to_app_title)));
    }

    public void shareToWhatsApp(Context context) {
        Intent share = new Intent();
        // setPackage limits the chooser to that package's activities; the subject and body match
        // shareApp, and only the chooser title differs.
        share.setPackage("com.whatsapp");
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_to_app_title));
        share.putExtra(
                Intent.EXTRA_TEXT, "I'm using Pangolin VPN. It is fast, stable and safe. Use it here for free: https://play.google.com/store/apps/details?id=com.free.pangolinvpn");
        context.startActivity(Intent.createChooser(
                share, "Share"));
    }
    public void shareToFacebook(Context context) {
        Intent share = new Intent();
        // Built the same way as shareToWhatsApp but limited to the Facebook package.
        share.setPackage("com.facebook.katana");
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_to_app_title));
        share.putExtra(
                Intent.EXTRA_TEXT, "I'm using Pangolin VPN. It is fast, stable and safe. Use it here for free: https://play.google.com/store/apps/details?id=com.free.pangolinvpn");
        context.startActivity(Intent.createChooser(
                share, "Share"));
    }

    public void shareToTwitter(Context context) {
        Intent share = new Intent();
        // Built the same way as shareToWhatsApp but limited to the Twitter package.
        share.setPackage("com.twitter.android");
        share.setAction(Intent.ACTION_SEND);
        share.setType("text/plain");
        share.putExtra(Intent.EXTRA_SUBJECT, context.getResources().getString(R.string.share_to_app_title));
        share.putExtra(
                Intent.EXTRA_TEXT, "I'm using Pangolin VPN. It is fast, stable and safe. Use it here for free: https://play.google.com/store/apps/details?id=com.free.pangolinvpn");
        context.startActivity(Intent.createChooser(
                share, "Share"));
    }


    /**
     *
     * get share app list
     */
    public List<AppInfo> getShareTargets(Context ctx) {
        // Asks for activities that accept a text/plain ACTION_SEND in the default category, the
        // same kind of intent the share methods send.
        final String mimeType = "text/plain";
        final Intent intent = new Intent(Intent.ACTION_SEND, null);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.setType(mimeType);
        final PackageManager packageManager = ctx.getPackageManager();
        final List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        List<AppInfo> appList = new ArrayList<>();

        boolean istwitter = false;

        final PackageManager pm = ctx.getPackageManager();

        // A null query result yields null rather than an empty list.
        if (null == list) {
            return null;
        }

        for (final ResolveInfo resolveInfo : list) {

            // Only the WhatsApp, Facebook and Twitter packages pass; every other share target is
            // dropped.
            if (!resolveInfo.activityInfo.packageName.equals("com.whatsapp") &&
                    !resolveInfo.activityInfo.packageName.equals("com.facebook.katana") &&
                    !resolveInfo.activityInfo.packageName.equals("com.twitter.android")) {
                continue;
            }

            // Twitter may expose several share activities, and only the first one in query order
            // is kept. WhatsApp and Facebook have no such guard, so each of their matching
            // activities yields its own entry.
            if (resolveInfo.activityInfo.packageName.equals("com.twitter.android")) {
                if (istwitter) {
                    continue;
                } else {
                    istwitter  = true;
                }
            }

            AppInfo info = new AppInfo();
            info.setPackageName(resolveInfo.activityInfo.packageName);
            // The label field gets the activity class name while description gets the user-visible
            // label, so the name users see is in description.
            info.setLabel(resolveInfo.activityInfo.name);
            info.setDescription(resolveInfo.loadLabel(pm).toString());
            info.setIcon(resolveInfo.loadIcon(pm));
            appList.add(info);
        }
        return appList;
    }


    /**
     *
     * get all launch app list
     */
    public List<CheckedAppInfo> getLaunchableApps(Context ctx) {

        // Launcher activities only, so apps without a home-screen entry never appear, and an app
        // with two launcher activities appears twice.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        List<CheckedAppInfo> appList = new ArrayList<>();
        List<String> defaultPackages = getDefaultProtectedPackages();

        final PackageManager pm = ctx.getPackageManager();

        if (null == list) {
            return null;
        }

        for (final ResolveInfo resolveInfo : list) {

            // System apps are skipped unless their package is in the default list, which lets
            // those listed system apps through.
            if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !defaultPackages.contains(resolveInfo.activityInfo.packageName)) {
                continue;
            }

            // The app itself is left out of its own list.
            if (resolveInfo.activityInfo.packageName.equals(ctx.getPackageName())) {
                continue;
            }

            CheckedAppInfo info = new CheckedAppInfo();
            info.setPackageName(resolveInfo.activityInfo.packageName);
            info.setLabel(resolveInfo.activityInfo.name);
            info.setDescription(resolveInfo.loadLabel(pm).toString());
            info.setIcon(resolveInfo.loadIcon(pm));
            appList.add(info);
        }
        return appList;
    }

    /**
     *
     * get all sort apps
     */
    public List<UidAppInfo> getSortedAutoProtectedApps(Context ctx) {

        // Same launcher query as getLaunchableApps; entries are further limited to packages in the
        // saved auto-protected list.
        Intent intent = new Intent(Intent.ACTION_MAIN, null);
        intent.addCategory(Intent.CATEGORY_LAUNCHER);

        PackageManager packageManager = ctx.getPackageManager();
        List<ResolveInfo> list = packageManager.queryIntentActivities(intent, 0);
        List<String> defaultPackages = getDefaultProtectedPackages();
        List<UidAppInfo> appList = new ArrayList<>();
        // This list is changed in place when it is empty and then passed to saveAutoProtectedApps.
        List<String> autoProtectedApps = AutoProtectedApps.getAutoProtectedApps();

        final PackageManager pm = ctx.getPackageManager();

        if (null == list) {
            return null;
        }

        // First use seeds the saved list with the defaults. Each default is inserted at index 0,
        // so their order is reversed: com.android.browser ends at index 0 and com.whatsapp at
        // index 7.
        if (autoProtectedApps.size() == 0) {
            for (int i = 0; i < defaultPackages.size(); i++) {
                if (!autoProtectedApps.contains(defaultPackages.get(i))) {
                    autoProtectedApps.add(
                            0, defaultPackages.get(i)
                    );
                }
            }
            AutoProtectedApps.saveAutoProtectedApps(autoProtectedApps);
        }

        for (final ResolveInfo resolveInfo : list) {

            if ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0 && !defaultPackages.contains(resolveInfo.activityInfo.packageName)) {
                continue;
            }

            if (resolveInfo.activityInfo.packageName.equals(ctx.getPackageName())) {
                continue;
            }

            // A default app that has been removed from a non-empty saved list is skipped like any
            // other.
            if (!autoProtectedApps.contains(resolveInfo.activityInfo.packageName)) {
                continue;
            }

            UidAppInfo info = new UidAppInfo();
            // The uid field holds the package's position in the saved list, taken by indexOf, and
            // the sort below orders by it.
            info.setUid(autoProtectedApps.indexOf(resolveInfo.activityInfo.packageName));
            info.setPackageName(resolveInfo.activityInfo.packageName);
            info.setLabel(resolveInfo.activityInfo.name);
            info.setDescription(resolveInfo.loadLabel(pm).toString());
            info.setIcon(resolveInfo.loadIcon(pm));
            appList.add(info);
        }

        // Sorts ascending by saved position; Collections.sort is stable, so entries with the same
        // position keep their query order.
        Collections.sort(appList, (o1, o2) -> {
            return compareByIndex(o1, o2);
        });

        return appList;
    }

    /**
     * Ascending three-way comparison of the stored positions, for example 2 against 5 gives -1; it
     * compares rather than subtracts, so it cannot overflow.
     */
    private static int compareByIndex(UidAppInfo o1, UidAppInfo o2) {
        int index1 = o1.getUid();
        int index2 = o2.getUid();

        if (index1 > index2) {
            return 1;
        } else if (index1 == index2) {
            return 0;
        } else {
            return -1;
        }
    }


    public void sendFeedbackEmail(Context context) {
        String address = "support@mail.example";
        // ACTION_SENDTO with a mailto URI is offered to apps that handle mailto links; the body
        // and subject here are fixed texts.
        Uri uri = Uri.parse("mailto:" + address);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_TEXT, "I want to tell you that:");
        intent.putExtra(Intent.EXTRA_SUBJECT, "I had some trouble");
        context.startActivity(Intent.createChooser(
                intent, context.getResources().getString(R.string.choose_a_app_title)));
    }

    /**
     * Takes the subject before the body, the reverse order of sendEmailSubjectFirst; otherwise
     * both build the same intent.
     */
    public void sendEmailWithSubject(Context context, String subject, String text) {
        String address = "support@mail.example";
        Uri uri = Uri.parse("mailto:" + address);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(
                intent, context.getResources().getString(R.string.choose_a_app_title)));

    }

    /**
     * Same intent as sendEmailWithSubject, with the caller's body and a fixed subject.
     */
    public void sendHelpEmail(Context context, String text) {
        String address = "support@mail.example";
        Uri uri = Uri.parse("mailto:" + address);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, "help us improve");
        context.startActivity(Intent.createChooser(
                intent, context.getResources().getString(R.string.choose_a_app_title)));
    }

    /**
     * text is put in the body and subject in the subject; the recipient is always the fixed
     * address.
     */
    public void sendEmailSubjectFirst(Context context, String text, String subject) {
        String address = "support@mail.example";
        Uri uri = Uri.parse("mailto:" + address);
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        context.startActivity(Intent.createChooser(
                intent, context.getResources().getString(R.string.choose_a_app_title)));
    }

    private List<String> getDefaultProtectedPackages() {
        // Arrays.asList gives a fixed-size list, so callers may read or search it but not add or
        // remove. A new list is built on every call. Its members also decide which system apps the
        // launcher-based lists let through.
        return Arrays.asList(
                "com.whatsapp",
                "com.facebook.katana",
                "com.twitter.android",
                "com.instagram.android",
                "com.facebook.orca",
                "com.netflix.mediaclient",
                "com.hulu.plus",
                "com.android.browser"
        );
    }
}
