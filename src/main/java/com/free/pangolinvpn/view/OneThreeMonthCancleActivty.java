/*
 * Shows when the user's current subscription started and how long it is valid, and lets the user
 * start a purchase, open the details dialog, email support or go back. The base activity gets its
 * model from obtainViewModel. initSubViews binds the billing service and loads subscription info,
 * and onDestroy unbinds it. The model reports progress as status strings on a LiveData that
 * initViews observes: a card-change event fills the labels, a start-activity event launches the
 * buy intent, and a discount event shows the upgrade tip. The purchase result comes back through
 * onActivityResult, which hands it to the model and opens PaySuccessActivity.
 */
package com.free.pangolinvpn.view;

import android.app.PendingIntent;
import android.arch.lifecycle.Observer;
import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.content.Intent;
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
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.ShareIntents;
import com.free.pangolinvpn.utils.dialog.DetailsDialog;
import com.free.pangolinvpn.viewmodel.OneThreeMonthCancleActivityModel;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * The bound view fields are set by OneThreeMonthCancleActivty_ViewBinding and set back to null by
 * its unbind, which is why every read below goes through a null check that throws instead of
 * returning null.
 */
public final class OneThreeMonthCancleActivty extends BaseViewModelActivity {
   @BindView(R.id.duration_tv)
   public TextView durationTV;
   @BindView(R.id.order_start_time_tv)
   public TextView startTimeTv;
   @BindView(R.id.img_back)
   public ImageView backImg;
   @BindView(R.id.ts_tv)
   public TextView technologySupTv;
   @BindView(R.id.pay_year_rel)
   public RelativeLayout payYearRel;
    /**
     * Both imgDetails and detailsTV open the same details dialog in onClick.
     */
    @BindView(R.id.details_img)
    public ImageView imgDetails;

    @BindView(R.id.details_tv)
    public TextView detailsTV;
    /**
     * Its text is replaced with the upgrade tip only when the model posts its discount event.
     */
    @BindView(R.id.tip_user_tv)
    public TextView tipTextview;




    /**
     * When the view is not bound, for example after unbind has cleared it, this throws Kotlin's
     * UninitializedPropertyAccessException naming the field.
     */
    public final TextView getDurationTV()
    {
        TextView durationTV = this.durationTV;
        if (durationTV == null) {
            Intrinsics.throwUninitializedPropertyAccessException("durationTV");
        }

        return durationTV;
    }

    public final TextView getStartTimeTv()
    {
        TextView startTimeTv = this.startTimeTv;
        if (startTimeTv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("startTimeTv");
        }

        return startTimeTv;
    }

    public final TextView getTipTextview()
    {
        TextView tipTextview = this.tipTextview;
        if (tipTextview == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tipTextview");
        }

        return tipTextview;
    }

    @Override
    public ViewModel obtainViewModel() {
        // Returns a new model from createViewModel; every cast of viewModel in this class assumes
        // it is a OneThreeMonthCancleActivityModel.
        return this.createViewModel();
    }

