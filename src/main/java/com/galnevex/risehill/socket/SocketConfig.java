/*
 * Holds websocket settings, which SocketUtils.init copies into RxWebSocket: timeout, debug flag
 * with log tag, OkHttp client, and an optional SSL factory with its trust manager. Instances come
 * only from Builder, whose setters change one shared config and return the builder for chaining.
 * The defaults are a one-second timeout, debug off, tag "RxWebSocket" and a new OkHttpClient.
 */
package com.galnevex.risehill.socket;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;

public final class SocketConfig {
    protected long           timeout    = 1;
    protected TimeUnit       timeUnit   = TimeUnit.SECONDS;
    protected boolean		 debug		= false;
    protected String		 tag		= "RxWebSocket";
    protected OkHttpClient   okHttpClient    = new OkHttpClient();
	/**
	 * Stays null unless setSsl is called; SocketUtils.init applies the SSL pair only when both
	 * values are non-null.
	 */
	protected SSLSocketFactory sslSocketFactory;
	protected X509TrustManager trustManager;

	public static final class Builder {
    	private SocketConfig config;
		
		public Builder() {
			config = new SocketConfig();
		}
        public Builder setClient(OkHttpClient client) {
			config.okHttpClient = client;
			return this;
		}
		public Builder setSsl(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager) {
			config.sslSocketFactory = sslSocketFactory;
			config.trustManager = trustManager;
			return this;
		}

		public Builder setTimeout(long timeout, TimeUnit timeUnit) {
			config.timeout = timeout;
			config.timeUnit = timeUnit;
			return this;
		}

		public Builder setDebug(boolean debug) {
			config.debug = debug;
			return this;
		}

		public Builder setDebugWithTag(boolean debug,String tag) {
			config.debug = debug;
			config.tag = tag;
			return this;
		}

		/**
		 * Returns the same instance the setters change, so calling setters after build still
		 * alters the built config.
		 */
		public SocketConfig build() {
			return config;
		}
	}
    private SocketConfig() {
    }
}
