/*
 * Candlestick request for one symbol: bar length in minutes, a time window in seconds and a bar
 * limit, where a zero value leaves that bound open. Asking for the latest 30 daily bars would set
 * type 1440, from and to 0, and count 30.
 */
package com.galnevex.risehill.bean;

/**
 * K线数据请求
 */
public class GetKData {
    /**
     * 商品
     */
    private String symbol;
    /**
     * 周期（分钟），例如 1440 为日线
     */
    private int type;
    /**
     * 起止时间（秒），0 表示不限
     */
    private int from;
    private int to;
    /**
     * 条数，0 表示不限
     */
    private int count;

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public int getTo() {
        return to;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}
