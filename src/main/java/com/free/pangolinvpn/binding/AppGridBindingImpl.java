/*
 * Binds a layout with a RelativeLayout root, a LinearLayout and a RecyclerView to AppGridBinding.
 * It attaches no listeners and sets no view state, so its dirty-flag cycle only records and clears
 * that a rebind was requested.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.listener.ViewClickListener;

public class AppGridBindingImpl extends AppGridBinding {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.rl_apps, 1);
    sViewsWithIds.put(R.id.rv_app_grid, 2);
  }

  private final android.widget.RelativeLayout mboundView0;

  private long dirtyFlags = -1;


  public AppGridBindingImpl(DataBindingComponent bindingComponent, View root) {
    // Array length 3 covers the root at slot 0 and the two id-mapped views at slots 1 and 2.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private AppGridBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.LinearLayout) bindings[1]
        , (RecyclerView) bindings[2]
        );
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    a(root);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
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
  public void setListener(ViewClickListener Listener) {
      // Only stores the listener: dirtyFlags is left as it is, no rebind is requested, and no view
      // in this layout reads mListener.
      mListener = Listener;
  }

  @Override
  protected void b() {
    long dirtyFlags = 0;
    // Clearing the flags makes c() return false afterwards; no view update depends on their value.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
  }
}
