// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.contrarywind.view.WheelView;
import com.galnevex.risehill.R;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * The six time wheels (ids year, month, day, hour, min, second) inside a picker layout. type[]
 * says which are shown. Months and days follow the chosen year/month and the start/end range.
 * getTime() gives the selection in the form dateFormat parses.
 */
public class WheelTime {
    public static DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView wv_year;
    private final WheelView wv_month;
    private final WheelView wv_day;
    private final WheelView wv_hours;
    private final WheelView wv_minutes;
    private final WheelView wv_seconds;

    private int startYear = DEFAULT_START_YEAR;
    private int endYear = DEFAULT_END_YEAR;
    private int startMonth = 1;
    private int endMonth = 12;
    private int startDay = 1;
    private int endDay = 31;
    /** First value shown on the month and day wheels (their item 0). */
    private int firstMonth = 1;
    private int firstDay = 1;
    private boolean isLunarCalendar = false;
    private ISelectTimeCallback mSelectChangeCallback;

    public WheelTime(View view, boolean[] type, int gravity, int textSize) {
        wv_year = (WheelView) view.findViewById(R.id.year);
        wv_month = (WheelView) view.findViewById(R.id.month);
        wv_day = (WheelView) view.findViewById(R.id.day);
        wv_hours = (WheelView) view.findViewById(R.id.hour);
        wv_minutes = (WheelView) view.findViewById(R.id.min);
        wv_seconds = (WheelView) view.findViewById(R.id.second);
        WheelView[] wheels = wheels();
        for (int i = 0; i < wheels.length; i++) {
            wheels[i].setGravity(gravity);
            wheels[i].setTextSize(textSize);
            wheels[i].setVisibility(type[i] ? View.VISIBLE : View.GONE);
        }
        wv_year.setOnItemSelectedListener(index -> {
            int year = startYear + index;
            fillMonths(year, monthValue());
            fillDays(year, monthValue(), dayValue());
            changed();
        });
        wv_month.setOnItemSelectedListener(index -> {
            fillDays(yearValue(), monthValue(), dayValue());
            changed();
        });
        wv_day.setOnItemSelectedListener(index -> changed());
        wv_hours.setOnItemSelectedListener(index -> changed());
        wv_minutes.setOnItemSelectedListener(index -> changed());
        wv_seconds.setOnItemSelectedListener(index -> changed());
    }

    private WheelView[] wheels() {
        return new WheelView[]{wv_year, wv_month, wv_day, wv_hours, wv_minutes, wv_seconds};
    }

    private void changed() {
        if (mSelectChangeCallback != null) {
            mSelectChangeCallback.onTimeSelectChanged();
        }
    }

    /** Shows the given time; month is 0-based as in java.util.Calendar. */
    public void setPicker(int year, int month, int day, int h, int m, int s) {
        if (isLunarCalendar) {
            throw new UnsupportedOperationException("lunar calendar is not part of this stand-in");
        }
        wv_year.setItems(range(startYear, endYear));
        wv_year.setCurrentItem(year - startYear);
        int shownYear = yearValue();
        fillMonths(shownYear, month + 1);
        fillDays(shownYear, monthValue(), day);
        wv_hours.setItems(range(0, 23));
        wv_hours.setCurrentItem(h);
        wv_minutes.setItems(range(0, 59));
        wv_minutes.setCurrentItem(m);
        wv_seconds.setItems(range(0, 59));
        wv_seconds.setCurrentItem(s);
    }

    /** Month wheel for a year within the range; keeps the given month where it can (1..12). */
    private void fillMonths(int year, int keepMonth) {
        firstMonth = year == startYear ? startMonth : 1;
        int lastMonth = year == endYear ? endMonth : 12;
        wv_month.setItems(range(firstMonth, lastMonth));
        wv_month.setCurrentItem(keepMonth - firstMonth);
    }

    /** Day wheel for a year and month within the range; keeps the given day where it can. */
    private void fillDays(int year, int month, int keepDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        int monthDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        firstDay = year == startYear && month == startMonth ? startDay : 1;
        int lastDay = year == endYear && month == endMonth ? Math.min(endDay, monthDays) : monthDays;
        wv_day.setItems(range(firstDay, lastDay));
        wv_day.setCurrentItem(keepDay - firstDay);
    }

