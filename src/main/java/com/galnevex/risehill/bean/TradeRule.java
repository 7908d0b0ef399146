/*
 * Read-only title and content pair: the constructor sets both once and only getters are offered.
 */
package com.galnevex.risehill.bean;

/**
 * 交易规则的一行：标题和内容
 */
public class TradeRule {

    private String title;
    private String content;

    public TradeRule(String title, String content) {
        this.title = title;
        this.content = content;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
