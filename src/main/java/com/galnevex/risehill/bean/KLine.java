/*
 * Holds one candle for a symbol and time range: an id, stored averageGain and averageLoss values,
 * and open, high, low, close and volume as doubles. Values come in either through the all-fields
 * constructor or through the no-arg constructor followed by setters. Nothing is computed or
 * validated here.
 */
package com.galnevex.risehill.bean;

import android.support.annotation.NonNull;

public class KLine {
    /**
     * Boxed Long so it can be null, which the all-fields constructor accepts as given.
     */
    private Long id;
    private String symbolName;
    private int timeRange;

    /**
     * Stored only; no method here derives averageGain or averageLoss from the prices.
     */
    private double averageGain;
    private double averageLoss;
    private long CTM;
    private double Open;
    private double High;
    private double Low;
    private double Close;
    private double Vol;

    public KLine(Long id, @NonNull String symbolName, int timeRange,
                 double averageGain, double averageLoss, long CTM, double Open,
                 double High, double Low, double Close, double Vol) {
        this.id = id;
        this.symbolName = symbolName;
        this.timeRange = timeRange;
        this.averageGain = averageGain;
        this.averageLoss = averageLoss;
        this.CTM = CTM;
        this.Open = Open;
        this.High = High;
        this.Low = Low;
        this.Close = Close;
        this.Vol = Vol;
    }

    public KLine() {
    }

    public double getAverageLoss() {
        return averageLoss;
    }

    public void setAverageLoss(double averageLoss) {
        this.averageLoss = averageLoss;
    }

    public double getAverageGain() {
        return averageGain;
    }

    public void setAverageGain(double averageGain) {
        this.averageGain = averageGain;
    }

    public long getCTM() {
        return CTM;
    }

    public void setCTM(long CTM) {
        this.CTM = CTM;
    }

    public double getOpen() {
        return Open;
    }

    public void setOpen(double open) {
        Open = open;
    }

    public double getHigh() {
        return High;
    }

    public void setHigh(double high) {
        High = high;
    }

    public double getLow() {
        return Low;
    }

    public void setLow(double low) {
        Low = low;
    }

    public double getClose() {
        return Close;
    }

    public void setClose(double close) {
        Close = close;
    }

    public double getVol() {
        return Vol;
    }

    public void setVol(double vol) {
        Vol = vol;
    }

    @Override
    public String toString() {
        // Omits id, symbolName and timeRange, so two candles from different symbols can print
        // identically.
        return "KLine{" +
                "averageGain=" + averageGain +
                ", averageLoss=" + averageLoss +
                ", CTM=" + CTM +
                ", Open=" + Open +
                ", High=" + High +
                ", Low=" + Low +
                ", Close=" + Close +
                ", Vol=" + Vol +
                '}';
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getSymbolName() {
        return this.symbolName;
    }

    public void setSymbolName(String symbolName) {
        this.symbolName = symbolName;
    }

    public int getTimeRange() {
        return this.timeRange;
    }

    public void setTimeRange(int timeRange) {
        this.timeRange = timeRange;
    }
}
