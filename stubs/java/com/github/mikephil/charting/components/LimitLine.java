// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * A horizontal line at a y value with a label. Fork additions: the value can be moved
 * (setLimit) and a marker view can be drawn at the label position instead of the plain label.
 */
public class LimitLine extends ComponentBase {

    public enum LimitLabelPosition {
        LEFT, RIGHT
    }

    private float mLimit;
    private float mLineWidth = Utils.convertDpToPixel(2f);
    private int mLineColor = Color.rgb(237, 91, 91);
    private Paint.Style mTextStyle = Paint.Style.FILL_AND_STROKE;
    private String mLabel;
    private DashPathEffect mDashPathEffect = null;
    private LimitLabelPosition mLabelPosition = LimitLabelPosition.RIGHT;
    private LimitLineMarkerView mMarkerView;

    public LimitLine(float limit, String label) {
        mLimit = limit;
        mLabel = label != null ? label : "";
        mTextSize = Utils.convertDpToPixel(9f);
    }

    public float getLimit() {
        return mLimit;
    }

    /** Fork: moves the line to another value. */
    public void setLimit(float limit) {
        mLimit = limit;
    }

    /** Width in dp. */
    public void setLineWidth(float width) {
        mLineWidth = Utils.convertDpToPixel(Math.max(0.2f, Math.min(12f, width)));
    }

    public float getLineWidth() {
        return mLineWidth;
    }

    public void setLineColor(int color) {
        mLineColor = color;
    }

    public int getLineColor() {
        return mLineColor;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    public void setTextStyle(Paint.Style style) {
        mTextStyle = style;
    }

    public Paint.Style getTextStyle() {
        return mTextStyle;
    }

    public void setLabelPosition(LimitLabelPosition pos) {
        mLabelPosition = pos;
    }

    public LimitLabelPosition getLabelPosition() {
        return mLabelPosition;
    }

    public void setLabel(String label) {
        mLabel = label != null ? label : "";
    }

    public String getLabel() {
        return mLabel;
    }

    /** Fork: marker view drawn at the label position (replaces the plain label). */
    public void setMarkerView(LimitLineMarkerView markerView) {
        mMarkerView = markerView;
    }

    public LimitLineMarkerView getMarkerView() {
        return mMarkerView;
    }
}
