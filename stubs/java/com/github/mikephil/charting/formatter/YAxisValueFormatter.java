// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.YAxis;

/** Turns a y axis label value into the text drawn beside the axis. */
public interface YAxisValueFormatter {

    String getFormattedValue(float value, YAxis yAxis);
}
