/*
 * Drives a button through idle, morphing, progress, done and reverting states with two value
 * animators. One moves a morph fraction between 0 (button shape) and 1 (circle); the other turns
 * the spinner angle through full turns. Each animator update stores its value and invalidates, and
 * draw() renders from the state plus those two fields. A morph's end callback advances the state,
 * so a cancelled morph has its listeners removed first to keep a stale callback from firing.
 */
package com.galnevex.risehill.widget.loadButton;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;

/**
 * Button that morphs into a circle with a spinning arc while work is in progress.
 * startAnimation() shrinks it to a circle (its background clipped to a centred, ever rounder
 * shape, its text hidden), then calls the done-morphing listener and spins; revertAnimation()
 * grows it back into the button; stopAnimation() stops the spinner and leaves the circle. Taps are
 * ignored while it is not a plain button.
 */
public class CircularProgressButton extends AppCompatButton {

    public interface DoneMorphingListener {
        void onDoneMorphing();
    }

    /**
     * IDLE draws the normal button and accepts clicks. Every other state draws the clipped
     * background, and only PROGRESS adds the arc.
     */
    private enum State {IDLE, MORPHING, PROGRESS, DONE, REVERTING}

    private static final long MORPH_DURATION = 300;
    private static final long SPIN_DURATION = 1000;

    private final Paint mArcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final Path mClip = new Path();

    private State mState = State.IDLE;
    /**
     * 0 for the full button, 1 for the circle. It is kept between morphs, so a new morph starts
     * from the current shape.
     */
    private float mMorphFraction;
    private float mSpinAngle;
    private ValueAnimator mMorphAnimator;
    private ValueAnimator mSpinAnimator;
    private DoneMorphingListener mDoneMorphingListener;

    public CircularProgressButton(Context context) {
        super(context);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public CircularProgressButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        mArcPaint.setStyle(Paint.Style.STROKE);
        mArcPaint.setStrokeCap(Paint.Cap.ROUND);
        // 3 dp converted to pixels for the arc stroke.
        mArcPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    public void setDoneMorphingListener(DoneMorphingListener listener) {
        mDoneMorphingListener = listener;
    }

    /**
     * Morphs the button into the spinning circle; does nothing unless it is a plain button.
     */
    public void startAnimation() {
        if (mState != State.IDLE) {
            return;
        }
        // Set before the morph starts, so clicks are refused and draw() switches to the clipped
        // shape at once.
        mState = State.MORPHING;
        morphTo(1f, () -> {
            // The spinner starts before the listener runs, so a listener that calls
            // stopAnimation() or revertAnimation() finds PROGRESS and a spinner to stop.
            mState = State.PROGRESS;
            startSpin();
            if (mDoneMorphingListener != null) {
                mDoneMorphingListener.onDoneMorphing();
            }
        });
    }

    /**
     * Morphs back into the plain button.
     */
    public void revertAnimation() {
        // Allowed from MORPHING, PROGRESS and DONE. From MORPHING, the new morph replaces the
        // running one, and its start callback never runs.
        if (mState == State.IDLE || mState == State.REVERTING) {
            return;
        }
        mState = State.REVERTING;
        stopSpin();
        morphTo(0f, () -> {
            mState = State.IDLE;
            // The last morph frame was drawn through the clip path without text; this redraw in
            // IDLE brings the normal button back.
            invalidate();
        });
    }

    /**
     * Stops the spinner and keeps the circle.
     */
    public void stopAnimation() {
        // Only a spinning button stops. Called while morphing this does nothing, so the spinner
        // still starts when the morph ends.
        if (mState == State.PROGRESS) {
            mState = State.DONE;
            stopSpin();
            invalidate();
        }
    }

    private void morphTo(float to, final Runnable onEnd) {
        if (mMorphAnimator != null) {
            // Listeners go first because cancel() reports onAnimationEnd, which would otherwise
            // run the replaced morph's end step, for example setting PROGRESS during a revert.
            mMorphAnimator.removeAllListeners();
            mMorphAnimator.cancel();
        }
        // Starts from the current fraction: a revert begun at 0.6 animates from 0.6 to 0 over the
        // full 300 ms.
        mMorphAnimator = ValueAnimator.ofFloat(mMorphFraction, to);
        mMorphAnimator.setDuration(MORPH_DURATION);
        mMorphAnimator.addUpdateListener(animation -> {
            mMorphFraction = (float) animation.getAnimatedValue();
            invalidate();
        });
        mMorphAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onEnd.run();
            }
        });
        mMorphAnimator.start();
    }

    private void startSpin() {
        mSpinAnimator = ValueAnimator.ofFloat(0f, 360f);
        mSpinAnimator.setDuration(SPIN_DURATION);
        mSpinAnimator.setInterpolator(new LinearInterpolator());
        // Repeats 0 to 360 at a linear rate, one turn per second, until stopSpin() cancels it.
        mSpinAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mSpinAnimator.addUpdateListener(animation -> {
            mSpinAngle = (float) animation.getAnimatedValue();
            invalidate();
        });
        mSpinAnimator.start();
    }

    private void stopSpin() {
        if (mSpinAnimator != null) {
            // Dropped after cancelling, so startSpin() always builds a fresh animator and a second
            // stopSpin() does nothing.
            mSpinAnimator.cancel();
            mSpinAnimator = null;
        }
    }

    @Override
    public boolean performClick() {
        // Clicks are swallowed outside IDLE, so the action cannot be triggered again while the
        // button is busy.
        if (mState != State.IDLE) {
            return false;
        }
        return super.performClick();
    }

    @Override
    public void draw(Canvas canvas) {
        // In every other state super.draw is skipped, so the text and anything else the button
        // draws besides this background stay hidden.
        if (mState == State.IDLE) {
            super.draw(canvas);
            return;
        }
        float width = getWidth();
        float height = getHeight();
        // Width shrinks from the full width to the height, and the corners round up to half the
        // height. Example, 300 by 100 at fraction 0.5: 200 wide from x 50 with radius 25. At 1 it
        // is 100 wide from x 100 with radius 50, a circle.
        float shapeWidth = width - (width - height) * mMorphFraction;
        float left = (width - shapeWidth) / 2;
        float radius = height / 2 * mMorphFraction;
        mRect.set(left, 0, left + shapeWidth, height);
        mClip.reset();
        mClip.addRoundRect(mRect, radius, radius, Path.Direction.CW);

        Drawable background = getBackground();
        if (background != null) {
            canvas.save();
            canvas.clipPath(mClip);
            // The background is drawn at full size, and only the clip shapes it.
            background.setBounds(0, 0, (int) width, (int) height);
            background.draw(canvas);
            canvas.restore();
        }

        if (mState == State.PROGRESS) {
            // The arc sits in a centred square as tall as the view, inset by a quarter of the
            // height. For 300 by 100 that is (125, 25, 175, 75): a 270° arc from the current spin
            // angle in the text colour.
            float inset = height / 4;
            mRect.set(width / 2 - height / 2 + inset, inset, width / 2 + height / 2 - inset, height - inset);
            mArcPaint.setColor(getCurrentTextColor());
            canvas.drawArc(mRect, mSpinAngle, 270, false, mArcPaint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopSpin();
        // Listeners are removed before cancelling so the end step does not run on a detached
        // button.
        if (mMorphAnimator != null) {
            mMorphAnimator.removeAllListeners();
            mMorphAnimator.cancel();
        }
    }
}
