/*
 * Binds the item layout to PypoItemBinding, with the root RelativeLayout in slot 0 and the
 * TextView found by id in slot 1. There are no listeners, so a rebind only clears dirtyFlags.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.R;

public class PypoItemBindingImpl extends PypoItemBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tv_pypo, 1);
  }

  private long dirtyFlags = -1;

  public PypoItemBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Length 2 fits slots 0 and 1.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private PypoItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.TextView) bindings[1]
        );
    this.container.setTag(null);
    a(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Any nonzero value makes c() return true until b() clears the flags.
        dirtyFlags = 0x2L;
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
