/*
 * Collects time-picker settings into one PickerOptions of type TYPE_PICKER_TIME, then hands it
 * with the range listener to TimeRangePickerView in build(). Each setter writes one or more option
 * fields and returns the builder, so calls can be chained in any order. Nothing is checked or
 * defaulted here, so any field left unset keeps the value PickerOptions starts with. Each build()
 * passes this same options object, so two builds share it.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.view.ViewGroup;

import com.bigkoo.pickerview.configure.PickerOptions;
import com.bigkoo.pickerview.listener.CustomListener;

import java.util.Calendar;

/**
 * Builder for {@link TimeRangePickerView}: fills a time-picker PickerOptions and builds the view.
 */
public class TimeRangerPickerBuilder {
    private final PickerOptions mPickerOptions;
    private final TimeRangePickerView.RangeListener rangeListener;

    public TimeRangerPickerBuilder(Context context, TimeRangePickerView.RangeListener listener) {
        mPickerOptions = new PickerOptions(PickerOptions.TYPE_PICKER_TIME);
        // The context is stored in the options because the view receives only the options and the
        // listener.
        mPickerOptions.context = context;
        // The range listener does not go into the options; build() passes it to the view
        // separately.
        rangeListener = listener;
    }

    /** Own layout (must hold picker_container), wired by the listener once inflated. */
    public TimeRangerPickerBuilder setLayoutRes(int res, CustomListener customListener) {
        mPickerOptions.layoutRes = res;
        mPickerOptions.customListener = customListener;
        return this;
    }

    /** Initial selection of both wheels. */
    public TimeRangerPickerBuilder setDate(Calendar date) {
        mPickerOptions.date = date;
        return this;
    }

    /** Which wheels show: year, month, day, hours, minutes, seconds. */
    public TimeRangerPickerBuilder setType(boolean[] type) {
        mPickerOptions.type = type;
        return this;
    }

    /** Wheel text size in sp. */
    public TimeRangerPickerBuilder setContentTextSize(int textSizeContent) {
        mPickerOptions.textSizeContent = textSizeContent;
        return this;
    }

    public TimeRangerPickerBuilder setOutSideCancelable(boolean cancelable) {
        mPickerOptions.cancelable = cancelable;
        return this;
    }

    public TimeRangerPickerBuilder isCyclic(boolean cyclic) {
        mPickerOptions.cyclic = cyclic;
        return this;
    }

    public TimeRangerPickerBuilder setRangDate(Calendar startDate, Calendar endDate) {
        // Both dates are stored as given, with no check that the start comes before the end.
        mPickerOptions.startDate = startDate;
        mPickerOptions.endDate = endDate;
        return this;
    }

    public TimeRangerPickerBuilder setLabel(String label_year, String label_month, String label_day,
                                           String label_hours, String label_mins, String label_seconds) {
        mPickerOptions.label_year = label_year;
        mPickerOptions.label_month = label_month;
        mPickerOptions.label_day = label_day;
        mPickerOptions.label_hours = label_hours;
        // The minutes label from label_mins goes into the label_minutes field.
        mPickerOptions.label_minutes = label_mins;
        mPickerOptions.label_seconds = label_seconds;
        return this;
    }

    /** The parent the picker overlay is added to. */
    public TimeRangerPickerBuilder setDecorView(ViewGroup decorView) {
        mPickerOptions.decorView = decorView;
        return this;
    }

    public TimeRangePickerView build() {
        // The view receives the builder's own options object, so setters called after build still
        // change the object that view holds.
        return new TimeRangePickerView(mPickerOptions, rangeListener);
    }
}
