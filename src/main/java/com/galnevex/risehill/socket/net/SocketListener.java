package com.galnevex.risehill.socket.net;

import okhttp3.WebSocket;

/**
 * Plain callbacks for one socket URL, registered with SocketUtils.addListener. They run on
 * OkHttp's websocket thread.
 */
public interface SocketListener {

    void onOpen(WebSocket webSocket);

    void onMessage(String text);

    void onClosed(int code, String reason);

    void onFailure(Throwable t);
}