    @Override
    public void onClick(View v) {
        // A dialog is built on every click but shown only for the two details views; the callbacks
        // capture it so that confirming can dismiss it.
        DetailsDialog dialog = new DetailsDialog();
        // A null view gives a null id, which matches no branch below, so the click does nothing.
        Integer viewId = v != null ? v.getId() : null;
        // Checks the id in order: pay_year_rel starts the purchase flow and logs it, ts_tv emails
        // support, img_back leaves, and details_tv or details_img open the dialog.
        if (viewId == null || viewId != R.id.pay_year_rel) {
            if (viewId == null || viewId != R.id.ts_tv) {
                if (viewId == null || viewId != R.id.img_back) {
                    if (viewId == null || viewId != R.id.details_tv) {
                        if (viewId != null && viewId == R.id.details_img) {
                            // Confirming the dialog dismisses it, then starts the same purchase
                            // flow and log call that pay_year_rel triggers directly.
                            dialog.showDetails(this, this.getResources().getString(R.string.one_three_start), this.getResources().getString(R.string.one_three_end), "");
                            dialog.setCallback(new DetailsDialog.DetailsListener() {
                                @Override
                                public final void onAction() {
                                    dialog.dismiss();
                                    // Inside the anonymous listener the model is reached through
                                    // the static viewModelOf accessor.
                                    OneThreeMonthCancleActivty.viewModelOf(OneThreeMonthCancleActivty.this).launchPurchaseFlow();
                                    (new ConnectionManager()).logMonthCancelled();
                                }
                            });
                        }

                    } else {
                        dialog.showDetails(this, this.getResources().getString(R.string.one_three_start), this.getResources().getString(R.string.one_three_end), "");
                        dialog.setCallback(new DetailsDialog.DetailsListener() {
                            @Override
                            public final void onAction() {
                                dialog.dismiss();
                                OneThreeMonthCancleActivty.viewModelOf(OneThreeMonthCancleActivty.this).launchPurchaseFlow();
                                (new ConnectionManager()).logMonthCancelled();
                            }
                        });
                    }
                } else {
                    // Leaves through finishScreen, a base-class method, instead of calling finish
                    // directly.
                    this.finishScreen();
                }
            } else {
                (new ConnectionManager()).logTechnicalSupport();
                (new ShareIntents()).sendEmailSubjectFirst(this, this.getResources().getString(R.string.technical_mail_text), "technical support");
            }
        } else {
            ((OneThreeMonthCancleActivityModel)this.viewModel).launchPurchaseFlow();
            (new ConnectionManager()).logMonthCancelled();
        }
    }

    /**
     * Makes this activity the click listener of all five bound views; onClick tells them apart by
     * id, so a view added here also needs a branch there.
     */
    @Override
    protected void initListeners() {
        super.initListeners();
        RelativeLayout payYearRel = this.payYearRel;
        if (payYearRel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("payYearRel");
        }

        payYearRel.setOnClickListener(this);
        TextView supportTv = this.technologySupTv;
        if (supportTv == null) {
            Intrinsics.throwUninitializedPropertyAccessException("technologySupTv");
        }

        supportTv.setOnClickListener(this);
        ImageView imageView = this.backImg;
        if (imageView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("backImg");
        }

        imageView.setOnClickListener(this);

        imageView = this.imgDetails;
        if (imageView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("imgDetails");
        }

        imageView.setOnClickListener(this);
        TextView detailsText = this.detailsTV;
        if (detailsText == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("detailsTV");
        }

        detailsText.setOnClickListener(this);
    }

