// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Candles, bars and lines in one chart, drawn in the set draw order; half a bar of room at both ends. */
public class CombinedChart extends BarLineChartBase {

    public enum DrawOrder {
        BAR, BUBBLE, LINE, CANDLE, SCATTER
    }

    private DrawOrder[] mDrawOrder = new DrawOrder[]{
            DrawOrder.BAR, DrawOrder.BUBBLE, DrawOrder.LINE, DrawOrder.CANDLE, DrawOrder.SCATTER
    };

    public CombinedChart(Context context) {
        super(context);
        mXAxisSpace = 0.5f;
    }

    public CombinedChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        mXAxisSpace = 0.5f;
    }

    public CombinedChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mXAxisSpace = 0.5f;
    }

    public void setData(CombinedData data) {
        setDataInternal(data);
    }

    public CombinedData getCombinedData() {
        return (CombinedData) mData;
    }

    public LineData getLineData() {
        return mData != null ? getCombinedData().getLineData() : null;
    }

    /** Order in which the kinds of data are drawn (later ones on top); BUBBLE and SCATTER have no data here. */
    public void setDrawOrder(DrawOrder[] order) {
        if (order != null && order.length > 0) {
            mDrawOrder = order;
        }
    }

    @Override
    protected void drawData(Canvas canvas) {
        CombinedData data = getCombinedData();
        for (DrawOrder order : mDrawOrder) {
            switch (order) {
                case BAR:
                    if (data.getBarData() != null) {
                        for (BarDataSet set : data.getBarData().getDataSets()) {
                            drawBarDataSet(canvas, set);
                        }
                    }
                    break;
                case CANDLE:
                    if (data.getCandleData() != null) {
                        for (CandleDataSet set : data.getCandleData().getDataSets()) {
                            drawCandleDataSet(canvas, set);
                        }
                    }
                    break;
                case LINE:
                    if (data.getLineData() != null) {
                        for (LineDataSet set : data.getLineData().getDataSets()) {
                            drawLineDataSet(canvas, set);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
