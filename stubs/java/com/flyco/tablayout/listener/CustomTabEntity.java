// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout.listener;

import android.support.annotation.DrawableRes;

/** One tab of a CommonTabLayout: title plus selected/unselected icon (0 = no icon). */
public interface CustomTabEntity {
    String getTabTitle();

    @DrawableRes
    int getTabSelectedIcon();

    @DrawableRes
    int getTabUnselectedIcon();
}
