// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory):
// one server side of a quote (qws) or trade (tws) websocket.
package standin;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

final class Session extends WebSocketListener {
    final StandInServer server;
    final boolean trade;
    /** Owner of the session (0 = guest) and the MT4 account it follows (0 = none). */
    int userId;
    long login;
    private volatile WebSocket socket;

    Session(StandInServer server, boolean trade, int userId, long login) {
        this.server = server;
        this.trade = trade;
        this.userId = userId;
        this.login = login;
    }

    void send(String text) {
        WebSocket s = socket;
        if (s != null) s.send(text);
    }

    void close(int code, String reason) {
        WebSocket s = socket;
        if (s != null) s.close(code, reason);
    }

    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        synchronized (server) {
            socket = webSocket;
            server.sessionOpened(this);
        }
    }

    @Override
    public void onMessage(WebSocket webSocket, String text) {
        synchronized (server) {
            server.sessionText(this, text);
        }
    }

    @Override
    public void onClosing(WebSocket webSocket, int code, String reason) {
        webSocket.close(1000, null);
    }

    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        synchronized (server) {
            server.sessionEnded(this);
        }
        socket = null;
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        synchronized (server) {
            server.sessionEnded(this);
        }
        socket = null;
    }
}
