package com.galnevex.risehill.socket;

import android.util.Log;

import com.galnevex.risehill.socket.net.SocketListener;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okio.ByteString;

/**
 * OkHttp websockets as Observables of SocketEvent, one shared connection per URL.
 * <ul>
 * <li>Subscribing opens the socket; the stream emits an open event, then one event per text or
 * binary message.</li>
 * <li>When the connection fails, a complete event (SocketEvent.completeEvent()) is emitted and the
 * socket is opened again after the configured timeout.</li>
 * <li>When the server closes the socket, the stream completes.</li>
 * <li>Disposing the last subscriber closes the socket (code 1000).</li>
 * </ul>
 */
public class RxWebSocket {

    private static final int NORMAL_CLOSURE = 1000;

    private static volatile RxWebSocket instance;

    private OkHttpClient client = new OkHttpClient();
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;
    private boolean debug;
    private String logTag = "RxWebSocket";
    /**
     * Wait between a failed connection and the next attempt.
     */
    private long reconnectInterval = 1;
    private TimeUnit reconnectUnit = TimeUnit.SECONDS;

    private final Map<String, Observable<SocketEvent>> observables = new ConcurrentHashMap<>();
    private final Map<String, WebSocket> webSockets = new ConcurrentHashMap<>();
    private final Map<String, List<SocketListener>> listeners = new ConcurrentHashMap<>();

    private RxWebSocket() {
    }

    public static RxWebSocket getInstance() {
        if (instance == null) {
            synchronized (RxWebSocket.class) {
                if (instance == null) {
                    instance = new RxWebSocket();
                }
            }
        }
        return instance;
    }

    public void setDebugWithTag(boolean debug, String tag) {
        this.debug = debug;
        this.logTag = tag;
    }

    public void setClient(OkHttpClient client) {
        if (client == null) {
            throw new NullPointerException("client == null");
        }
        this.client = client;
    }

    /**
     * Sets how long to wait before reconnecting after a failure.
     */
    public void setTimeout(long timeout, TimeUnit timeUnit) {
        this.reconnectInterval = timeout;
        this.reconnectUnit = timeUnit;
    }

    public void setSsl(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
        this.sslSocketFactory = sslSocketFactory;
        this.trustManager = trustManager;
    }

    /**
     * The event stream of url. Subscribers of the same url share one socket.
     */
    public synchronized Observable<SocketEvent> connect(String url) {
        Observable<SocketEvent> observable = observables.get(url);
        if (observable == null) {
            observable = Observable.create(new SocketOnSubscribe(url))
                    // a failure has already emitted the complete event; wait, then connect again
                    .retryWhen(errors -> errors.flatMap(error -> {
                        log("reconnect " + url + " in " + reconnectInterval + " " + reconnectUnit);
                        return Observable.timer(reconnectInterval, reconnectUnit);
                    }))
                    .doFinally(() -> observables.remove(url))
                    .share();
            observables.put(url, observable);
        }
        return observable;
    }

    /**
     * Like connect, but the subscriber gets a TimeoutException once the socket has been silent
     * (no event) for longer than timeout.
     */
    public Observable<SocketEvent> connectWithTimeout(String url, long timeout, TimeUnit timeUnit) {
        return connect(url).timeout(timeout, timeUnit);
    }

    /**
     * Sends msg on the open socket of url; does nothing when that socket is not open.
     */
    public void send(String url, String msg) {
        WebSocket webSocket = webSockets.get(url);
        if (webSocket != null) {
            webSocket.send(msg);
        } else {
            log("send skipped, no open socket: " + url);
        }
    }

    /**
     * Sockets are tagged with their URL, so tag is the URL given to connect.
     */
    public void sendWithTag(String tag, String msg) {
        send(tag, msg);
    }

    public void addListener(String url, SocketListener listener) {
        List<SocketListener> list = listeners.get(url);
        if (list == null) {
            list = new CopyOnWriteArrayList<>();
            listeners.put(url, list);
        }
        list.add(listener);
    }

    public void removeListener(String url, SocketListener listener) {
        List<SocketListener> list = listeners.get(url);
        if (list != null) {
            list.remove(listener);
        }
    }

    private OkHttpClient buildClient() {
        if (sslSocketFactory != null && trustManager != null) {
            return client.newBuilder().sslSocketFactory(sslSocketFactory, trustManager).build();
        }
        return client;
    }

    private List<SocketListener> listenersOf(String url) {
        List<SocketListener> list = listeners.get(url);
        return list != null ? list : Collections.<SocketListener>emptyList();
    }

    private void log(String message) {
        if (debug) {
            Log.d(logTag, message);
        }
    }

    /**
     * Opens one socket per subscription and turns its callbacks into events.
     */
    private final class SocketOnSubscribe implements ObservableOnSubscribe<SocketEvent> {
        private final String url;

        SocketOnSubscribe(String url) {
            this.url = url;
        }

        @Override
        public void subscribe(ObservableEmitter<SocketEvent> source) {
            // OkHttp may report a failure from its writer thread while the reader thread emits
            ObservableEmitter<SocketEvent> emitter = source.serialize();
            Request request = new Request.Builder().url(url).build();
            WebSocket webSocket = buildClient().newWebSocket(request, new WebSocketListener() {
                @Override
                public void onOpen(WebSocket webSocket, Response response) {
                    log("onOpen " + url);
                    webSockets.put(url, webSocket);
                    for (SocketListener listener : listenersOf(url)) {
                        listener.onOpen(webSocket);
                    }
                    emitter.onNext(new SocketEvent(webSocket, true));
                }

                @Override
                public void onMessage(WebSocket webSocket, String text) {
                    for (SocketListener listener : listenersOf(url)) {
                        listener.onMessage(text);
                    }
                    emitter.onNext(new SocketEvent(webSocket, text));
                }

                @Override
                public void onMessage(WebSocket webSocket, ByteString bytes) {
                    emitter.onNext(new SocketEvent(webSocket, bytes));
                }

                @Override
                public void onClosing(WebSocket webSocket, int code, String reason) {
                    // answer the server's close frame
                    webSocket.close(code, null);
                }

                @Override
                public void onClosed(WebSocket webSocket, int code, String reason) {
                    log("onClosed " + url + " " + code + " " + reason);
                    webSockets.remove(url, webSocket);
                    for (SocketListener listener : listenersOf(url)) {
                        listener.onClosed(code, reason);
                    }
                    emitter.onComplete();
                }

                @Override
                public void onFailure(WebSocket webSocket, Throwable t, Response response) {
                    log("onFailure " + url + " " + t);
                    webSockets.remove(url, webSocket);
                    for (SocketListener listener : listenersOf(url)) {
                        listener.onFailure(t);
                    }
                    emitter.onNext(SocketEvent.completeEvent());
                    emitter.tryOnError(t);
                }
            });
            // Disposal (the last subscriber leaving) closes this socket.
            emitter.setCancellable(() -> {
                webSockets.remove(url, webSocket);
                webSocket.close(NORMAL_CLOSURE, "normal close");
            });
        }
    }
}
