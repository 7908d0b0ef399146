/*
 * Button that, once start is called, counts down for a configured total. During the count it is
 * disabled and shows the remaining count on each tick; when the count ends it restores a
 * configured text and re-enables itself.
 */
package com.galnevex.risehill.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.widget.Button;

import com.galnevex.risehill.R;

/**
 * 定时类
 */
public class TimingButton extends Button {


    private int total;
    private int interval;
    private String psText;

    public TimingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.TimingButton);
        // Attributes are read by index within the TimingButton styleable: index 2 is the total in
        // milliseconds (default 60,000), index 1 the tick interval (default 1,000) and index 0 the
        // text shown when done.
        total = typedArray.getInteger(2, 60 * 1000);
        interval = typedArray.getInteger(1, 1000);
        psText = typedArray.getString(0);
        typedArray.recycle();
    }

    /*
     *开始计时
    */
    public void start() {
        TimeCount time = new TimeCount(total, interval);
        time.start();
    }

    public class TimeCount extends CountDownTimer {

        private long countDownInterval;

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//参数依次为总时长,和计时的时间间隔
            this.countDownInterval = countDownInterval;
        }

        @Override
        public void onFinish() {//计时完毕时触发
            setText(psText);
            setEnabled(true);

        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示
            setEnabled(false);
            // Integer division: 59,400 ms left at a 1,000 ms interval shows 59秒; the number equals
            // seconds only when the interval is 1,000.
            setText(millisUntilFinished / countDownInterval + "秒");

        }
    }

}
