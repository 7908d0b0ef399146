/*
 * Shows a 14-period RSI pane as an MPAndroidChart CombinedChart whose right axis is fixed to 0–100
 * with dashed guide lines at 70 and 30. The constructor inflates the layout and finds the chart
 * and label views. It then configures the chart, axes, limit lines, data sets and marker in one
 * pass. The entry lists handed to the data sets there are never replaced, only cleared and
 * refilled, so drawChart and refreshLast change what is plotted by editing those lists. reallyDraw
 * then attaches or refreshes the shared CombinedData and redraws, optionally scrolling to a
 * pending x index first.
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
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.widget.MPChartView.realPriceChart.RealPriceMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RSI图
 */
public class KLineChartRsi extends KBaseChart {
    /**
     * RSI计算周期
     */
    private static final int RSIDAY = 14;
    /**
     * Holds one Entry per candle from index RSIDAY onward, with the candle index as x and the
     * value from getRSI as y; the line data set reads from this same list.
     */
    private List<Entry> lineEntries; //RSI显示数据
    private ArrayList<BarEntry> lastEntries;
    private BarData barData;
    private LineData lineData;
    private TextView indexTop;  //RSI曲线指数位置

    /**
     * Order matters: both lists are created before setupSettingParameter so the data sets wrap
     * them, and the layout is inflated and both views are found before setupSettingParameter uses
     * combinedChart and indexTop.
     */
    public KLineChartRsi(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        lineEntries = new ArrayList<>();
        lastEntries = new ArrayList<>();
        LayoutInflater.from(mContext).inflate(R.layout.view_k_bar_chart, this, true);
        combinedChart =  (CombinedChart) findViewById(R.id.combined_chart);
        indexTop = (TextView) findViewById(R.id.index_top);
        setupSettingParameter();
        registerKAndroidChart(true);
    }

    /**
     * Chains through the two-argument constructor with null attributes, which then passes default
     * style 0.
     */
    public KLineChartRsi(Context context) {
        this(context, null);
    }