    protected OneThreeMonthCancleActivityModel createViewModel() {
        // Builds a new model straight from the application-scoped AndroidViewModelFactory.
        OneThreeMonthCancleActivityModel model = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()).create(OneThreeMonthCancleActivityModel.class);
        // Throws IllegalStateException with the quoted expression text if the factory returns
        // null.
        Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider.Androi…ctivityModel::class.java)");
        return model;
    }

    /**
     * Each status string posted by the model is matched against the model's event names, and the
     * UI is updated on the main thread under this activity's lifecycle.
     */
    @Override
    protected void initViews() {
        ((OneThreeMonthCancleActivityModel)this.viewModel).ensureLiveData().observe(this, new Observer() {
            @Override
            public void onChanged(Object value) {
                // Values are cast to String, so a value of any other type throws
                // ClassCastException here.
                this.handleStatus((String)value);
            }

            public final void handleStatus(String status) {
                try {
                    // Compares with equals rather than identity; a null status matches none of the
                    // three events and is ignored.
                    if (Intrinsics.areEqual(status, ((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getChangeCardEvent())) {
                        OneThreeMonthCancleActivty.this.getStartTimeTv().setText(((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getSubStartTime());
                        String durationText = "";
                        // Maps the commodity id to a label: "test1" gives "Valid 12 months", "003"
                        // gives "Valid 3 months" and "004" gives "Valid 1 month"; any other id
                        // leaves the label empty.
                        if (((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getCommodityId().equals("test1")) {
                            durationText = "Valid 12 months";
                        } else if (((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getCommodityId().equals("003")) {
                            durationText = "Valid 3 months";
                        } else if (((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getCommodityId().equals("004")) {
                            durationText = "Valid 1 month";
                        }

                        OneThreeMonthCancleActivty.this.getDurationTV().setText(durationText);
                    } else if (Intrinsics.areEqual(status, ((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getStartActivityEvent())) {
                        PendingIntent buyIntent = ((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getBuyIntent();
                        // A missing buy intent throws NullPointerException through
                        // Intrinsics.throwNpe before anything is launched.
                        if (buyIntent == null) {
                            Intrinsics.throwNpe();
                        }

                        // Launches the purchase UI with the model's request code; the outcome
                        // comes back in onActivityResult.
                        startIntentSenderForResult(buyIntent.getIntentSender(), ((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getRequestCode(), new Intent(), 0, 0, 0, null);
                    } else if (Intrinsics.areEqual(status, ((OneThreeMonthCancleActivityModel)OneThreeMonthCancleActivty.this.viewModel).getShowDiscountEvent())) {
                        OneThreeMonthCancleActivty.this.getTipTextview().setText(R.string.tip_user_upgrade);
                    }
                }
                catch (Throwable thrown) {
                    // startIntentSenderForResult declares the checked SendIntentException;
                    // sneakyThrow rethrows it and any other throwable unchanged.
                    throw sneakyThrow(thrown);
                }
            }
        });
    }

    /**
     * Only RESULT_OK (-1) is handled; any other result code leaves the screen open and unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        try {
            super.onActivityResult(requestCode, resultCode, data);
            String purchaseData;
            if (resultCode == -1) {
                purchaseData = null;
                if (data != null) {
                    // Reads the purchase JSON string from the result intent under the key
                    // "INAPP_PURCHASE_DATA".
                    purchaseData = data.getStringExtra("INAPP_PURCHASE_DATA");
                }

                // The model gets the purchase data only when the result intent carried it.
                if (purchaseData != null) {
                    ((OneThreeMonthCancleActivityModel)this.viewModel).applyPurchaseResult(purchaseData);
                }

                // Parses the purchase JSON to log its productId, then passes the raw string to
                // PaySuccessActivity under "data" and finishes this screen.
                JSONObject jsonObject = new JSONObject(purchaseData);
                (new ConnectionManager()).logPayVipSuccess(jsonObject.getString("productId"));
                Intent intent = new Intent((Context)this, PaySuccessActivity.class);
                intent.putExtra("data", purchaseData);
                this.startActivity(intent);
                this.finish();
            }

            return;
        }
        catch (Throwable left) {
            // JSONException is checked, and sneakyThrow lets it out without a throws clause.
            throw sneakyThrow(left);
        }
    }

    /**
     * Binds the billing service before loading subscription info; onDestroy unbinds it, so the
     * binding lasts as long as the activity.
     */
    @Override
    protected void initSubViews() {
        super.initSubViews();
        ((OneThreeMonthCancleActivityModel)this.viewModel).bindBillingService(this);
        ((OneThreeMonthCancleActivityModel)this.viewModel).loadSubscriptionInfo(this);
    }

    @Override
    protected void beforeSetContent() {
        super.beforeSetContent();
        // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices skip this
        // step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = this.getWindow();
            Intrinsics.checkExpressionValueIsNotNull(window, "window");
            WindowManager.LayoutParams attributes = window.getAttributes();
            // translucent status bar
            attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        }       
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ((OneThreeMonthCancleActivityModel)this.viewModel).unbindBillingService(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_one_three_cancle_order;
    }

    /**
     * These fixed answers to the base class do not depend on any state: prerequisites are always
     * met, size is 0 dp, layout is based on width and no data load is needed.
     */
    @Override
    protected boolean checkPrerequisites() {
        return true;
    }

    @Override
    public float getSizeInDp() {
        return 0.0F;
    }

    @Override
    protected boolean needsDataLoad() {
        return false;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * Lets listener objects reach this activity's model cast to its concrete type.
     */
    public static final OneThreeMonthCancleActivityModel viewModelOf(OneThreeMonthCancleActivty activity) {
        return (OneThreeMonthCancleActivityModel)activity.viewModel;
    }

    // rethrows any throwable, checked ones included, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T makes the compiler treat the throw as unchecked. The declared
        // RuntimeException is never returned; that return type only lets callers write "throw
        // sneakyThrow(x)".
        throw (T) thrown;
    }
}
