/*
 * Holds an account's fund figures (balance, credit, equity, margin, free margin, profit, login and
 * leverage) as plain fields filled through setters, and nests UserOrderSummary, a separate holder
 * for one order's summary figures. The only derived value is the margin level. getMargin_level
 * computes it from free_margin and margin on every call and does not return the stored
 * margin_level field, so those two setters must run before the getter gives a meaningful figure.
 * Nothing here checks the values against each other: equity, free margin and profit are stored as
 * given, not computed.
 */
package com.galnevex.risehill.bean;

import com.galnevex.risehill.util.NumberUtils;

public class FundInfo {

    private double balance;
    private double credit;
    private double free_margin;
    private double equity;
    private double margin;
    private double profit;
    /**
     * Written only by setMargin_level and read only by toString. getMargin_level never returns it,
     * so the printed value and the getter's value can differ.
     */
    private double margin_level;
    private int login;
    private int leverage;

    public double getProfit() {
        return profit;
    }

    public void setProfit(double profit) {
        this.profit = profit;
    }

    public double getBalance() {
        return balance;
    }

    public void setBalance(double balance) {
        this.balance = balance;
    }

    public double getMargin() {
        return margin;
    }

    public void setMargin(double margin) {
        this.margin = margin;
    }

    public double getFree_margin() {
        return free_margin;
    }

    public void setFree_margin(double free_margin) {
        this.free_margin = free_margin;
    }

    public double getCredit() {
        return credit;
    }

    public void setCredit(double credit) {
        this.credit = credit;
    }

    public int getLogin() {
        return login;
    }

    public void setLogin(int login) {
        this.login = login;
    }

    public double getMargin_level() {
        // Derives the level as (free_margin + margin) divided by margin through
        // NumberUtils.divideExact, then multiplied by 100. With free_margin 800 and margin 200,
        // the call divides 1000 by 200, and a quotient of 5 yields 500.
        if (margin != 0)
            return NumberUtils.divideExact(Double.valueOf(free_margin + margin), Double.valueOf(margin)).doubleValue() * 100;
        else {
            // Reached only when margin is zero, so this returns 0 instead of dividing by zero.
            return margin;
        }
    }

    public void setMargin_level(double margin_level) {
        this.margin_level = margin_level;
    }

    public int getLeverage() {
        return leverage;
    }

    public void setLeverage(int leverage) {
        this.leverage = leverage;
    }

    public double getEquity() {
        return equity;
    }

    public void setEquity(double equity) {
        this.equity = equity;
    }

    @Override
    public String toString() {
        // Prints the stored fields, including the margin_level field as set, not the value
        // getMargin_level would compute.
        return "FundInfo{" +
                "balance=" + balance +
                ", margin=" + margin +
                ", free_margin=" + free_margin +
                ", credit=" + credit +
                ", login=" + login +
                ", margin_level=" + margin_level +
                ", leverage=" + leverage +
                ", profit=" + profit +
                ", equity=" + equity +
                '}';
    }

    /**
     * Static nested holder for one order's summary figures. It shares no state with the outer
     * FundInfo and can be created without a FundInfo instance. Its fields are only stored and
     * returned, with no derived values.
     */
    public static class UserOrderSummary {
        private double Point;
        private double profit;
        private int UserAccount;
        private int BrokerID;
        private int CMD;
        private String SYMBOL;
        private int volume;
        private int OrigVolume;
        private double open_price;
        private String MasterAccount;
        private int MasterBrokerID;
        /**
         * Typed as Object, so whatever value was set comes back unconverted, and toString prints
         * it through its own string form.
         */
        private Object MasterAccountIndex;
        private double SWAPS;
        private double COMMISSION;
        /**
         * BizVolume is a String while BizOrigVolume is a double, unlike the int volume and
         * OrigVolume, so callers convert between them as needed.
         */
        private String BizVolume;
        private double BizOrigVolume;

        public double getPoint() {
            return Point;
        }

        public void setPoint(double point) {
            Point = point;
        }

        public double getProfit() {
            return profit;
        }

        public void setProfit(double profit) {
            this.profit = profit;
        }

        public int getUserAccount() {
            return UserAccount;
        }

        public void setUserAccount(int userAccount) {
            UserAccount = userAccount;
        }

        public int getBrokerID() {
            return BrokerID;
        }

        public void setBrokerID(int brokerID) {
            BrokerID = brokerID;
        }

        public int getCMD() {
            return CMD;
        }

        public void setCMD(int CMD) {
            this.CMD = CMD;
        }

        public String getSYMBOL() {
            return SYMBOL;
        }

        public void setSYMBOL(String SYMBOL) {
            this.SYMBOL = SYMBOL;
        }

        public int getVolume() {
            return volume;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getOrigVolume() {
            return OrigVolume;
        }

        public void setOrigVolume(int origVolume) {
            OrigVolume = origVolume;
        }

        public double getOpen_price() {
            return open_price;
        }

        public void setOpen_price(double open_price) {
            this.open_price = open_price;
        }

        public String getMasterAccount() {
            return MasterAccount;
        }

        public void setMasterAccount(String masterAccount) {
            MasterAccount = masterAccount;
        }

        public int getMasterBrokerID() {
            return MasterBrokerID;
        }

        public void setMasterBrokerID(int masterBrokerID) {
            MasterBrokerID = masterBrokerID;
        }

        public Object getMasterAccountIndex() {
            return MasterAccountIndex;
        }

        public void setMasterAccountIndex(Object masterAccountIndex) {
            MasterAccountIndex = masterAccountIndex;
        }

        public double getSWAPS() {
            return SWAPS;
        }

        public void setSWAPS(double SWAPS) {
            this.SWAPS = SWAPS;
        }

        public double getCOMMISSION() {
            return COMMISSION;
        }

        public void setCOMMISSION(double COMMISSION) {
            this.COMMISSION = COMMISSION;
        }

        public String getBizVolume() {
            return BizVolume;
        }

        public void setBizVolume(String bizVolume) {
            BizVolume = bizVolume;
        }

        public double getBizOrigVolume() {
            return BizOrigVolume;
        }

        public void setBizOrigVolume(double bizOrigVolume) {
            BizOrigVolume = bizOrigVolume;
        }

        @Override
        public String toString() {
            // Labels the CMD field as Cmd in the output; every other entry uses the field's own
            // name.
            return "UserOrderSummary{" +
                    "Point=" + Point +
                    ", profit=" + profit +
                    ", UserAccount=" + UserAccount +
                    ", BrokerID=" + BrokerID +
                    ", Cmd=" + CMD +
                    ", SYMBOL='" + SYMBOL + '\'' +
                    ", volume=" + volume +
                    ", OrigVolume=" + OrigVolume +
                    ", open_price=" + open_price +
                    ", MasterAccount='" + MasterAccount + '\'' +
                    ", MasterBrokerID=" + MasterBrokerID +
                    ", MasterAccountIndex=" + MasterAccountIndex +
                    ", SWAPS=" + SWAPS +
                    ", COMMISSION=" + COMMISSION +
                    ", BizVolume='" + BizVolume + '\'' +
                    ", BizOrigVolume=" + BizOrigVolume +
                    '}';
        }
    }
}
