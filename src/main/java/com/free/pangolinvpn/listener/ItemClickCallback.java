/*
 * Callback that receives the clicked view first and its position second.
 */
package com.free.pangolinvpn.listener;

import android.view.View;

public interface ItemClickCallback {

    public void onItemClick(View v, int position);

}
