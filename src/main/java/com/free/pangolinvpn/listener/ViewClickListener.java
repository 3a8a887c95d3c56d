/*
 * Plain alias of View.OnClickListener that adds no methods beyond onClick.
 */
package com.free.pangolinvpn.listener;

import android.view.View;

public interface ViewClickListener extends View.OnClickListener {

    @Override
    void onClick(View v);
}
