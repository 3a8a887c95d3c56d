/*
 * Binds the billing service in init and releases it in release, and between the two asks it for
 * subscription buy intents. Each buy method picks an AppConfig SKU and goes through buy, which
 * stores the returned PendingIntent and posts startAction only on response code 0; the screen then
 * starts that intent for requestCode. handlePurchase turns the resulting purchase JSON into
 * VipPrefs values.
 */
package com.free.pangolinvpn.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.arch.lifecycle.MutableLiveData;
import android.content.Context;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.free.pangolinvpn.base.BaseViewModel;
import com.free.pangolinvpn.config.AppConfig;
import com.free.pangolinvpn.settings.VipPrefs;

import org.json.JSONObject;

/**
 * Buys a subscription on the Play Store: the seven-day trial, the month and the year on the pay
 * screen, the new-user trial on the VIP guide. A buy intent with response code 0 posts startAction,
 * and the screen starts it for requestCode.
 */
public final class PayActivityViewModel extends BaseViewModel<String> {
    /**
     * The screen compares posted values with this text; the other billing view models post the
     * same text.
     */
    private final String startAction = "start_activity";
    private final Integer requestCode = 1001;
    private PendingIntent buyIntent;

    public PayActivityViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<String> getActionLiveData() {
        return ensureLiveData();
    }

    public final String getIgnoredAction() {
        return getToastType();
    }

    public final String getStartAction() {
        return startAction;
    }

    public final PendingIntent getBuyIntent() {
        return buyIntent;
    }

    public final Integer getRequestCode() {
        return requestCode;
    }

    public final void init(Context context) {
        bindBillingService(context);
    }

    public final void release(Activity activity) {
        unbindBillingService(activity);
    }

    public final void buySevenDays(Activity activity) {
        buy(activity, AppConfig.variant003);
    }

    public final void buyOneMonth(Activity activity) {
        buy(activity, AppConfig.variant004);
    }

    public final void buyYear(Activity activity) {
        buy(activity, AppConfig.testVariant);
    }

    public final void buySevenDaysNew(Activity activity) {
        buy(activity, AppConfig.newUsersVariant);
    }

    private void buy(Activity activity, String sku) {
        try {
            IInAppBillingService billingService = this.getBillingService();
            // Billing API version 3, subscription type "subs", with a fixed developer payload
            // string; needs the service bound by init, and any exception here is rethrown
            // unchecked.
            Bundle bundle = billingService.getBuyIntent(3, activity.getPackageName(), sku, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
            // Stored before the code check, so a failed request still replaces the previous intent
            // with whatever the bundle holds.
            this.buyIntent = (PendingIntent) bundle.getParcelable("BUY_INTENT");
            // 0 is OK; any other code posts nothing. Example: code 7, "Item Already Owned", leaves
            // the screen unchanged.
            if (bundle.getInt("RESPONSE_CODE") == 0) {
                this.postResult(startAction);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void handlePurchase(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            // The VIP status is written before the keys are read, so JSON lacking productId,
            // purchaseTime or autoRenewing throws after the status is already "true".
            VipPrefs.setVipStatus("true");
            VipPrefs.setCommodityId(jsonData.getString("productId"));
            VipPrefs.setSubStartTime(jsonData.getString("purchaseTime"));
            // SubState stores the inverse of autoRenewing: a renewing purchase saves "false", a
            // non-renewing one "true".
            if (jsonData.getBoolean("autoRenewing")) {
                VipPrefs.setSubState("false");
            } else {
                VipPrefs.setSubState("true");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Same writes as handlePurchase, under the other name.
     */
    public final void savePurchase(String data) {
        handlePurchase(data);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
