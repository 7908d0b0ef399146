/*
 * Draws the calendar library's single-row week strip: circles behind selected and scheme days, the
 * day number centred in each cell, and a short round-capped bar under the selected day. Sizes and
 * offsets are computed in onPreviewHook and read by the draw callbacks, which get only an x
 * position, so every y is measured from the top of the view.
 */
package com.galnevex.risehill.widget.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.haibin.calendarview.WeekView;
import com.haibin.calendarview.Calendar;

/**
 * 周视图
 *
 */
public class SimpleWeekView extends WeekView {
    private Paint mStrokePaint = new Paint();
    private int mRadius;
    private Paint mTabPaint = new Paint();
    private int mTabY;
    private int offset;

    public SimpleWeekView(Context context) {
        super(context);
        mStrokePaint.setAntiAlias(true);
        mStrokePaint.setStyle(Paint.Style.STROKE);
        mStrokePaint.setStrokeWidth(dipToPx(context, 0.5f));
        mStrokePaint.setColor(0xFFE2BE78);

        mTabPaint.setAntiAlias(true);
        mTabPaint.setStyle(Paint.Style.FILL);
        mTabPaint.setColor(0xFFFEF8EC);
        // For the tab bar drawn with drawLine, the stroke width sets its thickness and the round
        // cap rounds both ends.
        mTabPaint.setStrokeWidth(dipToPx(context, 4f));
        mTabPaint.setStrokeCap(Paint.Cap.ROUND);

        mCurMonthTextPaint.setFakeBoldText(false);
        mOtherMonthTextPaint.setFakeBoldText(false);
        mSelectTextPaint.setFakeBoldText(false);
        mCurDayTextPaint.setFakeBoldText(false);
    }

    @Override
    protected void onPreviewHook() {
        mTabY = dipToPx(getContext(), 45.3f);
        mRadius = dipToPx(getContext(), 16);
        // Bar inset from each cell edge: half the space left beside the circle plus 3dp; e.g. item
        // width 120 and radius 32 at density 2 give (120 - 64)/2 + 6 = 34, so the bar runs from
        // x+34 to x+86.
        offset = (mItemWidth - mRadius * 2) / 2 + dipToPx(getContext(), 3);

        Paint.FontMetrics metrics = mCurMonthTextPaint.getFontMetrics();
        mTextBaseLine = mRadius - metrics.descent + (metrics.bottom - metrics.top) / 2;
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        // The selected circle's centre is moved down by the selected paint's stroke width, whereas
        // onDrawScheme centres its circle at exactly mRadius.
        int cy = (int)(mRadius + mSelectedPaint.getStrokeWidth());
        canvas.drawCircle(cx, cy, mRadius, mSelectedPaint);
        canvas.drawCircle(cx, cy, mRadius, mStrokePaint);
        // The bar sits at a fixed 45.3dp from the top of the view, below the circle.
        canvas.drawLine(x + offset, mTabY, x + mItemWidth - offset, mTabY, mTabPaint);
        return false;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x) {
        int cx = x + mItemWidth / 2;
        int cy = mRadius;
        canvas.drawCircle(cx, cy, mRadius, mSchemePaint);
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected) {
        // No y offset is added because the week row starts at the top of the view for every cell.
        float baselineY = mTextBaseLine;
        int cx = x + mItemWidth / 2;
        if (isSelected) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY, mSelectTextPaint);
        } else if (hasScheme) {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mSchemeTextPaint : mSchemeTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, baselineY,
                calendar.isCurrentDay() ? mCurDayTextPaint :
                    calendar.isCurrentMonth() ? mCurMonthTextPaint : mCurMonthTextPaint);
        }
    }

    private static int dipToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
