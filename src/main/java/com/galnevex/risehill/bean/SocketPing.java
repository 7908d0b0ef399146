package com.galnevex.risehill.bean;

/**
 * "Ping" 消息的数据。服务器在 Pong 中以 client_time 原样返回，并附上 mt_time。
 */
public class SocketPing {

    private int client_time;

    public SocketPing(int time) {
        this.client_time = time;
    }
}
