/*
 * Shows a subscription offer screen and runs its purchase flow through PayActivityViewModel. A
 * click on one of the three offer views calls the matching buy method on the model and logs an
 * analytics event. The model then posts an action string to its LiveData, and the observer set up
 * in initViews launches the model's buy PendingIntent with the model's request code. The outcome
 * comes back in onActivityResult. On success it passes the purchase payload to the model, logs the
 * product id, and opens PaySuccessActivity with that payload under "data". The model's init(this)
 * in initSubViews and release(this) in onDestroy mark the span in which it works with this
 * activity.
 */
package com.free.pangolinvpn.view;

import android.app.PendingIntent;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.base.BaseViewModelActivity;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.AppVersionUtils;
import com.free.pangolinvpn.viewmodel.PayActivityViewModel;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONException;
import org.json.JSONObject;

public final class PayActivity extends BaseViewModelActivity {

    @BindView (R.id.cancle_img)
    public ImageView cancleImg;
    @BindView (R.id.king_img)
    public ImageView kingImg;
    @BindView(R.id.seven_free_tv)
    public TextView sevenFreeTry;
    @BindView (R.id.pay_month_rel)
    public RelativeLayout payMonth;
    @BindView (R.id.year_pay_rel)
    public RelativeLayout payYear;

    public ViewModel createViewModel() {
        return this.createPayViewModel();
    }

    public void onClick(View v) {
        // A null view, or an id not listed below, does nothing.
        if (v != null) {
            switch(v.getId()) {
            case R.id.cancle_img:
                this.finishScreen();
                break;
            case R.id.seven_free_tv:
                ((PayActivityViewModel)this.viewModel).buySevenDays(this);
                (new ConnectionManager()).logClickFree();
                break;
            case R.id.pay_month_rel:
                ((PayActivityViewModel)this.viewModel).buyOneMonth(this);
                (new ConnectionManager()).logClick1YearCountry();
                break;
            case R.id.year_pay_rel:
                ((PayActivityViewModel)this.viewModel).buyYear(this);
                (new ConnectionManager()).logClick1Year();
            }
        }

    }

