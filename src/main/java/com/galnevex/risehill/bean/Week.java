/*
 * Label paired with a Date; getDate returns the stored Date object itself, so changing it changes
 * this Week too.
 */
package com.galnevex.risehill.bean;

import java.util.Date;

/**
 * 周选择器的一项：显示文字和对应日期
 */
public class Week {

    private String label;
    private Date date;

    public Week(String label, Date date) {
        this.label = label;
        this.date = date;
    }

    public Date getDate() {
        return date;
    }

    /**
     * The options picker shows an item's toString().
     */
    @Override
    public String toString() {
        return label;
    }
}
