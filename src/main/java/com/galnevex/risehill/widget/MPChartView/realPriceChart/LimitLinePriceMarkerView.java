/*
 * Shows the price of a chart limit line in a small colored label. refreshContent writes the line's
 * limit value into the text view over the stored background color, and the offset methods place
 * the label vertically centred on the drawing point with no sideways shift.
 */
package com.galnevex.risehill.widget.MPChartView.realPriceChart;

import android.content.Context;
import android.widget.TextView;

import com.github.mikephil.charting.components.LimitLineMarkerView;
import com.github.mikephil.charting.components.LimitLine;
import com.galnevex.risehill.R;
import com.galnevex.risehill.util.PriceFormatter;

/**
 * LimitLine 的价格标签
 */

public class LimitLinePriceMarkerView extends LimitLineMarkerView {
    private int color;
    private int digital;

    public LimitLinePriceMarkerView(Context context, int limitLineColor, int digital) {
        super(context, R.layout.view_mp_real_price_marker);
        color = limitLineColor;
        this.digital = digital;
    }

    /**
     * Field initializers run after super() returns, so the layout passed to super is already
     * inflated when this lookup runs.
     */
    private TextView tvContent = (TextView) findViewById(R.id.tvContent);

    @Override
    public void refreshContent(LimitLine highlight) {
        tvContent.setBackgroundColor(color);
        // When digital is zero or negative, the raw float text is kept, for example 1234.5 shows
        // as "1234.5". Otherwise PriceFormatter applies that many digits.
        String content = String.valueOf(highlight.getLimit());
        if (digital > 0) {
            content = PriceFormatter.format(highlight.getLimit(), digital);
        }
        tvContent.setText(content);
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public int getDigital() {
        return digital;
    }

    public void setDigital(int digital) {
        this.digital = digital;
    }

    @Override
    public int getYOffset(float yValue) {
        // Integer division: a height of 41 gives -20, lifting the label about half its height.
        return -getHeight() / 2;
    }

    @Override
    public int getXOffset(float xValue) {
        return 0;
    }

}
