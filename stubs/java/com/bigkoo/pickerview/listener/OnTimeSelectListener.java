// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.listener;

import android.view.View;

import java.util.Date;

/** Receives the selected date when a time picker returns its data. */
public interface OnTimeSelectListener {
    void onTimeSelect(Date date, View v);
}
