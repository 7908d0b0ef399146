/*
 * BaseAnimator subclass whose only animator drives the view's alpha property through the base set.
 */
package com.galnevex.risehill.util.anim;

import android.animation.ObjectAnimator;
import android.view.View;

/**
 * 淡入：alpha 0 -> 1
 */
public class FadeAnimator extends BaseAnimator {

    @Override
    protected void animate(View target) {
        getAnimatorSet().playTogether(ObjectAnimator.ofFloat(target, "alpha", 0f, 1f));
    }
}
