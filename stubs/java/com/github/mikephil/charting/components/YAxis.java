// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.components;

import android.graphics.Paint;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * A y axis: its range (from the data or fixed), its label values (mEntries) and how the labels
 * are drawn. Fork additions: labels drawn inside the content, labels drawn above their grid line.
 */
public class YAxis extends AxisBase {

    public enum AxisDependency {
        LEFT, RIGHT
    }

    public enum YAxisLabelPosition {
        OUTSIDE_CHART, INSIDE_CHART
    }

    /** the label values, bottom to top */
    public float[] mEntries = new float[]{};
    public int mEntryCount;
    public int mDecimals;
    public float mAxisMaximum = 0f;
    public float mAxisMinimum = 0f;
    public float mAxisRange = 0f;

    private final AxisDependency mAxisDependency;
    private YAxisLabelPosition mPosition = YAxisLabelPosition.OUTSIDE_CHART;
    private YAxisValueFormatter mYAxisValueFormatter;
    private int mLabelCount = 6;
    private boolean mForceLabels = false;
    private boolean mDrawTopYLabelEntry = true;
    private boolean mDrawZeroLine = false;
    private int mZeroLineColor = android.graphics.Color.GRAY;
    private float mZeroLineWidth = Utils.convertDpToPixel(1f);
    private boolean mCustomAxisMin = false;
    private boolean mCustomAxisMax = false;
    private float mCustomMinValue;
    private float mCustomMaxValue;
    private float mSpacePercentTop = 10f;
    private float mSpacePercentBottom = 10f;
    private float mMinWidth = 0f;
    private float mMaxWidth = Float.POSITIVE_INFINITY;
    private boolean mDrawLabelsInsideContent = false;
    private boolean mLabelsAboveGridLine = false;

    public YAxis(AxisDependency position) {
        mAxisDependency = position;
        mYOffset = 0f;
    }

    public AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    public void setPosition(YAxisLabelPosition pos) {
        mPosition = pos;
    }

    public YAxisLabelPosition getLabelPosition() {
        return mPosition;
    }

    /** Number of labels (2 to 25); with force they are spread evenly from the bottom to the top of the axis. */
    public void setLabelCount(int count, boolean force) {
        mLabelCount = Math.max(2, Math.min(25, count));
        mForceLabels = force;
    }

    public int getLabelCount() {
        return mLabelCount;
    }

    public boolean isForceLabelsEnabled() {
        return mForceLabels;
    }

    public void setValueFormatter(YAxisValueFormatter f) {
        mYAxisValueFormatter = f;
    }

    public YAxisValueFormatter getValueFormatter() {
        return mYAxisValueFormatter;
    }

    /** Minimum width of the axis area, in px. */
    public void setMinWidth(float minWidth) {
        mMinWidth = minWidth;
    }

    /** Maximum width of the axis area, in px. */
    public void setMaxWidth(float maxWidth) {
        mMaxWidth = maxWidth;
    }

    /** Space below the lowest value, in percent of the value range. */
    public void setSpaceBottom(float percent) {
        mSpacePercentBottom = percent;
    }

    public void setDrawZeroLine(boolean enabled) {
        mDrawZeroLine = enabled;
    }

    public boolean isDrawZeroLineEnabled() {
        return mDrawZeroLine;
    }

    public void setZeroLineColor(int color) {
        mZeroLineColor = color;
    }

    public int getZeroLineColor() {
        return mZeroLineColor;
    }

    /** Width in dp. */
    public void setZeroLineWidth(float width) {
        mZeroLineWidth = Utils.convertDpToPixel(width);
    }

    public float getZeroLineWidth() {
        return mZeroLineWidth;
    }

    public void setDrawTopYLabelEntry(boolean enabled) {
        mDrawTopYLabelEntry = enabled;
    }

    public boolean isDrawTopYLabelEntryEnabled() {
        return mDrawTopYLabelEntry;
    }

    public void setAxisMinValue(float min) {
        mCustomAxisMin = true;
        mCustomMinValue = min;
    }

    public void setAxisMaxValue(float max) {
        mCustomAxisMax = true;
        mCustomMaxValue = max;
    }

