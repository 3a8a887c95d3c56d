// Stand-in for the RTL view pager library's com.booking.rtlviewpager.RtlViewPager (not served),
// on the real support ViewPager. The app shows it in left-to-right layouts, where it pages as the
// plain ViewPager does.
package com.booking.rtlviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class RtlViewPager extends ViewPager {

    public RtlViewPager(Context context) {
        super(context);
    }

    public RtlViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
