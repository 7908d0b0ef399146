/*
 * Base class for view animations. start(View) lets the subclass fill the shared AnimatorSet,
 * applies the stored duration to the whole set, and plays it.
 */
package com.galnevex.risehill.util.anim;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.view.View;

/**
 * 视图动画基类：子类在 animate(View) 里往 getAnimatorSet() 中放入动画，start(View) 播放。
 */
public abstract class BaseAnimator {

    public static final long DEFAULT_DURATION = 600;

    /**
     * One set per instance, shared by every start() call, so listeners added earlier stay
     * attached.
     */
    private final AnimatorSet animatorSet = new AnimatorSet();
    private long duration = DEFAULT_DURATION;

    protected abstract void animate(View target);

    public AnimatorSet getAnimatorSet() {
        return animatorSet;
    }

    public BaseAnimator setDuration(long duration) {
        this.duration = duration;
        return this;
    }

    public long getDuration() {
        return duration;
    }

    public BaseAnimator addAnimatorListener(Animator.AnimatorListener listener) {
        animatorSet.addListener(listener);
        return this;
    }

    public void start(View target) {
        animate(target);
        // Set after animate(), so the duration covers the animators just added and overrides their
        // own durations.
        animatorSet.setDuration(duration);
        animatorSet.start();
    }
}
