/*
 * Shows the user's current subscription and lets them upgrade, renew, read the plan details or
 * email technical support, all through YearCancleActivityModel. initSubViews binds the billing
 * service and asks the view model to load subscription info, and the view model reports back by
 * posting action strings to its LiveData. initViews turns those actions into UI changes or a
 * launch of the buy intent. Clicks in onClick and in the details dialog ask the view model to
 * replace or repurchase the subscription. onActivityResult saves and logs a successful purchase,
 * then hands over to PaySuccessActivity.
 */
package com.free.pangolinvpn.view;

import android.app.PendingIntent;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.base.BaseViewModelActivity;
import com.free.pangolinvpn.settings.VipPrefs;
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.ShareIntents;
import com.free.pangolinvpn.utils.dialog.DetailsDialog;
import com.free.pangolinvpn.viewmodel.YearCancleActivityModel;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

public final class YearCancleActivty extends BaseViewModelActivity {
    /**
     * Each field below is set by YearCancleActivty_ViewBinding from the view with the matching id
     * and reset to null by its unbind. They are only usable between those two calls.
     */
    @BindView(R.id.img_back)
    public ImageView backImg;
    @BindView(R.id.details_tv)
    public TextView detailsTV;
    @BindView(R.id.duration_tv)
    public TextView durationTV;
    @BindView(R.id.details_img)
    public ImageView imgDetails;
    @BindView(R.id.pay_year_rel)
    public RelativeLayout payYearRel;
    @BindView(R.id.res_sub_tv)
    public TextView resSubTv;
    @BindView(R.id.order_start_time_tv)
    public TextView startTimeTv;
    @BindView(R.id.ts_tv)
    public TextView technologySupTv;
    @BindView(R.id.tip_user_tv)
    public TextView tipTextview;
    @BindView(R.id.total_price_tv_del)
    public TextView tpriceDel;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_year_cancle_order;
    }

    @Override
    protected boolean needsDataLoad() {
        return false;
    }

    @Override
    protected boolean checkPrerequisites() {
        return true;
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // FLAG_TRANSLUCENT_STATUS exists from API 19, hence the version check. The flag is ORed
        // into the window's current layout params before the content is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            WindowManager.LayoutParams attributes = window.getAttributes();
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }
    }


    /**
     * Like the other getters here, this throws Kotlin's UninitializedPropertyAccessException
     * instead of returning null when the binding has not run or has been cleared.
     */
    public final TextView getDurationTV() {
        TextView textView = this.durationTV;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("durationTV");
        }
        return textView;
    }



    public final TextView getStartTimeTv() {
        TextView textView = this.startTimeTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("startTimeTv");
        }
        return textView;
    }


    public final RelativeLayout getPayYearRel() {
        RelativeLayout relativeLayout = this.payYearRel;
        if (relativeLayout == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payYearRel");
        }
        return relativeLayout;
    }

    public final TextView getTipTextview() {
        TextView textView = this.tipTextview;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipTextview");
        }
        return textView;
    }



    public final TextView getResSubTv() {
        TextView textView = this.resSubTv;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resSubTv");
        }
        return textView;
    }



    protected YearCancleActivityModel createYearViewModel() {
        YearCancleActivityModel viewModel = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()).create(YearCancleActivityModel.class);
        Intrinsics.checkExpressionValueIsNotNull(viewModel, "ViewModelProvider.Androi…ctivityModel::class.java)");
        return viewModel;
    }

    @Override
    protected void initListeners() {
        super.initListeners();
        TextView textView = this.tpriceDel;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tpriceDel");
        }
        // Makes the tpriceDel text draw struck through. This is set once, when listeners are
        // initialised.
        textView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
    }

    @Override
    protected void initObservers() {
        super.initObservers();
        // All six views share this activity as click listener, and onClick dispatches on view id.
        // The fields are read directly, so the binding must already have run.
        payYearRel.setOnClickListener(this);
        technologySupTv.setOnClickListener(this);
        backImg.setOnClickListener(this);
        imgDetails.setOnClickListener(this);
        detailsTV.setOnClickListener(this);
        resSubTv.setOnClickListener(this);
    }

    @Override
    protected void initViews() {
        ((YearCancleActivityModel) this.viewModel).ensureLiveData().observe(this, new Observer<String>() {
            @Override
            public final void onChanged(String action) {
                try {
                    String durationText;
                    // The change-card action shows the subscription start time and derives the
                    // duration label from the commodity id.
                    if (Intrinsics.areEqual(action, getViewModel(YearCancleActivty.this).getChangeCardAction())) {
                        getStartTimeTv().setText(getViewModel(YearCancleActivty.this).getSubStartTime());
                        // Matching is by exact commodity id: "test1" gives "Valid 12 months",
                        // "003" gives "Valid 3 months" and "004" gives "Valid 1 month". Any other
                        // id, such as "005", leaves the duration text empty.
                        if (getViewModel(YearCancleActivty.this).getCommodityId().equals("test1")) {
                            durationText = "Valid 12 months";
                        } else if (getViewModel(YearCancleActivty.this).getCommodityId().equals("003")) {
                            durationText = "Valid 3 months";
                        } else if (getViewModel(YearCancleActivty.this).getCommodityId().equals("004")) {
                            durationText = "Valid 1 month";
                        } else {
                            durationText = "";
                        }
                        getDurationTV().setText(durationText);
                    } else if (Intrinsics.areEqual(action, getViewModel(YearCancleActivty.this).getStartAction())) {
                        PendingIntent buyIntent = getViewModel(YearCancleActivty.this).getBuyIntent();
                        if (buyIntent == null) {
                            // A start action without a buy intent ends in a NullPointerException
                            // rethrown from onChanged. The request code comes straight from the
                            // view model, and the result is handled in onActivityResult.
                            Intrinsics.throwNpe();
                        }
                        startIntentSenderForResult(buyIntent.getIntentSender(), getViewModel(YearCancleActivty.this).getRequestCode(), new Intent(), 0, 0, 0, null);
                    } else if (Intrinsics.areEqual(action, getViewModel(YearCancleActivty.this).getShowDiscountAction())) {
                        // Unless the stored commodity id is "005", this reveals the upgrade row
                        // and tip, and makes the renew text INVISIBLE, so it still keeps its
                        // space. It also marks the subscription as not auto-renewing, which
                        // switches showPayDialog to its other texts and its callback to the
                        // upgrade branch.
                        if (!"005".equals(VipPrefs.getCommodityId())) {
                            getPayYearRel().setVisibility(View.VISIBLE);
                            getTipTextview().setVisibility(View.VISIBLE);
                            getResSubTv().setVisibility(View.INVISIBLE);
                            getViewModel(YearCancleActivty.this).setAutoRenewing(false);
                        }
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        });
    }


    @Override
    public void onClick(View view) {
        try {
            // A dialog is built on every click, but only the two details views use it.
            DetailsDialog dialog = new DetailsDialog();
            // A null view gives a null id, which matches no branch, so the click does nothing.
            Integer id = view != null ? Integer.valueOf(view.getId()) : null;
            if (id != null && id.intValue() == R.id.pay_year_rel) {
                ((YearCancleActivityModel) this.viewModel).replaceSubscription();
                new ConnectionManager().logYearUpgrade();
            } else if (id != null && id.intValue() == R.id.ts_tv) {
                new ConnectionManager().logTechnicalSupport();
                // Logs the tap, then opens an email with the technical-mail text and a "technical
                // support" subject.
                new ShareIntents().sendEmailSubjectFirst(this, getResources().getString(R.string.technical_mail_text), "technical support");
            } else if (id != null && id.intValue() == R.id.img_back) {
                finishScreen();
            } else if (id != null && id.intValue() == R.id.details_tv) {
                showPayDialog(dialog);
            } else if (id != null && id.intValue() == R.id.details_img) {
                showPayDialog(dialog);
            } else if (id != null && id.intValue() == R.id.res_sub_tv) {
                new ConnectionManager().logYearRenew();
                ((YearCancleActivityModel) this.viewModel).launchPurchaseFlow(this);

            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    public final void showPayDialog(DetailsDialog dialog) {
        Intrinsics.checkParameterIsNotNull(dialog, "dialog");
        // The dialog's texts follow isAutoRenewing at the moment it opens. When renewing, it shows
        // the renew text with an action. Otherwise it shows the start and end texts with the
        // change-subscription text.
        if (((YearCancleActivityModel) this.viewModel).isAutoRenewing()) {
            dialog.showDetailsWithAction(this, getResources().getString(R.string.year_renew), getResources().getString(R.string.sub_text_nor));
        } else {
            dialog.showDetails(this, getResources().getString(R.string.year_start), getResources().getString(R.string.year_end), getResources().getString(R.string.sub_text_change));
        }
        // The callback is attached after the dialog is shown. When tapped, it reads isAutoRenewing
        // again rather than reusing the value that chose the texts.
        dialog.setCallback(new DetailsDialog.DetailsListener() {
            @Override
            public final void onAction() {
                try {
                    dialog.dismiss();
                    // The outcome depends on the stored commodity id. "test1" renews through
                    // launchPurchaseFlow when auto-renewing, and otherwise replaces the
                    // subscription. "005" always relaunches the purchase flow. Any other id only
                    // dismisses the dialog.
                    if ("test1".equals(VipPrefs.getCommodityId())) {
                        if (getViewModel(YearCancleActivty.this).isAutoRenewing()) {
                            getViewModel(YearCancleActivty.this).launchPurchaseFlow(YearCancleActivty.this);
                            new ConnectionManager().logYearRenew();
                        } else {
                            getViewModel(YearCancleActivty.this).replaceSubscription();
                            new ConnectionManager().logYearUpgrade();
                        }
                    } else if ("005".equals(VipPrefs.getCommodityId())) {
                        new ConnectionManager().logYearRenew();
                        getViewModel(YearCancleActivty.this).launchPurchaseFlow(YearCancleActivty.this);
                    }
                } catch (Throwable throwable) {
                    throw sneakyThrow(throwable);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        try {
            super.onActivityResult(i, i2, intent);
            // -1 is Activity.RESULT_OK. Any other result is ignored and the screen stays open.
            if (i2 == -1) {
                String stringExtra = intent != null ? intent.getStringExtra("INAPP_PURCHASE_DATA") : null;
                if (stringExtra != null) {
                    ((YearCancleActivityModel) this.viewModel).savePurchase(stringExtra);
                    // The purchase data is parsed as JSON to log its productId. Malformed data or
                    // a missing productId throws JSONException after the purchase was already
                    // saved. That exception is rethrown, so the success screen is skipped.
                    JSONObject jSONObject = new JSONObject(stringExtra);
                    String string = jSONObject.getString("productId");
                    new ConnectionManager().logPayVipSuccess(string);
                }
                // Reached on an OK result even when no purchase data came back, in which case the
                // data extra is null.
                Intent intent2 = new Intent(this, PaySuccessActivity.class);
                intent2.putExtra("data", stringExtra);
                startActivity(intent2);
                finish();
            }
        } catch (Throwable throwable) {
            throw sneakyThrow(throwable);
        }
    }

    @Override
    protected void initSubViews() {
        // The billing binding and then the subscription load are started here, in that order. The
        // binding is released in onDestroy.
        super.initSubViews();
        ((YearCancleActivityModel) this.viewModel).bindBillingService(this);
        ((YearCancleActivityModel) this.viewModel).loadSubscriptionInfo(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((YearCancleActivityModel) this.viewModel).unbindBillingService(this);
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
        return createYearViewModel();
    }


    /**
     * Static accessor that the anonymous observer and the dialog callback use to reach viewModel,
     * cast to YearCancleActivityModel.
     */
    public static final YearCancleActivityModel getViewModel(YearCancleActivty yearCancleActivty) {
        return (YearCancleActivityModel) yearCancleActivty.viewModel;
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The erased cast rethrows the original throwable unchanged. The RuntimeException return
        // type only lets call sites write throw sneakyThrow(...).
        throw (T) thrown;
    }
}