    private static List<Integer> range(int from, int to) {
        List<Integer> values = new ArrayList<>();
        for (int i = from; i <= to; i++) {
            values.add(i);
        }
        return values;
    }

    private int yearValue() {
        return startYear + wv_year.getCurrentItem();
    }

    private int monthValue() {
        return firstMonth + wv_month.getCurrentItem();
    }

    private int dayValue() {
        return firstDay + wv_day.getCurrentItem();
    }

    /** The selection as "yyyy-M-d H:m:s" (parsed by dateFormat). */
    public String getTime() {
        return yearValue() + "-" + monthValue() + "-" + dayValue() + " "
                + wv_hours.getCurrentItem() + ":" + wv_minutes.getCurrentItem() + ":" + wv_seconds.getCurrentItem();
    }

    public void setSelectChangeCallback(ISelectTimeCallback callback) {
        this.mSelectChangeCallback = callback;
    }

    /** Only the solar calendar is available here; true is refused. */
    public void setLunarMode(boolean isLunarCalendar) {
        if (isLunarCalendar) {
            throw new UnsupportedOperationException("lunar calendar is not part of this stand-in");
        }
        this.isLunarCalendar = false;
    }

    public boolean isLunarMode() {
        return isLunarCalendar;
    }

    public void setStartYear(int startYear) {
        this.startYear = startYear;
    }

    public void setEndYear(int endYear) {
        this.endYear = endYear;
    }

    /** Limits the wheels to startDate..endDate (either may be null: that end stays as it is). */
    public void setRangDate(Calendar startDate, Calendar endDate) {
        if (startDate != null) {
            startYear = startDate.get(Calendar.YEAR);
            startMonth = startDate.get(Calendar.MONTH) + 1;
            startDay = startDate.get(Calendar.DAY_OF_MONTH);
        }
        if (endDate != null) {
            endYear = endDate.get(Calendar.YEAR);
            endMonth = endDate.get(Calendar.MONTH) + 1;
            endDay = endDate.get(Calendar.DAY_OF_MONTH);
        }
    }

    public void setLabels(String label_year, String label_month, String label_day,
                          String label_hours, String label_mins, String label_seconds) {
        wv_year.setLabel(label_year);
        wv_month.setLabel(label_month);
        wv_day.setLabel(label_day);
        wv_hours.setLabel(label_hours);
        wv_minutes.setLabel(label_mins);
        wv_seconds.setLabel(label_seconds);
    }

    public void setTextXOffset(int x_offset_year, int x_offset_month, int x_offset_day,
                               int x_offset_hours, int x_offset_minutes, int x_offset_seconds) {
        wv_year.setTextXOffset(x_offset_year);
        wv_month.setTextXOffset(x_offset_month);
        wv_day.setTextXOffset(x_offset_day);
        wv_hours.setTextXOffset(x_offset_hours);
        wv_minutes.setTextXOffset(x_offset_minutes);
        wv_seconds.setTextXOffset(x_offset_seconds);
    }

    public void setCyclic(boolean cyclic) {
        for (WheelView wheel : wheels()) {
            wheel.setCyclic(cyclic);
        }
    }

    public void setDividerColor(int dividerColor) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerColor(dividerColor);
        }
    }

    public void setDividerType(WheelView.DividerType dividerType) {
        for (WheelView wheel : wheels()) {
            wheel.setDividerType(dividerType);
        }
    }

    public void setLineSpacingMultiplier(float lineSpacingMultiplier) {
        for (WheelView wheel : wheels()) {
            wheel.setLineSpacingMultiplier(lineSpacingMultiplier);
        }
    }

    public void setTextColorOut(int textColorOut) {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorOut(textColorOut);
        }
    }

    public void setTextColorCenter(int textColorCenter) {
        for (WheelView wheel : wheels()) {
            wheel.setTextColorCenter(textColorCenter);
        }
    }

    public void isCenterLabel(boolean isCenterLabel) {
        for (WheelView wheel : wheels()) {
            wheel.isCenterLabel(isCenterLabel);
        }
    }
}
