/*
 * Draws a two-state switch itself and implements Checkable. A click goes through performClick,
 * which toggles before the base click handling, so a plain click listener already sees the new
 * state. setChecked ignores a request for the state the switch already has; any other change
 * redraws the switch and notifies the listener, whether a tap or code caused it. The default size
 * is 46 by 26 dp plus padding, and onDraw scales the track and thumb from the actual height.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.Checkable;

import com.galnevex.risehill.R;

/**
 * On/off switch: a rounded track with a round thumb, on the right and in mainColor when checked.
 * A tap toggles it while it is enabled; the listener hears every change of state.
 */
public class SwitchButton extends View implements Checkable {

    public interface OnCheckedChangeListener {
        void onCheckedChanged(SwitchButton view, boolean isChecked);
    }

    private static final int COLOR_TRACK_OFF = 0xffdddddd;
    private static final int COLOR_THUMB = 0xffffffff;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private final int mColorOn;
    private boolean mChecked;
    private OnCheckedChangeListener mListener;

    public SwitchButton(Context context) {
        this(context, null);
    }

    public SwitchButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mColorOn = getResources().getColor(R.color.mainColor);
        // Being clickable lets a tap reach performClick.
        setClickable(true);
    }

    public void setOnCheckedChangeListener(OnCheckedChangeListener listener) {
        mListener = listener;
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current state again causes no redraw and no callback.
        if (mChecked == checked) {
            return;
        }
        mChecked = checked;
        invalidate();
        if (mListener != null) {
            mListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return mChecked;
    }

    @Override
    public void toggle() {
        setChecked(!mChecked);
    }

    @Override
    public boolean performClick() {
        toggle();
        // Toggling first means the click listener and the click handling in super both run with
        // the new state.
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 46, getResources().getDisplayMetrics());
        int height = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 26, getResources().getDisplayMetrics());
        // resolveSize keeps the wanted size when the parent allows it, caps it under an at-most
        // spec and uses the given size under an exact spec. For example, at density 2 with no
        // padding it asks for 92 by 52 px.
        setMeasuredDimension(resolveSize(width + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(height + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = getPaddingLeft();
        float top = getPaddingTop();
        float right = getWidth() - getPaddingRight();
        float bottom = getHeight() - getPaddingBottom();
        float height = bottom - top;
        // A corner radius of half the height gives the track round ends.
        float radius = height / 2;

        mPaint.setColor(mChecked ? mColorOn : COLOR_TRACK_OFF);
        mRect.set(left, top, right, bottom);
        canvas.drawRoundRect(mRect, radius, radius, mPaint);

        // For example, a height of 52 gives radius 26, inset 4 and a thumb radius of 22, leaving a
        // track-coloured ring around the thumb.
        float inset = height / 13;
        float thumbRadius = radius - inset;
        // The thumb centre sits one track radius in from the chosen end, so it lines up with the
        // rounded end of the track.
        float cx = mChecked ? right - radius : left + radius;
        mPaint.setColor(COLOR_THUMB);
        canvas.drawCircle(cx, top + radius, thumbRadius, mPaint);
    }
}
