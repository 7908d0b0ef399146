/*
 * Gives SocketMsg a fixed Order type argument under its own class name, adding no members.
 */
package com.galnevex.risehill.bean;

import com.galnevex.risehill.socket.SocketMsg;

public class Trade extends SocketMsg<Order> {
}
