/*
 * Declares an abstract binding for a fragment layout with a help image, a root RelativeLayout, a
 * RecyclerView grid and a LinearLayout tip area. A subclass constructor supplies the four views,
 * and setListener stores the ViewClickListener that clicks are passed to.
 */
package com.free.pangolinvpn.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.free.pangolinvpn.listener.ViewClickListener;

public abstract class GridFragmentBinding extends ViewDataBinding {
  public final ImageView helpImage;

  public final RelativeLayout rootLayout;

  public final RecyclerView gridView;

  public final LinearLayout tipLayout;

  /**
   * Stays null until setListener runs.
   */
  protected ViewClickListener mListener;

  protected GridFragmentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView helpImage, RelativeLayout rootLayout, RecyclerView gridView,
      LinearLayout tipLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.helpImage = helpImage;
    this.rootLayout = rootLayout;
    this.gridView = gridView;
    this.tipLayout = tipLayout;
  }

  public abstract void setListener(ViewClickListener listener);
}
