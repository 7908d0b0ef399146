/*
 * Draws a candlestick chart of price bars on a CombinedChart, with optional MA5, MA14 and MA66
 * average lines and BOLL upper, middle and lower lines over it. setupSettingParameter builds one
 * candle data set and six line data sets over entry lists kept in fields. drawChart refills those
 * lists from kChartList, and reallyDraw attaches the enabled line sets, colors the markers and the
 * latest-close limit line, then redraws. refreshLast handles a live tick by touching only the tail
 * entries, either replacing the last bar or appending a new one. setLineType applies the show
 * flags by running drawChart and then reallyDraw, which reads what drawChart built.
 */
package com.galnevex.risehill.widget.MPChartView.kchart;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.ChartScale;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.cache.KChartCache;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.widget.MPChartView.realPriceChart.LimitLinePriceMarkerView;
import com.galnevex.risehill.widget.MPChartView.realPriceChart.RealPriceMarkerView;

import java.util.ArrayList;
import java.util.List;

/**
 * K line chart with MA5, MA14, MA66 and BOLL
 */
public class KLineChartMaAndBoll extends KBaseChart {
    /**
     * Each window constant is the window length minus one. It is the offset from a window's first
     * bar to its last, and so also the first bar index that can get a point; for example, MA5 = 4
     * means bar 4 averages bars 0 to 4.
     */
    private static int MA5 = 5 - 1;
    private static int MA14 = 14 - 1;
    /**
     * Written directly as 65, which is 66 - 1, matching the other constants' length-minus-one
     * form.
     */
    private static int MA66 = 65;
    /**
     * The BOLL window is 20 bars long, matching the BOLL(20) legend text, so its first point sits
     * at bar 19.
     */
    private static int BOLL = 20 - 1;

    // 记录K线数据
    private List<Entry> lineEntriesTop = new ArrayList<>(), lineEntriesMid = new ArrayList<>(),
            lineEntriesBot = new ArrayList<>(),
            lineEntriesTopBoll = new ArrayList<>(), lineEntriesMidBoll = new ArrayList<>(),
            lineEntriesBotBoll = new ArrayList<>();
    /**
     * Holds one candle per bar, with the x index equal to the bar's position in kChartList. The
     * candle data set is built over this same list object, so it is cleared and refilled in place
     * and never reassigned.
     */
    private ArrayList<CandleEntry> lastCandleEntryList = new ArrayList<>();

    /**
     * Created once in setupSettingParameter and reused on every draw.
     */
    private CandleData candleData;
    private CandleDataSet set;
    private LineData lineData;
    /**
     * Top, Mid and Bot carry MA5, MA14 and MA66, and the three Boll sets carry the upper, middle
     * and lower BOLL lines. Each set wraps the entry list with the matching name.
     */
    private LineDataSet lineDataSetTop, lineDataSetMid, lineDataSetBot,
            lineDataSetTopBoll, lineDataSetMidBoll, lineDataSetBotBoll;
    /**
     * Created lazily on the first draw that has data; later draws only move it to the newest
     * close.
     */
    private LimitLine priceLimitLine;
    private RealPriceMarkerView realPriceMarkerView;
    private LimitLinePriceMarkerView limitLinePriceMarkerView;
    private TextView indexTop;

    /**
     * These flags are plain fields with setters and take effect only on the next
     * drawChart/reallyDraw, refresh or setLineType call.
     */
    private boolean showMA5, showMA14, showMA66, showBoll;

    /**
     * Scratch value shared by refreshLineEntries and refreshLineEntriesBoll. It holds the list
     * size from before the tail entry is removed.
     */
    private int lineSize;

    public KLineChartMaAndBoll(Context context) {
        this(context, null);
    }

