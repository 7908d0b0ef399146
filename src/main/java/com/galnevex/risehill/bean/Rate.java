/*
 * Exchange rate and single-transaction amount limits in US dollars. With Rate 7.0, 100 dollars
 * corresponds to 700 yuan. All three values stay 0 until set.
 */
package com.galnevex.risehill.bean;

/**
 * 出入金汇率及单笔金额限制（美元）
 */
public class Rate {

    /**
     * 汇率：1美元兑换的人民币
     */
    private double Rate;

    /**
     * 单笔最大金额
     */
    private double MaxAmount;

    /**
     * 单笔最小金额
     */
    private double MinAmount;

    public double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public double getMaxAmount() {
        return MaxAmount;
    }

    public void setMaxAmount(double maxAmount) {
        MaxAmount = maxAmount;
    }

    public double getMinAmount() {
        return MinAmount;
    }

    public void setMinAmount(double minAmount) {
        MinAmount = minAmount;
    }
}
