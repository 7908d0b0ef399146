/*
 * Grows a view from zero size to full size while fading it in. X scale, Y scale and alpha run
 * together in the base set, for one duration.
 */
package com.galnevex.risehill.util.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 放大出现：scale 0 -> 1，同时淡入
 */
public class ScaleAnimator extends BaseAnimator {

    @Override
    protected void animate(View target) {
        getAnimatorSet().playTogether(
                ObjectAnimator.ofFloat(target, "scaleX", 0f, 1f),
                ObjectAnimator.ofFloat(target, "scaleY", 0f, 1f),
                ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
    }
}
