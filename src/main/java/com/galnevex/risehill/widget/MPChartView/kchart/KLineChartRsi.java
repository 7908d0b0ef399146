package com.galnevex.risehill.widget.MPChartView.kchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.d;
import com.github.mikephil.charting.components.e;
import com.github.mikephil.charting.components.f;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.a_2;
import com.github.mikephil.charting.data.b_2;
import com.github.mikephil.charting.data.l;
import com.github.mikephil.charting.data.n;
import com.github.mikephil.charting.data.o;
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
    private List<Entry> lineEntries; //RSI显示数据
    private ArrayList<BarEntry> lastEntries;
    private a_2 barData;
    private n lineData;
    private TextView indexTop;  //RSI曲线指数位置

    /**
     * Order matters: the entry lists must exist before setupSettingParameter hands them to the
     * data sets, and the layout must be inflated before findViewById, or combinedChart and
     * indexTop are null during setup.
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
     * Every constructor ends in the three-argument one, with null attrs and defStyle 0 as
     * defaults.
     */
    public KLineChartRsi(Context context) {
        this(context, null);
    }

    public KLineChartRsi(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected void setupSettingParameter() {
        // The lambda reads digit each time a label is formatted, not once here. It must be
        // assigned before rightAxis.a(yAxisValueFormatter) below.
        yAxisValueFormatter = (value, axis) -> PriceFormatter.format(value, digit);
        // This label states the period 14 and the 70 and 30 lines; keep it in step with RSIDAY and
        // setLimitLines.
        indexTop.setText("RSI(14,70,30)");
        combinedChart.setDescription("");

        //是否有log日志
        combinedChart.setLogEnabled(false);
        //隐藏描述信息
        combinedChart.getLegend().e(false);

        // 显示标记
        combinedChart.setDrawMarkerViews(true);
        // 是否可以Y轴放大缩小
        combinedChart.setScaleYEnabled(true);
        combinedChart.setClickable(false);
        combinedChart.setExtraTopOffset(0);
        combinedChart.A = true;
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
        // Bars are drawn first and lines last, so the RSI curve is painted over any bars.
        combinedChart.setDrawOrder(new CombinedChart.a_2[] { CombinedChart.a_2.BAR, CombinedChart.a_2.BUBBLE, CombinedChart.a_2.CANDLE, CombinedChart.a_2.LINE, CombinedChart.a_2.SCATTER });

        // rightAxis must be assigned before setLimitLines, which adds its lines to this axis.
        rightAxis = combinedChart.getAxisRight();

        rightAxis.a(f.b.OUTSIDE_CHART);
        rightAxis.a(false);
        //右Y轴的线宽
        rightAxis.m(1f);
        //右Y轴的网格线颜色
        rightAxis.d(candleGridColor);
        //右Y轴的线颜色
        rightAxis.a(candleGridColor);
        //右Y轴是否有网格线
        rightAxis.c(true);
        //右Y轴最小的间距
        rightAxis.h(DisplayUtil.dip2px(22f));
        //右Y轴最大的间距
        rightAxis.i(DisplayUtil.dip2px(22f));
        rightAxis.g(true);
        //右Y轴标签字体的大小
        rightAxis.l(10f);
        //右Y轴标签格式
        rightAxis.a(yAxisValueFormatter);
        //右Y轴标签间隔&间距
        rightAxis.a(1f);
        rightAxis.b(true);
        rightAxis.b(1f);
        rightAxis.l(true);
        //右Y轴标签内边距
        rightAxis.a(5f, 3f, 0f);
        rightAxis.m(true);
        rightAxis.k(false);
        rightAxis.d(true);
        rightAxis.a(2, true);

        rightAxis.d(100f);
        rightAxis.c(0f);


        setLimitLines();

        leftAxis = combinedChart.getAxisLeft();
        leftAxis.a(f.b.OUTSIDE_CHART);
        leftAxis.a(false);
        //左Y轴的网格线颜色
        leftAxis.a(candleGridColor);
        //左Y轴是否有网格线
        leftAxis.c(false);
        //左Y轴是否显示label
        leftAxis.l(false);
        leftAxis.b(true);
        //左Y轴最小的间距
        leftAxis.h(60f);
        //左Y轴最大的间距
        leftAxis.i(60f);
        leftAxis.e(false);
        leftAxis.d(100f);
        leftAxis.c(0f);

        xAxis = combinedChart.getXAxis();
        //X轴在图表下方
        xAxis.a(e.a_2.BOTTOM_INSIDE);
        //X轴是否有网格线
        xAxis.b(true);
        //x轴是否显示label
        xAxis.a(true);
        //x轴网格线颜色
        xAxis.a(candleGridColor);
        xAxis.b(1f);
        xAxis.a(1f);
        xAxis.a(xAxisValueFormatter);
        xAxis.f(false);
        xAxis.g(true);
        xAxis.h(false);
        //x轴标签内边距
        xAxis.a(5f, 3f, 0f);

        // Built after the axes; both sets wrap the entry lists created in the constructor.
        initBarData();
        initLineData();

        // The marker takes the colours and digit as they are at this moment.
        RealPriceMarkerView markerView = new RealPriceMarkerView(getContext(),candleDecreaseColor,candleGridColor,digit);
        markerView.setDataSet1Color(candleGridColor);
        markerView.setDataSet2Color(candleGridColor);

        combinedChart.setMarkerView(markerView);

        addTimeMark(null);
    }


    /**
     * Bar set over lastEntries; reallyDraw joins it with the line data.
     */
    private void initBarData(){
        barData = new a_2();
        barData.b(false);

        b_2 bard = new b_2(lastEntries, "Bar");
        bard.b(0f);
        bard.b(false);
        bard.a(20f);
        bard.c(255);
        bard.a(false);
        barData.a(bard);
    }

    /**
     * Single RSI line set over lineEntries; reallyDraw joins it with the bar data.
     */
    private void initLineData(){
        lineData = new n();
        o set1 = new o(lineEntries, "line-data5");
        set1.i(true);
        //设置折线图填充
        set1.d(candleGridColor);
        set1.a(true);
        set1.f(1f);
        set1.b(10f, 5f, 0f);
        set1.r(RSIDAY);
        set1.e(getResources().getColor(R.color.color_e8bd10));
        set1.e(1f);
        set1.b(Color.rgb(240, 238, 70));
        set1.b(5f);

        set1.l(Color.rgb(240, 238, 70));
        set1.a(o.a_2.CUBIC_BEZIER);
        set1.d(false);
        set1.g(false);
        set1.b(false);

        lineData.b(true);
        lineData.a(set1);
    }

    /**
     * Rebuilds every RSI point from the whole kChartList. A null or empty list returns early and
     * leaves the previous points in place.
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
            // The x value is the bar index, and points start at index RSIDAY. Example: 14 bars
            // give no point, 20 bars give points at x = 14..19.
            if (i>=RSIDAY) {
                double rsi = getRSI(i, RSIDAY);
                lineEntries.add(new Entry((float) rsi, i));
            }

        }

    }

    /**
     * data is built once around barData and lineData; later calls only pass the x-axis value list
     * again.
     */
    @Override
    protected void reallyDraw() {
        if (data == null){
            data = new l(kLineData.getxAxisValue());
            data.a(barData);
            data.a(lineData);
        }
        else {
            data.a(kLineData.getxAxisValue());
        }

        combinedChart.setData(data);

        resetDefaultMaxXCount();
        // Index 0 counts as no jump, the same as -1.
        if (toXIndex > 0){
            moveViewTox(false,toXIndex,-10f,0f);
            stopDeceleration();
            combinedChart.a(toXIndex,-10f,0f);

            // The redraw waits 200 ms after the move. toXIndex is reset to -1 so the next draw
            // does not jump again.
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
     * Reference lines at 70 and 30 on the right axis. Their labels are fixed text, so they ignore
     * digit.
     */
    private void setLimitLines(){
        d limitLine60 = new d(70f, "70.00");
        limitLine60.b(1f);
        limitLine60.a(5f,3f,0f);
        limitLine60.a(d.a_2.RIGHT);
        limitLine60.g(10f);
        limitLine60.a(Paint.Style.FILL);
        limitLine60.a(candleGridColor);
        rightAxis.a(limitLine60);

        d limitLine80 = new d(30f, "30.00");
        limitLine80.b(1f);
        limitLine80.a(5f,3f,0f);
        limitLine80.a(d.a_2.RIGHT);
        limitLine80.g(10f);
        limitLine80.a(Paint.Style.FILL);
        limitLine80.a(candleGridColor);
        rightAxis.a(limitLine80);
    }

    /**
     * Unlike drawChart, this does not check for null: kChartList must not be null here.
     */
    @Override
    public void refreshLast(KLine kChart, boolean isFinish) {
        if (kChartList.size() < 1)
            return;

        // While the bar is still forming, it replaces the last element in place.
        if (!isFinish){
            kChartList.remove(kChartList.size()-1);
            kChartList.add(kChart);
        }

        int length = kChartList.size();

        // Replaces the RSI point for the last bar. The guard covers a list that has no points yet.
        if (kChartList.size()>=RSIDAY) {
            // 替换最后一个RSI点（列表可能尚无点）
            if (!lineEntries.isEmpty())
                lineEntries.remove(lineEntries.size()-1);
            double rsi = getRSI(length-1, RSIDAY);
            lineEntries.add(new Entry((float)rsi, length-1));
        }


        if (isFinish){
            refreshData(kChart);

            // Re-read after refreshData so that the appended point uses the list's current last
            // index.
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
