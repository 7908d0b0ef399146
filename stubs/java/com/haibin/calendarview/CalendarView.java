// Stand-in for CalendarView 3.x (com.haibin.calendarview): only the members this app calls.
package com.haibin.calendarview;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.risehill.R;

import java.util.TimeZone;

/**
 * Month calendar: a weekday bar over a pager of months (swipe for the next/previous month) and,
 * while the enclosing CalendarLayout is shrunk, a pager of single weeks instead. Cells are painted
 * by the MonthView / WeekView subclasses named in the XML attrs month_view / week_view.
 * Today is selected at the start; tapping a day selects it, and turning to another month or week
 * selects its first day (or today, when it is in that month or week). Every selection is reported
 * to OnCalendarSelectListener, which also hears the current selection when it is set.
 * XML (app:): month_view, week_view (class names), calendar_height (cell height), day_text_size,
 * current_month_text_color, other_month_text_color, current_day_text_color, selected_text_color,
 * selected_theme_color, scheme_text_color, scheme_theme_color, week_text_color, week_text_size,
 * week_background, week_bar_height, min_year, max_year.
 */
public class CalendarView extends FrameLayout {

    private static final TimeZone UTC = TimeZone.getTimeZone("UTC");
    private static final long DAY_MILLIS = 24L * 60 * 60 * 1000;
    private static final String[] WEEK_NAMES = {"日", "一", "二", "三", "四", "五", "六"};

    final int mCurMonthTextColor;
    final int mOtherMonthTextColor;
    final int mCurDayTextColor;
    final int mSelectedTextColor;
    final int mSelectedThemeColor;
    /**
     * The scheme colors are read here, but this stub gives the app no way to mark scheme days, so
     * its views never paint with them; CalendarView itself lets the app mark days as scheme days.
     */
    final int mSchemeTextColor;
    final int mSchemeThemeColor;
    final float mDayTextSize;
    final int mCalendarItemHeight;
    private final int mMinYear;
    private final int mMaxYear;
    private final String mMonthViewClass;
    private final String mWeekViewClass;

    private final Calendar mToday;
    Calendar mSelectedCalendar;
    private int mShownYear;
    private int mShownMonth;

    private final ViewPager mMonthPager;
    private final ViewPager mWeekPager;
    private final long mFirstWeekDay;
    private boolean mSyncing;

