package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.view.View;

/**
 * Binding of activity_select_server. The layout binds no values and no listeners, so there is nothing to
 * execute.
 */
public class SelectServerBinding extends ViewBindingBase {

  public SelectServerBinding(DataBindingComponent bindingComponent, View root) {
    super(bindingComponent, root, 0);
    a(root);
  }

  @Override
  public boolean c() {
    return false;
  }

  @Override
  protected void b() {
  }
}
