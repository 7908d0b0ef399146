/*
 * Holds one bank card record as plain state: identifiers, account and branch text, location, bank
 * name and code, a status value, and three ints used for display. Every field has a getter and
 * setter with no checks, and unset fields stay null or 0.
 */
package com.galnevex.risehill.bean;

/**************
 * 银行卡
 */
public class UserBankCard {

    /**
     * Status 卡的状态 (银行审核状态)
     */

    private int Id;
    private int UserId;
    private int BankId;
    /**
     * Kept as a String, so leading zeros and numbers longer than any numeric type survive
     * unchanged.
     */
    private String AccountNo;
    private String AccountName;
    private String BranchName;
    /**
     * cardIcon, cardIconWhite and cardBg are plain ints with no link to the other fields here;
     * whatever sets them decides what the numbers refer to.
     */
    private int cardIcon;
    private int cardIconWhite;
    private int cardBg;

    /**
     * A bare int; this class defines no named values for it, so its meaning comes from whoever
     * fills it.
     */
    private int Status;

    private String Province;
    private String City;
    private String BankName;
    private String BankCode;

    public int getId() {
        return Id;
    }

    public void setId(int Id) {
        this.Id = Id;
    }

    public int getUserId() {
        return UserId;
    }

    public void setUserId(int UserId) {
        this.UserId = UserId;
    }

    public int getBankId() {
        return BankId;
    }

    public void setBankId(int BankId) {
        this.BankId = BankId;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String AccountNo) {
        this.AccountNo = AccountNo;
    }

    public String getAccountName() {
        return AccountName;
    }

    public void setAccountName(String AccountName) {
        this.AccountName = AccountName;
    }

    public String getBranchName() {
        return BranchName;
    }

    public void setBranchName(String BranchName) {
        this.BranchName = BranchName;
    }

    public int getCardIcon() {
        return cardIcon;
    }

    public void setCardIcon(int cardIcon) {
        this.cardIcon = cardIcon;
    }

    public int getCardIconWhite() {
        return cardIconWhite;
    }

    public void setCardIconWhite(int cardIconWhite) {
        this.cardIconWhite = cardIconWhite;
    }

    public int getCardBg() {
        return cardBg;
    }

    public void setCardBg(int cardBg) {
        this.cardBg = cardBg;
    }

    public int getStatus() {
        return Status;
    }

    /**
     * From here on, setters assign the field without "this.". This works because the parameter
     * names start in lowercase while the fields start in uppercase, so the names never clash.
     */
    public void setStatus(int status) {
        Status = status;
    }

    public String getProvince() {
        return Province;
    }

    public void setProvince(String province) {
        Province = province;
    }

    public String getCity() {
        return City;
    }

    public void setCity(String city) {
        City = city;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankCode() {
        return BankCode;
    }

    public void setBankCode(String bankCode) {
        BankCode = bankCode;
    }
}
