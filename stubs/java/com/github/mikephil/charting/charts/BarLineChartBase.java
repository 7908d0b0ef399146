// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.LimitLineMarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.data.LineScatterCandleRadarDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Chart with an x axis of indices and a left and right y axis. It keeps the value ranges, lays
 * out the content, draws grid, limit lines, data, highlights, labels and markers plainly, and
 * (through {@link BarLineChartTouchListener}) pans, zooms and highlights on touch.
 * Fork additions: the grid type, the touch-following highlight flag, a move of the view port
 * with a pixel offset.
 */
public abstract class BarLineChartBase extends Chart {

    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected final XAxis mXAxis = new XAxis();
    protected final Transformer mLeftAxisTransformer = new Transformer(mViewPortHandler);
    protected final Transformer mRightAxisTransformer = new Transformer(mViewPortHandler);

    protected boolean mAutoScaleMinMaxEnabled = false;
    protected boolean mDoubleTapToZoomEnabled = true;
    protected boolean mPinchZoomEnabled = false;
    protected boolean mScaleYEnabled = true;
    protected boolean mHighlightPerDragEnabled = true;
    /** fork: x grid lines at fixed, evenly spaced places (with the labels there) instead of at label indices */
    protected boolean mTypeToGridLine = false;
    /**
     * Fork: the highlight is a touch crosshair: a long press starts it, it follows the finger and
     * it is cleared (listener told) when the finger lifts.
     */
    public boolean mHighlightFollowsTouch = false;

    protected float mXChartMin = 0f;
    protected float mXChartMax = 0f;
    protected float mDeltaX = 1f;
    /** room left before the first and after the last x index (half a bar for candles and bars) */
    protected float mXAxisSpace = 0f;

    protected final Paint mGridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mAxisLabelPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mLimitLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mRenderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mValuePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();

    public BarLineChartBase(Context context) {
        super(context);
        setupBarLineChart();
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupBarLineChart();
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setupBarLineChart();
    }

    private void setupBarLineChart() {
        mChartTouchListener = new BarLineChartTouchListener(this);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
        mLimitLinePaint.setStyle(Paint.Style.STROKE);
        mHighlightPaint.setStyle(Paint.Style.STROKE);
        mValuePaint.setTextAlign(Paint.Align.CENTER);
        mValuePaint.setTextSize(Utils.convertDpToPixel(9f));
    }

