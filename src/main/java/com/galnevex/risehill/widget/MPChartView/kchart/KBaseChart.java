/*
 * Abstract RelativeLayout base for a candlestick chart built on an MPAndroidChart CombinedChart,
 * whose bars live in kChartList while subclasses supply drawChart, reallyDraw and refreshLast.
 * Bars enter in bulk through initData and addAll, which defer drawing and ask NextPageListener for
 * more while the list holds MAX_COUNT or fewer bars and another page exists. Live prices enter
 * through refresh, which folds each bid into the last bar using open/close/highest/minimum fields
 * kept between calls, then hands the result to refreshLast and redraws. registerKAndroidChart
 * waits for a usable layout size before the first draw and the Y label count. Indicator helpers
 * (average, deviation, Bollinger bands, EMA, DEA, MACD, RSI) read close prices straight from
 * kChartList by index.
 */
package com.galnevex.risehill.widget.MPChartView.kchart;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.corelibs.commonutils.LogUtils;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.DisplayUtil2;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.widget.MPChartView.listener.ChartLinkageListener;
import com.galnevex.risehill.widget.MPChartView.realPriceChart.TimeMarkerView;

import io.realm.RealmObject;

import java.util.ArrayList;
import java.util.List;

/**
 * K线父类
 */

public abstract class KBaseChart extends RelativeLayout {

    /**
     * Not assigned in this class, so it must be non-null before registerKAndroidChart, initData,
     * addAll or any scroll or drag method runs.
     */
    protected CombinedChart combinedChart;//k线，均线，布林线
    protected DrawListener drawChartCompleteListener;
    /**
     * Lower bound of the visible X range that initData, addAll and resetDefaultMaxXCount pass to
     * setVisibleXRange.
     */
    protected static final int MIN_COUNT = 40;//最小的X值显示数量
    /**
     * Upper bound of the visible range, and also the paging threshold: with MAX_COUNT or fewer
     * bars and more pages available, initData and addAll skip drawing.
     */
    protected static final int MAX_COUNT = 80;//最大的X值显示数量-》80
    /**
     * Y labels per UNIT_HEIGHT dp of chart height; a 300 dp chart gives (int)(2.6 * 300 / 100) = 7
     * labels.
     */
    protected static final float DEFAULT_HEIGHT_NUMBER = 2.6f;//单位100

    protected static final int UNIT_HEIGHT = 100;//默认的高度单位

    protected static final int UNIT_WIDTH = 100;//默认的宽度单位

