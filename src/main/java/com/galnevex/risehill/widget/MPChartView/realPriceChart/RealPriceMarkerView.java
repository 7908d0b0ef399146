/*
 * Shows the highlighted price of a real-time chart in a colored label. The background follows the
 * highlighted data set: index 0 uses the first color and any other index uses the second. The
 * value comes from the entry, or from the highlight when there is no entry, and is formatted with
 * the stored digit count. A nonzero highlight color then replaces the background when the
 * highlight draws a horizontal line.
 */
package com.galnevex.risehill.widget.MPChartView.realPriceChart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.galnevex.risehill.R;
import com.galnevex.risehill.util.PriceFormatter;

/**
 * 实时价格的 MarkerView：Entry 为 null 时取高亮对象中的值。
 */

public class RealPriceMarkerView extends MarkerView {
    private int dataSet1Color;
    private int dataSet2Color;
    private int digital; //自定义小数位数

    public RealPriceMarkerView(Context context, int dataSet1Color, int dataSet2Color,int digital) {
        super(context, R.layout.view_mp_real_price_marker);
        this.dataSet1Color = dataSet1Color;
        this.dataSet2Color = dataSet2Color;
        this.digital=digital;
    }

    /**
     * This lookup runs after super() has inflated the layout, so the text view already exists.
     */
    private TextView tvContent = (TextView) findViewById(R.id.tvContent);

    @Override
    public void refreshContent(Entry e, Highlight highlight) {
        // Only index 0 maps to the first color, so indexes 1, 2 and higher all share
        // dataSet2Color.
        int bgColor = highlight.getDataSetIndex() == 0 ? dataSet1Color : dataSet2Color;

        tvContent.setBackgroundColor(bgColor);

        // With a null entry, the value carried by the Highlight itself is shown instead.
        float value = e != null ? e.getVal() : highlight.getValue();
        // Unlike the limit-line label, this always goes through PriceFormatter, even when digital
        // is 0.
        String price = PriceFormatter.format(value,digital);

        tvContent.setText(price);

        //高亮对象指定了背景色时使用该颜色
        if (highlight.isDrawHorizontalLine() && highlight.getHighlightColor()!=0) {
            // This second call overrides the data-set color. Because 0 means "not set", fully
            // transparent black can never be chosen as an override.
            tvContent.setBackgroundColor(highlight.getHighlightColor());
        }
    }

    public int getDataSet1Color() {
        return dataSet1Color;
    }

    public void setDataSet1Color(int dataSet1Color) {
        this.dataSet1Color = dataSet1Color;
    }

    public int getDataSet2Color() {
        return dataSet2Color;
    }

    public void setDataSet2Color(int dataSet2Color) {
        this.dataSet2Color = dataSet2Color;
    }

    @Override
    public int getYOffset(float yValue) {
        // The label is centred vertically on the point, and getXOffset leaves it unshifted
        // horizontally.
        return -getHeight() / 2;
    }

    public int getDigital() {
        return digital;
    }

    public void setDigital(int digital) {
        this.digital = digital;
    }

    @Override
    public int getXOffset(float xValue) {
        return 0;
    }
}
