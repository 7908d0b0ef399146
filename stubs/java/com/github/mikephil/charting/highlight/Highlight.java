// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.highlight;

/**
 * A highlighted position: x index, y value and the data set it belongs to. Fork additions: a
 * flag for drawing the horizontal line / price marker (off on the copies shown in linked charts)
 * and the colour of the highlight (set from the chart's touch highlight colour, 0 = none).
 */
public class Highlight implements Cloneable {

    private final int mXIndex;
    private final float mValue;
    private final int mDataSetIndex;
    private boolean mDrawHorizontalLine = true;
    private int mHighlightColor = 0;

    public Highlight(int xIndex, float value, int dataSetIndex) {
        mXIndex = xIndex;
        mValue = value;
        mDataSetIndex = dataSetIndex;
    }

    public int getXIndex() {
        return mXIndex;
    }

    public float getValue() {
        return mValue;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    public void setDrawHorizontalLine(boolean enabled) {
        mDrawHorizontalLine = enabled;
    }

    public boolean isDrawHorizontalLine() {
        return mDrawHorizontalLine;
    }

    public int getHighlightColor() {
        return mHighlightColor;
    }

    public void setHighlightColor(int color) {
        mHighlightColor = color;
    }

    @Override
    public Highlight clone() throws CloneNotSupportedException {
        return (Highlight) super.clone();
    }

    @Override
    public String toString() {
        return "Highlight, xIndex: " + mXIndex + ", value: " + mValue + ", dataSetIndex: " + mDataSetIndex;
    }
}
