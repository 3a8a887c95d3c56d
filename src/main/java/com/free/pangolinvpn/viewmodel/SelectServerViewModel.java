/*
 * Buys the AppConfig.testVariant subscription from the select-server screen: init binds the
 * billing service, tryFastServerFree requests a buy intent and posts startActivityEvent on
 * response code 0, and the screen starts getBuyIntent for requestCode 1001. handlePurchase then
 * records the purchase in VipPrefs.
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
 * The select-server screen's purchase of the fast servers ("try fast server free").
 */
public class SelectServerViewModel extends BaseViewModel<String> {
    private final String startActivityEvent = "start_activity";
    private final int requestCode = 1001;
    private PendingIntent buyIntent;

    public SelectServerViewModel(Application application) {
        super(application);
    }

    public void init(Context context) {
        bindBillingService(context);
    }

    public void release(Activity activity) {
        unbindBillingService(activity);
    }

    public MutableLiveData<String> getActionLiveData() {
        return ensureLiveData();
    }

    public PendingIntent getBuyIntent() {
        return buyIntent;
    }

    public int getRequestCode() {
        return requestCode;
    }

    /**
     * Asks the billing service for the subscription's buy intent; the activity starts it when the
     * answer is OK.
     */
    public void tryFastServerFree(Activity activity) {
        try {
            IInAppBillingService billingService = getBillingService();
            // Billing API version 7 with an empty extras bundle and the same fixed payload string
            // as the pay screen; the intent is kept even when the response code is not 0.
            Bundle bundle = billingService.getBuyIntentExtraParams(7, activity.getPackageName(), AppConfig.testVariant, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ", new Bundle());
            buyIntent = (PendingIntent) bundle.getParcelable("BUY_INTENT");
            if (bundle.getInt("RESPONSE_CODE") == 0) {
                postResult(startActivityEvent);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void handlePurchase(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            VipPrefs.setVipStatus("true");
            VipPrefs.setCommodityId(jsonData.getString("productId"));
            VipPrefs.setSubStartTime(jsonData.getString("purchaseTime"));
            // autoRenewing true saves SubState "false", false saves "true"; a parse error is
            // printed and leaves whatever was written before the failing key.
            VipPrefs.setSubState(jsonData.getBoolean("autoRenewing") ? "false" : "true");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
