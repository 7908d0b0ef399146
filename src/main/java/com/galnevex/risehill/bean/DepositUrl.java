/*
 * Holds the deposit id and payment URL returned when a deposit is created; both stay at their
 * defaults, 0 and null, until set, and nothing checks the URL.
 */
package com.galnevex.risehill.bean;

/// <summary>
/// 生成入金信息Api返回Data结果
/// </summary>
public class DepositUrl{

    /// <summary>
    /// 入金标识
    /// </summary>
    private int DepositId;

    /// <summary>
    /// 支付Url
    /// </summary>
    private String PayUrl;

    public int getDepositId() {
        return DepositId;
    }

    public void setDepositId(int depositId) {
        DepositId = depositId;
    }

    public String getPayUrl() {
        return PayUrl;
    }

    public void setPayUrl(String payUrl) {
        PayUrl = payUrl;
    }
}
