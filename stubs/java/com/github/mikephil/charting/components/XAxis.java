// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.XAxisValueFormatter;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * The x axis: labels come from the chart's x label list through an optional formatter.
 * Fork additions: keep labels inside the content, draw a background behind labels, hide labels
 * while a value is highlighted.
 */
public class XAxis extends AxisBase {

    public enum XAxisPosition {
        TOP, BOTTOM, BOTTOM_INSIDE
    }

    private XAxisPosition mPosition = XAxisPosition.TOP;
    private XAxisValueFormatter mXAxisValueFormatter;
    private boolean mAvoidFirstLastClipping = false;
    private boolean mLabelsInsideContent = false;
    private boolean mDrawLabelBackground = false;
    private boolean mHideLabelsOnHighlight = false;

    public XAxis() {
        mYOffset = Utils.convertDpToPixel(4f);
    }

    public void setPosition(XAxisPosition pos) {
        mPosition = pos;
    }

    public XAxisPosition getPosition() {
        return mPosition;
    }

    public void setValueFormatter(XAxisValueFormatter formatter) {
        mXAxisValueFormatter = formatter;
    }

    public XAxisValueFormatter getValueFormatter() {
        return mXAxisValueFormatter;
    }

    /** Label text for the x label at index. */
    public String getFormattedLabel(String original, int index, ViewPortHandler viewPortHandler) {
        if (original == null) {
            original = "";
        }
        return mXAxisValueFormatter != null ? mXAxisValueFormatter.getXValue(original, index, viewPortHandler) : original;
    }

    /** Keeps the first and last label inside the chart's width. */
    public void setAvoidFirstLastClipping(boolean enabled) {
        mAvoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return mAvoidFirstLastClipping;
    }

    /** Fork: keeps every label inside the content rectangle (left and right). */
    public void setLabelsInsideContent(boolean enabled) {
        mLabelsInsideContent = enabled;
    }

    public boolean isLabelsInsideContent() {
        return mLabelsInsideContent;
    }

    /** Fork: fills a white box behind each label so grid lines do not cross the text. */
    public void setDrawLabelBackground(boolean enabled) {
        mDrawLabelBackground = enabled;
    }

    public boolean isDrawLabelBackground() {
        return mDrawLabelBackground;
    }

    /** Fork: hides the labels while a value is highlighted. */
    public void setHideLabelsOnHighlight(boolean enabled) {
        mHideLabelsOnHighlight = enabled;
    }

    public boolean isHideLabelsOnHighlight() {
        return mHideLabelsOnHighlight;
    }
}
