/*
 * Maps three views of the select apps screen by id and holds one click listener for the back view.
 * Pending work lives in bit 0 of dirtyFlags: setClickListener sets it under the lock, c reports
 * any set bit, and b takes the flags and applies the listener.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.R;

/**
 * Binding of activity_select_apps: the back button takes the click listener, the refresh layout
 * holds the app grid.
 */
public class SelectAppsBinding extends ViewBindingBase {

  /**
   * Maps each view id to its slot in the array from mapBindings; slots run 1 to 3, so the size 4
   * passed below must stay one above the highest slot.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.img_back_select_app, 1);
    sViewsWithIds.put(R.id.sl_app_select, 2);
    sViewsWithIds.put(R.id.rv_app_select, 3);
  }

  private final View backView;

  public final SwipeRefreshLayout slAppSelect;

  public final RecyclerView rvAppSelect;

  private View.OnClickListener mClickListener;

  /**
   * Starts at -1, every bit set, so the first b pass sets the listener even if none was given,
   * leaving the back view with null.
   */
  private long dirtyFlags = -1;

  public SelectAppsBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
  }

  private SelectAppsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.backView = (View) bindings[1];
    this.slAppSelect = (SwipeRefreshLayout) bindings[2];
    this.rvAppSelect = (RecyclerView) bindings[3];
    a(root);
  }

  public void setClickListener(View.OnClickListener clickListener) {
    this.mClickListener = clickListener;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    super.e();
  }

  @Override
  public boolean c() {
    synchronized(this) {
        return dirtyFlags != 0;
    }
  }

  @Override
  protected void b() {
    long dirtyFlags = 0;
    // Copy and clear happen in one locked step, so a setClickListener that lands while b runs sets
    // bit 0 again and is applied on the next pass.
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        this.backView.setOnClickListener(mClickListener);
    }
  }
}
