/*
 * Dims an activity's whole window except a rounded cut-out over one target view, and places helper
 * views beside that cut-out. show() builds a MaskView, adds each component's view and the optional
 * extra view to it, and attaches it full-size on top of the decor view; dismiss() removes it. On
 * every layout the overlay locates the target, lays the components out around that rectangle, and
 * draws the dimmed path with a hole in it. It re-checks the target on each global layout pass so
 * the hole follows it. For each touch it decides whether to consume the event or let it reach the
 * views underneath.
 */
package com.galnevex.risehill.widget.guideview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Guide overlay over an activity's decor view: everything is dimmed except the target view (cut
 * out with the builder's padding and corner), the components sit beside the target, and an extra
 * view (e.g. a "skip" text with RelativeLayout params) is laid out on the overlay as given.
 */
public class Guide {

    private final GuideBuilder mConfig;
    /**
     * Read in locateTarget on every layout, so a change after show() applies from the next layout
     * pass.
     */
    private boolean mShouldCheckLocInWindow = true;
    private MaskView mMask;

    Guide(GuideBuilder config) {
        mConfig = config;
    }

    /**
     * true: the target is located with getLocationInWindow; false: with getLocationOnScreen.
     */
    public void setShouldCheckLocInWindow(boolean shouldCheckLocInWindow) {
        mShouldCheckLocInWindow = shouldCheckLocInWindow;
    }

