/*
 * Shows the purchase confirmation. PaySuccessViewModel loads the purchase data for this activity
 * in initExtras and posts actions to its LiveData. The observer from initViews fills in the start
 * time and a validity line once the change-card action arrives. Back and the go-to button both
 * finish the screen. When the "from" extra is "vip_guide", MainActivity is opened first.
 */
package com.free.pangolinvpn.view;

import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.base.BaseViewModelActivity;
import com.free.pangolinvpn.viewmodel.PaySuccessViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class PaySuccessActivity extends BaseViewModelActivity {

    @BindView (R.id.img_back)
    public ImageView backImg;
    @BindView (R.id.valid_tv)
    public TextView validTv;
    @BindView (R.id.order_start_time_tv)
    public TextView startTimeTv;
    @BindView (R.id.go_to_tv)
    public TextView goToTv;

    /**
     * Starts empty so the comparison in onClick never meets null; only a non-null "from" extra
     * replaces it.
     */
    private String fromSource = "";

    public ViewModel createViewModel() {
        return this.createPaySuccessViewModel();
    }

    /**
     * Both getters throw UninitializedPropertyAccessException naming the field when the view is
     * unbound, instead of returning null.
     */
    public final TextView getValidTv() {
        TextView validTv = this.validTv;
        if (validTv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("validTv");
        }

        return validTv;
    }

    public final TextView getStartTimeTv() {
        TextView startTimeTv = this.startTimeTv;
        if (startTimeTv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("startTimeTv");
        }

        return startTimeTv;
    }

    public void onClick(View v) {
        if (v != null) {
            switch(v.getId()) {
            case R.id.go_to_tv:
            case R.id.img_back:
                // For example, fromSource "vip_guide" opens MainActivity and then finishes, while
                // the empty default only finishes.
                if (Intrinsics.areEqual(fromSource, "vip_guide")) {
                    openActivity(MainActivity.class);
                }

                finish();
            }
        }

    }

    protected void initObservers() {
        super.initObservers();
        if ( backImg == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backImg");
        }

        backImg.setOnClickListener(this);
        if ( goToTv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("goToTv");
        }

        goToTv.setOnClickListener(this);
    }

    protected void initExtras() {
        super.initExtras();
        ((PaySuccessViewModel)this.viewModel).loadPurchaseData(this);

        try {
            // If "from" is absent, getStringExtra returns null, the check throws, and the empty
            // catch leaves fromSource at "". The launches shown in PayActivity and
            // SelectServerActivity set only "data", so from those screens fromSource stays empty.
            String stringExtra = getIntent().getStringExtra("from");
            Intrinsics.checkExpressionValueIsNotNull(stringExtra, "intent.getStringExtra(\"from\")");
            fromSource = stringExtra;
        } catch (Exception e) {
        }
    }

    protected PaySuccessViewModel createPaySuccessViewModel() {
        // As in PayActivity, creating the model through the factory directly gives a new instance
        // on each call.
        PaySuccessViewModel model = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()).create(PaySuccessViewModel.class);
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider.Androi…essViewModel::class.java)");
        return model;
    }

    protected void initViews() {
        ((PaySuccessViewModel)this.viewModel).getActionLiveData().observe(this, new Observer() {
            public final void onChanged(Object it) {
                this.handleOrderStatus((String)it);
            }

            private final void handleOrderStatus(String it) {
                // Only the change-card action updates the two texts; any other action is ignored.
                if (Intrinsics.areEqual(it, ((PaySuccessViewModel)PaySuccessActivity.this.viewModel).getChangeCardAction())) {
                    PaySuccessActivity.this.getStartTimeTv().setText(((PaySuccessViewModel)PaySuccessActivity.this.viewModel).getPurchaseDate());
                    String validText = "";
                    // Product ids map to fixed texts: "test1" gives "Valid 12 months", "003" gives
                    // 3 months and "004" gives 1 month. Any other id leaves validText empty, and
                    // setting that empty text clears the view.
                    if (((PaySuccessViewModel)PaySuccessActivity.this.viewModel).getProductId().equals("test1")) {
                        validText =  "Valid 12 months";
                    } else if (((PaySuccessViewModel)PaySuccessActivity.this.viewModel).getProductId().equals("003")) {
                        validText =  "Valid 3 months";
                    } else if (((PaySuccessViewModel)PaySuccessActivity.this.viewModel).getProductId().equals("004")) {
                        validText = "Valid 1 month";
                    }

                    PaySuccessActivity.this.getValidTv().setText(validText);
                }

            }
        });
    }

    protected void beforeSetContent() {
        // Here super runs first; the translucent status flag is then added only on API 19 and
        // later.
        super.beforeSetContent();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            WindowManager.LayoutParams attrs = window.getAttributes();
            // translucent status bar
            attrs.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }

    }

    @Override
    public float getSizeInDp() {
        return 0.0F;
    }

    protected boolean needsDataLoad() {
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    protected int getLayoutId() {
        return R.layout.activity_pay_success;
    }

    protected boolean checkPrerequisites() {
        return true;
    }

}
