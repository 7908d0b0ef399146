/*
 * Holds one bank entry's numeric id, code and name as plain fields set and read through accessors,
 * with no checks.
 */
package com.galnevex.risehill.bean;

public class PayBank {


    private int BankId;
    private String BankCode;
    private String BankName;

    public int getBankId() {
        return BankId;
    }

    public void setBankId(int BankId) {
        this.BankId = BankId;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String BankCode) {
        this.BankCode = BankCode;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String BankName) {
        this.BankName = BankName;
    }
}
