/*
 * Backs the plan screen shown to VIP users whose sub state is "true". It loads the stored plan and
 * start date, asks a DiscountChecker whether to post show_discount, and can start a billing flow
 * that swaps the stored plan for AppConfig.testVariant. Purchase results go back into VipPrefs in
 * the same form MainActivityViewModel.openPayScreen reads. Events reach the screen only as
 * postResult strings, and commodityId must be loaded before a purchase is launched.
 */
package com.free.pangolinvpn.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.app.PendingIntent;
import android.os.Bundle;

import com.android.vending.billing.IInAppBillingService;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.base.BaseViewModel;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.config.AppConfig;
import com.free.pangolinvpn.utils.DiscountChecker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONObject;

public final class OneThreeMonthCancleActivityModel extends BaseViewModel<String> {
    private String startActivityEvent;
    private PendingIntent buyIntent;
    /**
     * No code in this class assigns it, so it stays 0.
     */
    private int requestCode;
    private final String changeCardEvent;
    private final String showDiscountEvent;
    private String commodityId;
    private String subStartTime;

    public final String getStartActivityEvent() {
        return this.startActivityEvent;
    }


    public final PendingIntent getBuyIntent() {
        return this.buyIntent;
    }

    public final int getRequestCode() {
        return this.requestCode;
    }

    public final String getChangeCardEvent() {
        return this.changeCardEvent;
    }

    public final String getShowDiscountEvent() {
        return this.showDiscountEvent;
    }

    public final String getCommodityId() {
        return this.commodityId;
    }

    public final String getSubStartTime() {
        return this.subStartTime;
    }

    public final void loadSubscriptionInfo(Activity context) {
        this.subStartTime = VipPrefs.getSubStartTime();
        this.commodityId = VipPrefs.getCommodityId();
        // Formatting and the changecard event happen only for a start time that is neither "" nor
        // "null"; that value must be numeric epoch milliseconds, or Long.valueOf throws.
        if (!"".equals(this.subStartTime) && !"null".equals(this.subStartTime)) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
            this.subStartTime = "from " + formatter.format(new Date(Long.valueOf(this.subStartTime)));
            this.postResult(changeCardEvent);
        }

        // Every call builds a new DiscountChecker, whose callback posts show_discount through
        // dispatchEvent; the check is set up even when no start time was found.
        DiscountChecker.DiscountCallback discountCallback = new DiscountChecker.DiscountCallback() {
            @Override
            public final void onDiscountAvailable() {
                OneThreeMonthCancleActivityModel.dispatchEvent(OneThreeMonthCancleActivityModel.this, OneThreeMonthCancleActivityModel.this.getShowDiscountEvent());
            }
        };
        (new DiscountChecker(context)).setDiscountCallback(discountCallback);
    }

    public final void launchPurchaseFlow() {
        try {
            ArrayList<String> oldSkus = new ArrayList<>();
            // The stored plan id goes into skusToReplace; if loadSubscriptionInfo has not run, the
            // list holds the empty string from the constructor.
            oldSkus.add(this.commodityId);
            Bundle extraParams = new Bundle();
            extraParams.putStringArrayList("skusToReplace", oldSkus);
            extraParams.putBoolean("replaceSkusProration", true);
            extraParams.putBoolean("vr", false);
            IInAppBillingService billingService = this.getBillingService();

            MyApplication application = MyApplication.getInstance();
            // Requests the subs buy intent for AppConfig.testVariant at API version 7;
            // start_activity follows only when RESPONSE_CODE is 0.
            Bundle bundle = billingService.getBuyIntentExtraParams(7, application.getPackageName(), AppConfig.testVariant, "subs", "bGoa+V7g/yqDXvKRqq+JTFn4uQZbPiQJo4pf9RzJ", extraParams);
            this.buyIntent = (PendingIntent)bundle.getParcelable("BUY_INTENT");
            if (bundle.getInt("RESPONSE_CODE") == 0) {
                this.postResult(startActivityEvent);
            }
        } catch (Throwable thrown) {
            // Checked exceptions from the remote call are rethrown unwrapped.
            throw sneakyThrow(thrown);
        }

    }

    public final void applyPurchaseResult(String data) {
        try {
            JSONObject jsonData = new JSONObject(data);
            VipPrefs.setVipStatus("true");
            VipPrefs.setCommodityId(jsonData.getString("productId"));
            VipPrefs.setSubStartTime(jsonData.getString("purchaseTime"));
            // autoRenewing true stores sub state "false" and false stores "true", the value
            // openPayScreen uses to choose between the Cancle screens and the others.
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
     * Gives the anonymous discount callback a static route to postResult on the model it is
     * passed.
     */
    public static void dispatchEvent(OneThreeMonthCancleActivityModel model, String event) {
        model.postResult(event);
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the original throwable leaves unchanged; the return type only
        // lets callers write throw.
        throw (T) thrown;
    }

    public OneThreeMonthCancleActivityModel(Application application) {
        super(application);
        // Event names and empty defaults are fixed here, so getShowDiscountEvent and the string
        // getters never return null.
        this.startActivityEvent = "start_activity";
        this.changeCardEvent = "changecard";
        this.showDiscountEvent = "show_discount";
        this.commodityId = "";
        this.subStartTime = "";
    }
}
