/*
 * Close request carrying the ticket and a volume counted in hundredths of a lot, so closing 0.5
 * lot sends 50.
 */
package com.galnevex.risehill.bean;

/**
 * 平仓请求
 */
public class CloseOrder {
    /**
     * 订单编号
     */
    private int ticket;
    /**
     * 平仓交易量（0.01手*100）
     */
    private int volume;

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
}
