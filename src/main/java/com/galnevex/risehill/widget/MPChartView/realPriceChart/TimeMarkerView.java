/*
 * Labels the time of the highlighted candle and reports that candle's prices. setChart must be
 * called first: until then, refreshContent leaves the text unchanged and only applies a nonzero
 * highlight color. With a chart, it takes the x index from the entry or the highlight and passes
 * the candle's prices to the listener if one is set. It then formats the chart's x label according
 * to timeRange, which setTimeRange supplies in minutes. The label is centred horizontally over the
 * point, with its top at the point.
 */
package com.galnevex.risehill.widget.MPChartView.realPriceChart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.galnevex.risehill.R;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.widget.MPChartView.kchart.KIndexChart;

public class TimeMarkerView extends MarkerView {

    private Chart mChart;
    private KIndexChart.OnPriceListener onPriceListener;

    /**
     * This defaults to 0 until setTimeRange is called, and 0 falls through to the default
     * slash-minute format.
     */
    private int timeRange; //时间范围，单位为分钟

    public TimeMarkerView(Context context, KIndexChart.OnPriceListener onPriceListener) {
        super(context, R.layout.view_mp_real_price_marker);
        this.onPriceListener = onPriceListener;
    }

    private TextView tvContent = (TextView) findViewById(R.id.tvContent);

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        if (mChart != null) {

            int xIndex = e != null ? e.getXIndex() : highlight.getXIndex();
            if (onPriceListener != null) {
                // The first entry the chart returns at this index is cast to CandleEntry. A
                // non-candle entry there throws ClassCastException, and an empty list throws
                // IndexOutOfBoundsException.
                CandleEntry candleEntry = (CandleEntry) (mChart.getEntriesAtIndex(xIndex).get(0));
                // The arguments are passed in the order open, close, low, high, not the usual
                // open, high, low, close.
                onPriceListener.onPrice(candleEntry.getOpen(), candleEntry.getClose(), candleEntry.getLow(), candleEntry.getHigh());
            }
            // The raw x-axis string is handed to DateUtil, which reformats it according to the
            // time range.
            String label = mChart.getXValue(xIndex);

            // K线（k线图和量图）MarkerView显示规则
            // 1、1、5、15、30、60、240分钟：显示日期时刻
            // 2、日K线、周K线、月K线：显示日期
            // 3、其他：显示日期斜着分钟
            switch (timeRange) {
                case 1:
                case 5:
                case 15:
                case 30:
                case 60:
                case 240:
                    tvContent.setText(DateUtil.toShortDateTime(label));
                    break;
                // 10080 is 7 × 1440 (weekly candles) and 43200 is 30 × 1440 (monthly candles).
                case 10080:
                case 43200:
                case 1440:
                    tvContent.setText(DateUtil.toDayDate(label));
                    break;
                // Any range not listed, such as 0 or 120, gets the slash-minute format.
                default:
                    tvContent.setText(DateUtil.toSlashMinute(label));
                    break;
            }

        }

        // This runs even when no chart is set.
        if (highlight.getHighlightColor() != 0) {
            tvContent.setBackgroundColor(highlight.getHighlightColor());
        }

    }

    public Chart getChart() {
        return mChart;
    }

    public void setChart(Chart mChart) {
        this.mChart = mChart;
    }

    @Override
    public int getXOffset(float xValue) {
        // A width of 80 gives -40, which centres the label horizontally on the point.
        return -getWidth() / 2;
    }

    @Override
    public int getYOffset(float yValue) {
        return 0;
    }

    public int getTimeRange() {
        return timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }
}
