/*
 * Server clock reading with an hour offset and a timestamp in seconds; zone 2 amounts to 7200
 * seconds of offset.
 */
package com.galnevex.risehill.bean;

/**
 * MT4 服务器时间：时区（小时偏移）和时间戳（秒）
 */
public class Time {

    private int zone;
    private int timestamp;

    public int getZone() {
        return zone;
    }

    public void setZone(int zone) {
        this.zone = zone;
    }

    public int getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(int timestamp) {
        this.timestamp = timestamp;
    }
}
