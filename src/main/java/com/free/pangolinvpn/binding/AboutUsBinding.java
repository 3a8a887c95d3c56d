/*
 * Field holders for the about screen: the views come in through the constructor and, for the three
 * clickable ones, stay fixed as final fields; how the listener is applied is up to the subclass.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.pangolinvpn.listener.ViewClickListener;

/**
 * Base for the about screen binding. The back image and the two link texts take clicks; the
 * subclass's setListener decides how mListener is kept.
 */
public abstract class AboutUsBinding extends ViewDataBinding {
  public final ImageView backImage;

  public final TextView checkUpdatesText;

  public final TextView privacyPolicyText;

  /**
   * Protected so the subclass's setListener can store the listener here; nothing in this class
   * reads it.
   */
  protected ViewClickListener mListener;

  protected AboutUsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView pagerImage, ImageView backImage, RelativeLayout toolbar,
      TextView checkUpdatesText, TextView copyrightText, TextView ipText, TextView nameText,
      TextView privacyPolicyText, TextView versionText) {
    // The root and the local field count go straight to ViewDataBinding.
    super(_bindingComponent, _root, _localFieldCount);
    this.backImage = backImage;
    this.checkUpdatesText = checkUpdatesText;
    this.privacyPolicyText = privacyPolicyText;
  }

  public abstract void setListener(ViewClickListener listener);
}
