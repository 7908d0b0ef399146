/*
 * Holds one symbol's quote: bid, ask, an int time, the change and percent change for each side,
 * and the price digits. Every value, the changes included, is stored as set and never derived from
 * bid or ask here. A caller that updates bid or ask must also update the matching change fields.
 */
package com.galnevex.risehill.bean;

public class Price {


    private String symbol;
    private double bid;
    private double ask;
    private int time;
    private double askChange;
    private double askChangePercent;
    private double bidChange;
    private double bidChangePercent;
    /**
     * Kept as a plain int with no range check; nothing here uses it to round bid or ask.
     */
    private int digits;


    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getBid() {
        return bid;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public double getAsk() {
        return ask;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public int getTime() {
        return time;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public double getAskChange() {
        return askChange;
    }

    public void setAskChange(double askChange) {
        this.askChange = askChange;
    }

    public double getAskChangePercent() {
        return askChangePercent;
    }

    public void setAskChangePercent(double askChangePercent) {
        this.askChangePercent = askChangePercent;
    }

    public double getBidChange() {
        return bidChange;
    }

    public void setBidChange(double bidChange) {
        this.bidChange = bidChange;
    }

    public double getBidChangePercent() {
        return bidChangePercent;
    }

    public void setBidChangePercent(double bidChangePercent) {
        this.bidChangePercent = bidChangePercent;
    }

    public int getDigits() {
        return digits;
    }

    public void setDigits(int digits) {
        this.digits = digits;
    }
}
