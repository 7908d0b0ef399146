// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * Candle, bar and line data drawn in one chart over shared x labels. Its data sets are listed
 * candles first, then bars, then lines (the order of data set indices in highlights).
 */
public class CombinedData extends ChartData<DataSet<? extends Entry>> {

    private CandleData mCandleData;
    private BarData mBarData;
    private LineData mLineData;

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public void setData(CandleData data) {
        mCandleData = data;
    }

    public void setData(BarData data) {
        mBarData = data;
    }

    public void setData(LineData data) {
        mLineData = data;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public LineData getLineData() {
        return mLineData;
    }

    @Override
    public List<DataSet<? extends Entry>> getDataSets() {
        List<DataSet<? extends Entry>> sets = new ArrayList<>();
        if (mCandleData != null) {
            sets.addAll(mCandleData.getDataSets());
        }
        if (mBarData != null) {
            sets.addAll(mBarData.getDataSets());
        }
        if (mLineData != null) {
            sets.addAll(mLineData.getDataSets());
        }
        return sets;
    }

    /** Removes the data set from whichever of the candle, bar or line data holds it. */
    @Override
    public boolean removeDataSet(DataSet<? extends Entry> d) {
        boolean removed = false;
        if (d instanceof CandleDataSet && mCandleData != null) {
            removed = mCandleData.removeDataSet((CandleDataSet) d);
        } else if (d instanceof BarDataSet && mBarData != null) {
            removed = mBarData.removeDataSet((BarDataSet) d);
        } else if (d instanceof LineDataSet && mLineData != null) {
            removed = mLineData.removeDataSet((LineDataSet) d);
        }
        return removed;
    }
}
