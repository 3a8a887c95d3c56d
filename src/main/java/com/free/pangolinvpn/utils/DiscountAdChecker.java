/*
 * Starts a remote-config request from the constructor and, once the task succeeds, tells the
 * listener a one-year discount is ready when show_discount_one_year is exactly "true". Any other
 * value, such as "TRUE" or "1", does nothing, and a listener set after the task completes never
 * hears the result.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class DiscountAdChecker extends RemoteConfigBase {

    public DiscountAdListener listener;

    public DiscountAdChecker(Context context) {
        super(context);
        initRemoteConfig();
    }

    private void initRemoteConfig() {
        getRemoteConfig()
                .a(cacheExpiration)
                .addOnCompleteListener(task -> onConfigFetched(task));
    }

    private void onConfigFetched(Task task) {
        if (task.isSuccessful()) {
            getRemoteConfig().b();
            try {
                String showDiscount = getRemoteConfig().a("show_discount_one_year");
                if ("true".equals(showDiscount) && listener != null) {
                    listener.onDiscountReady();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void setListener(DiscountAdListener listener) {
        this.listener = listener;
    }

    public interface DiscountAdListener {
        void onDiscountReady();
    }

}
