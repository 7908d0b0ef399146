/*
 * Common control for guide pages to start or reset their entry animation.
 */
package com.galnevex.risehill.ui.splash.fragment;

public interface GuideView {

    void startAnimation();

    void hideViews();
}
