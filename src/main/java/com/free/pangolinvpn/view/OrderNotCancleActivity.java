/*
 * Shows the start time and validity of the user's subscription, with back and support actions.
 * initData asks the model to load subscription info. The model then posts status strings to a
 * LiveData that initViews observes, and on the card-change event the start time and validity
 * labels are filled. Clicks reach onClick through the listeners set in initListeners: the back
 * image finishes the activity and the finish_activity text logs a support event and opens a
 * support email.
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
import com.free.pangolinvpn.utils.ConnectionManager;
import com.free.pangolinvpn.utils.ShareIntents;
import com.free.pangolinvpn.viewmodel.OrderNotCancleViewModel;

import kotlin.jvm.internal.Intrinsics;

/**
 * The bound fields stay null until OrderNotCancleActivity_ViewBinding sets them, so the getters
 * check them before use.
 */
public final class OrderNotCancleActivity extends BaseViewModelActivity {
   @BindView(R.id.duration_tv)
   public TextView durationTV;
   @BindView(R.id.order_start_time_tv)
   public TextView startTimeTv;
   @BindView(R.id.img_back)
   public ImageView backImg;
   /**
    * Bound to the finish_activity view; onClick treats a click on it as a support request.
    */
   @BindView(R.id.finish_activity)
   public TextView technologySupTv;

   /**
    * Lets the anonymous observer reach this activity's model cast to its concrete type.
    */
   public static final OrderNotCancleViewModel viewModelOf(OrderNotCancleActivity activity) {
      return (OrderNotCancleViewModel)activity.viewModel;
   }

   @Override
   public ViewModel obtainViewModel() {
      return this.createViewModel();
   }

   /**
    * When the view is unbound, this throws UninitializedPropertyAccessException instead of
    * returning null.
    */
   public final TextView getDurationTV() {
      TextView durationTV = this.durationTV;
      if(durationTV == null) {
         Intrinsics.throwUninitializedPropertyAccessException("durationTV");
      }

      return durationTV;
   }

   public final TextView getStartTimeTv() {
      TextView startTimeTv = this.startTimeTv;
      if(startTimeTv == null) {
         Intrinsics.throwUninitializedPropertyAccessException("startTimeTv");
      }

      return startTimeTv;
   }

   @Override
   public void onClick(View v) {
      // A null view gives a null id, and nothing happens.
      Integer viewId = v != null?Integer.valueOf(v.getId()):null;
      if(viewId != null) {
         // Only the two views registered in initListeners have cases; any other id falls to the
         // empty default.
         switch(viewId.intValue()) {
         case R.id.finish_activity:
            (new ConnectionManager()).logTechnicalSupport();
            (new ShareIntents()).sendEmailSubjectFirst(this, this.getResources().getString(R.string.technical_mail_text), "technical support");
            break;
         case R.id.img_back:
            this.finish();
            break;
         default:
         }

      }
   }

   protected OrderNotCancleViewModel createViewModel() {
      OrderNotCancleViewModel model = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()).create(OrderNotCancleViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider.Androi…cleViewModel::class.java)");
      return model;
   }

   @Override
   protected void initViews() {
      ((OrderNotCancleViewModel)this.viewModel).ensureLiveData().observe(this, new Observer() {
         @Override
         public void onChanged(Object value) {
            this.handleStatus((String)value);
         }

         public final void handleStatus(String status) {
            // Only the card-change event is handled; any other status, including null, is ignored.
            if(Intrinsics.areEqual(status, ((OrderNotCancleViewModel)OrderNotCancleActivity.this.viewModel).getChangeCardEvent())) {
               OrderNotCancleActivity.this.getStartTimeTv().setText(((OrderNotCancleViewModel)OrderNotCancleActivity.this.viewModel).getSubStartTime());
               String durationText = "";
               // "test1" gives "Valid 12 months", "003" gives "Valid 3 months" and "004" gives
               // "Valid 1 month"; any other commodity id leaves the duration label empty.
               if(((OrderNotCancleViewModel)OrderNotCancleActivity.this.viewModel).getCommodityId().equals("test1")) {
                  durationText = "Valid 12 months";
               } else if(((OrderNotCancleViewModel)OrderNotCancleActivity.this.viewModel).getCommodityId().equals("003")) {
                  durationText = "Valid 3 months";
               } else if(((OrderNotCancleViewModel)OrderNotCancleActivity.this.viewModel).getCommodityId().equals("004")) {
                  durationText = "Valid 1 month";
               }

               OrderNotCancleActivity.this.getDurationTV().setText(durationText);
            }

         }
      });
   }

   /**
    * Registers this activity as click listener on the back image and the support text; onClick
    * tells them apart by id.
    */
   @Override
   protected void initListeners() {
      super.initListeners();
      ImageView imageView = this.backImg;
      if(imageView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("backImg");
      }

      imageView.setOnClickListener(this);
      TextView textView = this.technologySupTv;
      if(textView == null) {
         Intrinsics.throwUninitializedPropertyAccessException("technologySupTv");
      }

      textView.setOnClickListener(this);
   }

   /**
    * Starts the subscription load whose results arrive through the LiveData observed in initViews.
    */
   @Override
   protected void initData() {
      super.initData();
      ((OrderNotCancleViewModel)this.viewModel).loadSubscriptionInfo(this);
   }

   /**
    * FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so the flag is set only on those
    * devices.
    */
   @Override
   protected void beforeSetContent() {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         Window window = this.getWindow();
         Intrinsics.checkExpressionValueIsNotNull(window, "window");
         WindowManager.LayoutParams attributes = window.getAttributes();
         // translucent status bar
         attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      }

   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_not_cancle_order;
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
}
