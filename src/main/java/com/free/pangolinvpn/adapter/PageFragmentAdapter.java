/*
 * Pages a ViewPager through FragmentRegistry, position for position, with the count taken from its
 * fragment array.
 */
package com.free.pangolinvpn.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.free.pangolinvpn.fragment.FragmentRegistry;

/**
 * One page per fragment of the registry, in its order.
 */
public class PageFragmentAdapter extends FragmentPagerAdapter {
    private final FragmentRegistry fragments;

    public PageFragmentAdapter(FragmentManager fm, FragmentRegistry fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when the fragment manager holds no fragment for the
        // position yet, so later registry changes at a position already made are not picked up.
        return fragments.getFragment(position);
    }

    @Override
    public int getCount() {
        return fragments.getFragments().length;
    }
}
