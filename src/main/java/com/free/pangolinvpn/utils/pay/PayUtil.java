/*
 * Checks for a known subscription through the Play billing service and stores the outcome in
 * VipPrefs. bindBillingService clears the unsubscribed flag and binds the service. When the
 * connection arrives, checkSubscription reads owned subscriptions and records VIP status plus the
 * earliest purchase's time and product. It also records whether the latest purchase stopped
 * auto-renewing, reports this to ConnectionManager, then unbinds.
 */
package com.free.pangolinvpn.utils.pay;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.android.vending.billing.IInAppBillingService;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.config.AppConfig;
import com.free.pangolinvpn.utils.ConnectionManager;

import java.util.ArrayList;

import org.json.JSONObject;

public final class PayUtil {
    /**
     * checkSubscription unbinds this exact instance, so binding and unbinding must share this
     * field.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            checkSubscription(IInAppBillingService.Stub.asInterface(service));
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    //查询是否订阅过商品
    public final boolean checkSubscription(IInAppBillingService mService) {
        try {
            // Billing API version 3, subscription item type, and no continuation token.
            Bundle ownedItems = mService.getPurchases(3, MyApplication.getInstance().getPackageName(), "subs", null);

            int response = ownedItems.getInt("RESPONSE_CODE");
            if (response == 0) {
                ArrayList<String> ownedSkus =
                        ownedItems.getStringArrayList("INAPP_PURCHASE_ITEM_LIST");

                // Reset first, so status ends "false" unless an owned SKU matches one of the
                // listed ids; the loop stops at the first match.
                VipPrefs.setVipStatus("false");
                for (String sku : ownedSkus) {
                    if (TextUtils.equals(sku, AppConfig.variant004) || TextUtils.equals(sku, AppConfig.variant003) || TextUtils.equals(sku, AppConfig.testVariant) || TextUtils.equals(sku, AppConfig.variant005) || TextUtils.equals(sku, "test1_vip_month")) {
                        VipPrefs.setVipStatus("true");

                        ArrayList<String> purchaseDataList = ownedItems.getStringArrayList("INAPP_PURCHASE_DATA_LIST");


                        // Starting ceiling: each smaller purchaseTime replaces it, so start and
                        // productId end as the earliest purchase's. For example, times 5 and 3
                        // keep the product bought at 3.
                        long start = 2052785321000L;
                        String productId = "";
                        for (String purchaseData : purchaseDataList) {
                            JSONObject j = new JSONObject(purchaseData);
                            if (start > Long.parseLong(j.getString("purchaseTime"))) {
                                start = Long.parseLong(j.getString("purchaseTime"));
                                productId = j.getString("productId");
                            }
                        }
                        VipPrefs.setSubStartTime(String.valueOf(start));
                        VipPrefs.setCommodityId(productId);


                        // Second pass keeps the latest purchase instead; its autoRenewing flag
                        // decides the branch below, and a missing flag leaves true. With times 3
                        // and 5, the purchase at 5 decides.
                        long purchaseTime = 1562318;
                        boolean autoRenewing = true;

                        for (String purchaseData : purchaseDataList) {
                            JSONObject j = new JSONObject(purchaseData);
                            if (purchaseTime < Long.parseLong(j.getString("purchaseTime"))) {
                                purchaseTime = Long.parseLong(j.getString("purchaseTime"));
                                if (j.has("autoRenewing")) autoRenewing = j.getBoolean("autoRenewing");
                            }
                        }
                        // Both branches log the earliest purchase's productId, not the latest
                        // one's.
                        if (!autoRenewing) {    //取消订阅了
                            VipPrefs.setSubState("true");

                            new ConnectionManager().logUnsubscribe(productId);
                        } else {
                            new ConnectionManager().logSubscribe(productId);
                        }

                        break;
                    }
                }
            }
        } catch (Exception e) {

        }

        // Reached after success and after any caught exception, releasing the binding made in
        // bindBillingService.
        MyApplication.getInstance().unbindService(serviceConnection);

        return false;
    }

    public final void bindBillingService(Context context) {
        // Cleared before each check; in this code only checkSubscription sets it back to "true".
        VipPrefs.setSubState("false");
        Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
        intent.setPackage("com.android.vending");

        context.bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE);
    }
}
