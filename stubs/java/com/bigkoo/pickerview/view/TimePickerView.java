// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.galnevex.risehill.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Date/time picker. The layout is pickerview_time (title bar with btnSubmit / btnCancel) or, with
 * a CustomListener, PickerOptions.layoutRes; either must hold a LinearLayout timepicker with the
 * WheelViews year, month, day, hour, min, second. returnData() hands the selected Date to the
 * OnTimeSelectListener.
 */
public class TimePickerView extends BasePickerView implements View.OnClickListener {

    private WheelTime wheelTime;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions.context);
        mPickerOptions = pickerOptions;
        initView(pickerOptions.context);
    }

    private void initView(Context context) {
        setDialogOutSideCancelable();
        initViews();
        initAnim();
        inflateContent(context, R.layout.pickerview_time, this);
        LinearLayout timePickerView = (LinearLayout) findViewById(R.id.timepicker);
        timePickerView.setBackgroundColor(mPickerOptions.bgColorWheel);
        initWheelTime(timePickerView);
    }

    private void initWheelTime(LinearLayout timePickerView) {
        wheelTime = new WheelTime(timePickerView, mPickerOptions.type, mPickerOptions.textGravity, mPickerOptions.textSizeContent);
        if (mPickerOptions.timeSelectChangeListener != null) {
            wheelTime.setSelectChangeCallback(() -> {
                try {
                    Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                    mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            });
        }
        wheelTime.setLunarMode(mPickerOptions.isLunarCalendar);
        if (mPickerOptions.startYear != 0 && mPickerOptions.endYear != 0
                && mPickerOptions.startYear <= mPickerOptions.endYear) {
            wheelTime.setStartYear(mPickerOptions.startYear);
            wheelTime.setEndYear(mPickerOptions.endYear);
        }
        // This stub checks only the order of the two ends; the library also throws when a start
        // date set alone is earlier than 1900 or an end date set alone is later than 2100.
        if (mPickerOptions.startDate != null && mPickerOptions.endDate != null
                && mPickerOptions.startDate.getTimeInMillis() > mPickerOptions.endDate.getTimeInMillis()) {
            throw new IllegalArgumentException("startDate can't be later than endDate");
        }
        wheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
        initDefaultSelectedDate();
        setTime();
        wheelTime.setLabels(mPickerOptions.label_year, mPickerOptions.label_month, mPickerOptions.label_day,
                mPickerOptions.label_hours, mPickerOptions.label_minutes, mPickerOptions.label_seconds);
        wheelTime.setTextXOffset(mPickerOptions.x_offset_year, mPickerOptions.x_offset_month,
                mPickerOptions.x_offset_day, mPickerOptions.x_offset_hours, mPickerOptions.x_offset_minutes,
                mPickerOptions.x_offset_seconds);
        setOutSideCancelable(mPickerOptions.cancelable);
        wheelTime.setCyclic(mPickerOptions.cyclic);
        wheelTime.setDividerColor(mPickerOptions.dividerColor);
        wheelTime.setDividerType(mPickerOptions.dividerType);
        wheelTime.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        wheelTime.setTextColorOut(mPickerOptions.textColorOut);
        wheelTime.setTextColorCenter(mPickerOptions.textColorCenter);
        wheelTime.isCenterLabel(mPickerOptions.isCenterLabel);
    }

    /** A start date later than the selection, or an end date earlier, replaces it. */
    private void initDefaultSelectedDate() {
        // The library does this differently: a start date or an end date set alone always replaces
        // the selection, and with both ends set, a selection outside the range falls back to the
        // start. Here, with a range of 1 to 31 March, a selection of 5 April becomes 31 March.
        // With only a start of 1 March, a selection of 5 April stays 5 April.
        Calendar date = mPickerOptions.date;
        if (mPickerOptions.startDate != null
                && (date == null || date.getTimeInMillis() < mPickerOptions.startDate.getTimeInMillis())) {
            mPickerOptions.date = mPickerOptions.startDate;
        } else if (mPickerOptions.endDate != null
                && (date == null || date.getTimeInMillis() > mPickerOptions.endDate.getTimeInMillis())) {
            mPickerOptions.date = mPickerOptions.endDate;
        }
    }

    /** Shows PickerOptions.date, or now when there is none. */
    private void setTime() {
        Calendar calendar = mPickerOptions.date != null ? mPickerOptions.date : Calendar.getInstance();
        wheelTime.setPicker(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE), calendar.get(Calendar.SECOND));
    }

    @Override
    public void onClick(View v) {
        clickView = v;
        // As in the options picker, a cancel tap only dismisses here; the library also calls a
        // cancel listener set through its builder.
        if (TAG_SUBMIT.equals(v.getTag())) {
            returnData();
        }
        dismiss();
    }

    /** Hands the selected date to the OnTimeSelectListener. */
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            try {
                Date date = WheelTime.dateFormat.parse(wheelTime.getTime());
                mPickerOptions.timeSelectListener.onTimeSelect(date, clickView);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }
}
