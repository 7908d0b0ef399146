/*
 * Backs a view pager with a fixed list of fragments and optional tab titles, one page per
 * fragment. Titles, when given and non-empty, are read by the same index as the fragments, so
 * there must be at least as many titles as fragments; otherwise the parent class's default title
 * is used.
 */
package com.galnevex.risehill.ui.order.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.Arrays;
import java.util.List;

public class OrderPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public OrderPagerAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        // Arrays.asList gives a fixed-size list backed by the array, so the page count cannot
        // change afterwards.
        this.fragments = Arrays.asList(fragments);
    }

    public OrderPagerAdapter(FragmentManager fm, Fragment[] fragments, String[] titles) {
        this(fm, fragments);
        this.titles = Arrays.asList(titles);
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (titles != null && titles.size() > 0) {
            return titles.get(position);
        } else {
            return super.getPageTitle(position);
        }
    }
}
