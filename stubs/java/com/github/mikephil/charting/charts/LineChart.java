// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;

/** Line data sets; the first and last x index sit on the content edges. */
public class LineChart extends BarLineChartBase {

    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setData(LineData data) {
        setDataInternal(data);
    }

    public LineData getLineData() {
        return (LineData) mData;
    }

    @Override
    protected void drawData(Canvas canvas) {
        for (LineDataSet set : getLineData().getDataSets()) {
            drawLineDataSet(canvas, set);
        }
    }
}
