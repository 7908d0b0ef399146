// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * Base chart view: data, description and no-data texts, legend, marker views, highlights,
 * listeners and the view port. Fork additions: a touch highlight colour and a second marker view
 * drawn on the vertical highlight line (e.g. the time label).
 */
public abstract class Chart extends ViewGroup {

    private static final String LOG_TAG = "MPAndroidChart";

    protected boolean mLogEnabled = false;
    protected ChartData<? extends DataSet<? extends Entry>> mData;
    protected String mDescription = "Description";
    protected String mNoDataText = "No chart data available.";
    protected String mNoDataTextDescription;
    protected boolean mHighLightPerTapEnabled = true;
    protected boolean mDrawMarkerViews = true;
    protected final Legend mLegend = new Legend();
    protected MarkerView mMarkerView;
    protected MarkerView mVerticalMarkerView;
    protected boolean mDrawVerticalMarkerView = false;
    protected Highlight[] mIndicesToHighlight;
    protected OnChartValueSelectedListener mSelectionListener;
    protected OnChartGestureListener mGestureListener;
    protected ChartTouchListener mChartTouchListener;
    protected final ViewPortHandler mViewPortHandler = new ViewPortHandler();
    protected int mTouchHighLightColor = 0;
    protected float mExtraTopOffset = 0f;
    protected float mMinOffset = Utils.convertDpToPixel(15f);
    protected final Paint mDescPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mInfoPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /** work waiting for the chart to get its size (e.g. a move of the view port) */
    protected final List<Runnable> mJobs = new ArrayList<>();

    public Chart(Context context) {
        super(context);
        setupChart();
    }

