/*
 * Binds a fixed list position to a click, so one callback can serve many rows: each click forwards
 * the stored position and the clicked view to the callback.
 */
package com.free.pangolinvpn.click;

import android.view.View;

public final class PositionClickListener implements View.OnClickListener {

    final PositionClickCallback listener;
    final int position;

    public PositionClickListener(PositionClickCallback listener, int position) {
        this.listener = listener;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        listener.onItemClick(position, view);
    }

    public interface PositionClickCallback {

        void onItemClick(int position, View view);

    }
}
