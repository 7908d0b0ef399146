/*
 * Slides a view up into its place while fading it in.
 */
package com.galnevex.risehill.util.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 自下而上滑入：从自身高度的位置移到原位，同时淡入
 */
public class SlideUpAnimator extends BaseAnimator {

    @Override
    protected void animate(View target) {
        // Before layout the height is 0, so the distance falls back to 48 dp, e.g. 144 px at
        // density 3.
        float distance = target.getHeight() > 0 ? target.getHeight() : target.getResources().getDisplayMetrics().density * 48;
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "translationY", distance, 0f),
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
    }
}
