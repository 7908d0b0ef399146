// Stand-in for Android-PickerView 4.1 (com.contrarywind wheelview): only the members this app calls.
package com.contrarywind.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.OverScroller;

import java.util.Collections;
import java.util.List;

/**
 * A vertical wheel of items (shown by toString()): the item in the middle band is the selected
 * one. Drag or fling to scroll (it settles on an item), or tap an item above/below the middle to
 * scroll to it. When it settles on an item the OnItemSelectedListener hears its index.
 * Optionally cyclic.
 */
public class WheelView extends View {

    public enum DividerType {
        FILL, WRAP
    }

    public interface OnItemSelectedListener {
        void onItemSelected(int index);
    }

    private static final int VISIBLE_ITEMS = 7;

    private List<?> items = Collections.emptyList();
    private OnItemSelectedListener onItemSelectedListener;
    private String label;
    private boolean isCenterLabel = true;
    private boolean isLoop;
    private int gravity = Gravity.CENTER;
    private int textXOffset;
    private float lineSpacingMultiplier = 1.6f;
    private DividerType dividerType = DividerType.FILL;

    private final Paint paintOuterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenterText = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintIndicator = new Paint(Paint.ANTI_ALIAS_FLAG);

    /** Scroll position in items: 0 puts item 0 in the middle band, 2.5 is half way from 2 to 3. */
    private float position;
    private int lastNotified = -1;

