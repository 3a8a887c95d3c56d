/*
 * Backs the cancelled-year screen. loadSubscriptionInfo copies the stored commodity id and start
 * time from VipPrefs, formats the date and posts changeCardAction, and arms DiscountAdChecker to
 * post showDiscountAction. The screen then calls launchPurchaseFlow or replaceSubscription; both
 * hand the billing bundle to startBuyIntent, which stores the PendingIntent and posts startAction
 * when the response code is 0. savePurchase writes the resulting purchase JSON back to VipPrefs.
 */
package com.free.pangolinvpn.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.base.BaseViewModel;
import com.free.pangolinvpn.config.AppConfig;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.utils.DiscountAdChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

/**
 * The cancelled yearly subscription: renew the same product, or (when remote config offers the
 * one-year discount) replace it by the discounted year.
 */
public final class YearCancleActivityModel extends BaseViewModel<String> {
    private final String startAction = "start_activity";
    private final String changeCardAction = "changecard";
    private final String showDiscountAction = "show_discount";
    private PendingIntent buyIntent;
    private int requestCode;
    private boolean autoRenewing = true;
    private String commodityId = "";
    private String subStartTime = "";

    public YearCancleActivityModel(Application application) {
        super(application);
    }

    public final String getStartAction() {
        return startAction;
    }

    public final String getChangeCardAction() {
        return changeCardAction;
    }

    public final String getShowDiscountAction() {
        return showDiscountAction;
    }

    public final PendingIntent getBuyIntent() {
        return buyIntent;
    }

    public final int getRequestCode() {
        return requestCode;
    }

    public final boolean isAutoRenewing() {
        return autoRenewing;
    }

    public final void setAutoRenewing(boolean autoRenewing) {
        this.autoRenewing = autoRenewing;
    }

    public final String getCommodityId() {
        return commodityId;
    }

    public final String getSubStartTime() {
        return subStartTime;
    }

    public final void loadSubscriptionInfo(Activity context) {
        this.subStartTime = VipPrefs.getSubStartTime();
        this.commodityId = VipPrefs.getCommodityId();
        // Both the empty string and the text "null" mean no start time is stored; then no date is
        // formatted and changeCardAction is not posted.
        if (!"".equals(this.subStartTime) && !"null".equals(this.subStartTime)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            // The stored value is epoch milliseconds; Long.valueOf throws NumberFormatException on
            // anything else, which leaves this method before the discount listener is set.
            this.subStartTime = "from " + formatter.format(new Date(Long.valueOf(this.subStartTime)));
            this.postResult(changeCardAction);
        }

        // Set whether or not a date was found, so the discount event can come even without a
        // stored start time.
        new DiscountAdChecker(context).setListener(() -> this.postResult(showDiscountAction));
    }

    /** Renews the cancelled subscription: buys the same product again. */
    public final void launchPurchaseFlow(Activity activity) {
        try {
            IInAppBillingService billingService = this.getBillingService();
            // Renews with commodityId as the SKU, so loadSubscriptionInfo must run first; before
            // it the SKU is the empty string.
            Bundle bundle = billingService.getBuyIntent(3, activity.getPackageName(), this.commodityId, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ");
            startBuyIntent(bundle);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /** Upgrades to the discounted year, replacing the current product. */
    public final void replaceSubscription() {
        try {
            ArrayList<String> oldSkus = new ArrayList<>();
            // The current product is listed for replacement and proration is requested for the
            // switch.
            oldSkus.add(this.commodityId);
            Bundle extraParams = new Bundle();
            extraParams.putStringArrayList("skusToReplace", oldSkus);
            extraParams.putBoolean("replaceSkusProration", true);
            extraParams.putBoolean("vr", false);
            IInAppBillingService billingService = this.getBillingService();
            // Extra params need billing API version 7; the package name here comes from the
            // application rather than an activity.
            Bundle bundle = billingService.getBuyIntentExtraParams(7, MyApplication.getInstance().getPackageName(), AppConfig.variant005, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ", extraParams);
            startBuyIntent(bundle);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void startBuyIntent(Bundle bundle) {
        // Shared by both flows: the intent is stored even on failure, and only code 0 posts
        // startAction.
        this.buyIntent = (PendingIntent) bundle.getParcelable("BUY_INTENT");
        if (bundle.getInt("RESPONSE_CODE") == 0) {
            this.postResult(startAction);
        }
    }

    public final void savePurchase(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            VipPrefs.setVipStatus("true");
            VipPrefs.setCommodityId(jsonData.getString("productId"));
            VipPrefs.setSubStartTime(jsonData.getString("purchaseTime"));
            if (jsonData.getBoolean("autoRenewing")) {
                // The same inverse mapping as the other billing view models: renewing saves
                // "false", non-renewing "true".
                VipPrefs.setSubState("false");
            } else {
                VipPrefs.setSubState("true");
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
