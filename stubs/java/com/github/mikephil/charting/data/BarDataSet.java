// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** Bars from zero to each value; with several colours the colour follows the entry position. */
public class BarDataSet extends DataSet<BarEntry> {

    private float mBarSpace = 0.15f;
    private float mBarBorderWidth = 0f;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float getEntryLow(BarEntry e) {
        return Math.min(0f, e.getVal());
    }

    @Override
    protected float getEntryHigh(BarEntry e) {
        return Math.max(0f, e.getVal());
    }

    /** Space between bars in percent of one x step. */
    public void setBarSpacePercent(float percent) {
        mBarSpace = percent / 100f;
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    /** Border width in dp (0 = none). */
    public void setBarBorderWidth(float width) {
        mBarBorderWidth = Utils.convertDpToPixel(width);
    }

    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }

    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }
}