    private final OverScroller scroller;
    private final int touchSlop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private VelocityTracker velocityTracker;
    private float lastY;
    private float downY;
    private boolean dragged;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        ViewConfiguration configuration = ViewConfiguration.get(context);
        touchSlop = configuration.getScaledTouchSlop();
        minFlingVelocity = configuration.getScaledMinimumFlingVelocity();
        maxFlingVelocity = configuration.getScaledMaximumFlingVelocity();
        paintOuterText.setColor(0xFFA8A8A8);
        paintCenterText.setColor(0xFF2A2A2A);
        paintIndicator.setColor(0xFFD5D5D5);
        setTextSize(18);
        setTypeface(Typeface.MONOSPACE);
    }

    // ---------------------------------------------------------------- content and selection

    /** The items; the selection is kept (clamped to the new range). */
    public void setItems(List<?> items) {
        this.items = items == null ? Collections.emptyList() : items;
        scroller.forceFinished(true);
        position = clampIndex(Math.round(position));
        lastNotified = -1;
        requestLayout();
        invalidate();
    }

    public int getItemsCount() {
        return items.size();
    }

    /** Moves to an item without telling the listener. */
    public void setCurrentItem(int currentItem) {
        scroller.forceFinished(true);
        position = clampIndex(currentItem);
        lastNotified = getCurrentItem();
        invalidate();
    }

    /** Index of the item nearest the middle band. */
    public int getCurrentItem() {
        if (items.isEmpty()) {
            return 0;
        }
        return wrap(Math.round(position));
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        this.onItemSelectedListener = listener;
    }

    // ---------------------------------------------------------------- looks

    public void setCyclic(boolean cyclic) {
        isLoop = cyclic;
        invalidate();
    }

    /** Text size in sp. */
    public void setTextSize(float size) {
        // The size is scaled as sp here and any value is accepted. The library multiplies the size
        // by the display density instead, which ignores the font scale, and it ignores sizes that
        // are not positive.
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, size, getResources().getDisplayMetrics());
        paintOuterText.setTextSize(px);
        paintCenterText.setTextSize(px);
        requestLayout();
        invalidate();
    }

    public void setTypeface(Typeface typeface) {
        paintOuterText.setTypeface(typeface);
        paintCenterText.setTypeface(typeface);
        requestLayout();
        invalidate();
    }

    public void setGravity(int gravity) {
        this.gravity = gravity;
        invalidate();
    }

    public void setTextXOffset(int textXOffset) {
        this.textXOffset = textXOffset;
        invalidate();
    }

    /** Unit shown after the item text (only next to the middle item when isCenterLabel). */
    public void setLabel(String label) {
        this.label = label;
        requestLayout();
        invalidate();
    }

    public void isCenterLabel(boolean isCenterLabel) {
        this.isCenterLabel = isCenterLabel;
        invalidate();
    }

    public void setTextColorOut(int textColorOut) {
        paintOuterText.setColor(textColorOut);
        invalidate();
    }

    public void setTextColorCenter(int textColorCenter) {
        paintCenterText.setColor(textColorCenter);
        invalidate();
    }

    public void setDividerColor(int dividerColor) {
        paintIndicator.setColor(dividerColor);
        invalidate();
    }

    public void setDividerType(DividerType dividerType) {
        this.dividerType = dividerType;
        invalidate();
    }

    /** Row height as a multiple of the text height (at least 1). */
    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        // Only a lower bound is applied here. The library also caps the multiplier at 4 and
        // ignores a value of 0.
        this.lineSpacingMultiplier = Math.max(1f, lineSpacingMultiplier);
        requestLayout();
        invalidate();
    }

    // ---------------------------------------------------------------- measuring and drawing

    /** Line height of the text (the text size when the font reports no metrics). */
    private float textHeight() {
        Paint.FontMetrics metrics = paintCenterText.getFontMetrics();
        float height = metrics.descent - metrics.ascent;
        return height > 0 ? height : paintCenterText.getTextSize();
    }

    private float itemHeight() {
        return textHeight() * lineSpacingMultiplier;
    }

    private String textOf(int index) {
        return String.valueOf(items.get(index));
    }

    private float maxTextWidth() {
        float max = 0;
        for (int i = 0; i < items.size(); i++) {
            max = Math.max(max, paintCenterText.measureText(textOf(i)));
        }
        return max;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float labelWidth = label == null ? 0 : paintCenterText.measureText(label);
        int width = (int) (maxTextWidth() + labelWidth) + getPaddingLeft() + getPaddingRight();
        int height = (int) (itemHeight() * VISIBLE_ITEMS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float itemHeight = itemHeight();
        int width = getWidth();
        float bandTop = (getHeight() - itemHeight) / 2;
        float bandBottom = bandTop + itemHeight;
        float maxTextWidth = maxTextWidth();
        float center = width / 2f;

        float dividerLeft = 0;
        float dividerRight = width;
        if (dividerType == DividerType.WRAP) {
            dividerLeft = Math.max(0, center - maxTextWidth / 2 - itemHeight / 4);
            dividerRight = Math.min(width, center + maxTextWidth / 2 + itemHeight / 4);
        }
        canvas.drawLine(dividerLeft, bandTop, dividerRight, bandTop, paintIndicator);
        canvas.drawLine(dividerLeft, bandBottom, dividerRight, bandBottom, paintIndicator);

        if (items.isEmpty()) {
            return;
        }
        Paint.FontMetrics metrics = paintCenterText.getFontMetrics();
        float baselineInRow = (itemHeight - textHeight()) / 2 - metrics.ascent;
        int first = (int) Math.floor(position) - VISIBLE_ITEMS / 2 - 1;
        int last = (int) Math.ceil(position) + VISIBLE_ITEMS / 2 + 1;
        for (int i = first; i <= last; i++) {
            if (!isLoop && (i < 0 || i >= items.size())) {
                continue;
            }
            String text = textOf(wrap(i));
            if (!isCenterLabel && label != null) {
                text = text + label;
            }
            // Rows are laid out flat at equal spacing. The library projects them onto a cylinder,
            // squeezing each row vertically as it moves away from the middle band.
            float rowTop = bandTop + (i - position) * itemHeight;
            float baseline = rowTop + baselineInRow;
            // the part of the row inside the middle band is drawn in the centre colour
            drawClipped(canvas, text, baseline, 0, bandTop, paintOuterText);
            drawClipped(canvas, text, baseline, bandTop, bandBottom, paintCenterText);
            drawClipped(canvas, text, baseline, bandBottom, getHeight(), paintOuterText);
        }
        if (isCenterLabel && label != null) {
            Paint.Align align = paintCenterText.getTextAlign();
            paintCenterText.setTextAlign(Paint.Align.LEFT);
            float x = textX(width) + textXOffset + textAnchorToRight(maxTextWidth) + itemHeight / 8;
            canvas.drawText(label, x, bandTop + baselineInRow, paintCenterText);
            paintCenterText.setTextAlign(align);
        }
    }

    private void drawClipped(Canvas canvas, String text, float baseline, float top, float bottom, Paint paint) {
        if (bottom <= top) {
            return;
        }
        canvas.save();
        canvas.clipRect(0, top, getWidth(), bottom);
        Paint.Align align = horizontalGravity() == Gravity.LEFT ? Paint.Align.LEFT
                : horizontalGravity() == Gravity.RIGHT ? Paint.Align.RIGHT : Paint.Align.CENTER;
        paint.setTextAlign(align);
        canvas.drawText(text, textX(getWidth()) + textXOffset, baseline, paint);
        canvas.restore();
    }

    private int horizontalGravity() {
        return gravity & Gravity.HORIZONTAL_GRAVITY_MASK;
    }

    /** x where the item text is anchored (left edge, centre or right edge by gravity). */
    private float textX(int width) {
        switch (horizontalGravity()) {
            case Gravity.LEFT:
                return getPaddingLeft();
            case Gravity.RIGHT:
                return width - getPaddingRight() - (label != null && isCenterLabel ? paintCenterText.measureText(label) : 0);
            default:
                return width / 2f;
        }
    }

    /** Distance from the text anchor to the right edge of the widest text. */
    private float textAnchorToRight(float maxTextWidth) {
        switch (horizontalGravity()) {
            case Gravity.LEFT:
                return maxTextWidth;
            case Gravity.RIGHT:
                return 0;
            default:
                return maxTextWidth / 2;
        }
    }

    // ---------------------------------------------------------------- touch and scrolling

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (items.isEmpty()) {
            return false;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
        float itemHeight = itemHeight();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                scroller.forceFinished(true);
                removeCallbacks(scrollStep);
                lastY = downY = event.getY();
                dragged = false;
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getY() - downY) > touchSlop) {
                    dragged = true;
                }
                position = clampPosition(position + (lastY - event.getY()) / itemHeight);
                lastY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                velocityTracker.computeCurrentVelocity(1000, maxFlingVelocity);
                float velocityY = velocityTracker.getYVelocity();
                velocityTracker.recycle();
                velocityTracker = null;
                int start = Math.round(position * itemHeight);
                if (!dragged && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    // a tap on a row above or below the middle scrolls it into the middle
                    int rows = Math.round((event.getY() - getHeight() / 2f) / itemHeight);
                    int target = Math.round(clampPosition(Math.round(position) + rows) * itemHeight);
                    scroller.startScroll(0, start, 0, target - start, 250);
                    performClick();
                } else if (Math.abs(velocityY) > minFlingVelocity) {
                    int min = isLoop ? Integer.MIN_VALUE / 2 : 0;
                    int max = isLoop ? Integer.MAX_VALUE / 2 : Math.round((items.size() - 1) * itemHeight);
                    scroller.fling(0, start, 0, (int) -velocityY, 0, 0, min, max);
                }
                postOnAnimation(scrollStep);
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Runs the fling or tap scroll, then settles on the nearest item and reports it. */
    private final Runnable scrollStep = new Runnable() {
        @Override
        public void run() {
            float itemHeight = itemHeight();
            if (scroller.computeScrollOffset()) {
                position = clampPosition(scroller.getCurrY() / itemHeight);
                invalidate();
                postOnAnimation(this);
                return;
            }
            int start = Math.round(position * itemHeight);
            int target = Math.round(Math.round(position) * itemHeight);
            if (Math.abs(target - start) > 1) {
                scroller.startScroll(0, start, 0, target - start, 150);
                postOnAnimation(this);
                return;
            }
            position = items.isEmpty() ? 0 : wrap(Math.round(position));
            invalidate();
            int current = getCurrentItem();
            if (current != lastNotified) {
                lastNotified = current;
                // The listener is called at once here. The library posts the call with a short
                // delay after the wheel settles.
                if (onItemSelectedListener != null) {
                    onItemSelectedListener.onItemSelected(current);
                }
            }
        }
    };

    private float clampPosition(float p) {
        if (isLoop || items.isEmpty()) {
            return p;
        }
        return Math.max(0, Math.min(items.size() - 1, p));
    }

    private int clampIndex(int index) {
        if (items.isEmpty()) {
            return 0;
        }
        return Math.max(0, Math.min(items.size() - 1, index));
    }

    private int wrap(int index) {
        int count = items.size();
        return ((index % count) + count) % count;
    }
}
