/*
 * Connects OrderNotCancleActivity's four annotated view fields to their views in the layout. The
 * constructor assigns each one and fails at once on a missing or wrongly typed view; unbind clears
 * them and works only once.
 */
package com.free.pangolinvpn.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.pangolinvpn.R;

public final class OrderNotCancleActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which marks the bindings as cleared.
   */
  private OrderNotCancleActivity target;

  public OrderNotCancleActivity_ViewBinding(OrderNotCancleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field if the id is not
    // found in source.
    target.durationTV = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTV'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.order_start_time_tv, "field 'startTimeTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'backImg'", ImageView.class);
    target.technologySupTv = Utils.findRequiredViewAsType(source, R.id.finish_activity, "field 'technologySupTv'", TextView.class);
  }

  @Override
  public void unbind() {
    OrderNotCancleActivity target = this.target;
    // A second unbind throws, because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.durationTV = null;
    target.startTimeTv = null;
    target.backImg = null;
    target.technologySupTv = null;
  }
}
