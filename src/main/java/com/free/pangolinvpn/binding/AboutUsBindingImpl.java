/*
 * Connects an about-us layout to a ViewClickListener. The constructor fills a ten-slot view array
 * through mapBindings, hands the views to the AboutUsBinding superclass and creates three
 * PositionClickListener callbacks numbered 1 to 3. When b() runs with bit 0x2 set, it attaches
 * those callbacks to backImage, checkUpdatesText and privacyPolicyText. Each click comes back
 * through onItemClick, which passes the view to whatever mListener holds at that moment.
 * dirtyFlags is read and written only under synchronized(this), and because the callbacks read
 * mListener at click time, setListener may run before or after the first rebind.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;

import com.free.pangolinvpn.R;
import com.free.pangolinvpn.click.PositionClickListener;
import com.free.pangolinvpn.listener.ViewClickListener;

public class AboutUsBindingImpl extends AboutUsBinding implements PositionClickListener.PositionClickCallback {

  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Maps view ids to slots in the bindings array for slots 4 to 9; slots 0 to 3 are not listed
   * here, so mapBindings fills them without this table.
   */
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    sViewsWithIds.put(R.id.my_toolbar, 4);
    sViewsWithIds.put(R.id.img_about_us_pager, 5);
    sViewsWithIds.put(R.id.tv_pangolin_vpn_about_us_pager, 6);
    sViewsWithIds.put(R.id.tv_version, 7);
    sViewsWithIds.put(R.id.tv_ip_about_us_pager, 8);
    sViewsWithIds.put(R.id.tv_copyright_about_us_pager, 9);
  }

  private final android.widget.RelativeLayout mboundView0;

  private final android.view.View.OnClickListener mCallback2;

  private final android.view.View.OnClickListener mCallback3;

  private final android.view.View.OnClickListener mCallback1;

  /**
   * Starts with every bit set, so c() reports pending work even before the constructor's
   * invalidateAll narrows the flags to 0x2.
   */
  private long dirtyFlags = -1;

  public AboutUsBindingImpl(DataBindingComponent bindingComponent, View root) {
    // The 10 is the array length and must exceed the highest slot used, which is 9.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }

  private AboutUsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The cast order must match the AboutUsBinding constructor's parameter order, so reordering
    // either side puts the wrong view in a field or throws on the cast.
    super(bindingComponent, root, 0
        , (android.widget.ImageView) bindings[5]
        , (android.widget.ImageView) bindings[1]
        , (android.widget.RelativeLayout) bindings[4]
        , (android.widget.TextView) bindings[2]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[6]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[7]
        );
    this.backImage.setTag(null);
    this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.checkUpdatesText.setTag(null);
    this.privacyPolicyText.setTag(null);
    a(root);
    // These numbers are the positions onItemClick switches on; they must stay 1 to 3 to match its
    // cases.
    mCallback2 = new PositionClickListener(this, 2);
    mCallback3 = new PositionClickListener(this, 3);
    mCallback1 = new PositionClickListener(this, 1);
    invalidateAll();
  }

  public void invalidateAll() {
    synchronized(this) {
        // 0x2 is the bit b() tests before attaching the click callbacks, so a full invalidate
        // reattaches all three.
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
        // Bit 0x1 marks the listener change. b() does not test it, and clicks need no rebind
        // because onItemClick reads mListener each time.
        dirtyFlags |= 0x1L;
    }
    a(2);
    super.e();
  }


  @Override
  protected void b() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Copies and clears the flags under the lock, so a change made during the rebind sets
        // fresh bits for the next pass. For example, after setListener alone the copy is 0x1, 0x1
        // & 0x2 is 0, and the listeners already attached stay in place.
        dirtyFlags = this.dirtyFlags;
        this.dirtyFlags = 0;
    }
    ViewClickListener Listener = mListener;
    if ((dirtyFlags & 0x2L) != 0) {
        this.backImage.setOnClickListener(mCallback1);
        this.checkUpdatesText.setOnClickListener(mCallback2);
        this.privacyPolicyText.setOnClickListener(mCallback3);
    }
  }

  @Override
  public final void onItemClick(int itemPosition, android.view.View view) {
    // A null mListener turns any click into a no-op, and a position outside 1 to 3 leaves the
    // switch with nothing done.
    switch(itemPosition){
      case 1: {
        ViewClickListener Listener = mListener;

        boolean LListenerJavaLangObjectNull = false;

        LListenerJavaLangObjectNull = (Listener) != (null);
        if (LListenerJavaLangObjectNull) {

            Listener.onClick(view);
        }
        break;
      }
      case 2: {
        ViewClickListener Listener = mListener;

        boolean LListenerJavaLangObjectNull = false;

        LListenerJavaLangObjectNull = (Listener) != (null);
        if (LListenerJavaLangObjectNull) {

            Listener.onClick(view);
        }
        break;
      }
      case 3: {
        ViewClickListener Listener = mListener;

        boolean LListenerJavaLangObjectNull = false;

        LListenerJavaLangObjectNull = (Listener) != (null);
        if (LListenerJavaLangObjectNull) {

            Listener.onClick(view);
        }
        break;
      }
    }
  }
}