    protected static final int DEFAULT_COUNT = 18;//默认的X值显示数量
    /**
     * Skips every field declared by RealmObject itself, so serialising a Realm-backed bean keeps
     * only its own fields; shouldSkipClass returns false, so no class is dropped whole.
     */
    private static final Gson gson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            return f.getDeclaringClass().equals(RealmObject.class);
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }).create();

    /**
     * Set by initData and cleared by resetMatrix, so the touch matrix is reset once per new data
     * set.
     */
    private boolean isChangeSymbol;//是否切换合约
    private boolean isSetListener;//是否set了监听器
    protected Context mContext;
    /**
     * Held in ascending CTM order; updateList scans from the tail and relies on that order to find
     * a bar with the same time.
     */
    public ArrayList<KLine> kChartList = new ArrayList<KLine>();
    protected int lineType;
    protected KLineData kLineData;
    protected com.github.mikephil.charting.data.CombinedData data;
    protected com.github.mikephil.charting.components.XAxis xAxis;
    protected YAxis leftAxis;
    protected YAxis rightAxis;
    protected int height;
    protected int width;
    protected int digit = 2;//默认精度
    public String mSymbol;
    public int timeRange;//K线周期
    /**
     * Written by toWitchXIndex; starts at -1.
     */
    protected int toXIndex = -1;//滚动到最新的数据
    /**
     * Field initialisers run after the super constructor, so getResources is already available for
     * these colour lookups.
     */
    protected int candleShadowColor = getResources().getColor(R.color.color_737375);
    protected int candleIncreaseColor = getResources().getColor(R.color.color_00b395);
    protected int candleDecreaseColor = getResources().getColor(R.color.color_f56262);
    protected int candleGridColor = getResources().getColor(R.color.color_e6e6e6);

    protected List<String> xAxisValue = new ArrayList<>();
    /**
     * Cleared by initData and when paging defers a draw; set again only by resetDefaultMaxXCount.
     */
    protected boolean isCanSave = true;//是否保存本次数据

    /**
     * 获取X轴的数值
     */
    protected XAxisValueFormatter xAxisValueFormatter = new XAxisValueFormatter() {

        @Override
        public String getXValue(String original, int index, ViewPortHandler viewPortHandler) {
            // Periods 1 to 240 get a short date-time label, 1440, 10080 and 43200 get a day date,
            // and any other value falls through to the slash-minute form.
            switch (timeRange) {
                case 1:
                case 5:
                case 15:
                case 30:
                case 60:
                case 240:
                    return DateUtil.toShortDateTime(original);
                case 1440:
                case 10080:
                case 43200:
                    return DateUtil.toDayDate(original);
            }
            return DateUtil.toSlashMinute(original);
        }
    };

    /**
     * 获取Y轴的数值
     */
    protected YAxisValueFormatter yAxisValueFormatter = new YAxisValueFormatter() {

        @Override
        public String getFormattedValue(float value, YAxis yAxis) {
            // Blanks the label whose value equals the last entry of rightAxis, so rightAxis must
            // be set before the axis draws; with five labels, a value equal to mEntries[4] prints
            // as an empty string.
            if (rightAxis.mEntries[yAxis.getLabelCount() - 1] == value) {//最后一个刻度不显示
                return "";
            }
            return PriceFormatter.format(value, digit);
        }
    };

    public KBaseChart(Context context) {
        this(context, null);
    }

    public KBaseChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KBaseChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
    }

    /**
     * @param data 新的K线数据
     */
    protected void refreshData(KLine data) {
        // Replaces or appends the bar through updateList, then calls sortList.
        updateList(data);
        sortList();
    }

    /**
     * Walks back from the tail while bars are at or after the new CTM, removes the first exact
     * match, and stops at the first earlier bar; with CTMs [10, 20, 30], a new 30 replaces the
     * tail and a new 40 is simply appended.
     */
    private void updateList(KLine data) {
        LogUtils.i("updateList开始：time = " + System.currentTimeMillis());
        //从后往前查找，删除时间相同的数据
        for (int i = kChartList.size() - 1; i >= 0; i--) {
            if (kChartList.get(i).getCTM() >= data.getCTM()) {
                if (kChartList.get(i).getCTM() == data.getCTM()) {
                    kChartList.remove(i);
                    break;
                }
            } else {
                break;
            }
        }
        kChartList.add(data);
        LogUtils.i("updateList结束：time = " + System.currentTimeMillis());
    }

    /**
     * 刷新数据
     */
    public abstract void refreshLast(KLine data, boolean isHaveData);

    /**
     * 初始化K线图
     */
    public void registerKAndroidChart(final boolean isMoveToEnd) {
        // The listener removes itself at the end of a pass, but an out-of-range height returns
        // before that, so it stays registered and tries again on the next layout.
        combinedChart.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int heightNow = combinedChart.getMeasuredHeight();
                int widthNow = combinedChart.getMeasuredWidth();
                if (heightNow > 10000 || heightNow <= 0) {
                    return;
                }
                if (heightNow != height || widthNow != width) {
                    // Draws only when data is present and this is the first time a nonzero size is
                    // known; later size changes just record the new size.
                    if (kChartList != null && kChartList.size() > 0 && (width == 0 || height == 0)) {
                        height = heightNow;
                        width = widthNow;
                        reallyDraw();
                    } else {
                        height = heightNow;
                        width = widthNow;
                    }
                    if (rightAxis != null && isCalculateYLables) {
                        // Recomputes the Y label count from the height in dp only when
                        // isCalculateYLables is on.
                        int labelCount = (int) (DEFAULT_HEIGHT_NUMBER * DisplayUtil2.pxToDpFloat(mContext, height) / UNIT_HEIGHT);
                        rightAxis.setLabelCount(labelCount, true);
                    }
                    if (kChartList != null && kChartList.size() > 0) {
                        combinedChart.notifyDataSetChanged();
                    }
                    // Re-applies the current touch matrix so the viewport fits the new size.
                    combinedChart.getViewPortHandler().refresh(combinedChart.getViewPortHandler().getMatrixTouch(), combinedChart, true);

                    //延迟后移动到最新的位置
                    if (isMoveToEnd) {
                        // After 200 ms, shifts the matrix to the last index, stops any fling, then
                        // scrolls the chart there, so the view opens on the newest bar.
                        postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                moveViewTox(false, kChartList.size() - 1, 0, 0);
                                stopDeceleration();
                                combinedChart.moveViewToX(kChartList.size() - 1, 0, 0);
                            }
                        }, 200);
                    }
                }
                combinedChart.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    /**
     * 开始绘制图形
     */
    public void initData(ArrayList<KLine> mList, String symbol, int timeRange) {
        // Resets per-symbol state before loading; isChangeSymbol makes the next resetMatrix clear
        // the zoom and scroll.
        isCanSave = false;
        isChangeSymbol = true;
        mSymbol = symbol;
        setTimeRange(timeRange);
        kChartList.clear();
        if (mList != null && mList.size() > 0) {
            kChartList.ensureCapacity(mList.size());
            kChartList.addAll(mList);
        }
        combinedChart.setVisibleXRange(MIN_COUNT, MAX_COUNT);
        // With too few bars and another page available, no drawing happens here; only a
        // KLineChartMaAndBoll asks for the next page, and other subclasses just return.
        if (MAX_COUNT >= kChartList.size() && mPageListener != null && mPageListener.haveNext()) {
            isCanSave = false;
            if (this instanceof KLineChartMaAndBoll) {
                mPageListener.getNextPage();
            }
            return;
        } else {
            // Clears the old zoom and scroll before drawing the new data set.
            combinedChart.getViewPortHandler().getMatrixTouch().reset();
            drawChart();
            reallyDraw();
        }
    }

    /**
     * index is the insert position in kChartList, so 0 puts the page ahead of the current bars;
     * the same paging rule as initData then decides whether to draw.
     */
    public void addAll(List<KLine> d, int index) {
        kChartList.addAll(index, d);
        combinedChart.setVisibleXRange(MIN_COUNT, MAX_COUNT);
        if (MAX_COUNT >= kChartList.size() && mPageListener != null && mPageListener.haveNext()) {
            isCanSave = false;
            if (this instanceof KLineChartMaAndBoll) {
                mPageListener.getNextPage();
            }
        } else {
            drawChart();
            reallyDraw();
        }
    }

    /**
     * 滚动到最新的数据
     */
    public void toWitchXIndex(int xIndex) {
        this.toXIndex = xIndex;
    }

    public BarLineChartBase getChart() {
        return combinedChart;
    }

    public void setOnChartGestureListener(ChartLinkageListener onChartGestureListener) {
        combinedChart.setOnChartGestureListener(onChartGestureListener);
        this.onChartGestureListener = onChartGestureListener;
    }

    /**
     * 获取图表当前显示的第一个索引
     */
    public int getLowestVisibleXIndex() {
        return combinedChart.getLowestVisibleXIndex();
    }

    /**
     * 获取数据条数
     */
    public int getDataSize() {
        return kChartList.size();
    }

    /**
     * 设置商品的精度
     */
    public void setDigit(int digit) {
        this.digit = digit;
    }

    /**
     * make the pointer of the chart to the last data
     */
    public void moveToEnd() {
        if (kChartList != null && kChartList.size() > 0) {
            stopDeceleration();
            // Stops a fling first, or the remaining momentum would move the view off the last bar
            // again.
            combinedChart.moveViewToX((float) (kChartList.size() - 1));
        }
    }

    /**
     * make the pointer of the chart go back to the original
     */
    public void moveToOriginal() {
        if (kChartList != null && kChartList.size() > 0) {
            stopDeceleration();
            // Scrolls to the index already at the left edge, which in effect halts the fling and
            // holds the current position.
            combinedChart.moveViewToX((float) getLowestVisibleXIndex());
        }
    }

    /**
     * 停止惯性滑动
     */
    public void stopDeceleration() {
        ChartTouchListener l = combinedChart.getChartTouchListener();
        if (l instanceof BarLineChartTouchListener) {
            //触摸监听
            BarLineChartTouchListener barLineChartTouchListener = ((BarLineChartTouchListener) l);
            barLineChartTouchListener.stopDeceleration();
        }
    }

    /**
     * 手指离开屏幕的时候，阻止拖拽事件处理
     */
    public void stopDrag() {
        ChartTouchListener l = combinedChart.getChartTouchListener();
        if (l instanceof BarLineChartTouchListener) {
            //拖拽开关
            ((BarLineChartTouchListener) l).setDragEnabled(false);
        }
    }

    /**
     * 手指接触屏幕的时候，允许拖拽事件处理
     */
    public void startDrag() {
        ChartTouchListener l = combinedChart.getChartTouchListener();
        if (l instanceof BarLineChartTouchListener) {
            //拖拽开关
            ((BarLineChartTouchListener) l).setDragEnabled(true);
        }
    }

    /**
     * move the chart to the given x index with an offset
     */
    public void moveViewTox(boolean isSetListener, float xIndex, float offSetX, float offSetY) {
        // Converts the X index to pixels with the left-axis transformer, adds the offsets, and
        // shifts a copy of the touch matrix so that point lands at the content's top-left corner.
        float[] pts = new float[2];
        pts[0] = (float) (xIndex);
        pts[1] = 0;

        combinedChart.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(pts);
        pts[0] += offSetX;
        pts[1] += offSetY;
        Matrix matrix = new Matrix();
        matrix.set(combinedChart.getViewPortHandler().getMatrixTouch());
        matrix.postTranslate(-(pts[0] - combinedChart.getViewPortHandler().offsetLeft()),
                -(pts[1] - combinedChart.getViewPortHandler().offsetTop()));
        // isSetListener only chooses the invalidate flag passed to refresh; the matrix is the same
        // either way.
        if (isSetListener) {
            combinedChart.getViewPortHandler().refresh(matrix, combinedChart, true);
        } else {
            combinedChart.getViewPortHandler().refresh(matrix, combinedChart, false);
        }
    }

    /**
     * 重置矩阵
     */
    public void resetMatrix() {
        // Acts once after each initData; later calls leave the matrix untouched until the next
        // initData.
        if (isChangeSymbol) {
            combinedChart.getViewPortHandler().resetMatrixTouch(false, combinedChart);
            isChangeSymbol = false;
        }
    }

    /**
     * 重置矩阵和X值显示范围
     */
    public void resetDefaultMaxXCount() {
        resetMatrix();
        // Re-enables saving and restores the default visible range after the matrix reset.
        isCanSave = true;
        combinedChart.setVisibleXRange(MIN_COUNT, MAX_COUNT);
    }

    protected NextPageListener mPageListener;
    public ChartLinkageListener onChartGestureListener;

    /**
     * haveNext is checked first; getNextPage is called only from initData or addAll, and only on a
     * KLineChartMaAndBoll.
     */
    public interface NextPageListener {
        void getNextPage();

        boolean haveNext();
    }

    public void setPageListener(NextPageListener mPageListener) {
        this.mPageListener = mPageListener;
    }

    public String getSymbol() {
        return mSymbol;
    }

    /**
     * 设置合约，重置价格
     */
    public void setSymbol(String symbol) {
        // Setting the price fields back to -1 marks them unset, so the next refresh seeds them
        // again from the bid or the last bar.
        mSymbol = symbol;
        open = -1;
        close = -1;
        highest = -1;
        minimum = -1;
    }

    public int getTimeRange() {
        return timeRange;
    }

    /**
     * Keeps the time marker's label format in step with the chart's period.
     */
    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
        if (timeMarkerView != null) {
            timeMarkerView.setTimeRange(timeRange);
        }
    }

    protected void drawComplete() {
        if (drawChartCompleteListener != null) {
            drawChartCompleteListener.onCompeted();
        }
    }

    public void setDrawChartCompleteListener(DrawListener drawChartCompleteListener) {
        this.drawChartCompleteListener = drawChartCompleteListener;
    }

    public interface DrawListener {
        public void onCompeted();
    }

    /**
     * Averages closes over the inclusive range start..end; start 0 and end 19 cover 20 bars.
     */
    public float getAverage(int start, int end) {
        if (kChartList == null) throw new RuntimeException("data is null，请在初始化数据之后调用");
        float sum = 0;
        for (int i = start; i <= end; i++) {
            sum += kChartList.get(i).getClose();
        }
        return sum / (end - start + 1);
    }

    /**
     * Population deviation, dividing by the bar count rather than the count minus one.
     */
    public float standardDiviation(int start, int end) {
        float average = getAverage(start, end);
        float sum = 0;
        for (int i = start; i <= end; i++) {
            sum += (kChartList.get(i).getClose() - average) * (kChartList.get(i).getClose() - average);
        }
        return (float) Math.sqrt(sum / (end - start + 1));
    }

    /**
     * 获取布林的上轨
     */
    public float getBollUp(int start, int end) {
        // Upper band is mean plus two deviations; closes 1, 2, 3 give a mean of 2, a deviation of
        // sqrt(2/3) ≈ 0.816 and an upper band of ≈ 3.633.
        if (kChartList == null) throw new RuntimeException("data is null，请在初始化数据之后调用");
        float average = getAverage(start, end);
        float sum = 0;
        for (int i = start; i <= end; i++) {
            sum += (kChartList.get(i).getClose() - average) * (kChartList.get(i).getClose() - average);
        }
        return average + 2 * (float) Math.sqrt(sum / (end - start + 1));
    }

    /**
     * 获取布林的下轨
     */
    public float getBollDown(int start, int end) {
        // Lower band is mean minus two deviations; for closes 1, 2, 3 that is ≈ 0.367.
        if (kChartList == null) throw new RuntimeException("data is null，请在初始化数据之后调用");
        float average = getAverage(start, end);
        float sum = 0;
        for (int i = start; i <= end; i++) {
            sum += (kChartList.get(i).getClose() - average) * (kChartList.get(i).getClose() - average);
        }
        return average - 2 * (float) Math.sqrt(sum / (end - start + 1));
    }

    /**
     * Position 0 seeds the EMA with its own close; later bars blend the previous EMA and the close
     * with weights (num-1)/(num+1) and 2/(num+1), i.e. 11/13 and 2/13 for num 12.
     */
    public double getEMA(int position, int num, double preEma) {
        if (position == 0) return kChartList.get(position).getClose();
        return preEma * (num - 1) / (num + 1) + kChartList.get(position).getClose() * 2 / (num + 1);
    }

    /**
     * Smooths dif with the same weights as getEMA, seeded at 0 for position 0.
     */
    public double getDEA(int position, int num, double dif, double preDea) {
        if (position == 0) return 0;
        return preDea * (num - 1) / (num + 1) + dif * 2 / (num + 1);
    }

    /**
     * Histogram value is twice the gap between dif and dea; dif 0.5 and dea 0.3 give 0.4.
     */
    public double getMACD(double dif, double dea) {
        return 2 * (dif - dea);
    }

    /**
     * ( (上一日平均值*(num-1))+本日ABS(比较值) ) / num
     * 注意： 1、第一天的RS值时 上涨的比例
     *
     * @param position list的位置
     * @param num  RSI的日数
     */
    public double getRSI(int position, int num) {
        // At position num, sums gains and losses over the first num price changes; later positions
        // smooth from the averages stored on the previous bar, so calls must run in increasing
        // order from num.
        if (kChartList == null) throw new RuntimeException("data is null，请在初始化数据之后调用");
        double rs = 0;
        double bad;
        if (position == num) {//第一天
            double goodSum = 0;
            double badSum = 0;
            double temp = 0;
            for (int i = 0; i <= num; i++) {
                KLine indexKLine = kChartList.get(i);
                if (i > 0) {
                    // A zero change takes this branch but adds nothing.
                    if (indexKLine.getClose() - temp >= 0) {
                        goodSum += indexKLine.getClose() - temp;
                    } else {
                        badSum += temp - indexKLine.getClose();
                    }
                }
                temp = indexKLine.getClose();
            }

            rs = goodSum / num;
            bad = badSum / num;
            // Stores the averages on the bar so the next position can continue the smoothing.
            kChartList.get(num).setAverageGain(rs);
            kChartList.get(num).setAverageLoss(bad);
        } else {
            double compare = kChartList.get(position).getClose() - kChartList.get(position - 1).getClose();
            double rt = kChartList.get(position - 1).getAverageGain();
            bad = kChartList.get(position - 1).getAverageLoss();
            double incr = 0;
            double decr = 0;
            if (compare > 0) {
                incr = compare;
            } else {
                decr = Math.abs(compare);
            }
            rs = (rt * (num - 1) + incr) / num;
            bad = (bad * (num - 1) + decr) / num;
            kChartList.get(position).setAverageGain(rs);
            kChartList.get(position).setAverageLoss(bad);
        }

        // Closes 10, 12, 11 with num 2 give average gain 1 and loss 0.5, so RSI = 100 - 100/3 ≈
        // 66.67; a zero average loss with a positive gain gives 100, and both zero gives NaN.
        return 100 - (100 / (1 + rs / bad));
    }

    /**
     * These four fields are -1 until seeded, keep their values between refresh calls, and
     * setSymbol resets them.
     */
    private double open = -1;
    private double close = -1;
    private double minimum = -1;
    private double highest = -1;
    private com.galnevex.risehill.bean.KLine symbolKLineModel;
    private KLine last = null;// 最后一根k线

    /**
     * 刷新最后一根线
     */
    public void refresh(Price symbolModel, int precision, List<KLine> kLineModels) {
        // Ignores a tick for another symbol unless a bar list comes with it.
        if (kLineModels == null && !symbolModel.getSymbol().equals(mSymbol)) {
            return;
        }
        digit = precision;
        symbolKLineModel = new com.galnevex.risehill.bean.KLine();
        symbolModel.getAsk();
        double bid = symbolModel.getBid();

        last = null;
        if (kChartList.size() > 0) {
            last = kChartList.get(kChartList.size() - 1);
        }
        // A supplied bar list means the caller wants the chart to merge the bars and scroll to the
        // newest one.
        boolean isNeedAdd = kLineModels == null ? false : true;
        if (last != null) {
            if (isNeedAdd) {
                for (int i = 0; i < kLineModels.size(); i++) {
                    // Only a bar with the same CTM as the last bar is copied in, and only its
                    // open, high, low and close.
                    if (kLineModels.get(i).getCTM() == last.getCTM()) {
                        last.setClose(kLineModels.get(i).getClose());
                        last.setHigh(kLineModels.get(i).getHigh());
                        last.setOpen(kLineModels.get(i).getOpen());
                        last.setLow(kLineModels.get(i).getLow());
                        break;
                    }
                }
                // Open continues from the previous tick's close, or from the last bar's close on
                // the first tick; the low and high start at that close.
                open = close == -1 ? last.getClose() : close;
                // 最低价和最高价从最后一根K线的收盘价开始
                minimum = last.getClose();
                highest = last.getClose();
            } else {
                open = bid;
                minimum = bid;
                highest = bid;
                // Widens the bid's range to the last bar's low and high; bid 1.5 against a bar
                // from 1.4 to 1.6 gives low 1.4 and high 1.6, and open becomes the bar's own open.
                if (minimum > last.getLow()) {
                    minimum = last.getLow();
                }
                if (highest < last.getHigh()) {
                    highest = last.getHigh();
                }
                open = last.getOpen();
            }
        } else {
            // With no bars, the first bid seeds open and the low; the high starts at -1, so any
            // bid above -1 replaces it.
            if (open == -1) {
                open = bid;
            }
            if (minimum == -1) {
                minimum = bid;
            }
            if (minimum > bid) {
                minimum = bid;
            }
            if (highest < bid) {
                highest = bid;
            }
        }
        // Close is always the latest bid, and the bar time is the tick's time.
        close = bid;
        symbolKLineModel.setOpen(open);
        symbolKLineModel.setClose(close);
        symbolKLineModel.setHigh(highest);
        symbolKLineModel.setLow(minimum);
        symbolKLineModel.setCTM(symbolModel.getTime());
        refreshWithData(symbolKLineModel, isNeedAdd);
    }

    /**
     * Hands the bar to refreshLast, redraws, and scrolls to the newest bar only when a bar list
     * was supplied.
     */
    private void refreshWithData(KLine model, boolean isNeedToAdd) {
        refreshLast(model, isNeedToAdd);
        reallyDraw();
        if (isNeedToAdd) {//滚到最新的位置
            combinedChart.moveViewToX((float) (kChartList.size() - 1));
        }
    }

    public boolean isCalculateYLables() {
        return isCalculateYLables;
    }

    public void setCalculateYLables(boolean calculateYLables) {
        isCalculateYLables = calculateYLables;
    }

    public TimeMarkerView timeMarkerView;

    /**
     * 添加时间轴
     */
    public void addTimeMark(KIndexChart.OnPriceListener listener) {
        // Creates the marker only once; later calls keep the first listener.
        if (timeMarkerView == null) {
            timeMarkerView = new TimeMarkerView(getContext(), listener);
            combinedChart.setVerticalMarkerView(timeMarkerView);
            timeMarkerView.setChart(combinedChart);
        }
    }

    /**
     * 关闭时间轴
     */
    public void removeTimeMark() {
        // Only hides the marker; timeMarkerView stays set, so a later addTimeMark finds it and
        // creates nothing.
        combinedChart.hideVerticalMarkerView();
    }

    /**
     * 设置数据
     */
    public void setKLineData(KLineData kLineData) {
        this.kLineData = kLineData;
    }

    protected abstract void reallyDraw();

    protected abstract void drawChart();

    /**
     * When true, each size change in registerKAndroidChart recomputes the right axis label count
     * from the height.
     */
    private boolean isCalculateYLables;

    private void sortList() {
    }
}
