/*
 * Plots quotes on an MPAndroidChart line chart as two lines, bid and ask, that share one x index
 * per quote, with a dashed limit line on the right axis at the latest bid. addEntry appends to
 * three parallel lists, for labels, bid points and ask points, which initChart passes to the one
 * LineData it builds. Past MAX_POINTS, addEntry drops the oldest point and renumbers the rest, so
 * indexes run from 0 to n-1. The data is attached on the first quote and refreshed with
 * notifyDataSetChanged on later ones. The digits field is updated per quote and used by the axis
 * formatter and both marker views.
 */
package com.galnevex.risehill.widget.MPChartView.realPriceChart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.PriceFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * 实时价格走势图（市价下单页）：每次报价追加一个卖价(bid)点和一个买价(ask)点，
 * 右侧价格线标出最新卖价，长按显示手指处的价格。
 */
public class RealTimePriceChart extends LineChart {

    /** 最多保留的报价点数，超出后丢弃最早的点 */
    private static final int MAX_POINTS = 60;

    /**
     * The three lists always have the same length, and position i in each describes quote i.
     */
    private final List<String> xValues = new ArrayList<>();
    private final List<Entry> bidEntries = new ArrayList<>();
    private final List<Entry> askEntries = new ArrayList<>();
    private LineData lineData;
    private int bidColor;
    private int askColor;
    /**
     * Two decimals are used until the first quote supplies the symbol's own digits.
     */
    private int digits = 2;
    private RealPriceMarkerView realPriceMarkerView;
    private LimitLinePriceMarkerView limitLinePriceMarkerView;
    private LimitLine priceLimitLine;

    public RealTimePriceChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        bidColor = getResources().getColor(R.color.stock_red);
        askColor = getResources().getColor(R.color.stock_green);
        initChart();
    }

    private void initChart() {
        setDescription("");
        setNoDataText("");
        getLegend().setEnabled(false);
        setDrawMarkerViews(true);
        setAutoScaleMinMaxEnabled(true);
        setDoubleTapToZoomEnabled(false);
        setPinchZoom(false);
        setScaleYEnabled(false);
        setHighlightPerTapEnabled(false);
        setHighlightPerDragEnabled(true);
        // With per-tap highlighting off and per-drag on, setting this base-class field makes the
        // highlight track the finger while it moves.
        mHighlightFollowsTouch = true;
        setMinOffset(4f);

        getXAxis().setDrawLabels(false);
        getXAxis().setDrawGridLines(false);
        getXAxis().setDrawAxisLine(false);
        getAxisLeft().setEnabled(false);
        YAxis rightAxis = getAxisRight();
        rightAxis.setLabelCount(5, true);
        rightAxis.setGridColor(getResources().getColor(R.color.color_e6e6e6));
        rightAxis.enableGridDashedLine(5f, 3f, 0f);
        rightAxis.setDrawAxisLine(false);
        // The formatter reads the digits field each time it runs, so a change made in addEntry
        // shows at the next redraw.
        rightAxis.setValueFormatter((value, axis) -> PriceFormatter.format(value, digits));

        // 数据集 0 为卖价，1 为买价（RealPriceMarkerView 按此顺序取颜色）
        lineData = new LineData(xValues);
        lineData.addDataSet(createDataSet(bidEntries, "bid", bidColor));
        lineData.addDataSet(createDataSet(askEntries, "ask", askColor));

        // The marker starts with the default digits; addEntry updates it through setDigital on
        // every quote.
        realPriceMarkerView = new RealPriceMarkerView(getContext(), bidColor, askColor, digits);
        setMarkerView(realPriceMarkerView);
    }

    private LineDataSet createDataSet(List<Entry> entries, String label, int color) {
        LineDataSet set = new LineDataSet(entries, label);
        set.setColor(color);
        set.setLineWidth(1f);
        set.setDrawCircles(false);
        set.setDrawValues(false);
        set.setHighLightColor(color);
        set.setHighlightLineWidth(1f);
        set.enableDashedHighlightLine(10f, 5f, 0f);
        return set;
    }

    /**
     * 追加一次报价：卖价、买价各一个点，价格线移到最新卖价。
     */
    public void addEntry(Symbol symbol) {
        if (symbol == null) {
            return;
        }
        digits = symbol.getDigits();
        realPriceMarkerView.setDigital(digits);
        // When 60 points are already kept, index 0 goes and the remaining 59 are renumbered 0 to
        // 58, so the new quote gets x 59 and the count stays at 60.
        if (xValues.size() >= MAX_POINTS) {
            // 丢弃最早的点，其余点前移一位
            xValues.remove(0);
            bidEntries.remove(0);
            askEntries.remove(0);
            // The loop runs over bidEntries' size and uses the same index in askEntries, which
            // relies on the lists staying the same length.
            for (int i = 0; i < bidEntries.size(); i++) {
                bidEntries.get(i).setXIndex(i);
                askEntries.get(i).setXIndex(i);
            }
        }
        int x = xValues.size();
        xValues.add(DateUtil.isoNow());
        bidEntries.add(new Entry((float) symbol.getBid(), x));
        askEntries.add(new Entry((float) symbol.getAsk(), x));
        setPriceLine((float) symbol.getBid());

        // getData is null until the first quote, so setData runs once. Later quotes only tell the
        // chart its data changed and redraw.
        if (getData() == null) {
            setData(lineData);
        } else {
            notifyDataSetChanged();
            invalidate();
        }
    }

    /**
     * 价格线标在最新卖价上，右侧显示价格标签。
     */
    private void setPriceLine(float price) {
        // The limit line and its marker are created on the first price with the digits of that
        // moment; later quotes only move the line and relabel it.
        if (priceLimitLine == null) {
            limitLinePriceMarkerView = new LimitLinePriceMarkerView(getContext(), bidColor, digits);
            priceLimitLine = new LimitLine(price, String.valueOf(price));
            priceLimitLine.setLineWidth(1f);
            priceLimitLine.setLineColor(bidColor);
            priceLimitLine.enableDashedLine(5f, 3f, 0f);
            priceLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
            priceLimitLine.setMarkerView(limitLinePriceMarkerView);
            getAxisRight().addLimitLine(priceLimitLine);
        } else {
            priceLimitLine.setLimit(price);
            priceLimitLine.setLabel(String.valueOf(price));
        }
        // Keeps the limit-line marker on the current symbol's digits, including the first time,
        // after it was just created.
        limitLinePriceMarkerView.setDigital(digits);
    }

    /**
     * 清空走势（切换合约时），等下一次报价重新开始。
     */
    public void reset() {
        // The lists are emptied in place, while the limit line stays at the last bid until the
        // next quote moves it.
        xValues.clear();
        bidEntries.clear();
        askEntries.clear();
        // Clearing the highlight stops the marker from pointing at an entry that no longer exists.
        highlightValues(null);
        notifyDataSetChanged();
        invalidate();
    }
}
