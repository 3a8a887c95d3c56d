/*
 * Creates one VipServerListFragment and one SelectServerFragment up front and keeps them in a
 * two-slot array, the VIP list at index 0 and server selection at index 1; getFragment indexes
 * that array directly, so a position other than 0 or 1 throws ArrayIndexOutOfBoundsException.
 */
package com.free.pangolinvpn.fragment;

import android.support.v4.app.Fragment;

public final class FragmentRegistry {
    private Fragment[] fragments = new Fragment[2];
    private SelectServerFragment selectServerFragment = new SelectServerFragment();
    private VipServerListFragment vipServerListFragment = new VipServerListFragment();

    public FragmentRegistry() {
        this.fragments[0] = this.vipServerListFragment;
        this.fragments[1] = this.selectServerFragment;
    }

    public final Fragment getFragment(int position) {
        return this.getFragments()[position];
    }

    public final Fragment[] getFragments() {
        return this.fragments;
    }
}
