/*
 * Maps four views of the sharing screen by id: three go into clickViews and all get the same
 * listener in b, while rvShare is left for the caller to fill. setClickListener flags bit 0 under
 * the lock, and c reports true while any bit is set.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.R;

/**
 * Binding of activity_sharing: back, "more" and "copy" take the click listener, rvShare lists the
 * share targets.
 */
public class SharingBinding extends ViewBindingBase {

  /**
   * Slots run 1 to 4, so the count passed to mapBindings is 5; a new view needs a new slot and a
   * larger count.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.img_back_sharing, 1);
    sViewsWithIds.put(R.id.btn_more, 2);
    sViewsWithIds.put(R.id.txt_copy, 3);
    sViewsWithIds.put(R.id.rv_share, 4);
  }

  private final View[] clickViews;

  public final RecyclerView rvShare;

  private View.OnClickListener mClickListener;

  /**
   * -1 marks everything dirty, so the first b pass sets the listener, null if none was given yet.
   */
  private long dirtyFlags = -1;

  public SharingBinding(DataBindingComponent bindingComponent, View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 5, null, sViewsWithIds));
  }

  private SharingBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0);
    this.clickViews = new View[] {(View) bindings[1], (View) bindings[2], (View) bindings[3]};
    this.rvShare = (RecyclerView) bindings[4];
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
    synchronized(this) {
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    if ((dirtyFlags & 0x1L) != 0) {
        for (View view : clickViews) {
            view.setOnClickListener(mClickListener);
        }
    }
  }
}
