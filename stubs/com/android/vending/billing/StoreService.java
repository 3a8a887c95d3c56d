// Stand-in for the Play Store's billing service (bound with action
// "com.android.vending.billing.InAppBillingService.BIND", package com.android.vending).
// It answers UNPAID: no purchase is owned and every buy flow (BuyActivity) comes back cancelled.
// Only a test's own call to answerPaid(...) makes the buy flow pay and the purchase owned.
package com.android.vending.billing;

import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

public class StoreService extends Service {
    static final int RESULT_OK = 0, ITEM_ALREADY_OWNED = 7;

    /** Purchases owned, as INAPP_PURCHASE_DATA JSON texts; empty unless a test paid. */
    static final ArrayList<String> owned = new ArrayList<>();
    static boolean paid;
    static boolean autoRenewing;

    /** Test-only: from now on the buy flow pays (with the given renewal state) instead of cancelling. */
    public static void answerPaid(boolean renewing) {
        paid = true;
        autoRenewing = renewing;
    }

    /** Test-only: the store owns this purchase (INAPP_PURCHASE_DATA JSON with packageName and productId). */
    public static void own(String purchaseData) {
        owned.add(purchaseData);
    }

    /** Test-only: back to the unpaid store, nothing owned. */
    public static void answerUnpaid() {
        paid = false;
        owned.clear();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return new IInAppBillingService.Stub() {
            @Override
            public Bundle getBuyIntent(int apiVersion, String packageName, String sku, String type, String developerPayload) {
                return getBuyIntentExtraParams(apiVersion, packageName, sku, type, developerPayload, new Bundle());
            }

            @Override
            public Bundle getBuyIntentExtraParams(int apiVersion, String packageName, String sku, String type, String developerPayload, Bundle extraParams) {
                Bundle answer = new Bundle();
                for (String data : owned) {
                    if (sku.equals(productOf(data))) {
                        answer.putInt("RESPONSE_CODE", ITEM_ALREADY_OWNED);
                        return answer;
                    }
                }
                Intent buy = new Intent(StoreService.this, BuyActivity.class)
                        .putExtra("packageName", packageName).putExtra("productId", sku)
                        .putExtra("developerPayload", developerPayload)
                        .putStringArrayListExtra("skusToReplace", extraParams.getStringArrayList("skusToReplace"));
                answer.putInt("RESPONSE_CODE", RESULT_OK);
                answer.putParcelable("BUY_INTENT", PendingIntent.getActivity(StoreService.this, sku.hashCode(), buy,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
                return answer;
            }

            @Override
            public Bundle getPurchases(int apiVersion, String packageName, String type, String continuationToken) {
                ArrayList<String> skus = new ArrayList<>();
                ArrayList<String> data = new ArrayList<>();
                for (String purchase : owned) {
                    if (packageName.equals(packageOf(purchase))) {
                        skus.add(productOf(purchase));
                        data.add(purchase);
                    }
                }
                Bundle answer = new Bundle();
                answer.putInt("RESPONSE_CODE", RESULT_OK);
                answer.putStringArrayList("INAPP_PURCHASE_ITEM_LIST", skus);
                answer.putStringArrayList("INAPP_PURCHASE_DATA_LIST", data);
                return answer;
            }
        };
    }

    /** The purchase a paid buy flow makes: owned from now, replacing the skus it upgrades. */
    static String purchase(Intent buy) throws JSONException {
        ArrayList<String> replaced = buy.getStringArrayListExtra("skusToReplace");
        if (replaced != null) {
            for (int i = owned.size() - 1; i >= 0; i--) {
                if (replaced.contains(productOf(owned.get(i)))) owned.remove(i);
            }
        }
        String data = new JSONObject()
                .put("packageName", buy.getStringExtra("packageName"))
                .put("productId", buy.getStringExtra("productId"))
                .put("purchaseTime", System.currentTimeMillis())
                .put("developerPayload", buy.getStringExtra("developerPayload"))
                .put("autoRenewing", autoRenewing).toString();
        owned.add(data);
        return data;
    }

    private static String productOf(String data) {
        return field(data, "productId");
    }

    private static String packageOf(String data) {
        return field(data, "packageName");
    }

    private static String field(String data, String name) {
        try {
            return new JSONObject(data).optString(name);
        } catch (JSONException e) {
            return "";
        }
    }
}
