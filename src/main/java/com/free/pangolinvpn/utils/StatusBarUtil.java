/*
 * Reads the platform's internal status_bar_height dimension id by reflection and resolves it to
 * pixels with the app's resources; any failure along the way is printed and gives 0.
 */
package com.free.pangolinvpn.utils;

import android.content.Context;

import java.lang.reflect.Field;

public class StatusBarUtil {

    public int getStatusBarHeight(Context context) {
        int result = 0;

        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            result = context.getResources().getDimensionPixelSize(x);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

}
