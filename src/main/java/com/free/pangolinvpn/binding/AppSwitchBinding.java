/*
 * Declares an abstract binding for a screen with a toolbar, a back image, title text, a
 * SmoothSwitch and a RecyclerView inside a SwipeRefreshLayout. The subclass constructor supplies
 * all six views, which stay fixed for the binding's life, and setListener sets the protected
 * mListener that click handling reads.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.pangolinvpn.listener.ViewClickListener;
import com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch;

public abstract class AppSwitchBinding extends ViewDataBinding {
  public final ImageView backImage;

  public final RelativeLayout toolbar;

  public final RecyclerView recyclerView;

  public final SwipeRefreshLayout swipeRefreshLayout;

  public final SmoothSwitch switchView;

  public final TextView titleText;

  /**
   * May be null; the subclass's click handling checks it on each click.
   */
  protected ViewClickListener mListener;

  protected AppSwitchBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView backImage, RelativeLayout toolbar,
      RecyclerView recyclerView, SwipeRefreshLayout swipeRefreshLayout,
      SmoothSwitch switchView, TextView titleText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.switchView = switchView;
    this.titleText = titleText;
  }

  public abstract void setListener(ViewClickListener listener);
}
