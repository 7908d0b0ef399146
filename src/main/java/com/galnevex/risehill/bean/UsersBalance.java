/*
 * Pairs a long Login with a double Balance through plain getters and setters; both start at zero
 * and no values are checked.
 */
package com.galnevex.risehill.bean;

public class UsersBalance {

    private long Login ;
    private double Balance;

    public long getLogin() {
        return  Login;
    }

    public void setLogin(long login) {
        Login = login;
    }

    public double getBalance() {
        return Balance;
    }

    public void setBalance(double balance) {
        Balance = balance;
    }
}