    // ---------------------------------------------------------------- settings

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public YAxis getAxis(YAxis.AxisDependency axis) {
        return axis == YAxis.AxisDependency.LEFT ? mAxisLeft : mAxisRight;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public Transformer getTransformer(YAxis.AxisDependency which) {
        return which == YAxis.AxisDependency.RIGHT ? mRightAxisTransformer : mLeftAxisTransformer;
    }

    /** The y range follows the values in view (recomputed on each draw). */
    public void setAutoScaleMinMaxEnabled(boolean enabled) {
        mAutoScaleMinMaxEnabled = enabled;
    }

    public void setDoubleTapToZoomEnabled(boolean enabled) {
        mDoubleTapToZoomEnabled = enabled;
    }

    public boolean isDoubleTapToZoomEnabled() {
        return mDoubleTapToZoomEnabled;
    }

    /** Pinch scales x and y by the same factor (otherwise each by its own finger distance). */
    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public boolean isPinchZoomEnabled() {
        return mPinchZoomEnabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public boolean isScaleYEnabled() {
        return mScaleYEnabled;
    }

    /** How far (dp) the data may be dragged past its first and last value. */
    public void setDragOffsetX(float offset) {
        mViewPortHandler.setDragOffsetX(Utils.convertDpToPixel(offset));
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
        mHighlightPerDragEnabled = enabled;
    }

    public boolean isHighlightPerDragEnabled() {
        return mHighlightPerDragEnabled;
    }

    /** Fork: x grid lines (and x labels) at fixed, evenly spaced places of the content. */
    public void setTypeToGridLine(boolean enabled) {
        mTypeToGridLine = enabled;
    }

    public float getXChartMin() {
        return mXChartMin;
    }

    public float getXChartMax() {
        return mXChartMax;
    }

    // ---------------------------------------------------------------- view port

    /** Limits the zoom so that between minXRange and maxXRange x values are in view. */
    public void setVisibleXRange(float minXRange, float maxXRange) {
        mViewPortHandler.setMinMaxScaleX(mDeltaX / maxXRange, mDeltaX / minXRange);
        mViewPortHandler.refresh(mViewPortHandler.getMatrixTouch(), this, true);
    }

    /** Moves the view so that xIndex is at the left edge of the content (as far as the data allows). */
    public void moveViewToX(float xIndex) {
        moveViewToX(xIndex, 0f, 0f);
    }

    /**
     * Fork: moves the view so that xIndex sits offsetX px right of the left edge of the content
     * (and the data offsetY px up). Waits for the chart size when it has none yet.
     */
    public void moveViewToX(final float xIndex, final float offsetX, final float offsetY) {
        Runnable job = new Runnable() {
            @Override
            public void run() {
                float[] pts = new float[]{xIndex, 0f};
                getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
                Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
                m.postTranslate(-(pts[0] + offsetX - mViewPortHandler.offsetLeft()), -offsetY);
                mViewPortHandler.refresh(m, BarLineChartBase.this, true);
            }
        };
        if (mViewPortHandler.hasChartDimens()) {
            job.run();
        } else {
            mJobs.add(job);
        }
    }

    /** Zooms by the factors around the pixel (x, y). */
    public void zoom(float scaleX, float scaleY, float x, float y) {
        Matrix m = new Matrix(mViewPortHandler.getMatrixTouch());
        m.postScale(scaleX, scaleY, x - mViewPortHandler.contentLeft(), y - mViewPortHandler.contentBottom());
        mViewPortHandler.refresh(m, this, true);
    }

    /** First x index whose position is inside the content. */
    public int getLowestVisibleXIndex() {
        float[] pts = new float[]{mViewPortHandler.contentLeft(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        return pts[0] <= 0f ? 0 : (int) Math.ceil(pts[0] - 0.001f);
    }

    /** Last x index whose position is inside the content. */
    public int getHighestVisibleXIndex() {
        float[] pts = new float[]{mViewPortHandler.contentRight(), mViewPortHandler.contentBottom()};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int count = mData != null ? mData.getXValCount() : 0;
        return Math.max(0, Math.min(count - 1, (int) Math.floor(pts[0] + 0.001f)));
    }

    /** The highlight for a touch at (x, y): nearest x index, the value under the finger. */
    public Highlight getHighlightByTouchPoint(float x, float y) {
        if (isEmpty()) {
            return null;
        }
        float[] pts = new float[]{x, y};
        getTransformer(YAxis.AxisDependency.LEFT).pixelsToValue(pts);
        int xIndex = Math.max(0, Math.min(mData.getXValCount() - 1, Math.round(pts[0])));
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        int chosen = -1;
        // Picks the first data set that can be highlighted and has an entry at the index, falling
        // back to any set with an entry there, and ignores how far each set's value is from the
        // touch. MPAndroidChart instead picks the data set whose value lies nearest the touch in
        // y.
        for (int i = 0; i < sets.size() && chosen < 0; i++) {
            if (sets.get(i).isHighlightEnabled() && sets.get(i).getEntryForXIndex(xIndex) != null) {
                chosen = i;
            }
        }
        for (int i = 0; i < sets.size() && chosen < 0; i++) {
            if (sets.get(i).getEntryForXIndex(xIndex) != null) {
                chosen = i;
            }
        }
        if (chosen < 0) {
            return null;
        }
        Highlight h = new Highlight(xIndex, pts[1], chosen);
        h.setHighlightColor(mTouchHighLightColor);
        return h;
    }

    @Override
    public void computeScroll() {
        if (mChartTouchListener instanceof BarLineChartTouchListener) {
            ((BarLineChartTouchListener) mChartTouchListener).computeScroll();
        }
    }

    // ---------------------------------------------------------------- ranges and layout

    @Override
    public void notifyDataSetChanged() {
        calcMinMax();
        calculateOffsets();
        prepareValuePxMatrix();
    }

    protected void calcMinMax() {
        int count = mData != null ? mData.getXValCount() : 0;
        mXChartMin = -mXAxisSpace;
        mXChartMax = Math.max(count - 1, 0) + mXAxisSpace;
        mDeltaX = Math.abs(mXChartMax - mXChartMin);
        if (mDeltaX == 0f) {
            mDeltaX = 1f;
        }
        prepareValuePxMatrix();

        int from = 0;
        int to = count - 1;
        if (mAutoScaleMinMaxEnabled && mViewPortHandler.hasChartDimens()) {
            from = getLowestVisibleXIndex();
            to = getHighestVisibleXIndex();
        }
        float[] left = calcYRange(from, to, YAxis.AxisDependency.LEFT);
        float[] right = calcYRange(from, to, YAxis.AxisDependency.RIGHT);
        if (left == null) {
            left = right;
        }
        if (right == null) {
            right = left;
        }
        if (left == null) {
            left = right = new float[]{0f, 0f};
        }
        mAxisLeft.calculate(left[0], left[1]);
        mAxisRight.calculate(right[0], right[1]);
    }

    private float[] calcYRange(int from, int to, YAxis.AxisDependency dep) {
        if (mData == null) {
            return null;
        }
        float[] range = null;
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getAxisDependency() != dep) {
                continue;
            }
            float[] r = set.calcYRange(from, to);
            if (r == null) {
                continue;
            }
            range = range == null ? r : new float[]{Math.min(range[0], r[0]), Math.max(range[1], r[1])};
        }
        return range;
    }

    protected void calculateOffsets() {
        float left = 0f;
        float right = 0f;
        float top = 0f;
        float bottom = 0f;
        if (mAxisLeft.needsOffset()) {
            left += mAxisLeft.getRequiredWidthSpace(mAxisLabelPaint);
        }
        if (mAxisRight.needsOffset()) {
            right += mAxisRight.getRequiredWidthSpace(mAxisLabelPaint);
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
            float labelHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q") + mXAxis.getYOffset() * 2f;
            if (mXAxis.getPosition() == XAxis.XAxisPosition.TOP) {
                top += labelHeight;
            } else if (mXAxis.getPosition() == XAxis.XAxisPosition.BOTTOM) {
                bottom += labelHeight;
            }
        }
        if (mLegend.isEnabled()) {
            bottom += mLegend.getTextSize() + mLegend.getYOffset() * 2f;
        }
        top += mExtraTopOffset;
        mViewPortHandler.restrainViewPort(Math.max(mMinOffset, left), Math.max(mMinOffset, top),
                Math.max(mMinOffset, right), Math.max(mMinOffset, bottom));
        mLeftAxisTransformer.prepareMatrixOffset();
        mRightAxisTransformer.prepareMatrixOffset();
    }

    protected void prepareValuePxMatrix() {
        mLeftAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisLeft.mAxisRange, mAxisLeft.mAxisMinimum);
        mRightAxisTransformer.prepareMatrixValuePx(mXChartMin, mDeltaX, mAxisRight.mAxisRange, mAxisRight.mAxisMinimum);
    }

    // ---------------------------------------------------------------- drawing

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isEmpty()) {
            drawNoData(canvas);
            return;
        }
        // the app refills its entry lists in place, so ranges are taken afresh on every draw
        notifyDataSetChanged();

