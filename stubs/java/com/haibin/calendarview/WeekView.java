// Stand-in for CalendarView 3.x (com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.graphics.Canvas;
import android.view.View;

/**
 * One week (Sunday first) as a single row, shown while the CalendarLayout is shrunk. A subclass
 * paints each cell through the three onDraw hooks; the CalendarView creates it by class name
 * (XML attr week_view) with the (Context) constructor.
 */
public abstract class WeekView extends BaseView {

    public WeekView(Context context) {
        super(context);
    }

    /** Fills the row with the 7 days starting at the given Sunday (epoch day). */
    final void setWeek(long firstDay, int shownYear, int shownMonth) {
        mItems.clear();
        for (int i = 0; i < 7; i++) {
            Calendar calendar = mCalendarView.calendarOf(firstDay + i);
            calendar.setCurrentMonth(calendar.getYear() == shownYear && calendar.getMonth() == shownMonth);
            mItems.add(calendar);
        }
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(View.MeasureSpec.getSize(widthMeasureSpec), mItemHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mItems.isEmpty()) {
            return;
        }
        prepareDraw();
        for (int col = 0; col < 7; col++) {
            Calendar calendar = mItems.get(col);
            int x = getPaddingLeft() + col * mItemWidth;
            boolean isSelected = isSelected(calendar);
            // this stand-in has no scheme (marked) days
            boolean hasScheme = false;
            boolean drawScheme = isSelected && onDrawSelected(canvas, calendar, x, hasScheme);
            if (hasScheme && (drawScheme || !isSelected)) {
                onDrawScheme(canvas, calendar, x);
            }
            onDrawText(canvas, calendar, x, hasScheme, isSelected);
        }
    }

    @Override
    Calendar calendarAt(float x, float y) {
        if (mItemWidth <= 0) {
            return null;
        }
        int col = (int) ((x - getPaddingLeft()) / mItemWidth);
        return col < 0 || col > 6 ? null : mItems.get(col);
    }

    /**
     * Paints the selected cell's background.
     *
     * @return whether the scheme background should be painted over it as well
     */
    protected abstract boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, boolean hasScheme);

    /** Paints a scheme (marked) cell's background. */
    protected abstract void onDrawScheme(Canvas canvas, Calendar calendar, int x);

    /** Paints the day text of a cell. */
    protected abstract void onDrawText(Canvas canvas, Calendar calendar, int x, boolean hasScheme, boolean isSelected);
}
