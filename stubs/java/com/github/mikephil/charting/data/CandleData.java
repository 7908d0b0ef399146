// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.data;

/** Candle data sets. */
public class CandleData extends ChartData<CandleDataSet> {

    public CandleData() {
        super();
    }
}
