/*
 * Declares an abstract binding that holds a LinearLayout container and a RecyclerView, passed in
 * by a subclass constructor that has already located them, plus a protected mListener that
 * subclasses set through setListener.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import com.free.pangolinvpn.listener.ViewClickListener;

public abstract class AppGridBinding extends ViewDataBinding {
  public final LinearLayout container;

  public final RecyclerView recyclerView;

  protected ViewClickListener mListener;

  protected AppGridBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, LinearLayout container, RecyclerView recyclerView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.recyclerView = recyclerView;
  }

  public abstract void setListener(ViewClickListener listener);
}