    protected PayActivityViewModel createPayViewModel() {
        // Calling the factory's create directly builds a new model on every call instead of
        // fetching one kept in the activity's ViewModelStore, so a recreated activity gets a fresh
        // model.
        PayActivityViewModel model = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()).create(PayActivityViewModel.class);
        // Throws, with this expression text in the message, if the factory returned null.
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider.Androi…ityViewModel::class.java)");
        return model;
    }

    protected void initViews() {
        ((PayActivityViewModel)this.viewModel).getActionLiveData().observe(this, new Observer() {
            public final void onChanged(Object it) {
                this.handleOrderResult((String)it);
            }

            private final void handleOrderResult(String it) {
                // Only the model's start action launches the purchase. Any other value, including
                // the ignored action, leaves the screen as it is.
                if (!Intrinsics.areEqual(it, ((PayActivityViewModel)PayActivity.this.viewModel).getIgnoredAction()) && Intrinsics.areEqual(it, ((PayActivityViewModel)PayActivity.this.viewModel).getStartAction())) {
                    PendingIntent buyIntent = ((PayActivityViewModel)PayActivity.this.viewModel).getBuyIntent();
                    // The model must have both its buy intent and its request code set before it
                    // posts the start action; if either is missing, a NullPointerException is
                    // thrown here.
                    if ( buyIntent == null) {
                        Intrinsics.throwNpe();
                    }

                    IntentSender intentSender = buyIntent.getIntentSender();
                    Integer requestCode = ((PayActivityViewModel)PayActivity.this.viewModel).getRequestCode();
                    if ( requestCode == null) {
                        Intrinsics.throwNpe();
                    }

                    try {
                        // This request code is the one onActivityResult later receives. The empty
                        // Intent and the zero flag arguments add nothing to the sent intent.
                        startIntentSenderForResult(intentSender, requestCode.intValue(), new Intent(), 0, 0, 0, null);
                    } catch (IntentSender.SendIntentException e) {
                        // A failed send is rethrown unchanged through sneakyThrow, so it escapes
                        // the observer instead of being reported to the user.
                        throw PayActivity.<RuntimeException>sneakyThrow(e);
                    }
                }

            }
        });
    }

    protected void initListeners() {
        super.initListeners();
        // When the alternate theme is on, the crown view shows R.drawable.king2 instead of the
        // layout's image. The page-open event is logged on every call either way.
        if ((new AppVersionUtils()).isAlternateTheme()) {
            // This check throws UninitializedPropertyAccessException naming the field if the view
            // has not been bound, or has been cleared by unbind.
            if ( kingImg == null) {
                Intrinsics.throwUninitializedPropertyAccessException("kingImg");
            }

            kingImg.setImageResource(R.drawable.king2);
        }

        (new ConnectionManager()).logOpenPayPage();
    }

    protected void initObservers() {
        super.initObservers();
        // All four clickable views are routed to onClick here. Each check throws, naming the
        // field, if binding has not filled that field.
        if ( sevenFreeTry == null) {
            Intrinsics.throwUninitializedPropertyAccessException("sevenFreeTry");
        }

        sevenFreeTry.setOnClickListener(this);
        if ( payMonth == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payMonth");
        }

        payMonth.setOnClickListener(this);
        if ( payYear == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payYear");
        }

        payYear.setOnClickListener(this);
        if ( cancleImg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("cancleImg");
        }

        cancleImg.setOnClickListener(this);
    }

    protected void initSubViews() {
        super.initSubViews();
        ((PayActivityViewModel)this.viewModel).init(this);
    }

    protected void beforeSetContent() {
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), hence the guard; on older
        // devices the window attributes are left as they are.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            WindowManager.LayoutParams attrs = window.getAttributes();
            // translucent status bar
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK. Any other result, including a cancel, shows the failure toast.
        // The request code is not checked, so any OK result returned to this activity is handled
        // as a purchase.
        if (resultCode == -1) {
            String purchaseData;
            // A missing data intent, or a missing "INAPP_PURCHASE_DATA" extra, leaves purch null,
            // and the model is told about the payload only when it is non-null.
            if (data != null) {
                purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
            } else {
                purchaseData = null;
            }

            String purch = purchaseData;
            if (purch != null) {
                ((PayActivityViewModel)this.viewModel).handlePurchase(purch);
            }

            try {
                // The payload is parsed as JSON only to read "productId" for logging. If the
                // payload is not valid JSON or lacks that key, the JSONException propagates out
                // unchanged and PaySuccessActivity is not started.
                JSONObject jsonObject = new JSONObject(purch);
                (new ConnectionManager()).logPayVipSuccess(jsonObject.getString("productId"));
            } catch (JSONException e) {
                throw PayActivity.<RuntimeException>sneakyThrow(e);
            }
            // The raw payload string is passed on as the "data" extra, and this screen finishes,
            // so pressing back on the success screen does not return here.
            Intent intent = new Intent((Context)this, PaySuccessActivity.class);
            intent.putExtra("data", purch);
            this.startActivity(intent);
            this.finish();
        } else {
            Toast.makeText((Context)this, R.string.pay_failed_tip, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Ends the model's use of this activity, pairing with init(this) in initSubViews; the base
     * teardown runs first.
     */
    protected void onDestroy() {
        super.onDestroy();
        ((PayActivityViewModel)this.viewModel).release(this);
    }

    @Override
    public float getSizeInDp() {
        return 0.0F;
    }

    protected boolean needsDataLoad() {
        return true;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.activity_paying;
    }

    protected boolean checkPrerequisites() {
        return true;
    }

    // Rethrows a checked exception unchanged, without declaring or wrapping it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception leaves unchanged. Because
        // T is inferred as RuntimeException at the call sites, callers need not declare it. The
        // RuntimeException return type lets callers write throw, so the compiler sees that branch
        // end.
        throw (T) thrown;
    }

}
