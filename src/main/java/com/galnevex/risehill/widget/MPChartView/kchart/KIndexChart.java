/*
 * Combines a main candlestick chart with MA and BOLL lines, a MACD chart and an RSI chart into one
 * layout and keeps them in step. Most public methods pass the same call on to all three charts,
 * and gestures and value highlights on any one chart are mirrored onto the other two. Six check
 * boxes choose which indicators show; their states are saved under one Hawk key and restored
 * during construction. Live price pushes go through refresh, which either updates the charts in
 * place or, when a push opens a new frame and no load is pending, asks an OnRefreshListener for
 * data and waits for onRefresh to be called back.
 */
package com.galnevex.risehill.widget.MPChartView.kchart;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.GetKData;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.corelibs.commonutils.LogUtils;
import com.galnevex.risehill.util.DateUtils;
import com.galnevex.risehill.widget.MPChartView.listener.ChartLinkageListener;
import com.orhanobut.hawk.Hawk;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * k线指标自定义View
 */
public class KIndexChart extends LinearLayout implements CompoundButton.OnCheckedChangeListener {
    /**
     * The three charts are looked up in the inflated layout and assigned only in initView.
     */
    private KLineChartMaAndBoll kLineChart;
    private KLineChartMACD kLineChartMACD;
    private KLineChartRsi kLineChartRsi;

    private AppCompatCheckBox cbMACD;
    private AppCompatCheckBox cbRSI;
    private AppCompatCheckBox cbBOLL;
    private AppCompatCheckBox cbMA5;
    private AppCompatCheckBox cbMA14;
    private AppCompatCheckBox cbMA66;
    private LinearLayout linKType;

    /**
     * Gesture linkers, one per chart, each built with its own chart as the source and the other
     * two as targets; kept as fields so setNextPageListener can reach them later.
     */
    private ChartLinkageListener maChartLinkageListener;
    private ChartLinkageListener mrChartLinkageListener;
    private ChartLinkageListener rsiChartLinkageListener;

    private Context mContext;
    /**
     * Set when refresh sends a data request and cleared by onRefresh or setLoading; while true,
     * pushes that open a new frame are drawn in place instead of sending another request.
     */
    private boolean isLoading = false;
    private OnRefreshListener onRefreshListener;
    /**
     * Hawk key under which the six check box states are stored as a boolean array in the order
     * MACD, RSI, BOLL, MA5, MA14, MA66.
     */
    private static final String SELECTSTATE = "selectstate";
    private static final Gson mGSON;

    static {
        mGSON = new GsonBuilder()
                .setExclusionStrategies(new ExclusionStrategy() {
                    @Override
                    public boolean shouldSkipField(FieldAttributes f) {
                        // Any field declared by class RealmObject is left out of (de)serialization. No whole
                        // class is skipped.
                        return f.getDeclaringClass().equals(RealmObject.class);
                    }

                    @Override
                    public boolean shouldSkipClass(Class<?> clazz) {
                        return false;
                    }

                })
                .create();
    }

    public KIndexChart(Context context) {
        this(context, null);
    }

