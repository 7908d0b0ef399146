// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.listener;

import java.util.Date;

/** Hears every change of the wheels of a time picker. */
public interface OnTimeSelectChangeListener {
    void onTimeSelectChanged(Date date);
}
