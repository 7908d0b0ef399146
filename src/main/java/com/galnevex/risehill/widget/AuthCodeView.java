/*
 * Builds a horizontal row holding a numeric code field, which takes the spare width, and a send
 * button, and runs a one-minute countdown on that button. A tap on the button only runs the
 * listener given to setListener, so the countdown starts only when the caller calls start().
 * start() disables the button, rewrites its label each second, and finally restores the send text
 * and re-enables it. start() and onDetachedFromWindow() both cancel the one shared CountDownTimer,
 * so only one countdown runs and none keeps ticking after the view leaves its window.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.os.CountDownTimer;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.risehill.R;

/**
 * Verification-code row: the code input and a "send" button. The button calls the listener set
 * by setListener; start() then runs the 60 s countdown, during which the button is disabled.
 */
public class AuthCodeView extends LinearLayout {

    /**
     * Sixty thousand milliseconds with one-second ticks gives about sixty label updates per
     * countdown.
     */
    private static final long TOTAL = 60 * 1000;
    private static final long INTERVAL = 1000;
    private static final String SEND_TEXT = "获取验证码";

    private final EditText mEtCode;
    private final TextView mBtnSend;
    private CountDownTimer mTimer;

    public AuthCodeView(Context context) {
        this(context, null);
    }

    public AuthCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        mEtCode = new EditText(context);
        mEtCode.setBackground(null);
        mEtCode.setSingleLine(true);
        mEtCode.setInputType(InputType.TYPE_CLASS_NUMBER);
        mEtCode.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        mEtCode.setHint("请输入验证码");

        mBtnSend = new TextView(context);
        mBtnSend.setText(SEND_TEXT);
        mBtnSend.setGravity(Gravity.CENTER);
        mBtnSend.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        // A ColorStateList takes the first matching state set. The negated state_enabled entry
        // matches only while the button is disabled and shows grey. The empty set matches
        // everything else and shows mainColor, so swapping the two rows would stop the grey from
        // ever showing.
        mBtnSend.setTextColor(new ColorStateList(
                new int[][]{{-android.R.attr.state_enabled}, {}},
                new int[]{0xff999999, getResources().getColor(R.color.mainColor)}));
        // Ten dp becomes pixels through the screen density, for example 30 px at density 3, and
        // the cast drops any fraction.
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        mBtnSend.setPadding(padding, padding, padding, padding);

        // A width of 0 with weight 1 gives the field all the width left after the button's
        // wrap_content.
        addView(mEtCode, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
        addView(mBtnSend, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setHint(String hint) {
        mEtCode.setHint(hint);
    }

    /**
     * Called when the send button is tapped.
     */
    public void setListener(View.OnClickListener listener) {
        mBtnSend.setOnClickListener(listener);
    }

    /**
     * Starts the countdown: the button shows the seconds left and is disabled until it ends.
     */
    public void start() {
        // Cancelling first stops an earlier countdown from still writing the label, and from
        // running its onFinish early and re-enabling the button mid-count.
        if (mTimer != null) {
            mTimer.cancel();
        }
        mBtnSend.setEnabled(false);
        mTimer = new CountDownTimer(TOTAL, INTERVAL) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division floors the remaining time, so 42 700 ms left shows 42 before
                // the seconds suffix.
                mBtnSend.setText(millisUntilFinished / INTERVAL + "秒");
            }

            @Override
            public void onFinish() {
                mBtnSend.setText(SEND_TEXT);
                mBtnSend.setEnabled(true);
            }
        };
        mTimer.start();
    }

    public String getCode() {
        // The text is trimmed, so an untouched field returns an empty string.
        return mEtCode.getText().toString().trim();
    }

    public EditText getEtCode() {
        return mEtCode;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The timer keeps ticking on its own, so without this cancel it would go on updating a
        // view that is no longer shown.
        if (mTimer != null) {
            mTimer.cancel();
        }
    }
}