        drawXGrid(canvas);
        drawYGrid(canvas, mAxisLeft);
        drawYGrid(canvas, mAxisRight);
        drawLimitLines(canvas, mAxisLeft, true);
        drawLimitLines(canvas, mAxisRight, true);

        int save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawData(canvas);
        drawValues(canvas);
        canvas.restoreToCount(save);

        drawLimitLines(canvas, mAxisLeft, false);
        drawLimitLines(canvas, mAxisRight, false);

        save = canvas.save();
        canvas.clipRect(mViewPortHandler.getContentRect());
        drawHighlights(canvas);
        canvas.restoreToCount(save);

        drawAxisLines(canvas);
        drawXLabels(canvas);
        drawYLabels(canvas, mAxisLeft);
        drawYLabels(canvas, mAxisRight);
        drawLimitLineLabels(canvas, mAxisLeft);
        drawLimitLineLabels(canvas, mAxisRight);
        drawLegend(canvas);
        drawDescription(canvas);
        drawMarkers(canvas);
    }

    /** Draws the data sets of this chart type. */
    protected abstract void drawData(Canvas canvas);

    private float yPixel(Transformer t, float value) {
        float[] pts = new float[]{0f, value};
        t.pointValuesToPixel(pts);
        return pts[1];
    }

    private float xPixel(float xIndex) {
        float[] pts = new float[]{xIndex, 0f};
        mLeftAxisTransformer.pointValuesToPixel(pts);
        return pts[0];
    }

    private void drawLine(Canvas c, float x1, float y1, float x2, float y2, Paint p) {
        mPath.reset();
        mPath.moveTo(x1, y1);
        mPath.lineTo(x2, y2);
        c.drawPath(mPath, p);
    }

    /** Positions (px) and x indices (-1 = none) of the x labels and x grid lines. */
    private List<float[]> computeXLabels() {
        List<float[]> labels = new ArrayList<>();
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        int count = mData.getXValCount();
        if (mTypeToGridLine) {
            int columns = 4;
            for (int k = 1; k < columns; k++) {
                float px = left + mViewPortHandler.contentWidth() * k / columns;
                float[] pts = new float[]{px, 0f};
                mLeftAxisTransformer.pixelsToValue(pts);
                int index = Math.round(pts[0]);
                labels.add(new float[]{px, index >= 0 && index < count ? index : -1});
            }
            return labels;
        }
        float pxPerIndex = xPixel(1f) - xPixel(0f);
        int lowest = getLowestVisibleXIndex();
        int highest = getHighestVisibleXIndex();
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        String sample = mXAxis.getFormattedLabel(getXValue(lowest), lowest, mViewPortHandler);
        float width = mAxisLabelPaint.measureText(sample) + mXAxis.getXOffset() * 2f;
        int step = pxPerIndex > 0f ? Math.max(1, (int) Math.ceil(width / pxPerIndex)) : 1;
        for (int i = (lowest / step) * step; i <= highest; i += step) {
            float px = xPixel(i);
            if (px >= left - 1f && px <= right + 1f) {
                labels.add(new float[]{px, i});
            }
        }
        return labels;
    }

    private void setupGridPaint(com.github.mikephil.charting.components.AxisBase axis) {
        mGridPaint.setColor(axis.getGridColor());
        mGridPaint.setStrokeWidth(axis.getGridLineWidth());
        mGridPaint.setPathEffect(axis.getGridDashPathEffect());
    }

    protected void drawXGrid(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        setupGridPaint(mXAxis);
        for (float[] label : computeXLabels()) {
            drawLine(c, label[0], mViewPortHandler.contentTop(), label[0], mViewPortHandler.contentBottom(), mGridPaint);
        }
    }

    protected void drawYGrid(Canvas c, YAxis axis) {
        if (!axis.isEnabled()) {
            return;
        }
        Transformer t = getTransformer(axis.getAxisDependency());
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        if (axis.isDrawGridLinesEnabled()) {
            setupGridPaint(axis);
            for (int i = 0; i < axis.mEntryCount; i++) {
                float y = yPixel(t, axis.mEntries[i]);
                drawLine(c, left, y, right, y, mGridPaint);
            }
        }
        if (axis.isDrawZeroLineEnabled()) {
            float y = yPixel(t, 0f);
            if (y >= mViewPortHandler.contentTop() && y <= mViewPortHandler.contentBottom()) {
                mGridPaint.setColor(axis.getZeroLineColor());
                mGridPaint.setStrokeWidth(axis.getZeroLineWidth());
                mGridPaint.setPathEffect(null);
                drawLine(c, left, y, right, y, mGridPaint);
            }
        }
    }

    protected void drawLimitLines(Canvas c, YAxis axis, boolean behindData) {
        if (axis.isDrawLimitLinesBehindDataEnabled() != behindData) {
            return;
        }
        Transformer t = getTransformer(axis.getAxisDependency());
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float y = yPixel(t, l.getLimit());
            if (y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom()) {
                continue;
            }
            mLimitLinePaint.setStyle(Paint.Style.STROKE);
            mLimitLinePaint.setColor(l.getLineColor());
            mLimitLinePaint.setStrokeWidth(l.getLineWidth());
            mLimitLinePaint.setPathEffect(l.getDashPathEffect());
            drawLine(c, mViewPortHandler.contentLeft(), y, mViewPortHandler.contentRight(), y, mLimitLinePaint);
        }
    }

    /** Label or marker view of each limit line, at its label position. */
    protected void drawLimitLineLabels(Canvas c, YAxis axis) {
        Transformer t = getTransformer(axis.getAxisDependency());
        for (LimitLine l : axis.getLimitLines()) {
            if (!l.isEnabled()) {
                continue;
            }
            float y = yPixel(t, l.getLimit());
            if (y < mViewPortHandler.contentTop() || y > mViewPortHandler.contentBottom()) {
                continue;
            }
            boolean right = l.getLabelPosition() == LimitLine.LimitLabelPosition.RIGHT;
            LimitLineMarkerView marker = l.getMarkerView();
            if (marker != null) {
                marker.refreshContent(l);
                marker.measureAndLayout();
                float x = right ? mViewPortHandler.contentRight() - marker.getWidth() : mViewPortHandler.contentLeft();
                drawViewAt(c, marker, x + marker.getXOffset(x), y + marker.getYOffset(y));
            } else if (l.getLabel().length() > 0) {
                mLimitLinePaint.setPathEffect(null);
                mLimitLinePaint.setStyle(l.getTextStyle());
                mLimitLinePaint.setStrokeWidth(0.5f);
                mLimitLinePaint.setColor(l.getTextColor());
                mLimitLinePaint.setTextSize(l.getTextSize());
                mLimitLinePaint.setTextAlign(right ? Paint.Align.RIGHT : Paint.Align.LEFT);
                float x = right ? mViewPortHandler.contentRight() - l.getXOffset() : mViewPortHandler.contentLeft() + l.getXOffset();
                c.drawText(l.getLabel(), x, y - l.getLineWidth() - Utils.convertDpToPixel(2f), mLimitLinePaint);
            }
        }
    }

    protected void drawAxisLines(Canvas c) {
        float left = mViewPortHandler.contentLeft();
        float right = mViewPortHandler.contentRight();
        float top = mViewPortHandler.contentTop();
        float bottom = mViewPortHandler.contentBottom();
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            setupAxisLinePaint(mXAxis);
            float y = mXAxis.getPosition() == XAxis.XAxisPosition.TOP ? top : bottom;
            c.drawLine(left, y, right, y, mAxisLinePaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            setupAxisLinePaint(mAxisLeft);
            c.drawLine(left, top, left, bottom, mAxisLinePaint);
        }
        if (mAxisRight.isEnabled() && mAxisRight.isDrawAxisLineEnabled()) {
            setupAxisLinePaint(mAxisRight);
            c.drawLine(right, top, right, bottom, mAxisLinePaint);
        }
    }

    private void setupAxisLinePaint(com.github.mikephil.charting.components.AxisBase axis) {
        mAxisLinePaint.setColor(axis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(axis.getAxisLineWidth());
    }

    protected void drawXLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        if (mXAxis.isHideLabelsOnHighlight() && valuesToHighlight()) {
            return;
        }
        mAxisLabelPaint.setTextSize(mXAxis.getTextSize());
        mAxisLabelPaint.setColor(mXAxis.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.CENTER);
        mAxisLabelPaint.setStyle(Paint.Style.FILL);
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "Q");
        float y;
        switch (mXAxis.getPosition()) {
            case TOP:
                y = mViewPortHandler.contentTop() - mXAxis.getYOffset();
                break;
            case BOTTOM:
                y = mViewPortHandler.contentBottom() + mXAxis.getYOffset() + textHeight;
                break;
            default:
                y = mViewPortHandler.contentBottom() - mXAxis.getYOffset();
                break;
        }
        float pad = Utils.convertDpToPixel(2f);
        for (float[] label : computeXLabels()) {
            int index = (int) label[1];
            String original = index >= 0 ? getXValue(index) : null;
            if (original == null) {
                continue;
            }
            String text = mXAxis.getFormattedLabel(original, index, mViewPortHandler);
            float half = mAxisLabelPaint.measureText(text) / 2f;
            float x = label[0];
            if (mXAxis.isLabelsInsideContent()) {
                x = Math.max(mViewPortHandler.contentLeft() + half, Math.min(x, mViewPortHandler.contentRight() - half));
            }
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(half, Math.min(x, getWidth() - half));
            }
            if (mXAxis.isDrawLabelBackground()) {
                mRenderPaint.setStyle(Paint.Style.FILL);
                mRenderPaint.setColor(Color.WHITE);
                c.drawRect(x - half - pad, y - textHeight - pad, x + half + pad, y + pad, mRenderPaint);
            }
            c.drawText(text, x, y, mAxisLabelPaint);
        }
    }

    protected void drawYLabels(Canvas c, YAxis axis) {
        if (!axis.isEnabled() || !axis.isDrawLabelsEnabled()) {
            return;
        }
        Transformer t = getTransformer(axis.getAxisDependency());
        mAxisLabelPaint.setTextSize(axis.getTextSize());
        mAxisLabelPaint.setColor(axis.getTextColor());
        mAxisLabelPaint.setStyle(Paint.Style.FILL);
        boolean inside = axis.isDrawLabelsInsideContent();
        float x;
        if (axis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            mAxisLabelPaint.setTextAlign(inside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            x = inside ? mViewPortHandler.contentLeft() + axis.getXOffset() : mViewPortHandler.contentLeft() - axis.getXOffset();
        } else {
            mAxisLabelPaint.setTextAlign(inside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            x = inside ? mViewPortHandler.contentRight() - axis.getXOffset() : mViewPortHandler.contentRight() + axis.getXOffset();
        }
        float textHeight = Utils.calcTextHeight(mAxisLabelPaint, "8");
        int last = axis.isDrawTopYLabelEntryEnabled() ? axis.mEntryCount : axis.mEntryCount - 1;
        for (int i = 0; i < last; i++) {
            float y = yPixel(t, axis.mEntries[i]);
            float baseline = axis.isLabelsAboveGridLine()
                    ? Math.max(y - Utils.convertDpToPixel(2f), mViewPortHandler.contentTop() + textHeight)
                    : y + textHeight / 2f;
            c.drawText(axis.getFormattedLabel(i), x, baseline, mAxisLabelPaint);
        }
    }

    /**
     * Draws only one filled square and label per data set that has a label, in a single row at the
     * bottom left. MPAndroidChart's legend also honours its position, form shape, wrapping and
     * per-colour entries.
     */
    protected void drawLegend(Canvas c) {
        if (!mLegend.isEnabled() || mData == null) {
            return;
        }
        float size = mLegend.getTextSize();
        float x = mViewPortHandler.contentLeft();
        float baseline = getHeight() - mLegend.getYOffset();
        mAxisLabelPaint.setTextSize(size);
        mAxisLabelPaint.setColor(mLegend.getTextColor());
        mAxisLabelPaint.setTextAlign(Paint.Align.LEFT);
        mAxisLabelPaint.setStyle(Paint.Style.FILL);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            String label = set.getLabel();
            if (label == null || label.length() == 0) {
                continue;
            }
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor());
            c.drawRect(x, baseline - size, x + size, baseline, mRenderPaint);
            x += size + Utils.convertDpToPixel(4f);
            c.drawText(label, x, baseline, mAxisLabelPaint);
            x += mAxisLabelPaint.measureText(label) + Utils.convertDpToPixel(10f);
        }
    }

    protected void drawDescription(Canvas c) {
        if (mDescription != null && mDescription.length() > 0) {
            c.drawText(mDescription, getWidth() - mViewPortHandler.offsetRight() - 10f,
                    getHeight() - mViewPortHandler.offsetBottom() - 10f, mDescPaint);
        }
    }

    /** Value texts of the data sets that have them switched on. */
    protected void drawValues(Canvas c) {
        int from = getLowestVisibleXIndex() - 1;
        int to = getHighestVisibleXIndex() + 1;
        float gap = Utils.convertDpToPixel(4f);
        for (DataSet<? extends Entry> set : mData.getDataSets()) {
            if (!set.isDrawValuesEnabled()) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            // Every value text is black and printed with two decimals in US locale, whatever value
            // formatter or value text colour the set has. MPAndroidChart draws each set's values
            // with that set's formatter and colour.
            mValuePaint.setColor(Color.BLACK);
            for (Entry e : set.getYVals()) {
                if (e == null || e.getXIndex() < from || e.getXIndex() > to) {
                    continue;
                }
                float[] pts = new float[]{e.getXIndex(), set.getTopValue(e)};
                t.pointValuesToPixel(pts);
                c.drawText(String.format(Locale.US, "%.2f", e.getVal()), pts[0], pts[1] - gap, mValuePaint);
            }
        }
    }

    protected void drawLineDataSet(Canvas c, LineDataSet set) {
        int from = getLowestVisibleXIndex() - 1;
        int to = getHighestVisibleXIndex() + 1;
        List<Entry> visible = new ArrayList<>();
        for (Entry e : set.getYVals()) {
            if (e != null && e.getXIndex() >= from && e.getXIndex() <= to) {
                visible.add(e);
            }
        }
        int n = visible.size();
        if (n == 0) {
            return;
        }
        float[] pts = new float[n * 2];
        for (int i = 0; i < n; i++) {
            pts[i * 2] = visible.get(i).getXIndex();
            pts[i * 2 + 1] = visible.get(i).getVal();
        }
        getTransformer(set.getAxisDependency()).pointValuesToPixel(pts);

        mRenderPaint.setStyle(Paint.Style.STROKE);
        mRenderPaint.setPathEffect(null);
        mRenderPaint.setColor(set.getColor());
        mRenderPaint.setStrokeWidth(set.getLineWidth());
        if (n > 1) {
            mPath.reset();
            mPath.moveTo(pts[0], pts[1]);
            for (int i = 1; i < n; i++) {
                float x0 = pts[(i - 1) * 2];
                float y0 = pts[(i - 1) * 2 + 1];
                float x1 = pts[i * 2];
                float y1 = pts[i * 2 + 1];
                if (set.getMode() == LineDataSet.Mode.CUBIC_BEZIER) {
                    int prev = Math.max(i - 2, 0);
                    int next = Math.min(i + 1, n - 1);
                    // The curve intensity is fixed at 0.2 here, whereas MPAndroidChart reads the
                    // set's cubic intensity. A filled area under the line is never drawn.
                    float intensity = 0.2f;
                    mPath.cubicTo(x0 + (x1 - pts[prev * 2]) * intensity, y0 + (y1 - pts[prev * 2 + 1]) * intensity,
                            x1 - (pts[next * 2] - x0) * intensity, y1 - (pts[next * 2 + 1] - y0) * intensity, x1, y1);
                } else {
                    mPath.lineTo(x1, y1);
                }
            }
            c.drawPath(mPath, mRenderPaint);
        }
        if (set.isDrawCirclesEnabled()) {
            mRenderPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                mRenderPaint.setColor(set.getCircleColor());
                c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleRadius(), mRenderPaint);
                if (set.isDrawCircleHoleEnabled()) {
                    mRenderPaint.setColor(Color.WHITE);
                    c.drawCircle(pts[i * 2], pts[i * 2 + 1], set.getCircleRadius() / 2f, mRenderPaint);
                }
            }
        }
    }

    protected void drawCandleDataSet(Canvas c, CandleDataSet set) {
        Transformer t = getTransformer(set.getAxisDependency());
        int from = getLowestVisibleXIndex() - 1;
        int to = getHighestVisibleXIndex() + 1;
        float space = set.getBarSpace();
        mRenderPaint.setPathEffect(null);
        for (CandleEntry e : set.getYVals()) {
            if (e == null || e.getXIndex() < from || e.getXIndex() > to) {
                continue;
            }
            float x = e.getXIndex();
            float open = e.getOpen();
            float close = e.getClose();
            int color;
            Paint.Style style;
            if (close > open) {
                color = set.getIncreasingColor();
                style = set.getIncreasingPaintStyle();
            } else if (close < open) {
                color = set.getDecreasingColor();
                style = set.getDecreasingPaintStyle();
            } else {
                color = set.getNeutralColor();
                style = Paint.Style.STROKE;
            }
            float[] shadow = new float[]{x, e.getHigh(), x, e.getLow()};
            t.pointValuesToPixel(shadow);
            mRenderPaint.setStyle(Paint.Style.STROKE);
            mRenderPaint.setStrokeWidth(set.getShadowWidth());
            mRenderPaint.setColor(set.getShadowColor(color));
            c.drawLine(shadow[0], shadow[1], shadow[2], shadow[3], mRenderPaint);

            mRenderPaint.setColor(color);
            if (set.getShowCandleBar()) {
                float[] body = new float[]{x - 0.5f + space, Math.max(open, close), x + 0.5f - space, Math.min(open, close)};
                t.pointValuesToPixel(body);
                if (open == close) {
                    c.drawLine(body[0], body[1], body[2], body[1], mRenderPaint);
                } else {
                    mRenderPaint.setStyle(style);
                    c.drawRect(body[0], body[1], body[2], body[3], mRenderPaint);
                }
            } else {
                float[] ticks = new float[]{x - 0.5f + space, open, x, open, x, close, x + 0.5f - space, close};
                t.pointValuesToPixel(ticks);
                c.drawLine(ticks[0], ticks[1], ticks[2], ticks[3], mRenderPaint);
                c.drawLine(ticks[4], ticks[5], ticks[6], ticks[7], mRenderPaint);
            }
        }
    }

    protected void drawBarDataSet(Canvas c, BarDataSet set) {
        Transformer t = getTransformer(set.getAxisDependency());
        int from = getLowestVisibleXIndex() - 1;
        int to = getHighestVisibleXIndex() + 1;
        float half = (1f - set.getBarSpace()) / 2f;
        mRenderPaint.setPathEffect(null);
        List<BarEntry> entries = set.getYVals();
        for (int i = 0; i < entries.size(); i++) {
            BarEntry e = entries.get(i);
            if (e == null || e.getXIndex() < from || e.getXIndex() > to) {
                continue;
            }
            float[] r = new float[]{e.getXIndex() - half, Math.max(0f, e.getVal()), e.getXIndex() + half, Math.min(0f, e.getVal())};
            t.pointValuesToPixel(r);
            mRenderPaint.setStyle(Paint.Style.FILL);
            mRenderPaint.setColor(set.getColor(i));
            c.drawRect(r[0], r[1], r[2], r[3], mRenderPaint);
            if (set.getBarBorderWidth() > 0f) {
                mRenderPaint.setStyle(Paint.Style.STROKE);
                mRenderPaint.setStrokeWidth(set.getBarBorderWidth());
                mRenderPaint.setColor(Color.BLACK);
                c.drawRect(r[0], r[1], r[2], r[3], mRenderPaint);
            }
        }
    }

    /** The data set a highlight is drawn with: its own if it can be highlighted, else the first one that can. */
    protected DataSet<? extends Entry> getHighlightTarget(Highlight h) {
        List<? extends DataSet<? extends Entry>> sets = mData.getDataSets();
        int i = h.getDataSetIndex();
        if (i >= 0 && i < sets.size() && sets.get(i).isHighlightEnabled()) {
            return sets.get(i);
        }
        for (DataSet<? extends Entry> set : sets) {
            if (set.isHighlightEnabled()) {
                return set;
            }
        }
        return null;
    }

    /** The highlighted value: the one stored in the highlight, else the entry's. */
    private float highlightValue(Highlight h, Entry e) {
        if (!Float.isNaN(h.getValue())) {
            return h.getValue();
        }
        return e != null ? e.getVal() : Float.NaN;
    }

    protected void drawHighlights(Canvas c) {
        if (!valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h == null) {
                continue;
            }
            DataSet<? extends Entry> set = getHighlightTarget(h);
            if (set == null) {
                continue;
            }
            Transformer t = getTransformer(set.getAxisDependency());
            Entry e = set.getEntryForXIndex(h.getXIndex());
            float value = highlightValue(h, e);
            int color = h.getHighlightColor() != 0 ? h.getHighlightColor() : set.getHighLightColor();
            if (set instanceof BarDataSet) {
                if (e == null) {
                    continue;
                }
                BarDataSet bars = (BarDataSet) set;
                float half = (1f - bars.getBarSpace()) / 2f;
                float[] r = new float[]{e.getXIndex() - half, Math.max(0f, e.getVal()), e.getXIndex() + half, Math.min(0f, e.getVal())};
                t.pointValuesToPixel(r);
                mHighlightPaint.setStyle(Paint.Style.FILL);
                mHighlightPaint.setColor(color);
                mHighlightPaint.setAlpha(bars.getHighLightAlpha());
                c.drawRect(r[0], r[1], r[2], r[3], mHighlightPaint);
                continue;
            }
            LineScatterCandleRadarDataSet<?> lines = (LineScatterCandleRadarDataSet<?>) set;
            float[] pts = new float[]{h.getXIndex(), Float.isNaN(value) ? 0f : value};
            t.pointValuesToPixel(pts);
            mHighlightPaint.setStyle(Paint.Style.STROKE);
            mHighlightPaint.setColor(color);
            mHighlightPaint.setStrokeWidth(lines.getHighlightLineWidth());
            mHighlightPaint.setPathEffect(lines.getDashPathEffectHighlight());
            if (lines.isVerticalHighlightIndicatorEnabled()) {
                drawLine(c, pts[0], mViewPortHandler.contentTop(), pts[0], mViewPortHandler.contentBottom(), mHighlightPaint);
            }
            if (lines.isHorizontalHighlightIndicatorEnabled() && h.isDrawHorizontalLine() && !Float.isNaN(value)) {
                drawLine(c, mViewPortHandler.contentLeft(), pts[1], mViewPortHandler.contentRight(), pts[1], mHighlightPaint);
            }
        }
    }

    /** The marker view at each highlighted value and the vertical marker view below it. */
    protected void drawMarkers(Canvas c) {
        if (!mDrawMarkerViews || !valuesToHighlight()) {
            return;
        }
        for (Highlight h : mIndicesToHighlight) {
            if (h == null || h.getXIndex() < 0 || h.getXIndex() >= mData.getXValCount()) {
                continue;
            }
            DataSet<? extends Entry> target = getHighlightTarget(h);
            Transformer t = getTransformer(target != null ? target.getAxisDependency() : YAxis.AxisDependency.LEFT);
            Entry e = getEntryForHighlight(h);
            float value = highlightValue(h, e);
            float[] pos = new float[]{h.getXIndex(), Float.isNaN(value) ? 0f : value};
            t.pointValuesToPixel(pos);
            if (pos[0] < mViewPortHandler.contentLeft() || pos[0] > mViewPortHandler.contentRight()) {
                continue;
            }
            if (mMarkerView != null && h.isDrawHorizontalLine() && !Float.isNaN(value)) {
                // the entry only when the highlight is on its value; else the marker shows the highlight value
                mMarkerView.refreshContent(e != null && e.getVal() == value ? e : null, h);
                mMarkerView.measureAndLayout();
                drawViewAt(c, mMarkerView, pos[0] + mMarkerView.getXOffset(pos[0]), pos[1] + mMarkerView.getYOffset(pos[1]));
            }
            if (mVerticalMarkerView != null && mDrawVerticalMarkerView) {
                mVerticalMarkerView.refreshContent(e, h);
                mVerticalMarkerView.measureAndLayout();
                float top = mViewPortHandler.contentBottom() - mVerticalMarkerView.getHeight();
                drawViewAt(c, mVerticalMarkerView, pos[0] + mVerticalMarkerView.getXOffset(pos[0]),
                        top + mVerticalMarkerView.getYOffset(top));
            }
        }
    }
}
