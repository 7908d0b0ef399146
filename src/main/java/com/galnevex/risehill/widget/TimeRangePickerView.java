/*
 * Shows a bottom picker or dialog holding two WheelTime wheels side by side: the left one for the
 * start of a range and the right one for its end, with confirm and cancel buttons. The constructor
 * builds everything from one PickerOptions. initView inflates the top bar, inserts the two wheel
 * layouts, then configures each wheel from the same option fields, so both start with identical
 * ranges, labels and selection. mPickerOptions.date is the shared default selection:
 * initDefaultSelectedDate clamps it and setTime pushes it into whichever wheels exist. On confirm,
 * onClick calls returnData, which parses both wheels' text and hands the pair to RangeListener
 * before dismissing.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.ISelectTimeCallback;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.WheelTime;
import com.galnevex.risehill.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class TimeRangePickerView extends BasePickerView implements View.OnClickListener {
    /**
     * The tags serve only to tell the two buttons apart in onClick; the visible button text is set
     * separately from the options.
     */
    private static final String TAG_CANCEL = "取消";
    private static final String TAG_SUBMIT = "完成";

    /**
     * Receives the confirmed range; it may be null, in which case confirming only dismisses.
     */
    private RangeListener rangeListener;
    /**
     * Created in initView. returnData takes startDate from the left wheel and endDate from the
     * right. setTime treats either wheel as optional because it also runs while only the left one
     * exists.
     */
    private WheelTime leftWheelTime, rightWheelTime;

    public TimeRangePickerView(PickerOptions pickerOptions, RangeListener rangeListener) {
        super(pickerOptions.context);
        this.rangeListener = rangeListener;
        // mPickerOptions must be set before initView, which reads it throughout; the superclass
        // constructor only receives the context.
        this.mPickerOptions = pickerOptions;
        initView(pickerOptions.context);
    }

    /**
     * returnData reads this field at click time, so a replacement takes effect on the next
     * confirm.
     */
    public void setRangeListener(RangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    private void initView(Context context) {
        setDialogOutSideCancelable();
        initViews();
        initAnim();

        // With no mPickerOptions.customListener the built-in layout with title and buttons is used;
        // otherwise layout layoutRes is inflated and handed to customListener to wire itself.
        if (mPickerOptions.customListener == null) {
            LayoutInflater.from(context).inflate(R.layout.pickerrangeview_time, contentContainer);


            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            RelativeLayout rv_topbar = (RelativeLayout) findViewById(R.id.rv_topbar);
            Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            // The tags, not the view ids, decide in onClick whether returnData runs before
            // dismissing.
            btnSubmit.setTag(TAG_SUBMIT);
            btnCancel.setTag(TAG_CANCEL);
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // An empty or null textContentConfirm or textContentCancel falls back to the default
            // string resources. An empty textContentTitle leaves the title blank.
            btnSubmit.setText(TextUtils.isEmpty(mPickerOptions.textContentConfirm) ? context.getResources().getString(R.string
                    .pickerview_submit) : mPickerOptions.textContentConfirm);
            btnCancel.setText(TextUtils.isEmpty(mPickerOptions.textContentCancel) ? context.getResources().getString(R.string
                    .pickerview_cancel) : mPickerOptions.textContentCancel);
            tvTitle.setText(TextUtils.isEmpty(mPickerOptions.textContentTitle) ? "" : mPickerOptions.textContentTitle);
            btnSubmit.setTextColor(mPickerOptions.textColorConfirm);
            btnCancel.setTextColor(mPickerOptions.textColorCancel);
            tvTitle.setTextColor(mPickerOptions.textColorTitle);
            rv_topbar.setBackgroundColor(mPickerOptions.bgColorTitle);
            btnSubmit.setTextSize(mPickerOptions.textSizeSubmitCancel);
            btnCancel.setTextSize(mPickerOptions.textSizeSubmitCancel);
            tvTitle.setTextSize(mPickerOptions.textSizeTitle);

        } else {
            mPickerOptions.customListener.customLayout(LayoutInflater.from(context).inflate(mPickerOptions.layoutRes, contentContainer));
        }


        // Inflated twice so each wheel owns its own views; with a null parent the XML root's
        // layout params are not applied, which is why params are set just below.
        LinearLayout timePickerLeft = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                .layout_picker_range, null);
        LinearLayout timePickerRight = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                .layout_picker_range, null);

        // Width 0 with weight 1 gives both wheels equal shares of the container's width, whatever
        // their content.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        timePickerLeft.setLayoutParams(layoutParams);
        timePickerRight.setLayoutParams(layoutParams);

        timePickerLeft.setBackgroundColor(mPickerOptions.bgColorWheel);
        timePickerRight.setBackgroundColor(mPickerOptions.bgColorWheel);

        // Looked up after either branch above, so a layoutRes used with customListener must also
        // contain a LinearLayout with this id.
        LinearLayout picker_container = (LinearLayout) findViewById(R.id.picker_container);
        // Index 2 is counted after the left wheel has gone in at 0. A container that already held
        // one child therefore ends up ordered left, that child, right. With no prior child,
        // addView throws IndexOutOfBoundsException.
        picker_container.addView(timePickerLeft, 0);
        picker_container.addView(timePickerRight, 2);

        // Left must come before right: setTime, called inside each init, sets only the wheels
        // already created, so its final call from initRightWheelTime is the one that sets both.
        initLeftWheelTime(timePickerLeft);
        initRightWheelTime(timePickerRight);
    }

    /**
     * Builds the start wheel; its columns come from mPickerOptions.type, and each later setter
     * copies one option field onto it.
     */
    private void initLeftWheelTime(LinearLayout timePickerView) {
        leftWheelTime = new WheelTime(timePickerView, mPickerOptions.type,
                mPickerOptions.textGravity, mPickerOptions.textSizeContent);
        // The change callback is attached only when timeSelectChangeListener is set. A parse failure is logged and the
        // callback is skipped.
        if (mPickerOptions.timeSelectChangeListener != null) {//添加时间变化监听
            leftWheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        // The wheel reports its selection as text, so the text is parsed back
                        // through the shared WheelTime.dateFormat. The right wheel forwards to
                        // this same listener, which therefore cannot tell which wheel moved.
                        Date date = WheelTime.dateFormat.parse(leftWheelTime.getTime());
                        mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        leftWheelTime.setLunarMode(mPickerOptions.isLunarCalendar);//添加非选中状态可见条数
        // startYear and endYear are applied only as a pair, both nonzero and startYear not above
        // endYear; otherwise neither is applied.
        if (mPickerOptions.startYear != 0 && mPickerOptions.endYear != 0 &&
                mPickerOptions.startYear <= mPickerOptions.endYear) {
            leftWheelTime.setStartYear(mPickerOptions.startYear);
            leftWheelTime.setEndYear(mPickerOptions.endYear);
        }

        //设置起止日期
        if (mPickerOptions.startDate != null
                && mPickerOptions.endDate != null) {
            // When both bounds are given, only their order is checked, and equal instants pass;
            // the 1900 and 2100 limits below apply only when a bound is given alone.
            if (mPickerOptions.startDate.getTimeInMillis() > mPickerOptions.endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                leftWheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
                // This is the view's own setRangDate, which moves mPickerOptions.date into range;
                // it must run before setTime so the wheel opens on the adjusted date.
                setRangDate();
            }

        } else if (mPickerOptions.startDate != null) {
            // Year 1900 itself passes; 1899 throws.
            if (mPickerOptions.startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                leftWheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
                setRangDate();
            }
        } else if (mPickerOptions.endDate != null) {
            // Year 2100 itself passes; 2101 throws.
            if (mPickerOptions.endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                leftWheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
                setRangDate();
            }
        } else {//没有设置最大最小范围
            // With no bounds the wheel receives two nulls, and mPickerOptions.date stays as set,
            // or null for the current time.
            leftWheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
            setRangDate();
        }
        setTime();
        leftWheelTime.setLabels(mPickerOptions.label_year, mPickerOptions.label_month, mPickerOptions.label_day, mPickerOptions.label_hours, mPickerOptions.label_minutes,
                mPickerOptions.label_seconds);
        leftWheelTime.setTextXOffset(mPickerOptions.x_offset_year, mPickerOptions.x_offset_month, mPickerOptions.x_offset_day, mPickerOptions.x_offset_hours, mPickerOptions
                .x_offset_minutes, mPickerOptions.x_offset_seconds);
        setOutSideCancelable(mPickerOptions.cancelable);
        leftWheelTime.setCyclic(mPickerOptions.cyclic);
        leftWheelTime.setDividerColor(mPickerOptions.dividerColor);
        leftWheelTime.setDividerType(mPickerOptions.dividerType);
        leftWheelTime.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        leftWheelTime.setTextColorOut(mPickerOptions.textColorOut);
        leftWheelTime.setTextColorCenter(mPickerOptions.textColorCenter);
        leftWheelTime.isCenterLabel(mPickerOptions.isCenterLabel);
    }

    /**
     * Mirrors initLeftWheelTime for the end wheel, so an option handled in one method should be
     * handled in the other to keep the two wheels alike.
     */
    private void initRightWheelTime(LinearLayout timePickerView) {
        rightWheelTime = new WheelTime(timePickerView, mPickerOptions.type,
                mPickerOptions.textGravity, mPickerOptions.textSizeContent);
        if (mPickerOptions.timeSelectChangeListener != null) {//添加时间变化监听
            rightWheelTime.setSelectChangeCallback(new ISelectTimeCallback() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        Date date = WheelTime.dateFormat.parse(rightWheelTime.getTime());
                        mPickerOptions.timeSelectChangeListener.onTimeSelectChanged(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        rightWheelTime.setLunarMode(mPickerOptions.isLunarCalendar);//添加非选中状态可见条数
        if (mPickerOptions.startYear != 0 && mPickerOptions.endYear != 0 &&
                mPickerOptions.startYear <= mPickerOptions.endYear) {
            rightWheelTime.setStartYear(mPickerOptions.startYear);
            rightWheelTime.setEndYear(mPickerOptions.endYear);
        }

        //设置起止日期
        if (mPickerOptions.startDate != null
                && mPickerOptions.endDate != null) {
            if (mPickerOptions.startDate.getTimeInMillis() > mPickerOptions.endDate.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                rightWheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
                setRangDate();
            }

        } else if (mPickerOptions.startDate != null) {
            if (mPickerOptions.startDate.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                rightWheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
                setRangDate();
            }
        } else if (mPickerOptions.endDate != null) {
            if (mPickerOptions.endDate.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                rightWheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
                setRangDate();
            }
        } else {//没有设置最大最小范围
            rightWheelTime.setRangDate(mPickerOptions.startDate, mPickerOptions.endDate);
            setRangDate();
        }
        // Second setTime during construction: both wheels are now non-null, and both are set to
        // the same mPickerOptions.date.
        setTime();
        rightWheelTime.setLabels(mPickerOptions.label_year, mPickerOptions.label_month, mPickerOptions.label_day, mPickerOptions.label_hours,
                mPickerOptions.label_minutes, mPickerOptions.label_seconds);
        rightWheelTime.setTextXOffset(mPickerOptions.x_offset_year, mPickerOptions.x_offset_month, mPickerOptions.x_offset_day, mPickerOptions.x_offset_hours, mPickerOptions.x_offset_minutes,
                mPickerOptions.x_offset_seconds);
        setOutSideCancelable(mPickerOptions.cancelable);
        rightWheelTime.setCyclic(mPickerOptions.cyclic);
        rightWheelTime.setDividerColor(mPickerOptions.dividerColor);
        rightWheelTime.setDividerType(mPickerOptions.dividerType);
        rightWheelTime.setLineSpacingMultiplier(mPickerOptions.lineSpacingMultiplier);
        rightWheelTime.setTextColorOut(mPickerOptions.textColorOut);
        rightWheelTime.setTextColorCenter(mPickerOptions.textColorCenter);
        rightWheelTime.isCenterLabel(mPickerOptions.isCenterLabel);
    }

    /**
     * Sets both wheels to date, or to the current time if null. It bypasses
     * initDefaultSelectedDate, so a date outside startDate..endDate is not replaced by a bound
     * here.
     */
    public void setDate(Calendar date) {
        mPickerOptions.date = date;
        setTime();
    }

    /**
     * Despite sharing the wheel method's name, this touches no wheel; it only settles
     * mPickerOptions.date.
     */
    private void setRangDate() {
        initDefaultSelectedDate();
    }

    /**
     * 设置默认选中的时间
     */
    private void initDefaultSelectedDate() {
        // Sets the default selection. With both bounds, date is kept only if it lies within
        // [startDate, endDate] inclusive, else it becomes startDate. With only startDate, date is
        // always startDate. With only endDate, date is always endDate. With neither, date is left
        // as is. date then refers to the same Calendar object as the bound.
        if (mPickerOptions.startDate != null
                && mPickerOptions.endDate != null) {
            //在起始终止时间范围内设置默认时间才有效
            if (mPickerOptions.date == null ||
                    mPickerOptions.date.getTimeInMillis() < mPickerOptions.startDate.getTimeInMillis() ||
                    mPickerOptions.date.getTimeInMillis() > mPickerOptions.endDate.getTimeInMillis()) {
                // Example: with bounds 1 Mar and 31 Mar, a date of 5 Apr or a null date selects 1
                // Mar, while 15 Mar stays.
                mPickerOptions.date = mPickerOptions.startDate;
            }
        } else if (mPickerOptions.startDate != null) {//只设置了开始时间，那就拿开始时间当默认时间
            mPickerOptions.date = mPickerOptions.startDate;
        } else if (mPickerOptions.endDate != null) {
            mPickerOptions.date = mPickerOptions.endDate;
        }
    }

    /**
     * 设置选中时间,默认选中当前时间
     */
    private void setTime() {
        // month holds Calendar.MONTH, which is zero-based (January is 0), and is handed to
        // setPicker unchanged.
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();

        // A null date makes the wheels open on the current moment; that moment is not stored back
        // into mPickerOptions.date.
        if (mPickerOptions.date == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
        } else {
            year = mPickerOptions.date.get(Calendar.YEAR);
            month = mPickerOptions.date.get(Calendar.MONTH);
            day = mPickerOptions.date.get(Calendar.DAY_OF_MONTH);
            hours = mPickerOptions.date.get(Calendar.HOUR_OF_DAY);
            minute = mPickerOptions.date.get(Calendar.MINUTE);
            seconds = mPickerOptions.date.get(Calendar.SECOND);
        }
        // The null checks let this run from initLeftWheelTime before the right wheel exists.
        if (leftWheelTime != null) {
            leftWheelTime.setPicker(year, month, day, hours, minute, seconds);
        }
        if (rightWheelTime != null) {
            rightWheelTime.setPicker(year, month, day, hours, minute, seconds);
        }
    }

    @Override
    public void onClick(View v) {
        // The cast assumes a String tag; only the two buttons wired in initView use this listener.
        String tag = (String) v.getTag();
        // Any tag other than TAG_SUBMIT, in practice cancel, skips returnData. Confirm reads the
        // wheels first because dismiss follows either way.
        if (tag.equals(TAG_SUBMIT)) {
            returnData();
        }
        dismiss();
    }

    /**
     * Public, so it can be called without the button. Both dates come from the wheels' text, and
     * the listener receives them as read, whether or not startDate is before endDate.
     */
    public void returnData() {
        if (rangeListener != null) {
            try {
                Date startDate = WheelTime.dateFormat.parse(leftWheelTime.getTime());
                Date endDate = WheelTime.dateFormat.parse(rightWheelTime.getTime());
                rangeListener.onRangeSelect(startDate, endDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }

        }
    }

    /**
     * 设置标题内容
     */
    public void setTitleText(String titleText) {
        // Null when a custom layout lacks tvTitle, in which case the call does nothing.
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        if (textView != null) {
            textView.setText(titleText);
        }
    }

    /**
     * 设置农历时间
     */
    public void setLunarCalendar(boolean isLunarCalendar) {
        // Switches only the left wheel between lunar and solar display; the right wheel keeps its
        // mode. The current selection is read first and reapplied after the switch, together with
        // the labels, so the same instant stays selected.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(WheelTime.dateFormat.parse(leftWheelTime.getTime()));//获取保存的时间
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int seconds = calendar.get(Calendar.SECOND);
            leftWheelTime.setLunarMode(isLunarCalendar);//是否农历

            leftWheelTime.setLabels(mPickerOptions.label_year, mPickerOptions.label_month, mPickerOptions.label_day,
                    mPickerOptions.label_hours, mPickerOptions.label_minutes, mPickerOptions.label_seconds);

            leftWheelTime.setPicker(year, month, day, hours, minute, seconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reflects only the left wheel, the one setLunarCalendar changes.
     */
    public boolean isLunarCalendar() {
        return leftWheelTime.isLunarMode();
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.isDialog;
    }

    /**
     * Called on confirm with the left wheel's selection as start and the right wheel's as end.
     */
    public interface RangeListener {
        void onRangeSelect(Date startDate, Date endDate);
    }
}
