/*
 * Draws each day cell of the calendar library's month grid: a circle in the selected paint with a
 * thin outline behind the selected day, a circle in the scheme paint behind days with a scheme,
 * and the day number centred in the cell. onPreviewHook sizes the circle before drawing, and the
 * text baseline it derives is shared by onDrawText for every cell, offset by each cell's y.
 */
package com.galnevex.risehill.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.MonthView;
import com.haibin.calendarview.Calendar;

/**
 * 月视图
 *
 */
public class SimpleMonthView extends MonthView {
    private Paint mStrokePaint = new Paint();
    private int mRadius;

    public SimpleMonthView(Context context) {
        super(context);

        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(dipToPx(context, 0.5f));
        mStrokePaint.setColor(0xFFE2BE78);

        // Turns off the library's fake-bold styling on all four day-text paints, so day numbers
        // draw at normal weight.
        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);

    }

    @Override
    protected void onPreviewHook() {
        mRadius = dipToPx(getContext(), 17);

        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        // Places the baseline so the text is vertically centred on a circle of radius mRadius;
        // e.g. mRadius 51, font top -40, bottom 10 and descent 9 give 51 - 9 + 25 = 67 pixels
        // below the cell top.
        mTextBaseLine = mRadius - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mRadius;
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, mRadius, mStrokePaint);
        // Returning false tells the library not to also run onDrawScheme for the selected day, so
        // only the selected circle is drawn there.
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        int cx = x + mItemWidth / 2;
        int cy = y + mRadius;
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        float baselineY = mTextBaseLine + y;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            // The paint is chosen by calendar.isCurrentDay() first, then by calendar.isCurrentMonth().
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mOtherMonthTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mOtherMonthTextPaint);
        }
    }

    @Override
    protected void onLoopStart(int x, int y) {

    }

    private static int dipToPx(Context context, float dp) {
        // Rounds to the nearest pixel; at density 2.0, 0.5dp gives 0.5*2 + 0.5 = 1.5, truncated to
        // 1, and 17dp gives 34.5, truncated to 34.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
