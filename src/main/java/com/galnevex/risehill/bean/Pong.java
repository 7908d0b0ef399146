/*
 * A SocketMsg carrying a PongEntity payload; the constructor passes msg and data straight to
 * SocketMsg.
 */
package com.galnevex.risehill.bean;

import com.galnevex.risehill.socket.SocketMsg;

public class Pong extends SocketMsg<PongEntity> {

    public Pong(String msg, PongEntity data) {
        super(msg, data);
    }
}
