// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

/**
 * The x labels and the data sets of a chart. The x label list is kept by reference, so labels the
 * caller appends later are seen on the next draw.
 */
public abstract class ChartData<T extends DataSet<? extends Entry>> {

    protected List<String> mXVals;
    protected final List<T> mDataSets = new ArrayList<>();

    public ChartData() {
        mXVals = new ArrayList<>();
    }

    public ChartData(List<String> xVals) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
    }

    public List<String> getXVals() {
        return mXVals;
    }

    public void setXVals(List<String> xVals) {
        mXVals = xVals != null ? xVals : new ArrayList<String>();
    }

    /** Number of x positions: the x labels, or more if entries lie beyond them. */
    public int getXValCount() {
        int count = mXVals.size();
        for (DataSet<? extends Entry> set : getDataSets()) {
            List<? extends Entry> vals = set.getYVals();
            if (!vals.isEmpty()) {
                count = Math.max(count, vals.get(vals.size() - 1).getXIndex() + 1);
            }
        }
        return count;
    }

    public List<T> getDataSets() {
        return mDataSets;
    }

    public int getDataSetCount() {
        return getDataSets().size();
    }

    public void addDataSet(T d) {
        if (d != null) {
            mDataSets.add(d);
        }
    }

    public boolean removeDataSet(T d) {
        return d != null && mDataSets.remove(d);
    }

    /** Removes all data sets. */
    public void clearValues() {
        mDataSets.clear();
    }

    /** Turns highlighting on or off for every data set. */
    public void setHighlightEnabled(boolean enabled) {
        for (T set : getDataSets()) {
            set.setHighlightEnabled(enabled);
        }
    }
}
