/*
 * Plain RecyclerView holder that only wraps the given item view.
 */
package com.free.pangolinvpn.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public BaseViewHolder(View itemView) {
        super(itemView);
    }
}