    public KLineChartMaAndBoll(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Receives open, close, low and high of the latest bar from refreshLast, initData and addAll.
     */
    KIndexChart.OnPriceListener onPriceListener;

    public KLineChartMaAndBoll(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The layout must be inflated before the lookups below, and setupSettingParameter needs
        // combinedChart to be non-null.
        LayoutInflater.from(mContext).inflate(R.layout.view_k_bar_chart, this);
        combinedChart = (CombinedChart) findViewById(R.id.combined_chart);
        indexTop = (TextView) findViewById(R.id.index_top);

        setupSettingParameter();
        setCalculateYLables(true);
        registerKAndroidChart(true);
    }

    protected void setupSettingParameter() {
        combinedChart.setDescription("");
        combinedChart.setLogEnabled(false);
        combinedChart.getLegend().setEnabled(false);
        // Only vertical scaling is enabled here; pinch and double-tap zoom are turned off further
        // down.
        combinedChart.setScaleYEnabled(true);

        //是否可以点击
        combinedChart.setClickable(true);

        combinedChart.setExtraTopOffset(0f);

        combinedChart.mHighlightFollowsTouch = true;

        //显示当数据集为空时的文字
        combinedChart.setNoDataTextDescription("数据加载中");
        combinedChart.setNoDataText("暂无数据");

        //点击点单个数据的高亮，设为false
        combinedChart.setHighlightPerTapEnabled(false);
        //拖动时单个数据的高亮，设为true
        combinedChart.setHighlightPerDragEnabled(true);

        // The y range is recomputed from the bars in view as the user scrolls.
        combinedChart.setAutoScaleMinMaxEnabled(true);

        //启用/禁用硬件加速
        combinedChart.setHardwareAccelerationEnabled(true);

        //是否在拖拽时显示十字
        combinedChart.setDrawMarkerViews(true);

        combinedChart.setDragOffsetX(10);

        //禁止双击缩放
        combinedChart.setDoubleTapToZoomEnabled(false);
        combinedChart.setPinchZoom(false);

        combinedChart.setTouchHighLightColor(getResources().getColor(R.color.color_585858));
        combinedChart.setTypeToGridLine(true);
        // CANDLE comes before LINE in this order, so the average and BOLL lines are painted over
        // the candles.
        combinedChart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR, CombinedChart.DrawOrder.BUBBLE, CombinedChart.DrawOrder.CANDLE, CombinedChart.DrawOrder.LINE, CombinedChart.DrawOrder.SCATTER
        });

        combinedChart.setMinOffset(4f);

        //右Y轴
        rightAxis = combinedChart.getAxisRight();
        rightAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        rightAxis.setDrawGridLines(true);
        rightAxis.setGridColor(candleGridColor);
        rightAxis.setDrawLabels(true);
        // The minimum and maximum widths are equal, which pins the price label column at 22dp.
        rightAxis.setMinWidth(DisplayUtil.dip2px(22F));
        rightAxis.setMaxWidth(DisplayUtil.dip2px(22F));
        rightAxis.setDrawTopYLabelEntry(true);
        rightAxis.setDrawLimitLinesBehindData(false);
        // setDigit later swaps in a new formatter that follows the current digit count.
        rightAxis.setValueFormatter(yAxisValueFormatter);
        rightAxis.setAxisLineWidth(1f);
        rightAxis.setDrawAxisLine(true);
        rightAxis.setGridLineWidth(1f);
        rightAxis.setDrawLabelsInsideContent(true);
        rightAxis.enableGridDashedLine(5f, 3f, 0f);
        rightAxis.setLabelsAboveGridLine(true);

