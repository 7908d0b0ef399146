// Stand-in for MPAndroidChart 2.x (customised fork, not served): only the members this app calls; draws plainly.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;

/**
 * Maps values (x index, y value) to pixels: value-to-content matrix, then the touch matrix of
 * the {@link ViewPortHandler}, then the content offset.
 */
public class Transformer {

    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    protected final ViewPortHandler mViewPortHandler;

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    public void prepareMatrixValuePx(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX > 0f ? mViewPortHandler.contentWidth() / deltaX : 0f;
        float scaleY = deltaY > 0f ? mViewPortHandler.contentHeight() / deltaY : 0f;
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
    }

    public void prepareMatrixOffset() {
        mMatrixOffset.reset();
        mMatrixOffset.postTranslate(mViewPortHandler.offsetLeft(),
                mViewPortHandler.getChartHeight() - mViewPortHandler.offsetBottom());
    }

    /** Converts pairs of (x index, y value) in place into pixel positions. */
    public void pointValuesToPixel(float[] pts) {
        mMatrixValueToPx.mapPoints(pts);
        mViewPortHandler.getMatrixTouch().mapPoints(pts);
        mMatrixOffset.mapPoints(pts);
    }

    /** Converts pairs of pixel positions in place back into (x index, y value). */
    public void pixelsToValue(float[] pixels) {
        invertMap(mMatrixOffset, pixels);
        invertMap(mViewPortHandler.getMatrixTouch(), pixels);
        invertMap(mMatrixValueToPx, pixels);
    }

    private static void invertMap(Matrix m, float[] pts) {
        Matrix inverse = new Matrix();
        if (m.invert(inverse)) {
            inverse.mapPoints(pts);
        }
    }
}
