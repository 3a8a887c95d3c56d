/*
 * Fills PaySuccessActivity's four view fields with views found by id in a source view, and clears
 * them in unbind. After clearing, getValidTv, getStartTimeTv and the click wiring in initObservers
 * throw instead of returning null.
 */
package com.free.pangolinvpn.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.pangolinvpn.R;

public final class PaySuccessActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind; a second unbind finds null here and
     * throws.
     */
    private PaySuccessActivity target;

    public PaySuccessActivity_ViewBinding(PaySuccessActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field if the id is missing or the view is
        // of another type.
        target.backImg = Utils.findRequiredViewAsType(source, R.id.img_back, "field 'backImg'", ImageView.class);
        target.validTv = Utils.findRequiredViewAsType(source, R.id.valid_tv, "field 'validTv'", TextView.class);
        target.startTimeTv = Utils.findRequiredViewAsType(source, R.id.order_start_time_tv, "field 'startTimeTv'", TextView.class);
        target.goToTv = Utils.findRequiredViewAsType(source, R.id.go_to_tv, "field 'goToTv'", TextView.class);
    }

    @Override
    public void unbind() {
        PaySuccessActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.backImg = null;
        target.validTv = null;
        target.startTimeTv = null;
        target.goToTv = null;
    }
}
