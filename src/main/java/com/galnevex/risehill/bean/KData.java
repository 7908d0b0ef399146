/*
 * Holds one candle's time CTM, open, high, low and close as ints and its volume as a double, with
 * no derived values or checks.
 */
package com.galnevex.risehill.bean;

public class KData {
    private int CTM;
    /**
     * Prices are ints here, so a fractional price cannot be held. KLine keeps the same fields as
     * doubles, with a long CTM.
     */
    private int Open;
    private int High;
    private int Low;
    private int Close;
    private double Vol;

    public int getCTM() {
        return CTM;
    }

    public void setCTM(int CTM) {
        this.CTM = CTM;
    }

    public int getOpen() {
        return Open;
    }

    public void setOpen(int open) {
        Open = open;
    }

    public int getHigh() {
        return High;
    }

    public void setHigh(int high) {
        High = high;
    }

    public int getLow() {
        return Low;
    }

    public void setLow(int low) {
        Low = low;
    }

    public int getClose() {
        return Close;
    }

    public void setClose(int close) {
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
        return "KData{" +
                "CTM=" + CTM +
                ", Open=" + Open +
                ", High=" + High +
                ", Low=" + Low +
                ", Close=" + Close +
                ", Vol=" + Vol +
                '}';
    }
}