    public void show(Activity activity, View extraView) {
        // Only one overlay per Guide at a time: a second show() before dismiss() is ignored, extra
        // view included.
        if (mMask != null) {
            return;
        }
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        mMask = new MaskView(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        // Components are added in builder order and before the extra view, so the extra view is
        // the last child and is drawn above them.
        for (Component component : mConfig.components) {
            mMask.addComponent(component.getView(inflater), component);
        }
        if (extraView != null) {
            // The extra view keeps the layout params it carries. It is not in the component map,
            // so onLayout leaves it where RelativeLayout put it.
            mMask.addView(extraView);
        }
        // Added last to the decor, so the overlay covers the activity's content and gets touches
        // before it.
        decor.addView(mMask, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void dismiss() {
        if (mMask == null) {
            return;
        }
        ViewGroup parent = (ViewGroup) mMask.getParent();
        if (parent != null) {
            parent.removeView(mMask);
        }
        // Detaching from the decor also unregisters the global layout listener in
        // onDetachedFromWindow. Clearing mMask lets show() attach a fresh overlay later.
        mMask.removeAllViews();
        mMask = null;
    }

    private class MaskView extends RelativeLayout implements ViewTreeObserver.OnGlobalLayoutListener {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Path mPath = new Path();
        private final RectF mHighlight = new RectF();
        private final RectF mScratch = new RectF();
        private final Map<View, Component> mComponents = new HashMap<>();

        MaskView(Context context) {
            super(context);
            // A ViewGroup skips onDraw by default; without this the dimmed mask would never be
            // painted.
            setWillNotDraw(false);
            // Black with the builder's alpha (default 150 of 255), fixed when the overlay is
            // built.
            mPaint.setColor(Color.argb(mConfig.alpha, 0, 0, 0));
        }

        void addComponent(View view, Component component) {
            mComponents.put(view, component);
            addView(view, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }

        /**
         * Target bounds relative to this overlay, widened by the highlight padding.
         */
        private void locateTarget(RectF out) {
            View target = mConfig.targetView;
            if (target == null) {
                out.setEmpty();
                return;
            }
            // Both positions come from the same coordinate system, window or screen, so their
            // difference is the target's offset inside the overlay.
            int[] t = new int[2];
            int[] m = new int[2];
            if (mShouldCheckLocInWindow) {
                target.getLocationInWindow(t);
                getLocationInWindow(m);
            } else {
                target.getLocationOnScreen(t);
                getLocationOnScreen(m);
            }
            float left = t[0] - m[0];
            float top = t[1] - m[1];
            // Padding widens only the left and right sides; top and bottom follow the target
            // exactly. Example: a target at offset (40, 300), 200 by 60 px, with padding 8 on each
            // side gives (32, 300, 248, 360).
            out.set(left - mConfig.paddingLeft, top,
                    left + target.getWidth() + mConfig.paddingRight, top + target.getHeight());
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            // RelativeLayout places every child first. The loop below then overrides the position
            // of each component child, while the extra view keeps its RelativeLayout place.
            super.onLayout(changed, l, t, r, b);
            // mHighlight is refreshed here, so onDraw and onTouchEvent use the bounds of the
            // latest layout.
            locateTarget(mHighlight);
            int width = r - l;
            for (Map.Entry<View, Component> entry : mComponents.entrySet()) {
                View child = entry.getKey();
                Component component = entry.getValue();
                int w = child.getMeasuredWidth();
                int h = child.getMeasuredHeight();
                int x;
                // Masking keeps only the vertical gravity bits, so any value without TOP or BOTTOM
                // there is centred. Example with highlight 100..300 and a child 80 wide: TOP gives
                // x 100, BOTTOM 220, centre 160.
                switch (component.getFitPosition() & Gravity.VERTICAL_GRAVITY_MASK) {
                    case Gravity.TOP:
                        x = (int) mHighlight.left;
                        break;
                    case Gravity.BOTTOM:
                        x = (int) mHighlight.right - w;
                        break;
                    default:
                        x = (int) (mHighlight.centerX() - w / 2f);
                        break;
                }
                // Clamped to the overlay before the offsets are added. In a 1080-wide overlay, x
                // 1050 with w 80 becomes 1000, and a child wider than the overlay starts at 0. The
                // offsets can still push it past an edge.
                x = Math.max(0, Math.min(x, width - w));
                // Above the target, the child's bottom edge meets the highlight top; otherwise its
                // top edge meets the highlight bottom. There is no vertical clamping.
                int y = component.getAnchor() == Component.ANCHOR_TOP
                        ? (int) mHighlight.top - h : (int) mHighlight.bottom;
                x += component.getXOffset();
                y += component.getYOffset();
                child.layout(x, y, x + w, y + h);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            mPath.reset();
            // Even-odd filling leaves the area inside both the full rectangle and the rounded
            // highlight unpainted, which cuts the hole.
            mPath.setFillType(Path.FillType.EVEN_ODD);
            mPath.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
            // With no target the highlight is empty, so the whole overlay is dimmed and no touch
            // counts as on target.
            if (!mHighlight.isEmpty()) {
                mPath.addRoundRect(mHighlight, mConfig.corner, mConfig.corner, Path.Direction.CW);
            }
            canvas.drawPath(mPath, mPaint);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            boolean onTarget = mHighlight.contains(event.getX(), event.getY());
            // On the highlight, touches pass through unless overlayTarget is set; elsewhere they
            // pass only when outsideTouchable is set.
            boolean passThrough = onTarget ? !mConfig.overlayTarget : mConfig.outsideTouchable;
            if (passThrough) {
                if (mConfig.autoDismiss && event.getAction() == MotionEvent.ACTION_DOWN) {
                    // Posted rather than run now, so the overlay is not removed from the decor
                    // while it is still handling this event.
                    post(Guide.this::dismiss);
                }
                // Returning false on ACTION_DOWN lets the decor offer the gesture to the views
                // below the overlay.
                return false;
            }
            // A consumed gesture dismisses on release. A passed-through one dismissed at its press
            // above, since after declining ACTION_DOWN the overlay gets no more events of that
            // gesture.
            if (mConfig.autoDismiss && event.getAction() == MotionEvent.ACTION_UP) {
                post(Guide.this::dismiss);
            }
            return true;
        }

        // the target may move or be laid out only after the overlay: follow it
        @Override
        public void onGlobalLayout() {
            // mScratch is used so the laid-out bounds in mHighlight stay untouched until onLayout
            // recomputes them.
            locateTarget(mScratch);
            // Only a change triggers a new layout, and that layout makes the two rectangles equal
            // again, so this does not repeat endlessly.
            if (!mScratch.equals(mHighlight)) {
                requestLayout();
                invalidate();
            }
        }

        @Override
        protected void onAttachedToWindow() {
            super.onAttachedToWindow();
            // Registered only while attached; the matching removal in onDetachedFromWindow stops a
            // dismissed overlay from tracking the target.
            getViewTreeObserver().addOnGlobalLayoutListener(this);
        }

        @Override
        protected void onDetachedFromWindow() {
            getViewTreeObserver().removeOnGlobalLayoutListener(this);
            super.onDetachedFromWindow();
        }
    }
}
