/*
 * Fluent wrapper that stores a duration and an optional listener. playOn pushes both into the
 * wrapped BaseAnimator and starts it on the view.
 */
package com.galnevex.risehill.util.anim;

import android.animation.Animator;
import android.view.View;

/**
 * 动画的链式调用：ViewAnimatorHelper.of(animator).duration(ms).listener(l).playOn(view)
 */
public class ViewAnimatorHelper {

    private final BaseAnimator animator;
    /**
     * Starts at the default, so playOn replaces any duration set directly on the animator.
     */
    private long duration = BaseAnimator.DEFAULT_DURATION;
    private Animator.AnimatorListener listener;

    private ViewAnimatorHelper(BaseAnimator animator) {
        this.animator = animator;
    }

    public static ViewAnimatorHelper of(BaseAnimator animator) {
        return new ViewAnimatorHelper(animator);
    }

    public ViewAnimatorHelper duration(long duration) {
        this.duration = duration;
        return this;
    }

    public ViewAnimatorHelper listener(Animator.AnimatorListener listener) {
        this.listener = listener;
        return this;
    }

    public void playOn(View target) {
        animator.setDuration(duration);
        if (listener != null) {
            // Goes to the animator's own set, so calling playOn twice on the same animator adds
            // the listener again.
            animator.addAnimatorListener(listener);
        }
        animator.start(target);
    }
}
