/*
 * Request carrying one order ticket, fixed at construction with no accessor.
 */
package com.galnevex.risehill.bean;

/**
 * 删除订单请求
 */
public class DeleteOrder {
    /**
     * 订单编号
     */
    private int ticket;


    public DeleteOrder(int ticket) {
        this.ticket = ticket;
    }
}
