// Stand-in for CalendarView 3.x (com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

/**
 * Shared base of MonthView and WeekView: the paints the painters draw with (coloured from the
 * CalendarView's XML attrs), the cell size, and the tap that selects a day.
 */
public abstract class BaseView extends View {

    protected Paint mCurMonthTextPaint = new Paint();
    protected Paint mOtherMonthTextPaint = new Paint();
    protected Paint mSchemeTextPaint = new Paint();
    protected Paint mSelectTextPaint = new Paint();
    protected Paint mCurDayTextPaint = new Paint();
    protected Paint mSelectedPaint = new Paint();
    protected Paint mSchemePaint = new Paint();

    /** Cell size in px; mItemWidth is set from the view width before each draw. */
    protected int mItemHeight;
    protected int mItemWidth;
    /** Text baseline from the top of a cell; a painter may set its own in onPreviewHook(). */
    protected float mTextBaseLine;

    CalendarView mCalendarView;
    final List<Calendar> mItems = new ArrayList<>();

    private final int mTouchSlop;
    private float mDownX;
    private float mDownY;

    public BaseView(Context context) {
        super(context);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint,
                mSelectTextPaint, mCurDayTextPaint}) {
            paint.setAntiAlias(true);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText(true);
        }
        mSelectedPaint.setAntiAlias(true);
        mSelectedPaint.setStyle(Paint.Style.FILL);
        mSchemePaint.setAntiAlias(true);
        mSchemePaint.setStyle(Paint.Style.FILL);
    }

    /** Takes colours, text size and cell height from the CalendarView. */
    final void setup(CalendarView calendarView) {
        mCalendarView = calendarView;
        mCurMonthTextPaint.setColor(calendarView.mCurMonthTextColor);
        mOtherMonthTextPaint.setColor(calendarView.mOtherMonthTextColor);
        mSchemeTextPaint.setColor(calendarView.mSchemeTextColor);
        mSelectTextPaint.setColor(calendarView.mSelectedTextColor);
        mCurDayTextPaint.setColor(calendarView.mCurDayTextColor);
        mSelectedPaint.setColor(calendarView.mSelectedThemeColor);
        mSchemePaint.setColor(calendarView.mSchemeThemeColor);
        for (Paint paint : new Paint[]{mCurMonthTextPaint, mOtherMonthTextPaint, mSchemeTextPaint,
                mSelectTextPaint, mCurDayTextPaint}) {
            paint.setTextSize(calendarView.mDayTextSize);
        }
        mItemHeight = calendarView.mCalendarItemHeight;
    }

    /** Called before drawing, once the cell size is known. */
    protected void onPreviewHook() {
    }

    /** Sets the cell width from the view width, the default baseline, then calls onPreviewHook(). */
    final void prepareDraw() {
        mItemWidth = (getWidth() - getPaddingLeft() - getPaddingRight()) / 7;
        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mItemHeight / 2f - metrics.descent + (metrics.bottom - metrics.top) / 2;
        onPreviewHook();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        mItemWidth = (w - getPaddingLeft() - getPaddingRight()) / 7;
    }

    /** The day under a point of this view, or null. */
    abstract Calendar calendarAt(float x, float y);

    final boolean isSelected(Calendar calendar) {
        return calendar.equals(mCalendarView.mSelectedCalendar);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = event.getX();
                mDownY = event.getY();
                return true;
            case MotionEvent.ACTION_UP:
                if (Math.abs(event.getX() - mDownX) < mTouchSlop && Math.abs(event.getY() - mDownY) < mTouchSlop) {
                    performClick();
                    Calendar calendar = calendarAt(event.getX(), event.getY());
                    if (calendar != null && mCalendarView != null) {
                        mCalendarView.onDayClicked(calendar);
                    }
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
