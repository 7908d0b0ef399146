/*
 * Describes one account entry with a login number, type, status, default and logged-in flags, and
 * a balance held as a String. It orders entries so that logged-in ones sort first.
 */
package com.galnevex.risehill.bean;

import android.support.annotation.NonNull;

public class MT4Bean implements Comparable<MT4Bean> {

    private long Login;
    private int MType;
    private int Status;
    private boolean IsDefault;
    private boolean IsLogin;
    private String balance;

    public long getLogin() {
        return Login;
    }

    public void setLogin(long login) {
        Login = login;
    }

    public int getMType() {
        return MType;
    }

    public void setMType(int MType) {
        this.MType = MType;
    }

    public boolean isDefault() {
        return IsDefault;
    }

    public void setDefault(boolean aDefault) {
        IsDefault = aDefault;
    }

    public int getStatus() {
        return Status;
    }

    public void setStatus(int status) {
        Status = status;
    }

    public boolean isLogin() {
        return IsLogin;
    }

    /**
     * Overloads setLogin: this boolean form sets IsLogin, while the long form sets the Login
     * number, so the argument type decides which field changes.
     */
    public void setLogin(boolean login) {
        IsLogin = login;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    @Override
    public int compareTo(@NonNull MT4Bean bean) {
        // Returns -1 whenever this bean is logged in and 1 otherwise, without reading the
        // argument, so the result depends only on this bean.
        return this.isLogin() ? -1 : 1;
    }


}
