/*
 * Parses the purchase JSON passed to the success screen under "data", keeps its product id and a
 * formatted start date, and posts changeCardAction for the screen to show them; the getters return
 * empty strings until then.
 */
package com.free.pangolinvpn.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.arch.lifecycle.MutableLiveData;

import com.free.pangolinvpn.base.BaseViewModel;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Reads the purchase data the success screen was opened with ("data" extra) and posts
 * changeCardAction once its product and start date are known.
 */
public final class PaySuccessViewModel extends BaseViewModel<String> {
    private final String changeCardAction = "changecard";
    private String productId = "";
    private String purchaseDate = "";

    public PaySuccessViewModel(Application application) {
        super(application);
    }

    public final MutableLiveData<String> getActionLiveData() {
        return ensureLiveData();
    }

    public final String getChangeCardAction() {
        return changeCardAction;
    }

    public final String getProductId() {
        return productId;
    }

    public final String getPurchaseDate() {
        return purchaseDate;
    }

    public final void loadPurchaseData(Activity activity) {
        // Without the extra nothing is parsed or posted, and both fields stay empty.
        String data = activity.getIntent().getStringExtra("data");
        if (data != null) {
            try {
                JSONObject jsonData = new JSONObject(data);
                this.productId = jsonData.getString("productId");
                SimpleDateFormat formatter = new SimpleDateFormat("yyyy.MM.dd");
                // purchaseTime holds epoch milliseconds as a string; it becomes "from " plus the
                // dotted year, month and day in the device's time zone, and a non-numeric value
                // throws NumberFormatException, rethrown unchecked.
                this.purchaseDate = "from " + formatter.format(new Date(Long.parseLong(jsonData.getString("purchaseTime"))));
                this.postResult(changeCardAction);
            } catch (Throwable thrown) {
                throw sneakyThrow(thrown);
            }
        }
    }

    // Rethrows checked exceptions without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
