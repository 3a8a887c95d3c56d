/*
 * Fills PayActivity's five view fields with views looked up by id in a source view, and clears
 * them again in unbind. The constructor assigns every field in one pass. unbind may run only once,
 * and after it PayActivity's null checks throw on any use of these fields.
 */
package com.free.pangolinvpn.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.free.pangolinvpn.R;

public final class PayActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and nulled by the first unbind; that null is how a second unbind is
     * detected.
     */
    private PayActivity target;

    public PayActivity_ViewBinding(PayActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType fails with an exception naming the field if the id is absent or
        // the view has a different type.
        target.cancleImg = Utils.findRequiredViewAsType(source, R.id.cancle_img, "field 'cancleImg'", ImageView.class);
        target.payYear = Utils.findRequiredViewAsType(source, R.id.year_pay_rel, "field 'payYear'", RelativeLayout.class);
        target.payMonth = Utils.findRequiredViewAsType(source, R.id.pay_month_rel, "field 'payMonth'", RelativeLayout.class);
        target.sevenFreeTry = Utils.findRequiredViewAsType(source, R.id.seven_free_tv, "field 'sevenFreeTry'", TextView.class);
        target.kingImg = Utils.findRequiredViewAsType(source, R.id.king_img, "field 'kingImg'", ImageView.class);
    }

    @Override
    public void unbind() {
        PayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.cancleImg = null;
        target.payYear = null;
        target.payMonth = null;
        target.sevenFreeTry = null;
        target.kingImg = null;
    }
}