    private OnCalendarSelectListener mCalendarSelectListener;
    private OnYearChangeListener mYearChangeListener;
    private OnMonthChangeListener mMonthChangeListener;

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CalendarView);
        mMonthViewClass = a.getString(R.styleable.CalendarView_month_view);
        mWeekViewClass = a.getString(R.styleable.CalendarView_week_view);
        mCalendarItemHeight = a.getDimensionPixelSize(R.styleable.CalendarView_calendar_height, (int) dp(56));
        mDayTextSize = a.getDimension(R.styleable.CalendarView_day_text_size, sp(16));
        mCurMonthTextColor = a.getColor(R.styleable.CalendarView_current_month_text_color, 0xFF111111);
        mOtherMonthTextColor = a.getColor(R.styleable.CalendarView_other_month_text_color, 0xFFE1E1E1);
        mCurDayTextColor = a.getColor(R.styleable.CalendarView_current_day_text_color, 0xFFE53935);
        mSelectedTextColor = a.getColor(R.styleable.CalendarView_selected_text_color, 0xFF111111);
        mSelectedThemeColor = a.getColor(R.styleable.CalendarView_selected_theme_color, 0x50CFCFCF);
        mSchemeTextColor = a.getColor(R.styleable.CalendarView_scheme_text_color, 0xFF111111);
        mSchemeThemeColor = a.getColor(R.styleable.CalendarView_scheme_theme_color, 0xFFEFEFEF);
        int weekTextColor = a.getColor(R.styleable.CalendarView_week_text_color, 0xFF333333);
        float weekTextSize = a.getDimension(R.styleable.CalendarView_week_text_size, sp(12));
        int weekBackground = a.getColor(R.styleable.CalendarView_week_background, 0xFFFFFFFF);
        int weekBarHeight = a.getDimensionPixelSize(R.styleable.CalendarView_week_bar_height, (int) dp(40));
        mMinYear = a.getInt(R.styleable.CalendarView_min_year, 1971);
        mMaxYear = a.getInt(R.styleable.CalendarView_max_year, 2055);
        a.recycle();
        if (mMonthViewClass == null || mWeekViewClass == null) {
            throw new IllegalStateException("CalendarView needs app:month_view and app:week_view");
        }

        java.util.Calendar now = java.util.Calendar.getInstance();
        mToday = new Calendar();
        mToday.setYear(now.get(java.util.Calendar.YEAR));
        mToday.setMonth(now.get(java.util.Calendar.MONTH) + 1);
        mToday.setDay(now.get(java.util.Calendar.DAY_OF_MONTH));
        mToday.setCurrentDay(true);
        mToday.setCurrentMonth(true);
        mSelectedCalendar = mToday;
        mShownYear = mToday.getYear();
        mShownMonth = mToday.getMonth();
        long minDay = epochDay(mMinYear, 1, 1);
        mFirstWeekDay = minDay - dayOfWeek(minDay);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        addView(root, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout weekBar = new LinearLayout(context);
        weekBar.setBackgroundColor(weekBackground);
        for (String name : WEEK_NAMES) {
            TextView label = new TextView(context);
            label.setText(name);
            label.setGravity(Gravity.CENTER);
            label.setTextColor(weekTextColor);
            label.setTextSize(TypedValue.COMPLEX_UNIT_PX, weekTextSize);
            weekBar.addView(label, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1f));
        }
        root.addView(weekBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, weekBarHeight));

        mMonthPager = new ViewPager(context);
        mMonthPager.setAdapter(new MonthAdapter());
        mMonthPager.setCurrentItem(monthPosition(mSelectedCalendar), false);
        root.addView(mMonthPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCalendarItemHeight * 6));

        mWeekPager = new ViewPager(context);
        mWeekPager.setAdapter(new WeekAdapter());
        mWeekPager.setCurrentItem(weekPosition(mSelectedCalendar), false);
        mWeekPager.setVisibility(GONE);
        root.addView(mWeekPager, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, mCalendarItemHeight));

        mMonthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onMonthPageSelected(position);
            }
        });
        mWeekPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onWeekPageSelected(position);
            }
        });
    }

    /** Also reports the current selection at once (isClick false). */
    public void setOnCalendarSelectListener(OnCalendarSelectListener listener) {
        mCalendarSelectListener = listener;
        if (listener != null) {
            listener.onCalendarSelect(mSelectedCalendar, false);
        }
    }

    public void setOnYearChangeListener(OnYearChangeListener listener) {
        mYearChangeListener = listener;
    }

    public void setOnMonthChangeListener(OnMonthChangeListener listener) {
        mMonthChangeListener = listener;
    }

    /** Today's year. */
    public int getCurYear() {
        return mToday.getYear();
    }

    /** Today's month, 1..12. */
    public int getCurMonth() {
        return mToday.getMonth();
    }

    // ---------------------------------------------------------------- used by the views and CalendarLayout

    void onDayClicked(Calendar calendar) {
        if (calendar.getYear() < mMinYear || calendar.getYear() > mMaxYear) {
            if (mCalendarSelectListener != null) {
                mCalendarSelectListener.onCalendarOutOfRange(calendar);
            }
            return;
        }
        select(calendar, true);
    }

    boolean isMonthShown() {
        return mMonthPager.getVisibility() == VISIBLE;
    }

    void showMonthView() {
        syncPagers();
        mWeekPager.setVisibility(GONE);
        mMonthPager.setVisibility(VISIBLE);
    }

    void showWeekView() {
        syncPagers();
        mMonthPager.setVisibility(GONE);
        mWeekPager.setVisibility(VISIBLE);
    }

    /** A fresh day object for an epoch day, with isCurrentDay set (isCurrentMonth left to the caller). */
    Calendar calendarOf(long epochDay) {
        // This stub sets only the date and isCurrentDay on each day, unlike CalendarView, which
        // also fills in lunar (Chinese calendar) data for every day it builds.
        java.util.Calendar c = java.util.Calendar.getInstance(UTC);
        c.clear();
        c.setTimeInMillis(epochDay * DAY_MILLIS);
        Calendar calendar = new Calendar();
        calendar.setYear(c.get(java.util.Calendar.YEAR));
        calendar.setMonth(c.get(java.util.Calendar.MONTH) + 1);
        calendar.setDay(c.get(java.util.Calendar.DAY_OF_MONTH));
        calendar.setCurrentDay(calendar.equals(mToday));
        return calendar;
    }

    static long epochDay(int year, int month, int day) {
        java.util.Calendar c = java.util.Calendar.getInstance(UTC);
        c.clear();
        c.set(year, month - 1, day);
        return c.getTimeInMillis() / DAY_MILLIS;
    }

    /** 0 = Sunday .. 6 = Saturday (1970-01-01, epoch day 0, was a Thursday). */
    static int dayOfWeek(long epochDay) {
        return (int) (((epochDay + 4) % 7 + 7) % 7);
    }

    // ---------------------------------------------------------------- selection and paging

    private void select(Calendar calendar, boolean isClick) {
        Calendar selected = calendarOf(epochDay(calendar.getYear(), calendar.getMonth(), calendar.getDay()));
        selected.setCurrentMonth(true);
        mSelectedCalendar = selected;
        syncPagers();
        if (mCalendarSelectListener != null) {
            mCalendarSelectListener.onCalendarSelect(selected, isClick);
        }
    }

    /** Turns both pagers to the selected day (month listeners still hear a month change). */
    private void syncPagers() {
        mSyncing = true;
        int monthPosition = monthPosition(mSelectedCalendar);
        if (mMonthPager.getCurrentItem() != monthPosition) {
            mMonthPager.setCurrentItem(monthPosition, false);
        }
        int weekPosition = weekPosition(mSelectedCalendar);
        if (mWeekPager.getCurrentItem() != weekPosition) {
            mWeekPager.setCurrentItem(weekPosition, false);
        }
        mSyncing = false;
        invalidatePages(mMonthPager);
        invalidatePages(mWeekPager);
    }

    private static void invalidatePages(ViewPager pager) {
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).invalidate();
        }
    }

    private void onMonthPageSelected(int position) {
        int year = mMinYear + position / 12;
        int month = position % 12 + 1;
        boolean yearChanged = year != mShownYear;
        mShownYear = year;
        mShownMonth = month;
        if (yearChanged && mYearChangeListener != null) {
            mYearChangeListener.onYearChange(year);
        }
        if (mMonthChangeListener != null) {
            mMonthChangeListener.onMonthChange(year, month);
        }
        if (!mSyncing) {
            boolean todayShown = mToday.getYear() == year && mToday.getMonth() == month;
            Calendar first = new Calendar();
            first.setYear(year);
            first.setMonth(month);
            first.setDay(1);
            select(todayShown ? mToday : first, false);
        }
    }

    private void onWeekPageSelected(int position) {
        if (mSyncing) {
            return;
        }
        long firstDay = mFirstWeekDay + position * 7L;
        long today = epochDay(mToday.getYear(), mToday.getMonth(), mToday.getDay());
        select(today >= firstDay && today < firstDay + 7 ? mToday : calendarOf(firstDay), false);
    }

    private int monthPosition(Calendar calendar) {
        return (calendar.getYear() - mMinYear) * 12 + calendar.getMonth() - 1;
    }

    private int weekPosition(Calendar calendar) {
        return (int) ((epochDay(calendar.getYear(), calendar.getMonth(), calendar.getDay()) - mFirstWeekDay) / 7);
    }

    private <T extends BaseView> T newPainter(String className, Class<T> type) {
        try {
            T view = type.cast(Class.forName(className).getConstructor(Context.class).newInstance(getContext()));
            view.setup(this);
            return view;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + className, e);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }

    private class MonthAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (mMaxYear - mMinYear + 1) * 12;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            MonthView view = newPainter(mMonthViewClass, MonthView.class);
            view.setMonth(mMinYear + position / 12, position % 12 + 1);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private class WeekAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return (int) ((epochDay(mMaxYear, 12, 31) - mFirstWeekDay) / 7) + 1;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            WeekView view = newPainter(mWeekViewClass, WeekView.class);
            view.setWeek(mFirstWeekDay + position * 7L, mShownYear, mShownMonth);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    public interface OnCalendarSelectListener {
        /** A day outside min_year..max_year was tapped. */
        void onCalendarOutOfRange(Calendar calendar);

        /** A day was selected: isClick is true for a tap, false for paging or the initial report. */
        void onCalendarSelect(Calendar calendar, boolean isClick);
    }

    public interface OnYearChangeListener {
        void onYearChange(int year);
    }

    public interface OnMonthChangeListener {
        /** month is 1..12 */
        void onMonthChange(int year, int month);
    }
}
