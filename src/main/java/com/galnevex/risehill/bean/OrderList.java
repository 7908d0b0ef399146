/*
 * Holder for a list of orders; the list is null until setOrders runs and is stored without
 * copying.
 */
package com.galnevex.risehill.bean;

import java.util.List;

/**
 * 订单列表
 */
public class OrderList {

    private List<OrderItem> orders;

    public List<OrderItem> getOrders() {
        return orders;
    }

    public void setOrders(List<OrderItem> orders) {
        this.orders = orders;
    }
}
