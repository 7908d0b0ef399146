/*
 * Result of an order deletion, holding the order number, ordering, type, command, symbol, volume,
 * prices, comment and expiration as plain fields. Getters and setters carry no logic, so unset
 * numbers read 0 or 0.0 and unset strings read null.
 */
package com.galnevex.risehill.bean;

/**
 * 删除订单结果集
 */
public class DeleteOrderResult {
    /**
     * 订单编号
     */
    private int Order;

    /**
     * OrderBy has no description; it is stored and returned as given, and nothing here ties it to
     * Order.
     */
    private int OrderBy;

    /**
     * 订单类型
     */
    private int Type;

    /**
     * 交易命令
     */
    private int Cmd;

    /**
     * 交易品种
     */
    private String Symbol;

    /**
     * 交易量
     */
    private int Volume;

    /**
     * 报价价格
     */
    private double Price;

    /**
     * 止盈价格
     */
    private double Tp;

    /**
     * 止损价格
     */
    private double Sl;

    /**
     * 订单备注
     */
    private String Comment;

    /// <summary>
    /// 过期时间
    /// </summary>
    private int Expiration;

    public int getOrderBy() {
        return OrderBy;
    }

    public void setOrderBy(int OrderBy) {
        this.OrderBy = OrderBy;
    }

    public int getOrder() {
        return Order;
    }

    public void setOrder(int Order) {
        this.Order = Order;
    }

    public int getType() {
        return Type;
    }

    public void setType(int Type) {
        this.Type = Type;
    }

    public int getCmd() {
        return Cmd;
    }

    public void setCmd(int Cmd) {
        this.Cmd = Cmd;
    }

    public String getSymbol() {
        return Symbol;
    }

    public void setSymbol(String Symbol) {
        this.Symbol = Symbol;
    }

    /**
     * Volume is held as an int, so only whole-number volumes can be stored.
     */
    public int getVolume() {
        return Volume;
    }

    public void setVolume(int Volume) {
        this.Volume = Volume;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double Price) {
        this.Price = Price;
    }

    /**
     * Tp and Sl are the take-profit and stop-loss prices, the same pair AlterOrder calls
     * take_profit and stop_loss.
     */
    public double getTp() {
        return Tp;
    }

    public void setTp(double Tp) {
        this.Tp = Tp;
    }

    public double getSl() {
        return Sl;
    }

    public void setSl(double Sl) {
        this.Sl = Sl;
    }

    public String getComment() {
        return Comment;
    }

    public void setComment(String Comment) {
        this.Comment = Comment;
    }

    /**
     * Expiration is an int, like AlterOrder's expiration, so the value can be copied between the
     * two without conversion.
     */
    public int getExpiration() {
        return Expiration;
    }

    public void setExpiration(int Expiration) {
        this.Expiration = Expiration;
    }
}
