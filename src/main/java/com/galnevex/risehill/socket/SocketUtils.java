/*
 * Static facade over the RxWebSocket singleton. init copies a SocketConfig's debug tag, client,
 * timeout and optional SSL pair into it. The other methods pass connect, send and listener calls
 * through unchanged, keyed by url, except sendWithTag, which addresses a connection by tag.
 */
package com.galnevex.risehill.socket;

import io.reactivex.Observable;

import java.util.concurrent.TimeUnit;

import com.galnevex.risehill.socket.net.SocketListener;

public final class SocketUtils {

	public static void init(SocketConfig config) {
		RxWebSocket ws = RxWebSocket.getInstance();
		ws.setDebugWithTag(config.debug, config.tag);
		ws.setClient(config.okHttpClient);
		ws.setTimeout(config.timeout, config.timeUnit);
		// setSsl is called only when both the factory and the trust manager are present.
		if(config.sslSocketFactory != null && config.trustManager != null) {
			ws.setSsl(config.sslSocketFactory, config.trustManager);
		}
	}

	public static Observable<SocketEvent> connect(String  base_url) {
		return RxWebSocket.getInstance().connect(base_url);
	}

	public static Observable<SocketEvent> connectWithTimeout(String base_url, long timeout,TimeUnit timeUnit) {
		return RxWebSocket.getInstance().connectWithTimeout(base_url, timeout, timeUnit);
	}

	public static void send(String base_url, String  message)  {
		RxWebSocket.getInstance().send(base_url, message);
	}

	public static void addListener(String base_url,SocketListener events) {
		RxWebSocket.getInstance().addListener(base_url,events);
	}

	public static void sendWithTag(String tag, String message) {
		RxWebSocket.getInstance().sendWithTag(tag, message);
	}
	public static void removeListener(String base_url,SocketListener events) {
		RxWebSocket.getInstance().removeListener(base_url,events);
	}


}
