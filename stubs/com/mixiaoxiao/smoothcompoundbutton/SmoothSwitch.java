// Stand-in for the smooth compound button library's
// com.mixiaoxiao.smoothcompoundbutton.SmoothSwitch (not served), on the framework's Switch.
package com.mixiaoxiao.smoothcompoundbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Switch;

public class SmoothSwitch extends Switch {

    public SmoothSwitch(Context context) {
        super(context);
    }

    public SmoothSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
