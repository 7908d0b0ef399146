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

import com.bigkoo.pickerview.c.a_2;
import com.bigkoo.pickerview.d.b;
import com.bigkoo.pickerview.view.BasePickerView;
import com.bigkoo.pickerview.view.d;
import com.galnevex.risehill.R;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

/**
 * Shows two time wheels side by side in one dialog, the left for the range start and the right for
 * the range end; submitting hands both parsed dates to the RangeListener.
 */
public class TimeRangePickerView extends BasePickerView implements View.OnClickListener {
    private static final String TAG_CANCEL = "取消";
    private static final String TAG_SUBMIT = "完成";

    private RangeListener rangeListener;
    private d leftWheelTime, rightWheelTime;

    public TimeRangePickerView(a_2 pickerOptions, RangeListener rangeListener) {
        super(pickerOptions.R_2);
        this.rangeListener = rangeListener;
        // Options must be stored before initView, because every step of the view setup reads
        // mPickerOptions.
        this.mPickerOptions = pickerOptions;
        initView(pickerOptions.R_2);
    }

    public void setRangeListener(RangeListener rangeListener) {
        this.rangeListener = rangeListener;
    }

    private void initView(Context context) {
        setDialogOutSideCancelable();
        initViews();
        initAnim();

        // With no mPickerOptions.g the built-in layout with title and buttons is used; otherwise
        // layout O is inflated and handed to g to wire itself.
        if (mPickerOptions.g == null) {
            LayoutInflater.from(context).inflate(R.layout.pickerrangeview_time, contentContainer);


            TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
            RelativeLayout rv_topbar = (RelativeLayout) findViewById(R.id.rv_topbar);
            Button btnSubmit = (Button) findViewById(R.id.btnSubmit);
            Button btnCancel = (Button) findViewById(R.id.btnCancel);
            // onClick tells the buttons apart by these tags: only the submit tag returns data, and
            // every click dismisses.
            btnSubmit.setTag(TAG_SUBMIT);
            btnCancel.setTag(TAG_CANCEL);
            btnSubmit.setOnClickListener(this);
            btnCancel.setOnClickListener(this);
            // An empty or null S or T falls back to the default string resources. An empty U
            // leaves the title blank.
            btnSubmit.setText(TextUtils.isEmpty(mPickerOptions.S) ? context.getResources().getString(R.string
                    .pickerview_submit) : mPickerOptions.S);
            btnCancel.setText(TextUtils.isEmpty(mPickerOptions.T) ? context.getResources().getString(R.string
                    .pickerview_cancel) : mPickerOptions.T);
            tvTitle.setText(TextUtils.isEmpty(mPickerOptions.U) ? "" : mPickerOptions.U);
            btnSubmit.setTextColor(mPickerOptions.V);
            btnCancel.setTextColor(mPickerOptions.W);
            tvTitle.setTextColor(mPickerOptions.X);
            rv_topbar.setBackgroundColor(mPickerOptions.Z);
            btnSubmit.setTextSize(mPickerOptions.aa);
            btnCancel.setTextSize(mPickerOptions.aa);
            tvTitle.setTextSize(mPickerOptions.ab);

        } else {
            mPickerOptions.g.customLayout(LayoutInflater.from(context).inflate(mPickerOptions.O, contentContainer));
        }


        // Inflated with a null parent, so the layout params are set by hand: width 0 with weight 1
        // makes the two columns split the width equally.
        LinearLayout timePickerLeft = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                .layout_picker_range, null);
        LinearLayout timePickerRight = (LinearLayout) LayoutInflater.from(context).inflate(R.layout
                .layout_picker_range, null);

        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1);
        timePickerLeft.setLayoutParams(layoutParams);
        timePickerRight.setLayoutParams(layoutParams);

        timePickerLeft.setBackgroundColor(mPickerOptions.Y);
        timePickerRight.setBackgroundColor(mPickerOptions.Y);

        // Either layout must contain picker_container with at least one child. After inserting at
        // 0, index 2 puts the right column after that child, and adding at index 2 throws if the
        // container started empty.
        LinearLayout picker_container = (LinearLayout) findViewById(R.id.picker_container);
        picker_container.addView(timePickerLeft, 0);
        picker_container.addView(timePickerRight, 2);

        // Left is built first, so its setTime call runs while rightWheelTime is still null.
        initLeftWheelTime(timePickerLeft);
        initRightWheelTime(timePickerRight);
    }

    private void initLeftWheelTime(LinearLayout timePickerView) {
        leftWheelTime = new d(timePickerView, mPickerOptions.u,
                mPickerOptions.Q, mPickerOptions.ac);
        // The change callback is attached only when e is set. A parse failure is logged and the
        // callback is skipped.
        if (mPickerOptions.e != null) {//添加时间变化监听
            leftWheelTime.a(new b() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        Date date = d.a.parse(leftWheelTime.b());
                        mPickerOptions.e.a(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        leftWheelTime.a(mPickerOptions.B);//添加非选中状态可见条数
        // y and z are applied only as a pair, both nonzero and y not above z; otherwise neither is
        // applied.
        if (mPickerOptions.y != 0 && mPickerOptions.z != 0 &&
                mPickerOptions.y <= mPickerOptions.z) {
            leftWheelTime.a(mPickerOptions.y);
            leftWheelTime.b(mPickerOptions.z);
        }

        //设置起止日期
        if (mPickerOptions.w != null
                && mPickerOptions.x != null) {
            if (mPickerOptions.w.getTimeInMillis() > mPickerOptions.x.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                leftWheelTime.a(mPickerOptions.w, mPickerOptions.x);
                setRangDate();
            }

        } else if (mPickerOptions.w != null) {
            if (mPickerOptions.w.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                leftWheelTime.a(mPickerOptions.w, mPickerOptions.x);
                setRangDate();
            }
        } else if (mPickerOptions.x != null) {
            if (mPickerOptions.x.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                leftWheelTime.a(mPickerOptions.w, mPickerOptions.x);
                setRangDate();
            }
        } else {//没有设置最大最小范围
            leftWheelTime.a(mPickerOptions.w, mPickerOptions.x);
            setRangDate();
        }
        // Runs after setRangDate, so the wheel shows the default selection after it has been moved
        // into range.
        setTime();
        leftWheelTime.a(mPickerOptions.C, mPickerOptions.D, mPickerOptions.E, mPickerOptions.F, mPickerOptions.G,
                mPickerOptions.H);
        leftWheelTime.b(mPickerOptions.I, mPickerOptions.J, mPickerOptions.K, mPickerOptions.L, mPickerOptions
                .M, mPickerOptions.N);
        setOutSideCancelable(mPickerOptions.aj);
        leftWheelTime.b(mPickerOptions.A);
        leftWheelTime.c(mPickerOptions.af);
        leftWheelTime.a(mPickerOptions.am);
        leftWheelTime.a(mPickerOptions.ah);
        leftWheelTime.e(mPickerOptions.ad);
        leftWheelTime.d(mPickerOptions.ae);
        leftWheelTime.c(mPickerOptions.ak);
    }

    private void initRightWheelTime(LinearLayout timePickerView) {
        rightWheelTime = new d(timePickerView, mPickerOptions.u,
                mPickerOptions.Q, mPickerOptions.ac);
        if (mPickerOptions.e != null) {//添加时间变化监听
            rightWheelTime.a(new b() {
                @Override
                public void onTimeSelectChanged() {
                    try {
                        Date date = d.a.parse(rightWheelTime.b());
                        mPickerOptions.e.a(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
        rightWheelTime.a(mPickerOptions.B);//添加非选中状态可见条数
        if (mPickerOptions.y != 0 && mPickerOptions.z != 0 &&
                mPickerOptions.y <= mPickerOptions.z) {
            rightWheelTime.a(mPickerOptions.y);
            rightWheelTime.b(mPickerOptions.z);
        }

        //设置起止日期
        if (mPickerOptions.w != null
                && mPickerOptions.x != null) {
            if (mPickerOptions.w.getTimeInMillis() > mPickerOptions.x.getTimeInMillis()) {
                throw new IllegalArgumentException("startDate can't be later than endDate");
            } else {
                rightWheelTime.a(mPickerOptions.w, mPickerOptions.x);
                setRangDate();
            }

        } else if (mPickerOptions.w != null) {
            if (mPickerOptions.w.get(Calendar.YEAR) < 1900) {
                throw new IllegalArgumentException("The startDate can not as early as 1900");
            } else {
                rightWheelTime.a(mPickerOptions.w, mPickerOptions.x);
                setRangDate();
            }
        } else if (mPickerOptions.x != null) {
            if (mPickerOptions.x.get(Calendar.YEAR) > 2100) {
                throw new IllegalArgumentException("The endDate should not be later than 2100");
            } else {
                rightWheelTime.a(mPickerOptions.w, mPickerOptions.x);
                setRangDate();
            }
        } else {//没有设置最大最小范围
            rightWheelTime.a(mPickerOptions.w, mPickerOptions.x);
            setRangDate();
        }
        setTime();
        rightWheelTime.a(mPickerOptions.C, mPickerOptions.D, mPickerOptions.E, mPickerOptions.F,
                mPickerOptions.G, mPickerOptions.H);
        rightWheelTime.b(mPickerOptions.I, mPickerOptions.J, mPickerOptions.K, mPickerOptions.L, mPickerOptions.M,
                mPickerOptions.N);
        setOutSideCancelable(mPickerOptions.aj);
        rightWheelTime.b(mPickerOptions.A);
        rightWheelTime.c(mPickerOptions.af);
        rightWheelTime.a(mPickerOptions.am);
        rightWheelTime.a(mPickerOptions.ah);
        rightWheelTime.e(mPickerOptions.ad);
        rightWheelTime.d(mPickerOptions.ae);
        rightWheelTime.c(mPickerOptions.ak);
    }

    /**
     * Replaces the selection and moves both wheels; the new date is not checked against the start
     * and end bounds.
     */
    public void setDate(Calendar date) {
        mPickerOptions.v = date;
        setTime();
    }

    private void setRangDate() {
        initDefaultSelectedDate();
    }

    /**
     * 设置默认选中的时间
     */
    private void initDefaultSelectedDate() {
        // Sets the default selection. With both bounds, v is kept only if it lies within [w, x]
        // inclusive, else it becomes w. With only w, v is always w. With only x, v is always x.
        // With neither, v is left as is. v then refers to the same Calendar object as the bound.
        if (mPickerOptions.w != null
                && mPickerOptions.x != null) {
            //在起始终止时间范围内设置默认时间才有效
            if (mPickerOptions.v == null ||
                    mPickerOptions.v.getTimeInMillis() < mPickerOptions.w.getTimeInMillis() ||
                    mPickerOptions.v.getTimeInMillis() > mPickerOptions.x.getTimeInMillis()) {
                mPickerOptions.v = mPickerOptions.w;
            }
        } else if (mPickerOptions.w != null) {//只设置了开始时间，那就拿开始时间当默认时间
            mPickerOptions.v = mPickerOptions.w;
        } else if (mPickerOptions.x != null) {
            mPickerOptions.v = mPickerOptions.x;
        }
    }

    /**
     * 设置选中时间,默认选中当前时间
     */
    private void setTime() {
        // A null selection means now. MONTH is zero-based and passed through unchanged, e.g. 5
        // March gives month 2.
        int year, month, day, hours, minute, seconds;
        Calendar calendar = Calendar.getInstance();

        if (mPickerOptions.v == null) {
            calendar.setTimeInMillis(System.currentTimeMillis());
            year = calendar.get(Calendar.YEAR);
            month = calendar.get(Calendar.MONTH);
            day = calendar.get(Calendar.DAY_OF_MONTH);
            hours = calendar.get(Calendar.HOUR_OF_DAY);
            minute = calendar.get(Calendar.MINUTE);
            seconds = calendar.get(Calendar.SECOND);
        } else {
            year = mPickerOptions.v.get(Calendar.YEAR);
            month = mPickerOptions.v.get(Calendar.MONTH);
            day = mPickerOptions.v.get(Calendar.DAY_OF_MONTH);
            hours = mPickerOptions.v.get(Calendar.HOUR_OF_DAY);
            minute = mPickerOptions.v.get(Calendar.MINUTE);
            seconds = mPickerOptions.v.get(Calendar.SECOND);
        }
        // Null checks cover the first call from initLeftWheelTime, before the right wheel exists.
        if (leftWheelTime != null) {
            leftWheelTime.a(year, month, day, hours, minute, seconds);
        }
        if (rightWheelTime != null) {
            rightWheelTime.a(year, month, day, hours, minute, seconds);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the two tagged buttons route clicks here.
        String tag = (String) v.getTag();
        if (tag.equals(TAG_SUBMIT)) {
            returnData();
        }
        dismiss();
    }

    /**
     * Does nothing without a listener. If either wheel fails to parse, the listener is not called.
     * Start and end are passed as selected, with no ordering check here.
     */
    public void returnData() {
        if (rangeListener != null) {
            try {
                Date startDate = d.a.parse(leftWheelTime.b());
                Date endDate = d.a.parse(rightWheelTime.b());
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
        TextView textView = (TextView) findViewById(R.id.tvTitle);
        // A custom layout may have no tvTitle, so a missing view is skipped.
        if (textView != null) {
            textView.setText(titleText);
        }
    }

    /**
     * 设置农历时间
     */
    public void setLunarCalendar(boolean isLunarCalendar) {
        // Changes only the left wheel. The current selection is read first, then the mode is
        // switched, the labels are reapplied and the selection restored. A parse failure happens
        // before the switch, so nothing changes.
        try {
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(d.a.parse(leftWheelTime.b()));//获取保存的时间
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            int hours = calendar.get(Calendar.HOUR_OF_DAY);
            int minute = calendar.get(Calendar.MINUTE);
            int seconds = calendar.get(Calendar.SECOND);
            leftWheelTime.a(isLunarCalendar);//是否农历

            leftWheelTime.a(mPickerOptions.C, mPickerOptions.D, mPickerOptions.E,
                    mPickerOptions.F, mPickerOptions.G, mPickerOptions.H);

            leftWheelTime.a(year, month, day, hours, minute, seconds);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    public boolean isLunarCalendar() {
        // Reports the left wheel's mode only.
        return leftWheelTime.a();
    }

    @Override
    public boolean isDialog() {
        return mPickerOptions.ai;
    }

    public interface RangeListener {
        void onRangeSelect(Date startDate, Date endDate);
    }
}