    public KIndexChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * All constructors end here; the layout must be inflated into this view before initView looks
     * up its children.
     */
    public KIndexChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        LayoutInflater.from(context).inflate(R.layout.k_index_chart_layout, this, true);
        initView();
    }


    private void initView() {
        cbMACD = (AppCompatCheckBox) findViewById(R.id.cb_MACD);
        cbRSI = (AppCompatCheckBox) findViewById(R.id.cb_RSI);
        cbBOLL = (AppCompatCheckBox) findViewById(R.id.cb_BOLL);
        cbMA5 = (AppCompatCheckBox) findViewById(R.id.cb_MA5);
        cbMA14 = (AppCompatCheckBox) findViewById(R.id.cb_MA14);
        cbMA66 = (AppCompatCheckBox) findViewById(R.id.cb_MA66);
        kLineChart = (KLineChartMaAndBoll) findViewById(R.id.k_chartBoll);
        kLineChartMACD = (KLineChartMACD) findViewById(R.id.k_chartMACD);
        kLineChartRsi = (KLineChartRsi) findViewById(R.id.k_chartRsi);
        linKType = (LinearLayout) findViewById(R.id.lin_kType);
        // Runs before the check box listeners are attached, so restoring the saved states does not
        // fire onCheckedChanged or write back to Hawk.
        initKLineType();

        // The same KLineData instance is passed to all three charts.
        KLineData kLineData = new KLineData();
        kLineChart.setKLineData(kLineData);
        kLineChartMACD.setKLineData(kLineData);
        kLineChartRsi.setKLineData(kLineData);

        cbMACD.setOnCheckedChangeListener(this);
        cbRSI.setOnCheckedChangeListener(this);
        cbBOLL.setOnCheckedChangeListener(this);
        cbMA5.setOnCheckedChangeListener(this);
        cbMA14.setOnCheckedChangeListener(this);
        cbMA66.setOnCheckedChangeListener(this);
        // Each linker gets its own chart first and the other two in an array, so a gesture on any
        // chart reaches the other two.
        maChartLinkageListener = new ChartLinkageListener(kLineChart.getChart(), new Chart[]{kLineChartMACD.getChart(), kLineChartRsi.getChart()});
        kLineChart.setOnChartGestureListener(maChartLinkageListener);
        mrChartLinkageListener = new ChartLinkageListener(kLineChartMACD.getChart(), new Chart[]{kLineChart.getChart(), kLineChartRsi.getChart()});
        kLineChartMACD.setOnChartGestureListener(mrChartLinkageListener);
        rsiChartLinkageListener = new ChartLinkageListener(kLineChartRsi.getChart(), new Chart[]{kLineChart.getChart(), kLineChartMACD.getChart()});
        kLineChartRsi.setOnChartGestureListener(rsiChartLinkageListener);

        //赋值高亮点，用作联动
        kLineChart.combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {
                try {
                    // The highlight is cloned so that setDrawHorizontalLine(false) changes only the copy handed to the
                    // other charts, not the source chart's own highlight.
                    com.github.mikephil.charting.highlight.Highlight copy = (com.github.mikephil.charting.highlight.Highlight) h.clone();
                    copy.setDrawHorizontalLine(false);
                    kLineChartMACD.combinedChart.highlightValues(new com.github.mikephil.charting.highlight.Highlight[]{copy});
                    kLineChartRsi.combinedChart.highlightValues(new com.github.mikephil.charting.highlight.Highlight[]{copy});
                } catch (CloneNotSupportedException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                // Passing null clears the highlight on the other two charts when the selection on
                // this chart is cleared.
                kLineChartMACD.combinedChart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
                kLineChartRsi.combinedChart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
            }
        });
        // The RSI and MACD charts mirror selections the same way as the main chart: a selection is
        // copied to the other two, and clearing it clears them.
        kLineChartRsi.combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {
                try {
                    com.github.mikephil.charting.highlight.Highlight copy = (com.github.mikephil.charting.highlight.Highlight) h.clone();
                    copy.setDrawHorizontalLine(false);
                    kLineChartMACD.combinedChart.highlightValues(new com.github.mikephil.charting.highlight.Highlight[]{copy});
                    kLineChart.combinedChart.highlightValues(new com.github.mikephil.charting.highlight.Highlight[]{copy});
                } catch (CloneNotSupportedException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                kLineChartMACD.combinedChart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
                kLineChart.combinedChart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
            }
        });
        kLineChartMACD.combinedChart.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, int dataSetIndex, com.github.mikephil.charting.highlight.Highlight h) {
                try {
                    com.github.mikephil.charting.highlight.Highlight copy = (com.github.mikephil.charting.highlight.Highlight) h.clone();
                    copy.setDrawHorizontalLine(false);
                    kLineChart.combinedChart.highlightValues(new com.github.mikephil.charting.highlight.Highlight[]{copy});
                    kLineChartRsi.combinedChart.highlightValues(new com.github.mikephil.charting.highlight.Highlight[]{copy});
                } catch (CloneNotSupportedException e1) {
                    e1.printStackTrace();
                }
            }

            @Override
            public void onNothingSelected() {
                kLineChart.combinedChart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
                kLineChartRsi.combinedChart.highlightValues((com.github.mikephil.charting.highlight.Highlight[]) null);
            }
        });
    }


    /**
     * 初始化数据
     *
     * @param data      当前显示k线数据
     * @param symbol    对应 symbol
     * @param timeRange k线类型
     */
    public void initData(ArrayList<KLine> data, String symbol, int timeRange) {
        // All three charts receive the same list, symbol and time range.
        kLineChart.initData(data, symbol, timeRange);
        kLineChartMACD.initData(data, symbol, timeRange);
        kLineChartRsi.initData(data, symbol, timeRange);
    }

    /**
     * 前面插入更多的k线点数据
     *
     * @param addData      传入要插入的点
     * @param xPointNumber 实际绘制x轴上 从左至右的（第i 个）该点
     */
    public void addAll(List<KLine> addData, int xPointNumber) {
        // The same added points and x position go to every chart so their x indexes stay aligned.
        kLineChart.addAll(addData, xPointNumber);
        kLineChartMACD.addAll(addData, xPointNumber);
        kLineChartRsi.addAll(addData, xPointNumber);
    }

    public void setLoading(boolean isLoading) {
        this.isLoading = isLoading;
    }

    /**
     * 处理推送的最新数据 判断该点为当前or新点 or 更多
     * 如果是当前点则去刷新数据 否则 判断是否去请求更多
     * 去请求更多则需要外面监听 setOnRefreshListener
     *
     * @param currentData 接收的推送数据
     * @param currentCode 当前标的
     */
    public void refresh(final Price currentData, int currentCode) {
        String Symbol = currentData.getSymbol();
        // Pushes for any symbol other than the main chart's mSymbol are dropped.
        if (!Symbol.equals(kLineChart.mSymbol)) {//请求的不是当前标的数据
            return;
        }

        int size = kLineChart.kChartList.size();
        // Reads the last candle, so kChartList must hold at least one entry before any push
        // arrives.
        int ctm = DateUtils.toInt(kLineChart.kChartList.get(size - 1).getCTM());
        int timeRange = kLineChart.timeRange;
        // Two times fall in the same frame when dividing each by timeRange * 60 gives the same
        // quotient; e.g. with timeRange 5 the divisor is 300, a last candle at 600 gives 2 and a
        // push at 900 gives 3, so this push opens a new frame.
        boolean isSameFrame = currentData.getTime() / (timeRange * 60) == ctm / (timeRange * 60);
        //判断是否是相同一帧内的数据 需要重新请求最新更多帧的数据 并赋值
        if (!isSameFrame) {
            // A new frame sends a request only when more than one candle is loaded and no request
            // is pending; otherwise control falls through and the push is drawn onto the existing
            // candles.
            if (size > 1 && !isLoading) {
                if (onRefreshListener != null) {
                    //进来立即设单前状态正在刷新 否则频繁push进来会重复回调
                    isLoading = true;
                    GetKData kData = new GetKData();
                    kData.setSymbol(kLineChart.mSymbol);
                    kData.setType(kLineChart.timeRange);
                    // The request starts at the last candle's time minus timeRange, e.g. 600 - 5 =
                    // 595, and passes 0 as the end.
                    kData.setFrom(DateUtils.toInt(kLineChart.kChartList.get(kLineChart.kChartList.size() - 1).getCTM()) - kLineChart.timeRange);
                    kData.setTo(0);
                    onRefreshListener.onRefresh(kData, currentCode, currentData);
                }
                // Returns even when no listener is set, so in this branch the push is not drawn in
                // place.
                return;
            }
        }
        //刷新 boll图
        kLineChart.refresh(currentData, currentCode, null);
        //刷新 MACD图
        kLineChartMACD.refresh(currentData, currentCode, null);
        //刷新 RSI图
        kLineChartRsi.refresh(currentData, currentCode, null);

    }

    /**
     * 请求 更多数据
     */
    public interface OnRefreshListener {
        /**
         * Called from refresh with the request to load; isLoading stays true until onRefresh or
         * setLoading(false) is called.
         */
        void onRefresh(GetKData kData, int currentCode, Price price);
    }


    public void setOnRefreshListener(OnRefreshListener onRefreshListener) {
        this.onRefreshListener = onRefreshListener;
    }

    /**
     * 设置当前标的  会影响监听最新价的回调 用来过滤标的
     */
    public void setCurrentSymbol(String currentSymbol) {
        // Every chart stores the symbol, but refresh filters pushes against the main chart's copy
        // only.
        kLineChart.setSymbol(currentSymbol);
        kLineChartMACD.setSymbol(currentSymbol);
        kLineChartRsi.setSymbol(currentSymbol);
    }

    /**
     * 返回 kChartList 的大小，k线图不存在时返回 -1
     */
    public int getDataSize() {
        if (kLineChart != null) {
            return kLineChart.kChartList.size();
        } else {
            return -1;
        }
    }

    public void saveChartRange() {
        // Only the main chart saves its range.
        kLineChart.saveChartRange();
    }

    /**
     * 设置k线图的数据精度 位数
     */
    public void setDigit(int digit) {
        kLineChart.setDigit(digit);
        kLineChartMACD.setDigit(digit);
        kLineChartRsi.setDigit(digit);
    }

    public void moveToEnd() {
        kLineChart.moveToEnd();
        kLineChartMACD.moveToEnd();
        kLineChartRsi.moveToEnd();
    }

    public void moveToOriginal() {
        kLineChart.moveToOriginal();
        kLineChartMACD.moveToOriginal();
        kLineChartRsi.moveToOriginal();
    }


    public void registerKAndroidChart(boolean isLandscape) {
        kLineChart.registerKAndroidChart(isLandscape);
        kLineChartMACD.registerKAndroidChart(isLandscape);
        kLineChartRsi.registerKAndroidChart(isLandscape);
    }

    public void toWitchXIndex(int xPointNumber) {
        kLineChart.toWitchXIndex(xPointNumber);
        kLineChartMACD.toWitchXIndex(xPointNumber);
        kLineChartRsi.toWitchXIndex(xPointNumber);
    }

    /**
     * 停止滑动惯性
     */
    public void stopDeceleration() {
        kLineChart.stopDeceleration();
        kLineChartMACD.stopDeceleration();
        kLineChartRsi.stopDeceleration();
    }

    public void stopDrag() {
        kLineChart.stopDrag();
        kLineChartMACD.stopDrag();
        kLineChartRsi.stopDrag();
    }

    public void startDrag() {
        kLineChart.startDrag();
        kLineChartMACD.startDrag();
        kLineChartRsi.startDrag();

    }

    /**
     * 获取当前k线左边开始显示的 数据的 index
     */
    public int getLowestVisibleXIndex() {
        // Only the main chart is asked.
        return kLineChart.getLowestVisibleXIndex();
    }

    /**
     * 翻页 监听器接口
     */
    public void setNextPageListener(KBaseChart.NextPageListener nextPageListener) {
        // The page listener goes both to the charts and to the three gesture linkers, so paging
        // can start from a chart or from a linked gesture.
        kLineChart.setPageListener(nextPageListener);
        kLineChartMACD.setPageListener(nextPageListener);
        kLineChartRsi.setPageListener(nextPageListener);
        maChartLinkageListener.setNextPageListener(nextPageListener);
        mrChartLinkageListener.setNextPageListener(nextPageListener);
        rsiChartLinkageListener.setNextPageListener(nextPageListener);
    }

    public void setDrawChartCompleteListener(KBaseChart.DrawListener drawListener) {
        // Only the main chart reports drawing completion.
        kLineChart.setDrawChartCompleteListener(drawListener);
    }

    /**
     * 返回k线对应的对象
     */
    public KLineChartMaAndBoll getKLineChart() {
        return kLineChart;
    }

    /**
     * 翻页去获取数据 完成后回调
     */
    public void onRefresh(List<KLine> data, Price currentData, int currentCode) {
        LogUtils.i("开始画图：time = " + System.currentTimeMillis());
        // A null list skips redrawing but still clears isLoading, so calling this with null after
        // a failed request lets later pushes send new requests.
        if (data != null) {
            //刷新 boll图
            kLineChart.refresh(currentData, currentCode, data);
            //刷新 MACD图
            kLineChartMACD.refresh(currentData, currentCode, data);
            //刷新 RSI图
            kLineChartRsi.refresh(currentData, currentCode, data);
        }
        isLoading = false;
        LogUtils.i("结束画图：time = " + System.currentTimeMillis());

    }

    private void initKLineType() {
        boolean[] selectState = getSelectState();
        // Child i of linKType is set from entry i of the saved array, so the layout's check boxes
        // must come in the order MACD, RSI, BOLL, MA5, MA14, MA66.
        for (int i = 0; i < selectState.length; i++) {
            ((AppCompatCheckBox) linKType.getChildAt(i)).setChecked(selectState[i]);
        }
        setType(true, selectState);
    }


    public void setType(boolean isFirst, boolean[] checkedIds) {
        // Entries 0 and 1 show or hide whole sub-charts, while entries 2 to 5 only toggle lines on
        // the main chart.
        kLineChartMACD.setVisibility(checkedIds[0] ? VISIBLE : GONE);
        kLineChartRsi.setVisibility(checkedIds[1] ? VISIBLE : GONE);
        kLineChart.setShowBoll(checkedIds[2]);
        kLineChart.setShowMA5(checkedIds[3]);
        kLineChart.setShowMA14(checkedIds[4]);
        kLineChart.setShowMA66(checkedIds[5]);
        // Skipped on the first call, made during construction.
        if (!isFirst) {
            kLineChart.registerKAndroidChart(false);
        }
        kLineChart.setLineType();
        // The main chart's xAxis gets setDrawLabels(true) only when neither MACD nor RSI is visible. MACD's
        // gets setDrawLabels(true) only when MACD is visible and RSI is hidden.
        if (kLineChartMACD.getVisibility() == VISIBLE) {
            kLineChart.xAxis.setDrawLabels(false);
            // When both sub-charts are visible, RSI's label setting is left unchanged here.
            if (kLineChartRsi.getVisibility() == VISIBLE) {
                kLineChartMACD.xAxis.setDrawLabels(false);
            } else {
                kLineChartMACD.xAxis.setDrawLabels(true);
            }
        } else {
            if (kLineChartRsi.getVisibility() == VISIBLE) {
                kLineChart.xAxis.setDrawLabels(false);
                kLineChartRsi.xAxis.setDrawLabels(true);
            } else {
                kLineChart.xAxis.setDrawLabels(true);
            }
        }
    }


    /**
     * 获取缓存好的指标
     *
     * @return boolean[] 类型boolean值为true 已经被选过
     */
    public boolean[] getSelectState() {
        // Hawk returns null when nothing has been saved yet.
        boolean[] selectStates = (boolean[]) Hawk.get(SELECTSTATE);
        if (selectStates == null) {
            //默认选中 MACD
            selectStates = new boolean[]{true, false, false, false, false, false};
        }
        // At least one main-chart line is kept on: if BOLL and all three MAs are off, MA5 is
        // switched on, so with nothing saved the result is {true, false, false, true, false,
        // false}; this change is returned but not saved here.
        if (!selectStates[2] && !selectStates[3] && !selectStates[4] && !selectStates[5]) {
            //默认选中ma5
            selectStates[3] = true;
        }
        return selectStates;
    }


    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // All six boxes are read whatever box changed, so the array saved here always has six
        // entries in the fixed order.
        boolean[] checkBoxStates = new boolean[]{cbMACD.isChecked(), cbRSI.isChecked(), cbBOLL.isChecked(), cbMA5.isChecked(), cbMA14.isChecked(), cbMA66.isChecked()};
        Hawk.put(SELECTSTATE, checkBoxStates);//缓存
        setType(false, checkBoxStates);
    }

    public void setOnPriceListener(OnPriceListener listener) {
        // Only the main chart gets the price listener.
        kLineChart.setOnPriceListener(listener);
    }

    public interface OnPriceListener {
        void onPrice(double MAFirst, double MASecond, double MAThind, double bollUp);
    }

}
