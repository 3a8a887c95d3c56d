package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.free.pangolinvpn.listener.ViewClickListener;

/**
 * Base for the about screen binding. The icon and the two link texts take clicks; the subclass's
 * setListener decides how mListener is kept.
 */
public abstract class AboutUsBinding extends ViewDataBinding {
  public final ImageView iconView;

  public final TextView firstLinkText;

  public final TextView secondLinkText;

  protected ViewClickListener mListener;

  protected AboutUsBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, ImageView pagerImage, ImageView iconView, RelativeLayout toolbar,
      TextView firstLinkText, TextView copyrightText, TextView ipText, TextView nameText,
      TextView secondLinkText, TextView versionText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconView = iconView;
    this.firstLinkText = firstLinkText;
    this.secondLinkText = secondLinkText;
  }

  public abstract void setListener(ViewClickListener listener);
}
