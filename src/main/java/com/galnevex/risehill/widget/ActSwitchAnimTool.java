/*
 * The setters store settings and return this for chaining; build() reads them. build() uses the
 * target's on-screen position and size, so it needs the target laid out. It runs one 500 ms
 * animator from 0 to 1 that moves radius and colour together, and forwards start, each frame and
 * end to the optional callback. shrinkBack then runs a second animator back to the target's size
 * and removes the overlay.
 */
package com.galnevex.risehill.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;

/**
 * Screen-switch animation: a circle grows from the target view until it covers the window (anim
 * type 0) or shrinks from the whole window onto the target (any other type), its colour running
 * from the start colour to the end colour. The circle is drawn on an overlay in the activity's
 * decor view. With shrink back set, the circle returns to the target after the end callback and the
 * overlay is removed; otherwise the overlay stays for the screen being left.
 */
public class ActSwitchAnimTool {

    public interface SwitchAnimCallback {
        void onAnimationStart();

        /**
         * Receives the elapsed play time in milliseconds, truncated to int.
         */
        void onAnimationUpdate(int currentPlayTime);

        void onAnimationEnd();
    }

    /**
     * Used, in milliseconds, by both the main animation and the shrink-back animation.
     */
    private static final long DURATION = 500;

    private final Activity mActivity;
    private int mAnimType;
    private View mTarget;
    private boolean mShrinkBack;
    private int mColorStart;
    private int mColorEnd;
    private SwitchAnimCallback mCallback;

    public ActSwitchAnimTool(Activity activity) {
        mActivity = activity;
    }

    public ActSwitchAnimTool setAnimType(int animType) {
        mAnimType = animType;
        return this;
    }

    public ActSwitchAnimTool target(View target) {
        mTarget = target;
        return this;
    }

    public ActSwitchAnimTool setShrinkBack(boolean shrinkBack) {
        mShrinkBack = shrinkBack;
        return this;
    }

    public ActSwitchAnimTool setmColorStart(int colorStart) {
        mColorStart = colorStart;
        return this;
    }

    public ActSwitchAnimTool setmColorEnd(int colorEnd) {
        mColorEnd = colorEnd;
        return this;
    }

    public ActSwitchAnimTool setCustomEndCallBack(SwitchAnimCallback callback) {
        mCallback = callback;
        return this;
    }

    /**
     * Starts the animation.
     */
    public void build() {
        // The overlay is added straight to the decor view, so it covers the whole window until it
        // is removed.
        final ViewGroup decor = (ViewGroup) mActivity.getWindow().getDecorView();
        final CircleView circle = new CircleView(mActivity);
        decor.addView(circle, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // centre and size of the target, relative to the decor view
        int[] decorLoc = new int[2];
        // Target coordinates are screen-based; subtracting the decor's screen origin maps them
        // into the overlay's space.
        decor.getLocationOnScreen(decorLoc);
        float smallRadius = 0;
        if (mTarget != null) {
            int[] targetLoc = new int[2];
            mTarget.getLocationOnScreen(targetLoc);
            // E.g. a target at screen (100, 300), 80x40 in size, with the decor at (0, 0), gives
            // centre (140, 320) and small radius 20.
            circle.cx = targetLoc[0] - decorLoc[0] + mTarget.getWidth() / 2f;
            circle.cy = targetLoc[1] - decorLoc[1] + mTarget.getHeight() / 2f;
            smallRadius = Math.min(mTarget.getWidth(), mTarget.getHeight()) / 2f;
        } else {
            // Without a target the circle centres on the window and the small radius stays 0, so
            // it grows from a point or shrinks to one.
            circle.cx = decor.getWidth() / 2f;
            circle.cy = decor.getHeight() / 2f;
        }
        // Distance to the farthest corner, e.g. a 1080x1920 window with centre (140, 320) gives dx
        // 940, dy 1600 and bigRadius about 1856.
        float dx = Math.max(circle.cx, decor.getWidth() - circle.cx);
        float dy = Math.max(circle.cy, decor.getHeight() - circle.cy);
        final float bigRadius = (float) Math.hypot(dx, dy);
        final float fromRadius = mAnimType == 0 ? smallRadius : bigRadius;
        final float toRadius = mAnimType == 0 ? bigRadius : smallRadius;
        // Shrink back always returns to the target's size, whichever direction the main animation
        // ran.
        final float targetRadius = smallRadius;
        circle.radius = fromRadius;
        circle.paint.setColor(mColorStart);

        final ArgbEvaluator argb = new ArgbEvaluator();
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        // The fraction f is already shaped by the interpolator; radius and colour both follow it
        // linearly.
        animator.addUpdateListener(animation -> {
            float f = (float) animation.getAnimatedValue();
            circle.radius = fromRadius + (toRadius - fromRadius) * f;
            circle.paint.setColor((Integer) argb.evaluate(f, mColorStart, mColorEnd));
            circle.invalidate();
            if (mCallback != null) {
                mCallback.onAnimationUpdate((int) animation.getCurrentPlayTime());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                if (mCallback != null) {
                    mCallback.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (mCallback != null) {
                    mCallback.onAnimationEnd();
                }
                if (mShrinkBack) {
                    shrinkBack(decor, circle, targetRadius);
                }
            }
        });
        animator.start();
    }

    private void shrinkBack(final ViewGroup decor, final CircleView circle, float targetRadius) {
        // Starts from the radius the main animation left, e.g. bigRadius after an expand.
        ValueAnimator back = ValueAnimator.ofFloat(circle.radius, targetRadius);
        back.setDuration(DURATION);
        back.addUpdateListener(animation -> {
            // Only the radius changes here; the colour stays at the end colour.
            circle.radius = (float) animation.getAnimatedValue();
            circle.invalidate();
        });
        back.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The overlay is removed only here, after shrink-back finishes.
                decor.removeView(circle);
            }
        });
        back.start();
    }

    /**
     * Overlay that draws one filled circle.
     */
    private static class CircleView extends View {
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * The animators write these fields and invalidate the view; onDraw only reads them.
         */
        float cx;
        float cy;
        float radius;

        CircleView(Context context) {
            super(context);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.drawCircle(cx, cy, radius, paint);
        }
    }
}
