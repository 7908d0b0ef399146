/*
 * Collects the fields of one order request and turns them into string key-value pairs for sending.
 * Setters fill the values, then toMap converts each one to text. No field is checked, and unset
 * fields go out as "0", "0.0" or null.
 */
package com.galnevex.risehill.bean;

import java.util.HashMap;
import java.util.Map;

/**
 * 下单类
 */

public class TakeOrder {
    /**
     * Sent by toMap under the key "mCmd", not "cmd".
     */
    private int cmd;
    /**
     * Kept unscaled here; toMap multiplies it by 100, so the value set should be the unscaled
     * amount.
     */
    private int volume;
    private String symbol;
    private double open_price;
    private double take_profit;
    private double stop_loss;
    private int expiration;

    //CMD 	交易指令类型
    //VOLUME	交易量
    //SYMBOL	商品
    //PRICE	开仓价格
    //SL 	止损级别
    //TP 		获利水平
    //EXPIRATION	待处理指令过期时间


    public int getCmd() {
        return cmd;
    }

    public void setCmd(int cmd) {
        this.cmd = cmd;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public double getOpen_price() {
        return open_price;
    }

    public void setOpen_price(double open_price) {
        this.open_price = open_price;
    }

    public double getTake_profit() {
        return take_profit;
    }

    public void setTake_profit(double take_profit) {
        this.take_profit = take_profit;
    }

    public double getStop_loss() {
        return stop_loss;
    }

    public void setStop_loss(double stop_loss) {
        this.stop_loss = stop_loss;
    }

    public int getExpiration() {
        return expiration;
    }

    public void setExpiration(int expiration) {
        this.expiration = expiration;
    }

    /**
     * Builds a new HashMap on each call. Numbers become text by string concatenation, so a volume
     * of 5 is sent as "500" and an open_price of 1.1 as "1.1". Very small doubles switch to
     * exponent form, for example 0.0001 becomes "1.0E-4". A null symbol is stored as a null value.
     * volume * 100 is int arithmetic and wraps for volumes above 21474836.
     */
    public Map<String, String> toMap() {
        Map<String, String> map = new HashMap<>();
        map.put("mCmd", "" + this.cmd);
        map.put("volume", "" + this.volume * 100);
        map.put("symbol", this.symbol);
        map.put("open_price", "" + this.open_price);
        map.put("take_profit", "" + this.take_profit);
        map.put("stop_loss", "" + this.stop_loss);
        map.put("expiration", "" + this.expiration);
        return map;
    }

    /**
     * Prints volume unscaled, unlike toMap, so the logged figure is one hundredth of the value
     * sent.
     */
    @Override
    public String toString() {
        return "TakeOrder{" +
                "mCmd=" + cmd +
                ", volume=" + volume +
                ", symbol='" + symbol + '\'' +
                ", open_price=" + open_price +
                ", take_profit=" + take_profit +
                ", stop_loss=" + stop_loss +
                ", expiration=" + expiration +
                '}';
    }
}
