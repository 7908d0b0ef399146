// Stand-in for Android-PickerView 4.1 (com.bigkoo.pickerview): only the members this app calls.
package com.bigkoo.pickerview.listener;

/** A WheelTime wheel settled on a new value. */
public interface ISelectTimeCallback {
    void onTimeSelectChanged();
}
