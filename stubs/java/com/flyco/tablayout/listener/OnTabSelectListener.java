// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout.listener;

public interface OnTabSelectListener {
    /** A tab other than the current one was tapped (it is already current when this runs). */
    void onTabSelect(int position);

    /** The current tab was tapped again. */
    void onTabReselect(int position);
}
