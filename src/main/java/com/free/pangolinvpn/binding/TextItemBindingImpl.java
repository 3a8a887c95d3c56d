/*
 * Binds a layout whose root is a single TextView, with no id table and no listener. The view array
 * has one slot, and the dirty-flag cycle only records that a rebind was asked for.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

public class TextItemBindingImpl extends ViewBindingBase {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Null because the only view needed is the root at slot 0, so no id lookup is required.
   */
  private static final SparseIntArray sViewsWithIds = null;

  private final android.widget.TextView mboundView0;

  private long dirtyFlags = -1;

  public TextItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
  }

  private TextItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.TextView) bindings[0];
    this.mboundView0.setTag(null);
    a(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Uses 0x1, the lowest bit, because this binding defines no listener bit.
        dirtyFlags = 0x1L;
    }
    e();
  }

  @Override
  public boolean c() {
    synchronized(this) {
        if (dirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  protected void b() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}