    public Chart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupChart();
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupChart();
    }

    private void setupChart() {
        setWillNotDraw(false);
        mDescPaint.setColor(Color.BLACK);
        mDescPaint.setTextAlign(Paint.Align.RIGHT);
        mDescPaint.setTextSize(Utils.convertDpToPixel(9f));
        mInfoPaint.setColor(Color.rgb(247, 189, 51));
        mInfoPaint.setTextAlign(Paint.Align.CENTER);
        mInfoPaint.setTextSize(Utils.convertDpToPixel(12f));
    }

    /** Sets new data, clears the highlights and recalculates. */
    protected void setDataInternal(ChartData<? extends DataSet<? extends Entry>> data) {
        mData = data;
        mIndicesToHighlight = null;
        if (mLogEnabled && data != null) {
            Log.i(LOG_TAG, "Data set: " + data.getDataSetCount() + " data sets, " + data.getXValCount() + " x values");
        }
        notifyDataSetChanged();
        invalidate();
    }

    /** Recalculates ranges, offsets and matrices after the data changed. */
    public abstract void notifyDataSetChanged();

    public ChartData<? extends DataSet<? extends Entry>> getData() {
        return mData;
    }

    /** True when there is nothing to draw. */
    public boolean isEmpty() {
        return mData == null || mData.getXValCount() <= 0;
    }

    public void setDescription(String desc) {
        mDescription = desc != null ? desc : "";
    }

    public void setLogEnabled(boolean enabled) {
        mLogEnabled = enabled;
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextDescription(String text) {
        mNoDataTextDescription = text;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighLightPerTapEnabled = enabled;
    }

    public boolean isHighlightPerTapEnabled() {
        return mHighLightPerTapEnabled;
    }

    public void setHardwareAccelerationEnabled(boolean enabled) {
        setLayerType(enabled ? View.LAYER_TYPE_HARDWARE : View.LAYER_TYPE_SOFTWARE, null);
    }

    public void setDrawMarkerViews(boolean enabled) {
        mDrawMarkerViews = enabled;
    }

    public boolean isDrawMarkerViewsEnabled() {
        return mDrawMarkerViews;
    }

    /** Marker view drawn at each highlighted value. */
    public void setMarkerView(MarkerView v) {
        mMarkerView = v;
    }

    public MarkerView getMarkerView() {
        return mMarkerView;
    }

    /** Fork: marker view drawn at the bottom of the vertical highlight line. */
    public void setVerticalMarkerView(MarkerView v) {
        mVerticalMarkerView = v;
        mDrawVerticalMarkerView = v != null;
    }

    /** Fork: stops drawing the vertical marker view (setVerticalMarkerView shows it again). */
    public void hideVerticalMarkerView() {
        mDrawVerticalMarkerView = false;
        invalidate();
    }

    /** Fork: colour given to highlights made by touch (lines and marker background). */
    public void setTouchHighLightColor(int color) {
        mTouchHighLightColor = color;
    }

    public int getTouchHighLightColor() {
        return mTouchHighLightColor;
    }

    public Legend getLegend() {
        return mLegend;
    }

    /** Extra space above the content, in dp. */
    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = Utils.convertDpToPixel(offset);
    }

    /** Smallest space around the content, in dp. */
    public void setMinOffset(float minOffset) {
        mMinOffset = Utils.convertDpToPixel(minOffset);
    }

    public ViewPortHandler getViewPortHandler() {
        return mViewPortHandler;
    }

    public ChartTouchListener getChartTouchListener() {
        return mChartTouchListener;
    }

    public void setOnChartGestureListener(OnChartGestureListener l) {
        mGestureListener = l;
    }

    public OnChartGestureListener getOnChartGestureListener() {
        return mGestureListener;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Highlights these values (null or empty clears) without telling the selection listener. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs != null && highs.length > 0 ? highs : null;
        invalidate();
    }

    /** Highlights a value found by touch (null clears) and tells the selection listener. */
    public void highlightTouch(Highlight h) {
        if (h == null) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mIndicesToHighlight = new Highlight[]{h};
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(getEntryForHighlight(h), h.getDataSetIndex(), h);
            }
        }
        invalidate();
    }

    public Highlight[] getHighlighted() {
        return mIndicesToHighlight;
    }

    public boolean valuesToHighlight() {
        return mIndicesToHighlight != null && mIndicesToHighlight.length > 0 && mIndicesToHighlight[0] != null;
    }

    /** The entry of the highlighted data set at the highlighted x index, or null. */
    public Entry getEntryForHighlight(Highlight h) {
        if (mData == null || h == null) {
            return null;
        }
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        if (h.getDataSetIndex() < 0 || h.getDataSetIndex() >= sets.size()) {
            return null;
        }
        return sets.get(h.getDataSetIndex()).getEntryForXIndex(h.getXIndex());
    }

    /** The x label at this index, or null. */
    public String getXValue(int index) {
        if (mData == null || index < 0 || index >= mData.getXVals().size()) {
            return null;
        }
        return mData.getXVals().get(index);
    }

    /** The entries of all data sets at this x index, in data set order. */
    public List<Entry> getEntriesAtIndex(int xIndex) {
        List<Entry> vals = new ArrayList<>();
        if (mData == null) {
            return vals;
        }
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            Entry e = set.getEntryForXIndex(xIndex);
            if (e != null) {
                vals.add(e);
            }
        }
        return vals;
    }

    /** Lets the parents not take the touch stream (while dragging or zooming). */
    public void disableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }

    public void enableScroll() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mChartTouchListener == null || isEmpty()) {
            return super.onTouchEvent(event);
        }
        return mChartTouchListener.onTouch(this, event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        if (w > 0 && h > 0 && w < 10000 && h < 10000) {
            mViewPortHandler.setChartDimens(w, h);
            notifyDataSetChanged();
            List<Runnable> jobs = new ArrayList<>(mJobs);
            mJobs.clear();
            for (Runnable job : jobs) {
                job.run();
            }
        }
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // no child views: marker views are drawn by the chart itself
    }

    /** Draws the no-data texts in the middle. */
    protected void drawNoData(Canvas canvas) {
        float x = getWidth() / 2f;
        float y = getHeight() / 2f;
        if (mNoDataText != null && mNoDataText.length() > 0) {
            canvas.drawText(mNoDataText, x, y, mInfoPaint);
        }
        if (mNoDataTextDescription != null && mNoDataTextDescription.length() > 0) {
            canvas.drawText(mNoDataTextDescription, x, y + mInfoPaint.getTextSize() * 1.5f, mInfoPaint);
        }
    }

    /** Draws a measured view with its top left at (x, y), kept inside the chart. */
    protected void drawViewAt(Canvas canvas, View v, float x, float y) {
        x = Math.max(0f, Math.min(x, getWidth() - v.getWidth()));
        y = Math.max(0f, Math.min(y, getHeight() - v.getHeight()));
        int save = canvas.save();
        canvas.translate(x, y);
        v.draw(canvas);
        canvas.restoreToCount(save);
    }
}
