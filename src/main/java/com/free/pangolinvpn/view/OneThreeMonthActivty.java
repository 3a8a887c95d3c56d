/*
 * Shows the current one- or three-month subscription and offers the yearly upgrade and a support
 * mail. The view model reports through a string LiveData: the change-card event fills the start
 * date and duration, the start-activity event launches the store's buy intent. That intent's
 * result returns to onActivityResult, which stores the purchase, logs it and hands the raw
 * purchase JSON to PaySuccessActivity under the "data" extra. The billing service is bound in
 * initSubViews and unbound in onDestroy.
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
import com.free.pangolinvpn.viewmodel.OneThreeMonthActivityModel;

import kotlin.jvm.internal.Intrinsics;

import org.json.JSONObject;

/**
 * The running (not cancelled) one- or three-month subscription: its duration and start date, the
 * upgrade to the monthly-billed yearly plan, and technical support.
 */
public final class OneThreeMonthActivty extends BaseViewModelActivity {
   /**
    * Assigned by OneThreeMonthActivty_ViewBinding from these ids and set back to null by its
    * unbind.
    */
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
    * Casts the base class's untyped viewModel; valid because createViewModel always builds a
    * OneThreeMonthActivityModel.
    */
   public static final OneThreeMonthActivityModel viewModelOf(OneThreeMonthActivty activity) {
      return (OneThreeMonthActivityModel)activity.viewModel;
   }

   @Override
   public ViewModel obtainViewModel() {
      return this.createViewModel();
   }

   protected OneThreeMonthActivityModel createViewModel() {
      // Factory.create builds a new instance on each call instead of taking one from a
      // ViewModelStore, so the model does not outlive this activity instance.
      OneThreeMonthActivityModel model = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()).create(OneThreeMonthActivityModel.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider.Androi…ctivityModel::class.java)");
      return model;
   }

   @Override
   public void onClick(View v) {
      // A null view gives a null id and falls through without action.
      Integer viewId = v != null ? Integer.valueOf(v.getId()) : null;
      if (viewId != null) {
         switch (viewId.intValue()) {
         case R.id.pay_year_rel:
            // The log call runs whether or not the buy flow goes on to post its event.
            viewModelOf(this).launchPurchaseFlow();
            (new ConnectionManager()).logMonthNoCancel();
            break;
         case R.id.ts_tv:
            (new ConnectionManager()).logTechnicalSupport();
            (new ShareIntents()).sendEmailSubjectFirst(this, this.getResources().getString(R.string.technical_mail_text), "technical support");
            break;
         case R.id.img_back:
            this.finishScreen();
            break;
         default:
         }
      }
   }

   @Override
   protected void initViews() {
      viewModelOf(this).ensureLiveData().observe(this, new Observer() {
         @Override
         public void onChanged(Object value) {
            this.handleStatus((String)value);
         }

         public final void handleStatus(String status) {
            try {
               OneThreeMonthActivityModel model = viewModelOf(OneThreeMonthActivty.this);
               // Events are matched by value against the model's own names, so the strings are
               // defined in one place.
               if (Intrinsics.areEqual(status, model.getChangeCardEvent())) {
                  startTimeTv.setText(model.getSubStartTime());
                  String durationText = "";
                  // Only "003" and "004" get a duration text; any other commodity id sets the
                  // duration view to empty text.
                  if (model.getCommodityId().equals("003")) {
                     durationText = "Valid 3 months";
                  } else if (model.getCommodityId().equals("004")) {
                     durationText = "Valid 1 month";
                  }
                  durationTV.setText(durationText);
               } else if (Intrinsics.areEqual(status, model.getStartActivityEvent())) {
                  // The buy intent is read when the event arrives, so the model must store it
                  // before posting; a null one throws NullPointerException here.
                  PendingIntent buyIntent = model.getBuyIntent();
                  if (buyIntent == null) {
                     Intrinsics.throwNpe();
                  }
                  // The purchase outcome arrives in onActivityResult; the empty fill-in intent and
                  // zero flags leave the sender's intent unchanged.
                  startIntentSenderForResult(buyIntent.getIntentSender(), model.getRequestCode(), new Intent(), 0, 0, 0, null);
               }
            } catch (Throwable thrown) {
               // Rethrown unchecked, so a SendIntentException from starting the sender ends the
               // app instead of being ignored.
               throw sneakyThrow(thrown);
            }
         }
      });
   }

   @Override
   protected void initListeners() {
      super.initListeners();
      payYearRel.setOnClickListener(this);
      technologySupTv.setOnClickListener(this);
      backImg.setOnClickListener(this);
   }

   @Override
   protected void initSubViews() {
      super.initSubViews();
      // Pairs with unbindBillingService in onDestroy; the buy flow uses this connection.
      viewModelOf(this).bindBillingService(this);
   }

   @Override
   protected void initData() {
      super.initData();
      viewModelOf(this).loadSubscriptionInfo(this);
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      try {
         super.onActivityResult(requestCode, resultCode, data);
         // -1 is Activity.RESULT_OK; a cancelled or failed purchase changes nothing, and any
         // request code is accepted.
         if (resultCode == -1) {
            // The store returns the purchase JSON under INAPP_PURCHASE_DATA; this one string is
            // stored, logged by its productId and forwarded unchanged.
            String purchaseData = data != null ? data.getStringExtra("INAPP_PURCHASE_DATA") : null;
            if (purchaseData != null) {
               viewModelOf(this).applyPurchaseResult(purchaseData);
            }

            (new ConnectionManager()).logPayVipSuccess(new JSONObject(purchaseData).getString("productId"));
            // PaySuccessViewModel reads this "data" extra, and finish removes this screen so Back
            // does not return to it.
            Intent intent = new Intent((Context)this, PaySuccessActivity.class);
            intent.putExtra("data", purchaseData);
            this.startActivity(intent);
            this.finish();
         }
      } catch (Throwable left) {
         throw sneakyThrow(left);
      }
   }

   @Override
   protected void beforeSetContent() {
      super.beforeSetContent();
      // FLAG_TRANSLUCENT_STATUS exists from API 19 on, so older versions keep the normal status
      // bar.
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
      // Releases the billing connection opened in initSubViews.
      viewModelOf(this).unbindBillingService(this);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_one_three_month;
   }

   @Override
   protected boolean checkPrerequisites() {
      return true;
   }

   @Override
   public float getSizeInDp() {
      return 0.0F;
   }

   @Override
   public boolean isBaseOnWidth() {
      return true;
   }

   // rethrows any throwable, checked ones included, without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // The RuntimeException return type lets callers write throw sneakyThrow(...), ending the
      // catch block for the compiler; the cast is erased, so the original throwable is thrown as
      // it is.
      throw (T) thrown;
   }
}
