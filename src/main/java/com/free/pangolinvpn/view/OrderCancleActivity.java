/*
 * A static order screen: it supplies its model and layout and makes the status bar translucent
 * before the content is set, while initViews and onClick are empty, so it shows the layout and
 * reacts to no clicks.
 */
package com.free.pangolinvpn.view;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.application.MyApplication;
import com.free.pangolinvpn.base.BaseViewModelActivity;
import com.free.pangolinvpn.viewmodel.OrderCancleViewModel;

import kotlin.jvm.internal.Intrinsics;

public final class OrderCancleActivity extends BaseViewModelActivity {

   @Override
   public ViewModel obtainViewModel() {
      return this.createViewModel();
   }

   /**
    * Builds a new OrderCancleViewModel straight from the application-scoped
    * AndroidViewModelFactory; the null check throws IllegalStateException if the factory returns
    * null.
    */
   protected OrderCancleViewModel createViewModel() {
      OrderCancleViewModel model = ViewModelProvider.AndroidViewModelFactory.getInstance(MyApplication.getInstance()).create(OrderCancleViewModel.class);
      Intrinsics.checkExpressionValueIsNotNull(model, "ViewModelProvider.Androi…cleViewModel::class.java)");
      return model;
   }

   @Override
   protected void initViews() {
   }

   @Override
   protected void beforeSetContent() {
      super.beforeSetContent();
      // FLAG_TRANSLUCENT_STATUS exists only from API 19 (KITKAT), so older devices keep their
      // default status bar.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
         Window window = this.getWindow();
         Intrinsics.checkExpressionValueIsNotNull(window, "window");
         WindowManager.LayoutParams attributes = window.getAttributes();
         // translucent status bar
         attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
      }   
   }

   @Override
   protected int getLayoutId() {
      return R.layout.activity_cancle_order;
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
   protected boolean needsDataLoad() {
      return false;
   }

   @Override
   public boolean isBaseOnWidth() {
      return true;
   }

   /**
    * Empty, so any click routed to this activity has no effect.
    */
   @Override
   public void onClick(View v) {
   }
}
