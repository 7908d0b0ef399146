/*
 * Holds the X-axis label strings, starting empty; the getter returns the live list, not a copy.
 */
package com.galnevex.risehill.widget.MPChartView.kchart;

import java.util.ArrayList;
import java.util.List;

/**
 * 数据Value类
 */
public class KLineData {

    /** X轴Value列表*/
    protected List<String> xAxisValue;

    public KLineData(){
        xAxisValue = new ArrayList<>();
    }

    public List<String> getxAxisValue() {
        return xAxisValue;
    }
}
