/*
 * One deposit or withdrawal record with amounts, balance, account, rate, status codes, card number
 * and three time strings. Parcelable support writes every field to a Parcel in declaration order
 * and the protected constructor reads them back, so the record survives the trip with the same
 * values; CREATOR is the hook Android uses for that rebuild.
 */
package com.galnevex.risehill.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 出入金记录，Parcelable 以便传给详情页
 */
public class RecordBean implements Parcelable {

    /**
     * 金额（美元）
     */
    private double Amount;

    /**
     * 实付金额（人民币）
     */
    private double RealPay;

    /**
     * 余额
     */
    private double Balance;

    /**
     * MT账号
     */
    private long MTId;

    /**
     * 汇率
     */
    private double Rate;

    /**
     * 支付状态（入金）
     */
    private int PayStatus;

    /**
     * 审核状态（出金）
     */
    private int Status;

    /**
     * 银行卡号
     */
    private String AccountNo;

    /**
     * 创建、完成、审核时间，格式 yyyy-MM-dd HH:mm:ss
     */
    private String CreateTime;
    private String CompleteTime;
    private String ApproverTime;

    /**
     * Leaves every number 0 and every string null until the setters run.
     */
    public RecordBean() {
    }

    public double getAmount() {
        return Amount;
    }

    public void setAmount(double amount) {
        Amount = amount;
    }

    public double getRealPay() {
        return RealPay;
    }

    public void setRealPay(double realPay) {
        RealPay = realPay;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }

    public long getMTId() {
        return MTId;
    }

    public void setMTId(long MTId) {
        this.MTId = MTId;
    }

    public double getRate() {
        return Rate;
    }

    public void setRate(double rate) {
        Rate = rate;
    }

    public int getPayStatus() {
        return PayStatus;
    }

    public void setPayStatus(int payStatus) {
        PayStatus = payStatus;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public String getAccountNo() {
        return AccountNo;
    }

    public void setAccountNo(String accountNo) {
        AccountNo = accountNo;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public void setCreateTime(String createTime) {
        CreateTime = createTime;
    }

    public String getCompleteTime() {
        return CompleteTime;
    }

    public void setCompleteTime(String completeTime) {
        CompleteTime = completeTime;
    }

    public String getApproverTime() {
        return ApproverTime;
    }

    public void setApproverTime(String approverTime) {
        ApproverTime = approverTime;
    }

    @Override
    public int describeContents() {
        // 0 because nothing in the parcel is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each write call must have a read call of the same type in the same position: reading a
        // long where a double was written, or skipping one, would misplace every field after it.
        dest.writeDouble(this.Amount);
        dest.writeDouble(this.RealPay);
        dest.writeDouble(this.Balance);
        // MTId is a long, so it uses writeLong here and readLong in the constructor.
        dest.writeLong(this.MTId);
        dest.writeDouble(this.Rate);
        dest.writeInt(this.PayStatus);
        dest.writeInt(this.Status);
        // writeString accepts null, so a missing card number or time comes back as null.
        dest.writeString(this.AccountNo);
        dest.writeString(this.CreateTime);
        dest.writeString(this.CompleteTime);
        dest.writeString(this.ApproverTime);
    }

    /**
     * Reads the fields in the order writeToParcel wrote them.
     */
    protected RecordBean(Parcel in) {
        this.Amount = in.readDouble();
        this.RealPay = in.readDouble();
        this.Balance = in.readDouble();
        this.MTId = in.readLong();
        this.Rate = in.readDouble();
        this.PayStatus = in.readInt();
        this.Status = in.readInt();
        this.AccountNo = in.readString();
        this.CreateTime = in.readString();
        this.CompleteTime = in.readString();
        this.ApproverTime = in.readString();
    }

    /**
     * Must stay public, static, final and named CREATOR, since Android finds it by that name when
     * unparcelling a RecordBean.
     */
    public static final Creator<RecordBean> CREATOR = new Creator<RecordBean>() {
        @Override
        public RecordBean createFromParcel(Parcel source) {
            return new RecordBean(source);
        }

        @Override
        public RecordBean[] newArray(int size) {
            // Only allocates; every slot starts null.
            return new RecordBean[size];
        }
    };
}
