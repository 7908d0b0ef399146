// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.data;

/** Fork: static holder of the view scale of the main chart, written before each redraw of its data. */
public final class ChartScale {

    public static float scaleX = 1f;
    public static float scaleY = 1f;

    private ChartScale() {
    }
}
