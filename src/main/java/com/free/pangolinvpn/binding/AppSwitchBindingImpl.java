/*
 * Wires AppSwitchBinding to a seven-slot view array and routes clicks on the back image and the
 * switch to one ViewClickListener. Two PositionClickListener callbacks, numbered 1 and 2, are
 * attached in b() whenever bit 0x2 is set, and the constructor's invalidateAll sets that bit for
 * the first rebind. Clicks arrive in onItemClick and go to mListener as it stands at click time,
 * so setListener may be called at any point. dirtyFlags is read and written only under
 * synchronized(this).
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.click.PositionClickListener;
import com.free.pangolinvpn.listener.ViewClickListener;

public class AppSwitchBindingImpl extends AppSwitchBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 3 to 6 come from these ids. Slots 0 to 2 are not listed, and the constructor's casts
   * expect an ImageView in slot 1 and a SmoothSwitch in slot 2.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.my_toolbar, 3);
    sViewsWithIds.put(R.id.txt_switch_all, 4);
    sViewsWithIds.put(R.id.sl_app_using, 5);
    sViewsWithIds.put(R.id.rv_app_using, 6);
  }

  private final android.widget.RelativeLayout mboundView0;

  private final android.view.View.OnClickListener mCallback2;

  private final android.view.View.OnClickListener mCallback1;

  private long dirtyFlags = -1;


  public AppSwitchBindingImpl(DataBindingComponent bindingComponent, View root) {
    // 7 is one more than the highest slot, 6.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private AppSwitchBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // toolbar receives slot 3, the my_toolbar view; the layout root is mboundView0 in slot 0.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[3]
        , (RecyclerView) bindings[6]
        , (SwipeRefreshLayout) bindings[5]
        , (com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch) bindings[2]
        , (android.widget.TextView) bindings[4]
        );
    this.backImage.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.switchView.setTag(null);
    a(root);
    // Position 2 belongs to the switch and position 1 to the back image, matching the views b()
    // attaches them to.
    mCallback2 = new PositionClickListener(this, 2);
    mCallback1 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // Replaces the flags rather than ORing them, which drops a pending 0x1; 0x2 alone already
        // drives all the work b() does.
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
        // Requests a rebind. With only 0x1 set, b() reattaches nothing, and that is enough because
        // onItemClick reads mListener on every click.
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
    // For example, the first pass reads 0x2 and attaches both callbacks, while a later pass that
    // reads 0x1 leaves them in place.
    if ((dirtyFlags & 0x2L) != 0) {
        this.backImage.setOnClickListener(mCallback1);
        this.switchView.setOnClickListener(mCallback2);
    }
  }

  @Override
  public final void onItemClick(int itemPosition, android.view.View view) {
    // Both cases do the same thing; only the view argument tells the listener whether the back
    // image or the switch was tapped.
    switch(itemPosition){
      case 1: {
        ViewClickListener Listener = mListener;

        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (Listener) != (null);
        if (listenerJavaLangObjectNull) {

            Listener.onClick(view);
        }
        break;
      }
      case 2: {
        ViewClickListener Listener = mListener;

        boolean listenerJavaLangObjectNull = false;

        listenerJavaLangObjectNull = (Listener) != (null);
        if (listenerJavaLangObjectNull) {

            Listener.onClick(view);
        }
        break;
      }
    }
  }
}
