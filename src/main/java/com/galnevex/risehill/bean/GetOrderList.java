/*
 * Paging request for orders of one kind. The constructor fixes type, last_ticket and count, which
 * have no setters, while from and to stay adjustable through their setters; no getter exists for
 * last_ticket or count.
 */
package com.galnevex.risehill.bean;

/**
 * 订单列表请求
 */
public class GetOrderList {
    /**
     * 0 持仓，1 挂单，2 历史
     */
    private int type;
    /**
     * 起止时间（秒，历史订单用）
     */
    private int from;
    private int to;
    /**
     * 上一页最后一个订单号，分页用
     */
    private int last_ticket;
    /**
     * 每页条数，0 表示全部
     */
    private int count;

    public GetOrderList(int type, int from, int to, int lastTicket, int count) {
        this.type = type;
        this.from = from;
        this.to = to;
        this.last_ticket = lastTicket;
        this.count = count;
    }

    public int getType() {
        return type;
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
}
