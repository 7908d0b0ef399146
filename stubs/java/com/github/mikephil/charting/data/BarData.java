// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.data;

/** Bar data sets. */
public class BarData extends ChartData<BarDataSet> {

    public BarData() {
        super();
    }
}
