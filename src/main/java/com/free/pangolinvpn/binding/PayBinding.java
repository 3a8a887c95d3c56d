/*
 * Wraps only the pay screen's root, with no views kept by id and no binding state.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of activity_pay. The layout binds no values and no listeners, so there is nothing to
 * execute.
 */
public class PayBinding extends ViewBindingBase {

  public PayBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    a(root);
  }

  @Override
  public boolean c() {
    // Fixed false: with nothing bound, no change can be waiting.
    return false;
  }

  @Override
  protected void b() {
  }
}