    /** Fork: draws the labels inside the content, against the axis side, instead of beside it. */
    public void setDrawLabelsInsideContent(boolean enabled) {
        mDrawLabelsInsideContent = enabled;
    }

    public boolean isDrawLabelsInsideContent() {
        return mDrawLabelsInsideContent || mPosition == YAxisLabelPosition.INSIDE_CHART;
    }

    /** Fork: draws each label just above its grid line instead of centred on it. */
    public void setLabelsAboveGridLine(boolean enabled) {
        mLabelsAboveGridLine = enabled;
    }

    public boolean isLabelsAboveGridLine() {
        return mLabelsAboveGridLine;
    }

    /** Text of the label with this index in mEntries. */
    public String getFormattedLabel(int index) {
        if (index < 0 || index >= mEntries.length) {
            return "";
        }
        if (mYAxisValueFormatter != null) {
            return mYAxisValueFormatter.getFormattedValue(mEntries[index], this);
        }
        return String.format(java.util.Locale.US, "%." + mDecimals + "f", mEntries[index]);
    }

    /** Whether the axis takes room beside the content. */
    public boolean needsOffset() {
        return isEnabled() && isDrawLabelsEnabled() && mPosition == YAxisLabelPosition.OUTSIDE_CHART;
    }

    /** Width of the axis area: widest label plus offsets, kept within min and max width. */
    public float getRequiredWidthSpace(Paint p) {
        p.setTextSize(mTextSize);
        float width = 0f;
        if (!mDrawLabelsInsideContent) {
            for (int i = 0; i < mEntries.length; i++) {
                width = Math.max(width, p.measureText(getFormattedLabel(i)));
            }
            width += mXOffset * 2f;
        }
        return Math.max(mMinWidth, Math.min(width, mMaxWidth));
    }

    /** Sets the axis range from the data range (spaces and fixed ends applied) and computes the labels. */
    public void calculate(float dataMin, float dataMax) {
        float min = mCustomAxisMin ? mCustomMinValue : dataMin;
        float max = mCustomAxisMax ? mCustomMaxValue : dataMax;
        float range = Math.abs(max - min);
        if (range == 0f) {
            max = max + 1f;
            min = min - 1f;
            range = 2f;
        }
        if (!mCustomAxisMin) {
            min -= range / 100f * mSpacePercentBottom;
        }
        if (!mCustomAxisMax) {
            max += range / 100f * mSpacePercentTop;
        }
        mAxisMinimum = min;
        mAxisMaximum = max;
        mAxisRange = Math.abs(max - min);
        computeAxisValues();
    }

    private void computeAxisValues() {
        int count = mLabelCount;
        double range = mAxisMaximum - mAxisMinimum;
        double rawStep = range / (count - 1);
        if (mForceLabels || range <= 0 || Double.isNaN(rawStep) || Double.isInfinite(rawStep)) {
            mEntries = new float[count];
            for (int i = 0; i < count; i++) {
                mEntries[i] = (float) (mAxisMinimum + rawStep * i);
            }
            mEntryCount = count;
            mDecimals = decimalsFor(rawStep);
            return;
        }
        // round step: 1, 2 or 5 times a power of ten; labels at its multiples inside the range
        double magnitude = Math.pow(10, Math.floor(Math.log10(rawStep)));
        double r = rawStep / magnitude;
        double step = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * magnitude;
        List<Float> values = new ArrayList<>();
        for (double v = Math.ceil(mAxisMinimum / step) * step; v <= mAxisMaximum + step * 1e-6 && values.size() <= count; v += step) {
            values.add((float) v);
        }
        mEntries = new float[values.size()];
        for (int i = 0; i < mEntries.length; i++) {
            mEntries[i] = values.get(i);
        }
        mEntryCount = mEntries.length;
        mDecimals = decimalsFor(step);
    }

    private static int decimalsFor(double step) {
        if (step <= 0 || Double.isNaN(step) || Double.isInfinite(step) || step >= 1) {
            return 0;
        }
        return (int) Math.ceil(-Math.log10(step));
    }
}
