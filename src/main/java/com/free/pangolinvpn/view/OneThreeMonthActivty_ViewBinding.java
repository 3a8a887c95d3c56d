/*
 * Wires OneThreeMonthActivty's five annotated fields to the views found under a source view, and
 * unbind sets them back to null.
 */
package com.free.pangolinvpn.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.pangolinvpn.R;

public final class OneThreeMonthActivty_ViewBinding implements Unbinder {
  private OneThreeMonthActivty target;

  public OneThreeMonthActivty_ViewBinding(OneThreeMonthActivty target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is missing or the view has another type,
    // naming the field in the message.
    target.durationTV = Utils.findRequiredViewAsType(source, R.id.duration_tv, "field 'durationTV'", TextView.class);
    target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.order_start_time_tv, "field 'startTimeTv'", TextView.class);
    target.backImg = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'backImg'", ImageView.class);
    target.technologySupTv = Utils.findRequiredViewAsType(source, R.id.ts_tv, "field 'technologySupTv'", TextView.class);
    target.payYearRel = Utils.findRequiredViewAsType(source, R.id.pay_year_rel, "field 'payYearRel'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    OneThreeMonthActivty target = this.target;
    // A second unbind throws, since target is cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.durationTV = null;
    target.startTimeTv = null;
    target.backImg = null;
    target.technologySupTv = null;
    target.payYearRel = null;
  }
}
