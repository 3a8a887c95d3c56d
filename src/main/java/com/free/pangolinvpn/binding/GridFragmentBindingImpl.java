/*
 * Binds GridFragmentBinding to a four-slot view array and sends clicks on the help image to a
 * ViewClickListener. One PositionClickListener is attached to helpImage when b() sees bit 0x2, and
 * onItemClick passes the clicked view to mListener without looking at the position. The root view
 * in slot 0 is stored as rootLayout rather than in a private field.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.click.PositionClickListener;
import com.free.pangolinvpn.listener.ViewClickListener;

public class GridFragmentBindingImpl extends GridFragmentBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Only slots 2 and 3 are found by id. Slot 1 must hold the help ImageView and slot 0 the
   * RelativeLayout root for the constructor's casts to hold.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.tip_ll, 2);
    sViewsWithIds.put(R.id.rv_frag_grid, 3);
  }

  private final android.view.View.OnClickListener clickCallback;

  private long dirtyFlags = -1;


  public GridFragmentBindingImpl(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
  }
  private GridFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[0]
        , (RecyclerView) bindings[3]
        , (android.widget.LinearLayout) bindings[2]
        );
    this.helpImage.setTag(null);
    this.rootLayout.setTag(null);
    a(root);
    // Position 1 is passed, but onItemClick ignores it, so any number would reach the same
    // listener.
    clickCallback = new PositionClickListener(this, 1);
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
    this.mListener = Listener;
    synchronized(this) {
        dirtyFlags |= 0x1L;
    }
    a(2);
    super.e();
  }


  @Override
  protected void b() {
    long dirtyFlags = 0;
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    ViewClickListener Listener = mListener;
    if ((dirtyFlags & 0x2L) != 0) {
        this.helpImage.setOnClickListener(clickCallback);
    }
  }

  @Override
  public final void onItemClick(int itemPosition, android.view.View view) {
    // Reads mListener at click time, so a listener set after the first rebind still receives the
    // help image click; with none set, the click is dropped.
    ViewClickListener Listener = mListener;
    if ((Listener != null)) {
        Listener.onClick(view);
    }
  }
}