        //左Y轴
        leftAxis = combinedChart.getAxisLeft();
        leftAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);
        leftAxis.setDrawGridLines(false);
        leftAxis.setGridColor(candleGridColor);
        leftAxis.setDrawLabels(false);

        leftAxis.setDrawLabelsInsideContent(false);
        leftAxis.setLabelCount(6, true);
        leftAxis.setDrawAxisLine(false);
        leftAxis.setAxisLineWidth(1f);
        leftAxis.setGridLineWidth(1f);
        // The left axis is disabled, so the price scale comes only from the right axis.
        leftAxis.setEnabled(false);

        //X轴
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
        xAxis.setHideLabelsOnHighlight(false);


        //设置蜡烛图数据
        candleData = new CandleData();
        // The data sets below are created over the field lists, so drawChart and refreshLast
        // update them by changing those lists in place.
        set = new CandleDataSet(lastCandleEntryList, "" /* no label */);
        candleData.addDataSet(set);
        //所有折线数据（MA5、MA14、MA66 及 BOLL）都放在这里面
        lineData = new LineData();
        lineDataSetTop = new LineDataSet(lineEntriesTop, "line-data5");
        // Each line's leading empty count equals its window offset, the index of its first real
        // point in drawChart.
        lineDataSetTop.setLeadingEmptyCount(MA5);
        lineDataSetTopBoll = new LineDataSet(lineEntriesTopBoll, "line-bolltop");
        lineDataSetTopBoll.setLeadingEmptyCount(BOLL);
        lineDataSetMid = new LineDataSet(lineEntriesMid, "line-data10");
        lineDataSetMid.setLeadingEmptyCount(MA14);
        lineDataSetMidBoll = new LineDataSet(lineEntriesMidBoll, "line-bollmid");
        lineDataSetMidBoll.setLeadingEmptyCount(BOLL);
        lineDataSetBot = new LineDataSet(lineEntriesBot, "line-data20");
        lineDataSetBot.setLeadingEmptyCount(MA66);
        lineDataSetBotBoll = new LineDataSet(lineEntriesBotBoll, "line-bollbot");
        lineDataSetBotBoll.setLeadingEmptyCount(BOLL);

        //设置蜡烛图样式
        set.setColor(Color.rgb(80, 80, 80));
        set.setDrawValues(false);
        set.setShadowColor(candleShadowColor);  //设置影线颜色
        set.setShowCandleBar(true);
        // The wicks keep candleShadowColor instead of taking the body color.
        set.setShadowColorSameAsCandle(false);
        set.setShadowWidth(0.7f);
        set.setDecreasingColor(candleDecreaseColor);
        set.setDecreasingPaintStyle(Paint.Style.FILL);
        set.setIncreasingColor(candleIncreaseColor);
        set.setIncreasingPaintStyle(Paint.Style.FILL);
        // Neutral candles, where open equals close, are painted with the increase color.
        set.setNeutralColor(candleIncreaseColor);
        set.setDrawHorizontalHighlightIndicator(true);
        set.setDrawVerticalHighlightIndicator(true);
        set.setHighLightColor(getResources().getColor(R.color.color_f59149));
        set.setHighlightEnabled(true);
        set.setHighlightLineWidth(1f);
        set.setBarSpace(0.1f);
        set.enableDashedHighlightLine(10f, 5f, 0f);

        //设置line样式
        setLineDataSetAttr(lineDataSetTop, getResources().getColor(R.color.color_e0e73333));
        setLineDataSetAttr(lineDataSetMid, getResources().getColor(R.color.color_e0006900));
        setLineDataSetAttr(lineDataSetBot, getResources().getColor(R.color.color_e061105e));
        setLineDataSetAttr(lineDataSetTopBoll, getResources().getColor(R.color.color_1b75bb));
        setLineDataSetAttr(lineDataSetMidBoll, getResources().getColor(R.color.color_e022bffa));
        setLineDataSetAttr(lineDataSetBotBoll, getResources().getColor(R.color.color_e0349999));
    }

    /**
     * 设置折线属性
     */
    private void setLineDataSetAttr(LineDataSet lineDataSet, int i) {
        // Circle color, radius and fill are set, but circle drawing is turned off below.
        // Highlighting is also off, so only the candle set answers drag highlights.
        lineDataSet.setColor(i);
        lineDataSet.setLineWidth(1f);
        lineDataSet.setCircleColor(Color.rgb(240, 238, 70));
        lineDataSet.setCircleRadius(5f);
        lineDataSet.setFillColor(Color.rgb(240, 238, 70));
        lineDataSet.setMode(LineDataSet.Mode.CUBIC_BEZIER);

        lineDataSet.setDrawCircles(false);
        lineDataSet.setDrawCircleHole(false);
        lineDataSet.setDrawValues(false);
        lineDataSet.setHighlightEnabled(false);
    }

    // 绘图
    @Override
    protected void drawChart() {
        // Nothing is rebuilt for a null or empty bar list, and the previous entries are left in
        // place.
        if (this.kChartList == null || this.kChartList.size() <= 0) {
            return;
        }
        // Copies the chart's current scales into the static ChartScale, where other code can read
        // them.
        ChartScale.scaleX = combinedChart.getScaleX();
        ChartScale.scaleY = combinedChart.getScaleY();
        lastCandleEntryList.clear();
        // 清除之前设置的数据
        this.kLineData.getxAxisValue().clear();
        this.lineEntriesTop.clear();
        this.lineEntriesMid.clear();
        this.lineEntriesBot.clear();
        this.lineEntriesTopBoll.clear();
        this.lineEntriesMidBoll.clear();
        this.lineEntriesBotBoll.clear();

        int kChartListSize = kChartList.size();
        for (int i = 0; i < kChartListSize; i++) {
            KLine kLine = kChartList.get(i);
            // Adds one x-axis label per bar, formatted from the bar's CTM time.
            kLineData.getxAxisValue().add(DateUtil.formatIsoUtcMillis(kLine.getCTM()));

            lastCandleEntryList.add(new CandleEntry(i, (float) kLine.getHigh(), (float) kLine.getLow(),
                    (float) kLine.getOpen(), (float) kLine.getClose()));

            // 当生成的点的数量不够的时候是不能绘制
            if (i >= MA5) {
                if (showMA5) {
                    lineEntriesTop.add(new Entry(getAverage(i - MA5, i), i));
                }
            }

            if (i >= MA14) {
                if (showMA14) {
                    lineEntriesMid.add(new Entry(getAverage(i - MA14, i), i));
                }
            }

            if (i >= MA66) {
                if (showMA66) {
                    lineEntriesBot.add(new Entry(getAverage(i - MA66, i), i));
                }
            }

            if (i >= BOLL) {
                if (showBoll) {
                    // For each bar from index 19 on, the upper line comes from getBollUp, the
                    // middle from getAverage and the lower from getBollDown, all over bars i-19 to
                    // i.
                    lineEntriesTopBoll.add(new Entry(getBollUp(i - BOLL, i), i));
                    lineEntriesMidBoll.add(new Entry(getAverage(i - BOLL, i), i));
                    lineEntriesBotBoll.add(new Entry(getBollDown(i - BOLL, i), i));
                }
            }
        }
    }

    // 绘图
    @Override
    protected synchronized void reallyDraw() {
        // The CombinedData is built once and holds the candle data. Later draws only swap in the
        // fresh x-axis labels.
        if (data == null) {
            data = new CombinedData(kLineData.getxAxisValue());
            data.setData(candleData);
        } else {
            data.setXVals(kLineData.getxAxisValue());
        }

        int size = kChartList.size();

        // 先把已经加入到集合中的线都移除
        lineData.clearValues();
        data.removeDataSet(lineDataSetTopBoll);
        data.removeDataSet(lineDataSetMidBoll);
        data.removeDataSet(lineDataSetBotBoll);
        data.removeDataSet(lineDataSetTop);
        data.removeDataSet(lineDataSetMid);
        data.removeDataSet(lineDataSetBot);
        // Which MA sets are allowed depends on the bar count. At 65 or more all three may show;
        // from 13 to 64, MA5 and MA14; from 4 to 12, MA5 only. With 30 bars, for example, MA66 is
        // never attached.
        if (isShowMA()) {
            if (size >= MA66) {
                if (!lineData.getDataSets().contains(lineDataSetTop) && showMA5) {
                    lineData.addDataSet(lineDataSetTop);
                }
                if (!lineData.getDataSets().contains(lineDataSetMid) && showMA14) {
                    lineData.addDataSet(lineDataSetMid);
                }
                if (!lineData.getDataSets().contains(lineDataSetBot) && showMA66) {
                    lineData.addDataSet(lineDataSetBot);
                }
            } else if (size >= MA14 && size < MA66) {
                if (!lineData.getDataSets().contains(lineDataSetTop) && showMA5) {
                    lineData.addDataSet(lineDataSetTop);
                }
                if (!lineData.getDataSets().contains(lineDataSetMid) && showMA14) {
                    lineData.addDataSet(lineDataSetMid);
                }
            } else if (size >= MA5 && size < MA14) {
                if (!lineData.getDataSets().contains(lineDataSetTop) && showMA5) {
                    lineData.addDataSet(lineDataSetTop);
                }
            }
        }

        if (showBoll) {
            // The three BOLL sets are attached only when there are at least 19 bars.
            if (size >= BOLL) {
                if (!lineData.getDataSets().contains(lineDataSetTopBoll)) {
                    lineData.addDataSet(lineDataSetTopBoll);
                }
                if (!lineData.getDataSets().contains(lineDataSetMidBoll)) {
                    lineData.addDataSet(lineDataSetMidBoll);
                }
                if (!lineData.getDataSets().contains(lineDataSetBotBoll)) {
                    lineData.addDataSet(lineDataSetBotBoll);
                }
            }
        }

        if (!isShowMA() && !showBoll) {
            combinedChart.getLineData();
        } else {
            // lineData is attached only when at least one average or the BOLL lines are on.
            data.setData(lineData);
        }

        // 最新的实时价格
        KLine kLine = kChartList.get(kChartList.size() - 1);

        int hPriceColor, lPriceColor;
        // Rising and falling color comes from the newest bar. Open 10 and close 12 give -2, which
        // is below zero, so the increase color is used. Equal open and close, or a lower close,
        // use the decrease color.
        if (kLine.getOpen() - kLine.getClose() < 0) {
            hPriceColor = candleIncreaseColor;
            lPriceColor = candleIncreaseColor;
        } else {
            hPriceColor = lPriceColor = candleDecreaseColor;
        }
        set.setHighLightColor(hPriceColor);

        // The marker view is made once and attached to the chart. Later draws only recolor it.
        if (realPriceMarkerView == null) {
            realPriceMarkerView = new RealPriceMarkerView(this.getContext(), hPriceColor, lPriceColor, digit);
            combinedChart.setMarkerView(realPriceMarkerView);
        } else {
            realPriceMarkerView.setDataSet1Color(hPriceColor);
            realPriceMarkerView.setDataSet2Color(lPriceColor);
        }
        // Moves the latest-price limit line to the newest close and paints it in the same color.
        setHighLight(hPriceColor);

        combinedChart.setData(data);
        combinedChart.setAutoScaleMinMaxEnabled(true);
        // resetDefaultMaxXCount runs after setData, once the chart holds the new data.
        resetDefaultMaxXCount();

        // When a scroll target is pending, the chart first scrolls there and stops any fling. It
        // then redraws and reports completion 200 ms later, and resets toXIndex to -1 so later
        // draws do not scroll again.
        if (toXIndex > 0) {
            moveViewTox(false, toXIndex, -10, 0);
            stopDeceleration();
            combinedChart.moveViewToX(toXIndex, -10f, 0);
            postDelayed(new Runnable() {
                @Override
                public void run() {
                    KLineChartMaAndBoll.this.combinedChart.invalidate();
                    drawComplete();
                    toXIndex = -1;
                }
            }, 200);
        } else {
            // With no pending scroll target, the chart redraws and reports completion at once.
            combinedChart.invalidate();
            drawComplete();
        }
    }

    private void setIndexText() {
        // Builds the legend above the chart, with each enabled average's label in its line's
        // color. BOLL(20) uses the common text color instead of a band color.
        SpanUtils builder = new SpanUtils();

        if (isShowMA5()) {
            builder.append("MA(5)  ").setForegroundColor(mContext.getResources().getColor(R.color.color_e0e73333));
        }

        if (isShowMA14()) {
            builder.append("MA(14)  ").setForegroundColor(mContext.getResources().getColor(R.color.color_e0006900));
        }

        if (isShowMA66()) {
            builder.append("MA(66)  ").setForegroundColor(mContext.getResources().getColor(R.color.color_e061105e));
        }

        if (showBoll) {
            builder.append("BOLL(20)").setForegroundColor(mContext.getResources().getColor(R.color.common_text_color));
        }

        // The text is rebuilt from the flags every time, so turning a line off removes its label.
        indexTop.setText(builder.create());

    }

    private void setHighLight(int colorIncrease) {
        // Without bars there is no latest close to mark, so the limit line and its marker are left
        // as they are.
        if (kChartList == null || kChartList.size() < 1) {
            return;
        }
        if (limitLinePriceMarkerView == null) {
            limitLinePriceMarkerView = new LimitLinePriceMarkerView(getContext(), colorIncrease, digit);
        } else {
            limitLinePriceMarkerView.setColor(colorIncrease);
        }
        // The digit count is reapplied on every call, so a digit change reaches an existing marker
        // too.
        limitLinePriceMarkerView.setDigital(digit);

        // The limit line tracks the close of the last bar in kChartList.
        float latestPrice = (float) kChartList.get(kChartList.size() - 1).getClose();

        if (priceLimitLine == null) {
            // The first call creates the line with its label set to the raw float text of the
            // price and adds it to the right axis. Later calls only move it and relabel it.
            priceLimitLine = new LimitLine(latestPrice, String.valueOf(latestPrice));
            priceLimitLine.setLineWidth(1f);
            priceLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT);
            priceLimitLine.setTextSize(10f);
            priceLimitLine.setTextStyle(Paint.Style.FILL);
            priceLimitLine.setMarkerView(limitLinePriceMarkerView);
            rightAxis.addLimitLine(priceLimitLine);

        } else {
            priceLimitLine.setLimit(latestPrice);
            priceLimitLine.setLabel(String.valueOf(latestPrice));
        }

        priceLimitLine.setLineColor(colorIncrease);
    }

    // 在外面调用，按当前选中的指标重新绘制
    public void setLineType() {

        // The legend is updated even when there are no bars; the chart itself is redrawn only when
        // bars exist.
        setIndexText();

        if (kChartList == null || kChartList.size() == 0) {
            return;
        }
        drawChart();
        reallyDraw();
    }

    @Override
    public void refreshLast(KLine data, boolean isBegin) {
        // isBegin starts a new bar. The previous last candle is first rebuilt from the last KLine
        // in kChartList, then refreshData runs and an x-axis label is added for the new bar.
        if (isBegin) {
            if (kChartList.size() > 0) {
                KLine kLine = kChartList.get(kChartList.size() - 1);

                int lastIndex = lastCandleEntryList.size();
                lastCandleEntryList.remove(lastIndex - 1);
                lastCandleEntryList.add(new CandleEntry(lastIndex - 1, (float) kLine.getHigh(), (float) kLine.getLow(),
                        (float) kLine.getOpen(), (float) kLine.getClose()));
            }
            refreshData(data);
            kLineData.getxAxisValue().add(DateUtil.formatIsoUtcMillis(data.getCTM()));
        } else {
            // When isBegin is false, the tick replaces the last bar in place, so the bar count
            // stays the same.
            kChartList.remove(kChartList.size() - 1);
            kChartList.add(data);
        }

        // With 100 candles, a new bar gets x = 100, while an update removes the candle at 99 and
        // adds a new one at 99. An empty list gets its first candle at x = 0.
        if (lastCandleEntryList.size() > 0) {
            int size = lastCandleEntryList.size();
            if (!isBegin) {
                lastCandleEntryList.remove(size - 1);
            }
            lastCandleEntryList.add(new CandleEntry(isBegin ? size : size - 1, (float) data.getHigh(), (float) data.getLow(),
                    (float) data.getOpen(), (float) data.getClose()));
        } else {
            lastCandleEntryList.add(new CandleEntry(0, (float) data.getHigh(), (float) data.getLow(),
                    (float) data.getOpen(), (float) data.getClose()));
        }

        // Each line list gets only its tail recalculated instead of a full drawChart rebuild.
        refreshLineEntries(data, lineEntriesTop, isBegin, MA5);
        refreshLineEntries(data, lineEntriesMid, isBegin, MA14);
        refreshLineEntries(data, lineEntriesBot, isBegin, MA66);
        refreshLineEntriesBoll(data, lineEntriesTopBoll, isBegin);
        refreshLineEntriesBoll(data, lineEntriesMidBoll, isBegin);
        refreshLineEntriesBoll(data, lineEntriesBotBoll, isBegin);

        // No price is reported while the gesture listener reports a long press.
        if (!onChartGestureListener.isLongPressed()) {
            onPriceListener.onPrice(data.getOpen(), data.getClose(), data.getLow(), data.getHigh());
        }
    }


    private void refreshLineEntries(KLine data, List<Entry> lineEntries, boolean isBegin, int type) {
        // Drops the last point. If the list was not empty it is always added back, recalculated.
        // On a new bar, the point for bar size-2 is also added back before the point for size-1.
        lineSize = lineEntries.size();
        if (lineSize > 0) {
            lineEntries.remove(lineSize - 1);
        }

        // This is gated by isShowMA(), the combined flag, so this list is refreshed whenever any
        // average is shown, even if its own flag is off.
        if (isShowMA()) {
            if (isBegin) {
                if (lineSize > 0) {
                    lineEntries.add(new Entry(getAverage(kChartList.size() - 2 - type, kChartList.size() - 2), kChartList.size() - 2));
                }
            }

            if (lineSize > 0) {
                lineEntries.add(new Entry(getAverage(kChartList.size() - 1 - type, kChartList.size() - 1), kChartList.size() - 1));
            } else {
                // An empty list gets its first point only once kChartList has more than type bars.
                // With MA5 (type 4) and 5 bars, that point is x = 4, averaged over bars 0 to 4.
                if (kChartList.size() > type) {
                    lineEntries.add(new Entry(getAverage(kChartList.size() - 1 - type, kChartList.size() - 1), kChartList.size() - 1));
                }
            }
        }
    }

    private void refreshLineEntriesBoll(KLine data, List<Entry> lineEntries, boolean isBegin) {
        lineSize = lineEntries.size();
        if (lineSize > 0) {
            lineEntries.remove(lineSize - 1);
        }

        if (showBoll) {

            if (isBegin) {
                if (lineSize > 0) {
                    // The bound is chosen by comparing the list object itself with the three BOLL
                    // fields.
                    if (lineEntries == lineEntriesTopBoll) {
                        lineEntries.add(new Entry(getBollUp(kChartList.size() - 2 - BOLL, kChartList.size() - 2), kChartList.size() - 2));
                    } else if (lineEntries == lineEntriesMidBoll) {
                        lineEntries.add(new Entry(getAverage(kChartList.size() - 2 - BOLL, kChartList.size() - 2), kChartList.size() - 2));
                    } else if (lineEntries == lineEntriesBotBoll) {
                        lineEntries.add(new Entry(getBollDown(kChartList.size() - 2 - BOLL, kChartList.size() - 2), kChartList.size() - 2));
                    }
                }
            }

            if (lineSize > 0) {
                if (lineEntries == lineEntriesTopBoll) {
                    lineEntries.add(new Entry(getBollUp(kChartList.size() - 1 - BOLL, kChartList.size() - 1), kChartList.size() - 1));
                } else if (lineEntries == lineEntriesMidBoll) {
                    lineEntries.add(new Entry(getAverage(kChartList.size() - 1 - BOLL, kChartList.size() - 1), kChartList.size() - 1));
                } else {
                    // Any list that is not the upper or middle one gets the lower bound here.
                    lineEntries.add(new Entry(getBollDown(kChartList.size() - 1 - BOLL, kChartList.size() - 1), kChartList.size() - 1));
                }
            } else {
                // An empty list is seeded with one point at x = 19, computed over bars 0 to 19,
                // once there are at least 20 bars. With 25 bars, only that x = 19 point is added,
                // not one for the newest bar.
                if (kChartList.size() > BOLL) {
                    if (lineEntries == lineEntriesTopBoll) {
                        lineEntries.add(new Entry(getBollUp(0, BOLL), BOLL));
                    } else if (lineEntries == lineEntriesMidBoll) {
                        lineEntries.add(new Entry(getAverage(0, BOLL), BOLL));
                    } else if (lineEntries == lineEntriesBotBoll) {
                        lineEntries.add(new Entry(getBollDown(0, BOLL), BOLL));
                    }
                }
            }
        }
    }

    @Override
    public void setDigit(int d) {
        // The new digit count reaches the real-price marker, and a new y-axis formatter is
        // installed.
        super.setDigit(d);

        if (realPriceMarkerView != null) {
            realPriceMarkerView.setDigital(d);
        }

        yAxisValueFormatter = new com.github.mikephil.charting.formatter.YAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, YAxis yAxis) {
                // An empty label is returned when the value equals rightAxis.mEntries at index yAxis.getLabelCount()
                // - 1, or when mEntries is too short for that index. Any other value is formatted with
                // the current digit.
                if (rightAxis.mEntries.length > yAxis.getLabelCount() - 1 && rightAxis.mEntries[yAxis.getLabelCount() - 1] != value) {
                    // The formatter reads the digit field each time it runs, so later digit
                    // changes also show after a redraw.
                    return PriceFormatter.formatPrice(value, digit);
                } else {
                    return "";
                }
            }
        };
        // Replaces the formatter set in setupSettingParameter, and the invalidate call below
        // redraws the axis labels with it.
        rightAxis.setValueFormatter(yAxisValueFormatter);
        combinedChart.invalidate();
    }

    public boolean isShowMA5() {
        return showMA5;
    }

    public void setShowMA5(boolean showMA5) {
        this.showMA5 = showMA5;
    }

    public boolean isShowMA14() {
        return showMA14;
    }

    public void setShowMA14(boolean showMA14) {
        this.showMA14 = showMA14;
    }

    public boolean isShowMA66() {
        return showMA66;
    }

    public void setShowMA66(boolean showMA66) {
        this.showMA66 = showMA66;
    }

    public boolean isShowBoll() {
        return showBoll;
    }

    public void setShowBoll(boolean showBoll) {
        this.showBoll = showBoll;
    }

    public boolean isShowMA() {
        // True when any of the three average flags is on; it does not include BOLL.
        return showMA5 || showMA14 || showMA66;
    }

    public void saveChartRange() {
        // Saves the difference between the highest and lowest visible x index. A view of bars 10
        // to 69 stores 59.
        KChartCache.setMaxCount(mContext,
                combinedChart.getHighestVisibleXIndex() - combinedChart.getLowestVisibleXIndex()
        );
    }

    public void setOnPriceListener(KIndexChart.OnPriceListener onPriceListener) {
        this.onPriceListener = onPriceListener;
        // The listener is stored here and also handed to addTimeMark.
        addTimeMark(onPriceListener);
    }

    @Override
    public void initData(ArrayList<KLine> kList, String pid, int digit) {
        // After the base class loads the bars, the latest bar's open, close, low and high go to
        // the price listener.
        super.initData(kList, pid, digit);
        if (kChartList.size() > 0) {
            KLine kLine = kChartList.get(kChartList.size() - 1);
            if (kLine != null) {
                onPriceListener.onPrice(kLine.getOpen(), kLine.getClose(), kLine.getLow(), kLine.getHigh());
            }
        }
    }

    @Override
    public void addAll(List<KLine> kList, int area) {
        // After the base class adds the bars, the latest bar's prices are reported again, as in
        // initData.
        super.addAll(kList, area);
        if (kChartList.size() > 0) {
            KLine kLine = kChartList.get(kChartList.size() - 1);
            if (kLine != null) {
                onPriceListener.onPrice(kLine.getOpen(), kLine.getClose(), kLine.getLow(), kLine.getHigh());
            }
        }
    }
}
