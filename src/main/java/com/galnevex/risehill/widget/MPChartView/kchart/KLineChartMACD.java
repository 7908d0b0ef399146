/*
 * Draws a MACD indicator panel for a candlestick series on an MPAndroidChart CombinedChart: bars
 * for the value getMACD returns, plus two lines, the short-minus-long EMA difference and its DEA.
 * drawChart rebuilds all three entry lists from kChartList in one pass, carrying each bar's EMA
 * and DEA forward as the seed for the next. reallyDraw wraps the shared bar and line data into one
 * CombinedData and redraws. refreshLast updates only the tail and relies on the running state left
 * by drawChart or an earlier refreshLast, so drawChart must have run over the current list first.
 * Axis label precision follows the digit count set through setDigit.
 */
package com.galnevex.risehill.widget.MPChartView.kchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.widget.MPChartView.realPriceChart.RealPriceMarkerView;
import com.galnevex.risehill.widget.MPChartView.realPriceChart.TimeMarkerView;

import java.util.ArrayList;
import java.util.List;

public class KLineChartMACD extends KBaseChart {

    /**
     * Periods for the short EMA, the long EMA and the DEA smoothing; they match the
     * "MACD(12,26,9)" caption set in setupSettingParameter, so change both together.
     */
    private static final int EMASHORT = 12;
    private static final int EMALONG = 26;
    private static final int EDADAY = 9;

    /**
     * Running results for the most recent bar; each is the seed passed into the next bar's getEMA
     * or getDEA call, and all are zeroed at the start of drawChart.
     */
    private double lastEMAShort = 0, lastEMALong = 0, lastDEA = 0, lastMACD = 0;
    // Values from before the last bar, used to recompute the last bar on refresh
    private double lastEMAShort2 = 0, lastEMALong2 = 0, lastDEA2 = 0, lastMACD2 = 0;

    /**
     * Created on the first reallyDraw and reused afterwards; setDigit pushes a new precision into
     * it only once it exists.
     */
    private RealPriceMarkerView realPriceMarkerView;
    private TimeMarkerView timeMarkerView;

    /**
     * The layout must be inflated and combinedChart and indexTop looked up before
     * setupSettingParameter runs, because that method configures both views.
     */
    public KLineChartMACD(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(mContext).inflate(R.layout.view_k_bar_chart, this, true);

        combinedChart = (CombinedChart) findViewById(R.id.combined_chart);
        indexTop = (TextView) findViewById(R.id.index_top);


        setupSettingParameter();

        registerKAndroidChart(true);
    }

    public KLineChartMACD(Context context) {
        this(context, null);
    }

    public KLineChartMACD(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    private LineData lineData;
    private LineDataSet lineDataSetTop;
    private LineDataSet lineDataSetBot;

    /**
     * The data sets are built over these lists, and drawChart and refreshLast then edit them in
     * place by clearing, removing and adding. Top holds the EMA difference and Bot holds the DEA;
     * both stay index-aligned with lastEntries and colors.
     */
    private List<Entry> lineEntriesTop = new ArrayList<>();
    private List<Entry> lineEntriesBot = new ArrayList<>();

    private BarData barData;
    private BarDataSet barDataSet;
    private ArrayList<BarEntry> lastEntries = new ArrayList<>();
    /**
     * One color per bar, parallel to lastEntries; refreshLast overwrites the tail element or
     * appends a new one.
     */
    private List<Integer> colors = new ArrayList<>();

    private TextView indexTop;

    protected void setupSettingParameter() {
        indexTop.setText("MACD(12,26,9)");
        // The formatter reads the digit field each time a label is drawn, so a later digit change
        // also reaches this instance; setDigit replaces it anyway.
        yAxisValueFormatter = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis axis) {
                return PriceFormatter.format(value, digit);
            }
        };

