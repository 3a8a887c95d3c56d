// Stand-in for the Play Store's purchase screen that the BUY_INTENT of StoreService opens.
// It finishes at once: RESULT_CANCELED (the user backed out) unless a test called
// StoreService.answerPaid, then RESULT_OK with INAPP_PURCHASE_DATA of the new purchase.
package com.android.vending.billing;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import org.json.JSONException;

public class BuyActivity extends Activity {
    static final int USER_CANCELED = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent result = new Intent();
        if (StoreService.paid) {
            try {
                result.putExtra("RESPONSE_CODE", StoreService.RESULT_OK)
                        .putExtra("INAPP_PURCHASE_DATA", StoreService.purchase(getIntent()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            setResult(RESULT_OK, result);
        } else {
            setResult(RESULT_CANCELED, result.putExtra("RESPONSE_CODE", USER_CANCELED));
        }
        finish();
    }
}
