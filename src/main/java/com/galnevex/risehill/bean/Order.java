/*
 * Trade push: the kind of change, the order it concerns, and the account's balance, credit and
 * used margin that came with it. A copy made with the copy constructor can take new scalar values
 * or a new order reference without affecting the source.
 */
package com.galnevex.risehill.bean;

/**
 * 交易推送（Trade socket 的 "Order" 消息）：订单变化以及账户余额、信用、已用保证金
 */
public class Order {

    /**
     * 0、1、2：订单的变化类型（见 OrderFragment、TradePopupWindow）
     */
    private int action;
    private OrderItem order;
    /**
     * Account-level figures sent with each order change, not values belonging to the order itself.
     */
    private double balance;
    private double credit;
    private double margin;

    public Order() {
    }

    /**
     * Field copy; the OrderItem is shared with the source, not cloned.
     */
    public Order(Order other) {
        this.action = other.action;
        this.order = other.order;
        this.balance = other.balance;
        this.credit = other.credit;
        this.margin = other.margin;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public OrderItem getOrder() {
        return order;
    }

    public void setOrder(OrderItem order) {
        this.order = order;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }
}