        combinedChart.setDescription("");
        combinedChart.setLogEnabled(false);
        combinedChart.getLegend().setEnabled(false);
        combinedChart.setDrawMarkerViews(true);
        combinedChart.setScaleYEnabled(true);
        combinedChart.setClickable(false);
        combinedChart.setExtraTopOffset(0f);
        combinedChart.mHighlightFollowsTouch = true;
        combinedChart.setNoDataTextDescription("");
        combinedChart.setHardwareAccelerationEnabled(true);
        combinedChart.setNoDataText("");
        combinedChart.setAutoScaleMinMaxEnabled(true);
        combinedChart.setDragOffsetX(10f);
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.setPinchZoom(false);
        combinedChart.setHighlightPerTapEnabled(false);
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.setTouchHighLightColor(getResources().getColor(R.color.color_585858));
        combinedChart.setTypeToGridLine(true);
        combinedChart.setMinOffset(4f);
        // Bars are drawn before lines, so the EMA difference and DEA curves paint over the
        // histogram.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR,
                CombinedChart.DrawOrder.BUBBLE,
                CombinedChart.DrawOrder.CANDLE,
                CombinedChart.DrawOrder.LINE,
                CombinedChart.DrawOrder.SCATTER
        });

        rightAxis = combinedChart.getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(false);
        rightAxis.setZeroLineWidth(1f);
        rightAxis.setDrawZeroLine(true);
        rightAxis.setZeroLineColor(candleGridColor);
        rightAxis.setGridColor(candleGridColor);
        rightAxis.setDrawLabels(true);
        rightAxis.setMinWidth(DisplayUtil.dip2px(22f));
        rightAxis.setMaxWidth(DisplayUtil.dip2px(22f));
        // Exactly two labels, forced to the axis minimum and maximum, keep the fixed 22dp axis
        // readable.
        rightAxis.setLabelCount(2, true);
        rightAxis.setDrawTopYLabelEntry(true);
        rightAxis.setDrawLimitLinesBehindData(false);
        rightAxis.setSpaceBottom(10f);
        rightAxis.setValueFormatter(yAxisValueFormatter);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setGridLineWidth(1f);
        rightAxis.setDrawLabelsInsideContent(true);
        rightAxis.enableGridDashedLine(5f, 3f, 0f);
        rightAxis.setLabelsAboveGridLine(true);

        leftAxis = combinedChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(candleGridColor);
        leftAxis.setDrawLabels(false);
        leftAxis.setDrawLabelsInsideContent(false);
        leftAxis.setDrawAxisLine(true);
        leftAxis.setMinWidth(60f);
        leftAxis.setMaxWidth(60f);
        // The left axis is configured but disabled, so only the right axis scales and labels the
        // data.
        leftAxis.setEnabled(false);

        xAxis = combinedChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawGridLines(true);
        xAxis.setGridColor(candleGridColor);
        xAxis.setGridLineWidth(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(xAxisValueFormatter);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelsInsideContent(true);
        xAxis.setDrawLabelBackground(false);
        xAxis.enableGridDashedLine(5f, 3f, 0f);

        // These data objects are created once over the entry lists; later draws refill the lists
        // instead of replacing these objects.
        lineData = new LineData();
        lineDataSetTop = new LineDataSet(lineEntriesTop, "line-data5");
        lineData.addDataSet(lineDataSetTop);
        lineDataSetBot = new LineDataSet(lineEntriesBot, "line-data20");
        lineData.addDataSet(lineDataSetBot);

        barData = new BarData();
        barDataSet = new BarDataSet(lastEntries, "Bar");
        barData.addDataSet(barDataSet);
        barDataSet.setBarBorderWidth(0f);
        barDataSet.setDrawValues(false);
        barDataSet.setBarSpacePercent(20f);
        barDataSet.setHighLightAlpha(255);
        // Highlighting is off for the bars and the DEA line and on only for the top line, so drag
        // highlighting is driven by that single series.
        barData.setHighlightEnabled(false);
        barDataSet.setHighlightEnabled(false);
        lineDataSetTop.setDrawHorizontalHighlightIndicator(true);
        lineDataSetTop.setHighLightColor(candleGridColor);
        lineDataSetTop.setHighlightEnabled(true);
        lineData.setHighlightEnabled(true);
        lineDataSetTop.setHighlightLineWidth(1f);
        lineDataSetTop.enableDashedHighlightLine(10f, 5f, 0f);
        barDataSet.setHighlightEnabled(false);
        barData.setHighlightEnabled(false);
        lineDataSetBot.setHighlightEnabled(false);

        setLineDataSetAttr(lineDataSetTop, getResources().getColor(R.color.color_ccd25400));
        setLineDataSetAttr(lineDataSetBot, getResources().getColor(R.color.color_8d44ad));

        addTimeMark(null);
    }

    /**
     * Circles and value labels are turned off, so each series renders as a plain smoothed cubic
     * line of width 1.
     */
    private void setLineDataSetAttr(LineDataSet dataSet, int color) {
        dataSet.setColor(color);
        dataSet.setLineWidth(1f);
        dataSet.setCircleColor(Color.rgb(240, 238, 70));
        dataSet.setCircleRadius(5f);
        dataSet.setFillColor(Color.rgb(240, 238, 70));
        dataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        dataSet.setDrawCircles(false);
        dataSet.setDrawCircleHole(false);
        dataSet.setDrawValues(false);
    }

    @Override
    public void initData(ArrayList<KLine> kChartList, String symbol, int pervYclose) {
        // Re-enables the zero line before the base class loads data, keeping the zero baseline of
        // the MACD visible for each new series.
        rightAxis.setDrawZeroLine(true);
        rightAxis.setZeroLineWidth(1f);
        super.initData(kChartList, symbol, pervYclose);
    }

    @Override
    protected void drawChart() {
        // With no bars, the previous entries and running state are left untouched.
        if (kChartList == null || kChartList.size() <= 0) {
            return;
        }

        lastEntries.clear();
        lineEntriesTop.clear();
        lineEntriesBot.clear();

        int barCount = kChartList.size();
        // Reset all running state, so the first bar is computed from seeds of 0.
        lastEMAShort = 0;
        lastEMALong = 0;
        lastDEA = 0;
        lastMACD = 0;
        lastEMAShort2 = 0;
        lastEMALong2 = 0;
        lastDEA2 = 0;
        lastMACD2 = 0;
        colors.clear();

        for (int i = 0; i < barCount; i++) {
            KLine entity = kChartList.get(i);

            // Before bar i is computed, the previous bar's results move into the *2 fields; after
            // the loop they hold the values from before the last bar, which refreshLast needs to
            // recompute that bar.
            lastEMAShort2 = lastEMAShort;
            lastEMALong2 = lastEMALong;
            lastDEA2 = lastDEA;
            lastMACD2 = lastMACD;

            lastEMAShort = getEMA(i, EMASHORT, lastEMAShort2);
            lastEMALong = getEMA(i, EMALONG, lastEMALong2);
            // The DEA takes the current difference of the two EMAs and the previous DEA; the bar
            // value comes from that same difference and the new DEA.
            lastDEA = getDEA(i, EDADAY, lastEMAShort - lastEMALong, lastDEA2);
            lastMACD = getMACD(lastEMAShort - lastEMALong, lastDEA);

            // A MACD of exactly 0 counts as rising; for example, -0.03 gets candleDecreaseColor.
            if (lastMACD >= 0) {
                colors.add(candleIncreaseColor);
            } else {
                colors.add(candleDecreaseColor);
            }

            // All three entries use bar index i as x, which keeps the lists aligned one-to-one
            // with kChartList.
            lastEntries.add(new BarEntry((float) lastMACD, i));
            lineEntriesBot.add(new Entry((float) lastDEA, i));
            lineEntriesTop.add(new Entry((float) (lastEMAShort - lastEMALong), i));

        }
        lineDataSetTop.setLeadingEmptyCount(0);
        setLineDataSetAttr(lineDataSetTop, getResources().getColor(R.color.color_ccd25400));
        // The color list is handed to the data set in bar order, one color per bar entry.
        barDataSet.setColors(colors);
    }

    @Override
    protected void reallyDraw() {
        // The CombinedData is built once around the shared bar and line data; afterwards only the
        // x labels are swapped, because the entry lists were already refilled in place.
        if (data == null) {
            data = new com.github.mikephil.charting.data.CombinedData(kLineData.getxAxisValue());
            data.setData(barData);
            data.setData(lineData);
        } else {
            data.setXVals(kLineData.getxAxisValue());
        }

        if (realPriceMarkerView == null) {
            realPriceMarkerView = new RealPriceMarkerView(getContext(), candleDecreaseColor, candleGridColor, digit);
            combinedChart.setMarkerView(realPriceMarkerView);
        } else {
            realPriceMarkerView.setDataSet1Color(candleGridColor);
            realPriceMarkerView.setDataSet2Color(candleGridColor);
        }
        combinedChart.setData(data);
        combinedChart.setAutoScaleMinMaxEnabled(true);
        resetDefaultMaxXCount();

        // A positive toXIndex is a pending scroll request: the view moves there and deceleration
        // is stopped. After 200 ms the chart redraws and the request is reset to -1, so it is not
        // repeated.
        if (toXIndex > 0) {
            moveViewTox(false, toXIndex, -10f, 0f);
            stopDeceleration();
            combinedChart.moveViewToX(toXIndex, -10f, 0f);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    combinedChart.invalidate();
                    toXIndex = -1;
                }
            }, 200);
        } else {
            combinedChart.invalidate();
        }
    }

    private void setLimitLines() {
        LimitLine llXAxis = new LimitLine(70f, "70.00");
        llXAxis.setLineWidth(1f);
        llXAxis.enableDashedLine(5f, 3f, 0f);
        llXAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
        llXAxis.setTextSize(10f);
        llXAxis.setTextStyle(Paint.Style.FILL);
        llXAxis.setLineColor(candleGridColor);


        rightAxis.addLimitLine(llXAxis);
        LimitLine ll2XAxis = new LimitLine(30f, "30.00");
        ll2XAxis.setLineWidth(1f);
        ll2XAxis.enableDashedLine(5f, 3f, 0f);
        ll2XAxis.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
        ll2XAxis.setTextSize(10f);
        ll2XAxis.setTextStyle(Paint.Style.FILL);
        ll2XAxis.setLineColor(candleGridColor);

        rightAxis.addLimitLine(ll2XAxis);
    }

    @Override
    public void refreshLast(KLine entity, boolean isnew) {
        // Needs at least one loaded bar, and the running state from drawChart must describe this
        // same list.
        if (kChartList.size() < 1) return;
        // When the last bar is only updated, it is swapped in place, so its index stays the same.
        if (!isnew) {
            kChartList.remove(kChartList.size() - 1);
            kChartList.add(entity);
        }

        int i = kChartList.size() - 1;

        // The last bar is recomputed from the *2 seeds, not from the last* values, because last*
        // already include this bar's earlier data; seeding from them would apply the bar twice.
        lastEMAShort = getEMA(i, EMASHORT, lastEMAShort2);
        lastEMALong = getEMA(i, EMALONG, lastEMALong2);
        lastDEA = getDEA(i, EDADAY, lastEMAShort - lastEMALong, lastDEA2);
        lastMACD = getMACD(lastEMAShort - lastEMALong, lastDEA);

        if (lastMACD >= 0) {
            colors.set(colors.size() - 1, candleIncreaseColor);
        } else {
            colors.set(colors.size() - 1, candleDecreaseColor);
        }

        // The tail entries are replaced rather than appended, so all four lists keep their length.
        lastEntries.remove(lastEntries.size() - 1);
        lastEntries.add(new BarEntry((float) lastMACD, i));

        lineEntriesBot.remove(lineEntriesTop.size() - 1);
        lineEntriesBot.add(new Entry((float) lastDEA, i));

        lineEntriesTop.remove(lineEntriesTop.size() - 1);
        lineEntriesTop.add(new Entry((float) (lastEMAShort - lastEMALong), i));


        // For a new bar, the block above has just finalised the previous last bar; after
        // refreshData, the new bar is computed at index kChartList.size() - 1.
        if (isnew) {
            refreshData(entity);

            int j = kChartList.size();

            // The finalised values become the *2 seeds, so a later non-new refreshLast for the new
            // bar recomputes it from the correct starting point.
            lastEMAShort2 = lastEMAShort;
            lastEMALong2 = lastEMALong;
            lastDEA2 = lastDEA;
            lastMACD2 = lastMACD;

            lastEMAShort = getEMA(kChartList.size() - 1, EMASHORT, lastEMAShort);
            lastEMALong = getEMA(kChartList.size() - 1, EMALONG, lastEMALong);
            lastDEA = getDEA(kChartList.size() - 1, EDADAY, lastEMAShort - lastEMALong, lastDEA);
            lastMACD = getMACD(lastEMAShort - lastEMALong, lastDEA);

            if (lastMACD >= 0) {
                colors.add(candleIncreaseColor);
            } else {
                colors.add(candleDecreaseColor);
            }

            // j - 1 equals the index used in the getEMA calls above, so the new entries line up
            // with the new bar.
            lastEntries.add(new BarEntry((float) lastMACD, j - 1));
            lineEntriesBot.add(new Entry((float) lastDEA, j - 1));
            lineEntriesTop.add(new Entry((float) (lastEMAShort - lastEMALong), j - 1));
        }


    }

    @Override
    public BarLineChartBase getChart() {
        return combinedChart;
    }

    @Override
    public void setDigit(int digit) {
        // The stored precision is one more than requested; for example, setDigit(2) makes labels
        // and marker values format with 3 digits.
        this.digit = digit + 1;
        if (realPriceMarkerView != null) {
            realPriceMarkerView.setDigital(this.digit);
        }
        // The axis gets a fresh formatter, and the chart is invalidated so the existing labels
        // redraw at the new precision.
        yAxisValueFormatter = new YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis axis) {
                return PriceFormatter.format(value, KLineChartMACD.this.digit);
            }
        };
        rightAxis.setValueFormatter(yAxisValueFormatter);
        combinedChart.invalidate();
    }
}
