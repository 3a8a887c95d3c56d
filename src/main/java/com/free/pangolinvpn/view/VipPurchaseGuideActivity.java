/*
 * Shows a purchase guide that offers a free trial or a way to decline, and runs the purchase
 * through PayActivityViewModel. The view model is bound to the billing service in initSubViews and
 * unbound in onDestroy. A trial click asks it to buy, and it answers by posting action strings to
 * its LiveData. When the string equals its start action, the activity launches the view model's
 * buy intent for a result. onActivityResult then saves the purchase data and opens
 * PaySuccessActivity, or shows a failure toast.
 */
package com.free.pangolinvpn.view;

import android.app.PendingIntent;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
import android.content.IntentSender;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.base.BaseViewModelActivity;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.viewmodel.PayActivityViewModel;

import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

public final class VipPurchaseGuideActivity extends BaseViewModelActivity {

    public static final Companion Companion = new Companion(null);
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_purchase_guide;
    }

    @Override
    protected boolean needsDataLoad() {
        return true;
    }

    @Override
    protected boolean checkPrerequisites() {
        return true;
    }


    @Override
    public float getSizeInDp() {
        return 0.0f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }


    @Override
    public ViewModel createViewModel() {
        return createPayViewModel();
    }

    @Override
    protected void initSubViews() {
        super.initSubViews();
        ((PayActivityViewModel) this.viewModel).bindBillingService(this);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        ((Button) findCachedView(R.id.btn_free_trail)).setOnClickListener(this);
        ((TextView) findCachedView(R.id.welcome_refuse)).setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        ((PayActivityViewModel) this.viewModel).ensureLiveData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String action) {
                try {
                    // Actions are compared by value. The toast action is ignored on this screen,
                    // and only the start action, checked next, launches a purchase.
                    if (!Intrinsics.areEqual(action, VipPurchaseGuideActivity.getViewModel(VipPurchaseGuideActivity.this).getToastType())) {
                        if (Intrinsics.areEqual(action, VipPurchaseGuideActivity.getViewModel(VipPurchaseGuideActivity.this).getStartAction())) {
                            PendingIntent buyIntent = VipPurchaseGuideActivity.getViewModel(VipPurchaseGuideActivity.this).getBuyIntent();
                            if (buyIntent == null) {
                                // A start action that arrives with no buy intent or no request
                                // code ends in a NullPointerException from Intrinsics.throwNpe,
                                // rethrown out of onChanged.
                                Intrinsics.throwNpe();
                            }
                            IntentSender intentSender = buyIntent.getIntentSender();
                            Integer requestCode = VipPurchaseGuideActivity.getViewModel(VipPurchaseGuideActivity.this).getRequestCode();
                            if (requestCode == null) {
                                Intrinsics.throwNpe();
                            }
                            // The purchase screen's outcome returns through onActivityResult,
                            // which looks only at the result code, not at this request code.
                            startIntentSenderForResult(intentSender, requestCode.intValue(), new Intent(), 0, 0, 0, null);
                        }
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }

            }

            // Rethrows checked exceptions without declaring them.
            @SuppressWarnings("unchecked")
            private <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
                // The cast to T is erased at runtime, so the original throwable is thrown
                // unchanged. The RuntimeException return type is never produced; it only lets
                // callers write throw sneakyThrow(...).
                throw (T) thrown;
            }
        });
    }


    @Override
    public void onClick(View view) {
        // A null view gives a null id, which matches neither branch, so the click is ignored.
        Integer id = view != null ? Integer.valueOf(view.getId()) : null;
        if (id == null || id.intValue() != R.id.btn_free_trail) {
            if (id != null && id.intValue() == R.id.welcome_refuse) {
                openActivity(MainActivity.class);
                ConnectionManager.getInstance().logPurchaseNewUser(false);
            }
        } else {
            ((PayActivityViewModel) this.viewModel).buySevenDaysNew(this);
            ConnectionManager.getInstance().logPurchaseNewUser(true);
        }
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // -1 is Activity.RESULT_OK. Any other code, including a cancel, only shows the pay-failed
        // toast and leaves this screen open.
        if (i2 == -1) {
            String stringExtra = intent != null ? intent.getStringExtra("INAPP_PURCHASE_DATA") : null;
            // Purchase data is saved only when present, but PaySuccessActivity is started either
            // way, with a null data extra if none came back. The from extra marks this screen as
            // the source.
            if (stringExtra != null) {
                ((PayActivityViewModel) this.viewModel).savePurchase(stringExtra);
            }
            Intent intent2 = new Intent(this, PaySuccessActivity.class);
            intent2.putExtra("data", stringExtra);
            intent2.putExtra("from", "vip_guide");
            startActivity(intent2);
            finish();
            return;
        }
        Toast.makeText(this, R.string.pay_failed_tip, Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((PayActivityViewModel) this.viewModel).unbindBillingService(this);
    }

    protected PayActivityViewModel createPayViewModel() {
        // Each call builds a new instance from the application-wide AndroidViewModelFactory. The
        // Kotlin check after it throws if create returned null.
        PayActivityViewModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()).create(PayActivityViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider.Androi…ityViewModel::class.java)");
        return viewModel;
    }

    /**
     * Looks a view up with findViewById once, then serves it from the lazily created viewCache map
     * keyed by id. A lookup that found nothing is stored as null, which reads as a miss, so it is
     * searched again on the next call.
     */
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }
        View view = (View) this.viewCache.get(Integer.valueOf(viewId));
        if (view == null) {
            view = findViewById(viewId);
            this.viewCache.put(Integer.valueOf(viewId), view);
        }
        return view;
    }

    public static final PayActivityViewModel getViewModel(VipPurchaseGuideActivity vipPurchaseGuideActivity) {
        return (PayActivityViewModel) vipPurchaseGuideActivity.viewModel;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(kotlin.jvm.internal.DefaultConstructorMarker marker) {
            this();
        }

        public final void start(Context context) {
            // A null context throws from the Kotlin parameter check before any intent is built.
            // The intent carries no extras or flags.
            Intrinsics.checkParameterIsNotNull(context, "context");
            context.startActivity(new Intent(context, VipPurchaseGuideActivity.class));

        }
    }
}
