/*
 * Fills SelectServerActivity's five view fields with views found by id in a source view, and
 * clears them again in unbind. The constructor needs every one of the five ids present in the
 * layout with the declared view type, or binding fails before any listener is set. After unbind
 * all five fields are null.
 */
package com.free.pangolinvpn.view;

import android.support.design.widget.TabLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.booking.rtlviewpager.RtlViewPager;
import com.free.pangolinvpn.R;

public class SelectServerActivity_ViewBinding implements Unbinder {
    /**
     * Holds the bound activity until unbind; its being null marks that the bindings were already
     * cleared.
     */
    private SelectServerActivity target;

    public SelectServerActivity_ViewBinding(SelectServerActivity target, View source) {
        this.target = target;
        // Each lookup fails with an exception naming the field when the id is missing or the
        // view's type differs from the one requested.
        target.backImg = Utils.findRequiredViewAsType(source, R.id.img_back_select_server, "field 'backImg'", ImageView.class);
        target.refreshImg = Utils.findRequiredViewAsType(source, R.id.refresh_img, "field 'refreshImg'", ImageView.class);
        target.mTablelayout = Utils.findRequiredViewAsType(source, R.id.select_server_tablelayout, "field 'mTablelayout'", TabLayout.class);
        target.mViewPager = Utils.findRequiredViewAsType(source, R.id.select_server_vp, "field 'mViewPager'", RtlViewPager.class);
        target.tryFastServerFree = Utils.findRequiredViewAsType(source, R.id.try_fast_server_free_tv, "field 'tryFastServerFree'", TextView.class);
    }

    @Override
    public void unbind() {
        SelectServerActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a second unbind throws instead of clearing again.
        this.target = null;

        target.backImg = null;
        target.refreshImg = null;
        target.mTablelayout = null;
        target.mViewPager = null;
        target.tryFastServerFree = null;
    }
}
