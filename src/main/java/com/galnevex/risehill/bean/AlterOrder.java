/*
 * Holds the ticket, prices and expiration of an order to be altered and flattens them into a
 * string map through toMap; the remaining methods are plain accessors and a fixed-order toString.
 */
package com.galnevex.risehill.bean;

import java.util.HashMap;
import java.util.Map;

public class AlterOrder {
    /**
     * 交易订单ID
     */
    private int ticket;
    /**
     * 开仓价格
     */
    private double open_price;
    /**
     * 止盈价格
     */
    private double take_profit;
    /**
     * 止损价格
     */
    private double stop_loss;
    /**
     * 订单过期时间
     */
    private int expiration;

    /**
     * Every value is turned into text by concatenating it with "". An unset int gives "0", a
     * double such as 1.2345 gives "1.2345", and a very small double such as 0.0001 gives "1.0E-4".
     * The keys are the field names, and all five are always present.
     */
    public Map<String,String> toMap(){
        Map<String,String> map=new HashMap<>();
        map.put("ticket",""+ticket);
        map.put("open_price",""+open_price);
        map.put("take_profit",""+take_profit);
        map.put("stop_loss",""+stop_loss);
        map.put("expiration",""+expiration);
        return map;
    }

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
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

    @Override
    public String toString() {
        // Fields print in declaration order, so an untouched instance reads AlterOrder{ticket=0,
        // open_price=0.0, take_profit=0.0, stop_loss=0.0, expiration=0}.
        final StringBuilder sb = new StringBuilder("AlterOrder{");
        sb.append("ticket=").append(ticket);
        sb.append(", open_price=").append(open_price);
        sb.append(", take_profit=").append(take_profit);
        sb.append(", stop_loss=").append(stop_loss);
        sb.append(", expiration=").append(expiration);
        sb.append('}');
        return sb.toString();
    }
}
