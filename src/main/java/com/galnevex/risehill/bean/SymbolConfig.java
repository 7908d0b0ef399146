/*
 * Display name paired with a regular expression; a pattern such as GOLD.* matches both GOLD and
 * GOLDm, and both show this name.
 */
package com.galnevex.risehill.bean;

/**
 * 商品显示配置：symbol 是匹配订单商品代码的正则，name 是显示名称
 */
public class SymbolConfig {

    private String name;
    private String symbol;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
