// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout.utils;

import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import java.util.ArrayList;

/**
 * Adds all fragments to one container at once and shows one of them at a time (the others are
 * hidden, not removed, so they keep their state). The first fragment is shown at the start.
 */
public class FragmentChangeManager {
    private final FragmentManager mFragmentManager;
    private final int mContainerViewId;
    private final ArrayList<Fragment> mFragments;

    public FragmentChangeManager(FragmentManager fm, @IdRes int containerViewId, ArrayList<Fragment> fragments) {
        this.mFragmentManager = fm;
        this.mContainerViewId = containerViewId;
        this.mFragments = fragments;
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (Fragment fragment : mFragments) {
            transaction.add(mContainerViewId, fragment).hide(fragment);
        }
        transaction.commit();
        setFragments(0);
    }

    /** Shows the fragment at index and hides the others. */
    public void setFragments(int index) {
        FragmentTransaction transaction = mFragmentManager.beginTransaction();
        for (int i = 0; i < mFragments.size(); i++) {
            Fragment fragment = mFragments.get(i);
            if (i == index) {
                transaction.show(fragment);
            } else {
                transaction.hide(fragment);
            }
        }
        transaction.commit();
    }
}
