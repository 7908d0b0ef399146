// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;

import java.util.ArrayList;
import java.util.List;

/**
 * A labelled list of entries (kept by reference: callers refill the same list) with its colours
 * and highlight settings. Entries are expected in ascending x index.
 */
public abstract class DataSet<T extends Entry> {

    protected List<T> mYVals;
    protected String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    protected int mHighLightColor = Color.rgb(255, 187, 115);
    protected boolean mHighlightEnabled = true;
    protected boolean mDrawValues = true;
    protected YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals != null ? yVals : new ArrayList<T>();
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() {
        return mYVals;
    }

    public int getEntryCount() {
        return mYVals.size();
    }

    public String getLabel() {
        return mLabel;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    /** Position of the entry for xIndex when the list has no gaps (leading empty x indices skipped). */
    protected int guessIndex(int xIndex) {
        return xIndex;
    }

    /** The entry at exactly this x index, or null. */
    public T getEntryForXIndex(int xIndex) {
        int size = mYVals.size();
        int guess = guessIndex(xIndex);
        if (guess >= 0 && guess < size && mYVals.get(guess).getXIndex() == xIndex) {
            return mYVals.get(guess);
        }
        int low = 0;
        int high = size - 1;
        while (low <= high) {
            int mid = (low + high) >>> 1;
            int x = mYVals.get(mid).getXIndex();
            if (x == xIndex) {
                return mYVals.get(mid);
            } else if (x < xIndex) {
                low = mid + 1;
            } else {
                high = mid - 1;
            }
        }
        return null;
    }

    protected float getEntryLow(T e) {
        return e.getVal();
    }

    protected float getEntryHigh(T e) {
        return e.getVal();
    }

    /** Lowest and highest value of the entries with x index in [fromX, toX], or null when there are none. */
    public float[] calcYRange(int fromX, int toX) {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        boolean found = false;
        for (T e : mYVals) {
            if (e == null || e.getXIndex() < fromX || e.getXIndex() > toX) {
                continue;
            }
            min = Math.min(min, getEntryLow(e));
            max = Math.max(max, getEntryHigh(e));
            found = true;
        }
        return found ? new float[]{min, max} : null;
    }

    /** Highest value of one entry (for placing its value text). */
    public float getTopValue(Entry e) {
        @SuppressWarnings("unchecked")
        T t = (T) e;
        return getEntryHigh(t);
    }

    public void setColor(int color) {
        mColors = new ArrayList<>();
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = colors;
    }

    public int getColor() {
        return getColor(0);
    }

    public int getColor(int index) {
        if (mColors == null || mColors.isEmpty()) {
            return Color.rgb(140, 234, 255);
        }
        return mColors.get(index % mColors.size());
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setHighlightEnabled(boolean enabled) {
        mHighlightEnabled = enabled;
    }

    public boolean isHighlightEnabled() {
        return mHighlightEnabled;
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }
}
