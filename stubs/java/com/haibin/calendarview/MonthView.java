// Stand-in for CalendarView 3.x (com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One month as a 6 x 7 grid (Sunday first; leading and trailing days of the neighbour months
 * fill the grid). A subclass paints each cell through the three onDraw hooks; the CalendarView
 * creates it by class name (XML attr month_view) with the (Context) constructor.
 */
public abstract class MonthView extends BaseView {
    private static final int ROWS = 6;

    public MonthView(Context context) {
        super(context);
    }

    /** Fills the grid for year/month (month 1..12). */
    final void setMonth(int year, int month) {
        mItems.clear();
        long first = CalendarView.epochDay(year, month, 1);
        long start = first - CalendarView.dayOfWeek(first);
        for (int i = 0; i < ROWS * 7; i++) {
            Calendar calendar = mCalendarView.calendarOf(start + i);
            calendar.setCurrentMonth(calendar.getYear() == year && calendar.getMonth() == month);
            mItems.add(calendar);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), mItemHeight * ROWS);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        prepareDraw();
        for (int row = 0; row < ROWS; row++) {
            for (int col = 0; col < 7; col++) {
                Calendar calendar = mItems.get(row * 7 + col);
                int x = getPaddingLeft() + col * mItemWidth;
                int y = row * mItemHeight;
                onLoopStart(x, y);
                boolean isSelected = isSelected(calendar);
                // this stand-in has no scheme (marked) days
                boolean hasScheme = false;
                boolean drawScheme = isSelected && onDrawSelected(canvas, calendar, x, y, hasScheme);
                if (hasScheme && (drawScheme || !isSelected)) {
                    onDrawScheme(canvas, calendar, x, y);
                }
                onDrawText(canvas, calendar, x, y, hasScheme, isSelected);
            }
        }
    }

    @Override
    Calendar calendarAt(float x, float y) {
        if (mItemWidth <= 0 || mItemHeight <= 0) {
            return null;
        }
        int col = (int) ((x - getPaddingLeft()) / mItemWidth);
        int row = (int) (y / mItemHeight);
        if (col < 0 || col > 6 || row < 0 || row >= ROWS) {
            return null;
        }
        return mItems.get(row * 7 + col);
    }

    /** Called before each cell is painted, with the cell's top-left corner. */
    protected void onLoopStart(int x, int y) {
    }

    /**
     * Paints the selected cell's background.
     *
     * @return whether the scheme background should be painted over it as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme);

    /** Paints a scheme (marked) cell's background. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y);

    /** Paints the day text of a cell. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected);
}
