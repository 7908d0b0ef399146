/*
 * Outcome of one close: the ticket, the volume closed in hundredths of a lot, and the resulting
 * profit or loss as a double. Every field stays zero until its setter runs.
 */
package com.galnevex.risehill.bean;

/**
 * 平仓结果：订单号、平仓交易量（0.01手*100）和盈亏
 */
public class CloseOrderResult {

    private int ticket;
    private int volume;
    private double profit;

    public int getTicket() {
        return ticket;
    }

    public void setTicket(int ticket) {
        this.ticket = ticket;
    }

    public int getVolume() {
        return volume;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }
}
