/*
 * Keeps a set of destination charts in step with one source chart by copying the source's touch
 * matrix into each of them on every gesture callback except stop-deceleration, which instead halts
 * the destinations' flings. It also records long presses for isLongPressed. When the source's
 * lowest visible x index reaches the left edge, it asks the NextPageListener for another page if
 * one is set and reports having more. The canLoad flag links gesture end and translate so that a
 * drag triggers at most one such request until a gesture ends away from the edge.
 */
package com.galnevex.risehill.widget.MPChartView.listener;

import android.graphics.Matrix;
import android.view.MotionEvent;

import com.github.mikephil.charting.charts.BarLineChartBase;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.listener.BarLineChartTouchListener;
import com.github.mikephil.charting.listener.ChartTouchListener;
import com.github.mikephil.charting.listener.OnChartGestureListener;
import com.galnevex.risehill.widget.MPChartView.kchart.KBaseChart;

/**
 * 图表联动触摸
 */

public class ChartLinkageListener implements OnChartGestureListener {

    private BarLineChartBase srcChart;
    private Chart[] dstCharts;
    private KBaseChart.NextPageListener nextPageListener;
    /**
     * Starts false, so no load can fire from a drag until a gesture has ended away from the left
     * edge; a load clears it again.
     */
    private boolean canLoad;
    /**
     * Set by a long press and cleared at the end of every gesture; read through isLongPressed().
     */
    boolean isLongPressed = false;

    /**
     * Constructor, requires the "main" chart that is identified and all other charts that are synced with that one.
     * 构造，具有已识别的"主"图表，以及与之同步的所有其他图表。
     */
    public ChartLinkageListener(BarLineChartBase srcChart, Chart[] dstCharts) {
        this.srcChart = srcChart;
        this.dstCharts = dstCharts;
    }

    @Override
    public void onChartGestureStart(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        syncCharts();
    }

    @Override
    public void onChartGestureEnd(MotionEvent me, ChartTouchListener.ChartGesture lastPerformedGesture) {
        isLongPressed = false;
        if (srcChart.getLowestVisibleXIndex() == srcChart.getXChartMin()){
            canLoad = false;
            //显示指标竖屏惯性滑动到最左侧，预加载
            if (null != nextPageListener && nextPageListener.haveNext()){
                nextPageListener.getNextPage();
            }
        }
        else{
            canLoad = true;
        }

        syncCharts();
    }

    @Override
    public void onChartLongPressed(MotionEvent me) {
        isLongPressed = true;

        syncCharts();
    }

    @Override
    public void onChartDoubleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartSingleTapped(MotionEvent me) {
        syncCharts();
    }

    @Override
    public void onChartFling(MotionEvent me1, MotionEvent me2, float velocityX, float velocityY) {
        syncCharts();
    }

    @Override
    public void onChartScale(MotionEvent me, float scaleX, float scaleY) {
        syncCharts();
    }

    @Override
    public void onChartTranslate(MotionEvent me, float dX, float dY) {
        // During a drag the edge test uses the chart minimum plus 0.5, while the gesture-end test
        // above compares with the minimum itself.
        if (canLoad && srcChart.getLowestVisibleXIndex() == (srcChart.getXChartMin()+0.5f)){
            canLoad = false;
            //显示指标竖屏惯性滑动到最左侧，预加载
            if (null != nextPageListener && nextPageListener.haveNext()){
                nextPageListener.getNextPage();
            }
        }
        syncCharts();
    }

    /**
     * Stops fling momentum on each destination chart whose touch listener is a
     * BarLineChartTouchListener; charts with other listeners are skipped.
     */
    @Override
    public void onChartStopDeceleration() {
        for (Chart chart : dstCharts) {
            if (chart.getChartTouchListener() instanceof BarLineChartTouchListener) {
                ((BarLineChartTouchListener) chart.getChartTouchListener()).stopDeceleration();
            }
        }
    }

    public void setNextPageListener(KBaseChart.NextPageListener nextPageListener) {
        this.nextPageListener = nextPageListener;
    }

    /**
     * 对目标图形同步矩阵触摸移动和缩放
     */
    public void syncCharts() {
        // Copies all nine values of the source touch matrix into each destination, so the
        // destination's own values read just before are fully overwritten. If the source is zoomed
        // to scaleX 2 and panned to transX -300, every destination gets exactly 2 and -300.
        float[] srcValues = new float[9];
        float[] dstValues = new float[9];
        Matrix srcMaxtrix;
        Matrix dstMatrix;

        // get src chart translation matrix:
        srcMaxtrix = srcChart.getViewPortHandler().getMatrixTouch();
        srcMaxtrix.getValues(srcValues);

        // apply the src matrix values to dst charts:
        for (Chart dstChart : dstCharts) {
            dstMatrix = dstChart.getViewPortHandler().getMatrixTouch();
            dstMatrix.getValues(dstValues);

            dstValues[0] = srcValues[0];                // MSCALE_X
            dstValues[1] = srcValues[1];                // MSKEW_X
            dstValues[2] = srcValues[2];                // MTRANS_X
            dstValues[3] = srcValues[3];                // MSKEW_Y
            dstValues[4] = srcValues[4];                // MSCALE_Y
            dstValues[5] = srcValues[5];                // MTRANS_Y
            dstValues[6] = srcValues[6];                // MPERSP_0
            dstValues[7] = srcValues[7];                // MPERSP_1
            dstValues[8] = srcValues[8];                // MPERSP_2

            dstMatrix.setValues(dstValues);
            // Applies the copied matrix to the destination's viewport and, with true, redraws that
            // chart.
            dstChart.getViewPortHandler().refresh(dstMatrix, dstChart, true);
        }
    }

    public boolean isLongPressed() {
        return isLongPressed;
    }
}