    public KLineChartRsi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Runs once from the constructor; every later draw reuses the axes, limit lines, data sets and
     * marker set up here.
     */
    protected void setupSettingParameter() {
        // The lambda reads digit each time a label is formatted, not once here. It must be
        // assigned before rightAxis.setValueFormatter(yAxisValueFormatter) below.
        yAxisValueFormatter = (value, axis) -> PriceFormatter.format(value, digit);
        // The label text repeats RSIDAY and the 70 and 30 limit lines by hand, so changing either
        // needs this string changed too.
        indexTop.setText("RSI(14,70,30)");
        combinedChart.setDescription("");

        //是否有log日志
        combinedChart.setLogEnabled(false);
        //隐藏描述信息
        combinedChart.getLegend().setEnabled(false);

        // 显示标记
        combinedChart.setDrawMarkerViews(true);
        // 是否可以Y轴放大缩小
        combinedChart.setScaleYEnabled(true);
        combinedChart.setClickable(false);
        combinedChart.setExtraTopOffset(0);
        combinedChart.mHighlightFollowsTouch = true;
        combinedChart.setNoDataTextDescription("");

        //是否支持硬件加速，提高性能
        combinedChart.setHardwareAccelerationEnabled(true);
        //设置无数据的提示文本
        combinedChart.setNoDataText("");
        //设置Y轴最大最小值是否自适应
        combinedChart.setAutoScaleMinMaxEnabled(true);
        combinedChart.setDragOffsetX(10);
        combinedChart.setDoubleTapToZoomEnabled(false);
        //不能同时缩放X、Y轴
        combinedChart.setPinchZoom(false);
        //禁用点击高亮
        combinedChart.setHighlightPerTapEnabled(false);
        combinedChart.setHighlightPerDragEnabled(true);
        combinedChart.setTouchHighLightColor(getResources().getColor(R.color.color_585858));
        // 显示网格
        combinedChart.setTypeToGridLine(true);
        combinedChart.setMinOffset(4);
        // LINE comes after BAR in this order, so the RSI curve is painted on top of any bars.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[] { CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER });

        rightAxis = combinedChart.getAxisRight();

        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(false);
        //右Y轴的线宽
        rightAxis.setZeroLineWidth(1f);
        //右Y轴的网格线颜色
        rightAxis.setZeroLineColor(candleGridColor);
        //右Y轴的线颜色
        rightAxis.setGridColor(candleGridColor);
        //右Y轴是否有网格线
        rightAxis.setDrawLabels(true);
        //右Y轴最小的间距
        rightAxis.setMinWidth(DisplayUtil.dip2px(22f));
        //右Y轴最大的间距
        rightAxis.setMaxWidth(DisplayUtil.dip2px(22f));
        rightAxis.setDrawTopYLabelEntry(true);
        //右Y轴标签字体的大小
        rightAxis.setSpaceBottom(10f);
        //右Y轴标签格式
        rightAxis.setValueFormatter(yAxisValueFormatter);
        //右Y轴标签间隔&间距
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setGridLineWidth(1f);
        rightAxis.setDrawLabelsInsideContent(true);
        //右Y轴标签内边距
        rightAxis.enableGridDashedLine(5f, 3f, 0f);
        rightAxis.setLabelsAboveGridLine(true);
        rightAxis.setDrawZeroLine(false);
        rightAxis.setDrawLimitLinesBehindData(true);
        // With the label count forced to two on a fixed 0 to 100 range, the labels land at the two
        // ends, 0 and 100.
        rightAxis.setLabelCount(2, true);

        // RSI by its standard definition lies between 0 and 100, so fixing both ends keeps the 70
        // and 30 guide lines at the same height however the visible data moves.
        rightAxis.setAxisMaxValue(100f);
        rightAxis.setAxisMinValue(0f);


        // Must follow the assignment of rightAxis above, since setLimitLines adds its lines to
        // that axis.
        setLimitLines();

        // A line data set is bound to the left axis unless told otherwise, and initLineData never
        // changes that. So this disabled axis's fixed 0 to 100 range is what places the curve, and
        // it matches the right axis so the curve lines up with the right-axis labels and guide
        // lines.
        leftAxis = combinedChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        //左Y轴的网格线颜色
        leftAxis.setGridColor(candleGridColor);
        //左Y轴是否有网格线
        leftAxis.setDrawLabels(false);
        //左Y轴是否显示label
        leftAxis.setDrawLabelsInsideContent(false);
        leftAxis.setDrawAxisLine(true);
        //左Y轴最小的间距
        leftAxis.setMinWidth(60f);
        //左Y轴最大的间距
        leftAxis.setMaxWidth(60f);
        leftAxis.setEnabled(false);
        leftAxis.setAxisMaxValue(100f);
        leftAxis.setAxisMinValue(0f);

        xAxis = combinedChart.getXAxis();
        //X轴在图表下方
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM_INSIDE);
        //X轴是否有网格线
        xAxis.setDrawAxisLine(true);
        //x轴是否显示label
        xAxis.setDrawGridLines(true);
        //x轴网格线颜色
        xAxis.setGridColor(candleGridColor);
        xAxis.setGridLineWidth(1f);
        xAxis.setAxisLineWidth(1f);
        xAxis.setValueFormatter(xAxisValueFormatter);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setLabelsInsideContent(true);
        xAxis.setDrawLabelBackground(false);
        //x轴标签内边距
        xAxis.enableGridDashedLine(5f, 3f, 0f);

        initBarData();
        initLineData();

        // The marker receives digit as it stands at this point, whereas the axis formatter above
        // reads it again for each label.
        RealPriceMarkerView markerView = new RealPriceMarkerView(getContext(),candleDecreaseColor,candleGridColor,digit);
        markerView.setDataSet1Color(candleGridColor);
        markerView.setDataSet2Color(candleGridColor);

        combinedChart.setMarkerView(markerView);

