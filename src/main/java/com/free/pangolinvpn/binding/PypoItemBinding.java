/*
 * Declares an abstract binding for a list item made of a RelativeLayout container holding one
 * TextView, both supplied by the subclass constructor and fixed afterwards; it has no listener.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

public abstract class PypoItemBinding extends ViewDataBinding {
  public final RelativeLayout container;

  public final TextView pypoText;

  protected PypoItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout container, TextView pypoText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.container = container;
    this.pypoText = pypoText;
  }
}
