/*
 * Holds two int times, client_time and mt_time, with plain accessors and no checks.
 */
package com.galnevex.risehill.bean;

public class PongEntity {
    private int client_time;
    private int mt_time;

    public int getClient_time() {
        return client_time;
    }

    public void setClient_time(int client_time) {
        this.client_time = client_time;
    }

    public int getMt_time() {
        return mt_time;
    }

    public void setMt_time(int mt_time) {
        this.mt_time = mt_time;
    }

    @Override
    public String toString() {
        // Wraps each int in single quotes in the output even though neither field is a String.
        return "PongEntity{" +
                "client_time='" + client_time + '\'' +
                ", mt_time='" + mt_time + '\'' +
                '}';
    }
}
