package com.galnevex.risehill.bean;

import com.galnevex.risehill.socket.SocketMsg;

/**
 * Quote socket message whose payload is a Price.
 */
public class Quote extends SocketMsg<Price> {
}
