/*
 * Shows a drawn clear icon as the end compound drawable of an edit text, and empties the field
 * when a touch is released over it. A text watcher and the focus callback both call
 * updateClearIcon. That method shows the icon only while the field has focus and holds text, and
 * caches the result in mClearVisible so the drawables are swapped only when the state changes.
 * onTouchEvent uses that flag and the icon's bounds to test where the finger lifted, and it
 * mirrors the test for right-to-left layouts.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

/**
 * EditText with a clear icon at its end. The icon shows while the field has focus and holds text;
 * tapping it empties the field.
 */
public class ClearEditText extends AppCompatEditText {

    /**
     * The drawable has fixed square bounds set in init. setCompoundDrawablesRelative draws a
     * drawable at its current bounds, so without them the icon would have no size.
     */
    private Drawable mClearDrawable;
    /**
     * Holds the last applied visibility, so repeated text changes with the same outcome skip
     * resetting the drawables.
     */
    private boolean mClearVisible;

    public ClearEditText(Context context) {
        super(context);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClearEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Sixteen dp in pixels, for example 48 px at density 3. This size serves both as the
        // drawing bounds and as the touch-zone width.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        mClearDrawable = new ClearDrawable();
        mClearDrawable.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateClearIcon();
            }
        });
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        updateClearIcon();
    }

    private void updateClearIcon() {
        // The icon needs both focus and at least one character, so an empty field or a field
        // without focus shows none.
        boolean visible = hasFocus() && length() > 0;
        if (visible == mClearVisible) {
            return;
        }
        mClearVisible = visible;
        // The relative array is ordered start, top, end, bottom. Only the end slot is replaced, so
        // any start, top or bottom drawable the field already has is kept.
        Drawable[] drawables = getCompoundDrawablesRelative();
        setCompoundDrawablesRelative(drawables[0], drawables[1], visible ? mClearDrawable : null, drawables[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the finger-up action clears the text, and every event still goes to super
        // afterwards, so cursor placement and focus work as usual.
        if (mClearVisible && event.getAction() == MotionEvent.ACTION_UP) {
            int iconWidth = mClearDrawable.getBounds().width();
            boolean rtl = getLayoutDirection() == LAYOUT_DIRECTION_RTL;
            float x = event.getX();
            // In left-to-right layouts the zone is the icon-wide strip inside the end padding. For
            // example, width 600, end padding 24 and icon 48 give x of 528 or more; in
            // right-to-left layouts the same strip is measured from the start padding.
            boolean onIcon = rtl
                    ? x <= getPaddingStart() + iconWidth
                    : x >= getWidth() - getPaddingEnd() - iconWidth;
            if (onIcon) {
                // Emptying the text triggers afterTextChanged, which hides the icon again through
                // updateClearIcon.
                setText("");
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Grey disc with a white cross.
     */
    private static class ClearDrawable extends Drawable {
        private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

        @Override
        public void draw(Canvas canvas) {
            // The radius is half the shorter side. A 48 by 48 box gives r 24, a stroke of 4.8 and
            // a cross half-length d of about 10.9, which keeps the cross inside the disc.
            Rect b = getBounds();
            float r = Math.min(b.width(), b.height()) / 2f;
            float cx = b.exactCenterX();
            float cy = b.exactCenterY();
            // One Paint serves both the disc and the cross, so its style and colour are set again
            // before each shape.
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(0xffcccccc);
            canvas.drawCircle(cx, cy, r, mPaint);
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(r / 5);
            mPaint.setColor(0xffffffff);
            float d = r / 2.2f;
            canvas.drawLine(cx - d, cy - d, cx + d, cy + d, mPaint);
            canvas.drawLine(cx - d, cy + d, cx + d, cy - d, mPaint);
        }

        @Override
        public void setAlpha(int alpha) {
            mPaint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            mPaint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            // The disc leaves transparent corners in its square, so the drawable reports itself as
            // translucent.
            return PixelFormat.TRANSLUCENT;
        }
    }
}
