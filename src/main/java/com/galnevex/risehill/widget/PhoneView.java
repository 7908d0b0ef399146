/*
 * A compound phone-number input inflated from layout_phone, holding an area-code label and an edit
 * field. Callers read the number through getPhone or reach the field directly through getEtPhone.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.galnevex.risehill.R;

public class PhoneView extends ConstraintLayout {
    private TextView tvAreaCode;
    private AppCompatEditText etPhone;

    public PhoneView(Context context) {
        this(context, null);
    }

    public PhoneView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PhoneView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }


    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_phone, this, true);
        tvAreaCode = findViewById(R.id.tv_area_code);
        etPhone = findViewById(R.id.et_phone);
    }

    /**
     * Despite the parameter name, this toggles only the enabled state of the edit field; the
     * area-code label is left untouched.
     */
    public void setEnable(boolean focusable) {
        etPhone.setEnabled(focusable);
    }

    public AppCompatEditText getEtPhone() {
        return etPhone;
    }

    /**
     * Returns the raw typed text, with no trimming and no area code prepended.
     */
    public String getPhone() {
        return etPhone.getText().toString();
    }
}
