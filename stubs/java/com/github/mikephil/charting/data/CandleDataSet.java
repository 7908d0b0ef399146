// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

/** Candles: a body from open to close and a shadow from high to low. Unset colours fall back to the set colour. */
public class CandleDataSet extends LineScatterCandleRadarDataSet<CandleEntry> {

    private float mShadowWidth = Utils.convertDpToPixel(3f);
    private boolean mShowCandleBar = true;
    private float mBarSpace = 0.1f;
    private boolean mShadowColorSameAsCandle = false;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;
    private Integer mNeutralColor;
    private Integer mIncreasingColor;
    private Integer mDecreasingColor;
    private Integer mShadowColor;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float getEntryLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float getEntryHigh(CandleEntry e) {
        return e.getHigh();
    }

    /** Space left on each side of a body, as a fraction of one x step (0 to 0.45). */
    public void setBarSpace(float space) {
        mBarSpace = Math.max(0f, Math.min(0.45f, space));
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    /** Width in dp. */
    public void setShadowWidth(float width) {
        mShadowWidth = Utils.convertDpToPixel(width);
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    public void setShowCandleBar(boolean showCandleBar) {
        mShowCandleBar = showCandleBar;
    }

    public boolean getShowCandleBar() {
        return mShowCandleBar;
    }

    public void setShadowColorSameAsCandle(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    public boolean getShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    public void setNeutralColor(int color) {
        mNeutralColor = color;
    }

    public int getNeutralColor() {
        return mNeutralColor != null ? mNeutralColor : getColor();
    }

    public void setIncreasingColor(int color) {
        mIncreasingColor = color;
    }

    public int getIncreasingColor() {
        return mIncreasingColor != null ? mIncreasingColor : getColor();
    }

    public void setDecreasingColor(int color) {
        mDecreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor != null ? mDecreasingColor : getColor();
    }

    public void setShadowColor(int color) {
        mShadowColor = color;
    }

    /** Shadow colour for a candle drawn in candleColor. */
    public int getShadowColor(int candleColor) {
        return mShadowColorSameAsCandle || mShadowColor == null ? candleColor : mShadowColor;
    }

    public void setIncreasingPaintStyle(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    public void setDecreasingPaintStyle(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }
}