        addTimeMark(null);
    }


    /**
     * Highlighting is turned off on both the BarData and its set, so drag highlights only ever
     * select the RSI line.
     */
    private void initBarData(){
        barData = new BarData();
        barData.setHighlightEnabled(false);

        BarDataSet bard = new BarDataSet(lastEntries, "Bar");
        bard.setBarBorderWidth(0f);
        bard.setDrawValues(false);
        bard.setBarSpacePercent(20f);
        bard.setHighLightAlpha(255);
        bard.setHighlightEnabled(false);
        barData.addDataSet(bard);
    }

    private void initLineData(){
        lineData = new LineData();
        LineDataSet set1 = new LineDataSet(lineEntries, "line-data5");
        set1.setDrawHorizontalHighlightIndicator(true);
        //设置折线图填充
        set1.setHighLightColor(candleGridColor);
        set1.setHighlightEnabled(true);
        set1.setHighlightLineWidth(1f);
        set1.enableDashedHighlightLine(10f, 5f, 0f);
        // Passed RSIDAY, matching the RSIDAY leading candles for which drawChart adds no entry.
        set1.setLeadingEmptyCount(RSIDAY);
        set1.setColor(getResources().getColor(R.color.color_e8bd10));
        set1.setLineWidth(1f);
        set1.setCircleColor(Color.rgb(240, 238, 70));
        set1.setCircleRadius(5f);

        set1.setFillColor(Color.rgb(240, 238, 70));
        set1.setMode(LineDataSet.Mode.CUBIC_BEZIER);
        set1.setDrawCircles(false);
        set1.setDrawCircleHole(false);
        set1.setDrawValues(false);

        lineData.setHighlightEnabled(true);
        lineData.addDataSet(set1);
    }

    /**
     * Rebuilds the curve from the whole candle list. With 20 candles the loop adds entries for
     * indices 14 to 19, six points with x equal to the candle index. On an empty or null list it
     * returns before clearing, leaving the previous entries in place.
     */
    @Override
    protected void drawChart() {
        //没有K线数据，不进行绘制
        if (kChartList == null || kChartList.size() <= 0)
            return;

        lastEntries.clear();
        lineEntries.clear();

        int length = kChartList.size();
        for (int i = 0; i < length; i++) {
            KLine kChart = kChartList.get(i);
            if (i>=RSIDAY) {
                double rsi = getRSI(i, RSIDAY);
                lineEntries.add(new Entry((float) rsi, i));
            }

        }

    }

    /**
     * The first call builds the CombinedData around barData and lineData; later calls keep that
     * object and swap only the x labels, since the data sets already read the refilled entry
     * lists.
     */
    @Override
    protected void reallyDraw() {
        if (data == null){
            data = new CombinedData(kLineData.getxAxisValue());
            data.setData(barData);
            data.setData(lineData);
        }
        else {
            data.setXVals(kLineData.getxAxisValue());
        }

        combinedChart.setData(data);

        resetDefaultMaxXCount();
        // A positive toXIndex is a pending scroll target; it is reset to -1 only in the delayed
        // task, 200 ms after the redraw, so any draw in between scrolls again.
        if (toXIndex > 0){
            moveViewTox(false,toXIndex,-10f,0f);
            stopDeceleration();
            combinedChart.moveViewToX(toXIndex,-10f,0f);

            postDelayed(new Runnable() {
                @Override
                public void run() {
                    combinedChart.invalidate();
                    toXIndex = -1;
                }
            },200L);
        }
        else {
            combinedChart.invalidate();
        }
    }

    /**
     * Both lines go on the right axis with dashed strokes and labels on the right;
     * setDrawLimitLinesBehindData(true) above paints them under the curve.
     */
    private void setLimitLines(){
        LimitLine limitLine60 = new LimitLine(70f, "70.00");
        limitLine60.setLineWidth(1f);
        limitLine60.enableDashedLine(5f,3f,0f);
        limitLine60.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
        limitLine60.setTextSize(10f);
        limitLine60.setTextStyle(Paint.Style.FILL);
        limitLine60.setLineColor(candleGridColor);
        rightAxis.addLimitLine(limitLine60);

        LimitLine limitLine80 = new LimitLine(30f, "30.00");
        limitLine80.setLineWidth(1f);
        limitLine80.enableDashedLine(5f,3f,0f);
        limitLine80.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
        limitLine80.setTextSize(10f);
        limitLine80.setTextStyle(Paint.Style.FILL);
        limitLine80.setLineColor(candleGridColor);
        rightAxis.addLimitLine(limitLine80);
    }

    /**
     * Updates the curve for a live last candle. When isFinish is false, the last candle is
     * replaced and the last RSI point is dropped and recomputed, so with 20 candles the point at x
     * 19 is rebuilt from the new candle. When isFinish is true, the last point is first recomputed
     * for the list as it stands. refreshData is then called with the candle, and one more point is
     * appended at the then-last index.
     */
    @Override
    public void refreshLast(KLine kChart, boolean isFinish) {
        // Without this guard the removal at index size-1 below would throw on an empty list.
        if (kChartList.size() < 1)
            return;

        if (!isFinish){
            kChartList.remove(kChartList.size()-1);
            kChartList.add(kChart);
        }

        int length = kChartList.size();

        if (kChartList.size()>=RSIDAY) {
            // 替换最后一个RSI点（列表可能尚无点）
            if (!lineEntries.isEmpty())
                lineEntries.remove(lineEntries.size()-1);
            double rsi = getRSI(length-1, RSIDAY);
            lineEntries.add(new Entry((float)rsi, length-1));
        }


        if (isFinish){
            refreshData(kChart);

            length = kChartList.size();
            if (kChartList.size()>=RSIDAY) {
                double rsi = getRSI(length-1, RSIDAY);
                lineEntries.add(new Entry((float)rsi, length-1));
            }
        }
    }

    @Override
    public void setDigit(int digit) {

    }

    @Override
    public BarLineChartBase getChart() {
        return combinedChart;
    }
}
