/*
 * Gives bindings that expose no views or variables a plain ViewDataBinding superclass that only
 * forwards the constructor arguments.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

public abstract class ViewBindingBase extends ViewDataBinding {

  protected ViewBindingBase(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
