// Stand-in for QMUI Android 1.x (com.qmuiteam.qmui.layout.QMUIFrameLayout): only the members this app calls.
package com.qmuiteam.qmui.layout;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content is clipped to rounded corners: by its outline on API 21+, by a
 * clip path before drawing the children on older systems.
 */
public class QMUIFrameLayout extends FrameLayout implements IQMUILayout {

    private int mRadius;
    private final Path mClipPath = new Path();
    private final RectF mRect = new RectF();

    public QMUIFrameLayout(Context context) {
        super(context);
    }

    /**
     * XML attributes such as qmui_radius are not read by this stub, so the radius comes only from
     * setRadius; QMUI's QMUIFrameLayout reads them in its constructor.
     */
    public QMUIFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public QMUIFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setRadius(int radius) {
        if (mRadius == radius) {
            return;
        }
        mRadius = radius;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            applyOutline();
        }
        invalidate();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    private void applyOutline() {
        if (mRadius > 0) {
            setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), mRadius);
                }
            });
            setClipToOutline(true);
        } else {
            setOutlineProvider(ViewOutlineProvider.BACKGROUND);
            setClipToOutline(false);
        }
        invalidateOutline();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (mRadius <= 0 || Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.dispatchDraw(canvas);
            return;
        }
        int save = canvas.save();
        mRect.set(0, 0, getWidth(), getHeight());
        mClipPath.reset();
        mClipPath.addRoundRect(mRect, mRadius, mRadius, Path.Direction.CW);
        canvas.clipPath(mClipPath);
        super.dispatchDraw(canvas);
        canvas.restoreToCount(save);
    }
}
