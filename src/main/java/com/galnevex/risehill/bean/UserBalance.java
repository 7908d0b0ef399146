/*
 * Carries one user's balance figures as plain state, set and read through getters and setters with
 * no checks. The amounts are doubles, so they hold binary approximations of decimal values such as
 * 0.1.
 */
package com.galnevex.risehill.bean;

/**
 * 用户余额信息
 */
public class UserBalance {

    private String UserName;
    private int MTId;
    private double AvailableBalance;
    private double AvailableCredit;

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public int getMTId() {
        return MTId;
    }

    public void setMTId(int MTId) {
        this.MTId = MTId;
    }

    public double getAvailableBalance() {
        return AvailableBalance;
    }

    public void setAvailableBalance(double AvailableBalance) {
        this.AvailableBalance = AvailableBalance;
    }

    public double getAvailableCredit() {
        return AvailableCredit;
    }

    public void setAvailableCredit(double AvailableCredit) {
        this.AvailableCredit = AvailableCredit;
    }
}
