/*
 * Singleton that runs two sockets, one for quotes and one for trading. connect gives SocketUtils
 * an OkHttp client that adds auth headers, then opens the trade socket only when logged in and the
 * quote socket always. Each connection's anonymous SocketObserver keeps a connected flag. It
 * starts a 4-second ping timer on open, stops the timer on close or error, and matches incoming
 * text by substring, posting results to RxBus and App static state. Account switches send
 * SwitchMTUserReqCMD on each socket. The replies update App.mt4Login, which the next handshake's
 * headers carry.
 */
package com.galnevex.risehill.socket;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Order;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Pong;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Quote;
import com.galnevex.risehill.bean.SocketPing;
import com.galnevex.risehill.bean.SocketSwitch;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.baserx.RxManager;
import com.galnevex.risehill.corelibs.commonutils.LogUtils;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.SoundPlayer;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;

public class WebSocketManager {

    /**
     * Sent as the payload of SWITCH_MTUSER, so subscribers can tell which socket answered.
     */
    public static final int TYPE_QUOTE = 0;
    public static final int TYPE_TRADE = 1;

    private static class SingletonHolder {
        private static WebSocketManager instance = new WebSocketManager();
    }

    private WebSocketManager() {
    }

    public static WebSocketManager getInstance() {
        if (null == SingletonHolder.instance) {
            SingletonHolder.instance = new WebSocketManager();
        }
        return SingletonHolder.instance;
    }

    private Observable<Long> intervalObservable;
    private SocketObserver tradeObserver;
    private SocketObserver quoteObserver;
    /**
     * Maps a socket URL to its running ping timer. startPing fills it, stopPing removes entries,
     * and clearTradeUser disposes the trade entry.
     */
    private Map<String, Disposable> subscriptions = new HashMap<>();
    private static Gson gson = new Gson();
    /**
     * Cleared at the start of disconnect.
     */
    private RxManager rxManager = new RxManager();

    public void connect() {

        // Used as the read timeout in seconds for both sockets.
        int timeout = 20;

        Interceptor addHeadersInterceptor = chain -> addAuthHeaders(chain);
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(addHeadersInterceptor)
                .readTimeout(timeout, TimeUnit.SECONDS)
                .build();

        SocketConfig config = new SocketConfig.Builder()
                .setDebug(true)
                .setClient(client)
                .build();
        // The config carrying this client is handed to SocketUtils before either socket is opened.
        SocketUtils.init(config);

        // Checked only at this moment. A later login needs connectTrade or switchUserAndReconnect
        // to open the trade socket.
        if (App.isLogin)
            connectTrade();

        connectQuote();
    }

    /**
     * Every handshake gets the JSON header; the two account headers are added only when logged in
     * with a non-empty App.token.
     */
    private static Response addAuthHeaders(Interceptor.Chain chain) throws IOException {
        Request.Builder request = chain.request()
                .newBuilder()
                .addHeader("Content-SymbolType", "application/json");
        if (App.isLogin && !TextUtils.isEmpty(App.token)) {
            request.addHeader("XToken", App.token);
            // An mt4Login of 0 goes out as an empty "Login" header, not "0".
            String loginValue = App.mt4Login == 0 ? "" : String.valueOf(App.mt4Login);
            request.addHeader("Login", loginValue);
        }

        return chain.proceed(request.build());
    }

    public void connectQuote() {
        quoteConnected = false;
        quoteObserver = new SocketObserver() {
            @Override
            protected void onOpen(@NonNull WebSocket response) {
                quoteConnected = true;

                startPing(ApiEndpoints.QUOTE_WS_URL);
                // Whichever socket opens second posts SOCKET_OPEN. For example, when logged in and
                // the quote socket opens first, nothing is posted here, and the trade observer
                // posts once it opens. When logged out, the quote socket alone suffices.
                if (tradeConnected || !App.isLogin)
                    RxBus.getInstance().post("SOCKET_OPEN", "");
                LogUtils.e("RxWebSocket[QUOTE]:onOpen");
                SoundPlayer.getInstance().play(7);
            }

            @Override
            protected void onText(@NonNull String text) {
                // Matching uses substrings and the first branch wins. A frame containing both
                // "Quote" and "Pong" is therefore parsed as a Quote.
                if (text.contains("Quote")) {
                    Quote o = gson.fromJson(text, Quote.class);
                    handleQuote(o);
                }
                else if (text.contains("Pong")) {
                    Pong pong = gson.fromJson(text, Pong.class);
                    // This time is sent back in every later Ping by startPing.
                    App.mtTime = pong.getData().getMt_time();
                }
                else if (text.contains("UpdateConfig")) {
                    RxBus.getInstance().post("UPDATE_CONFIG", "");
                }
                else if (text.contains("UpdateSymbol")) {
                    RxBus.getInstance().post("RELOAD_SYMBOL", "");
                }
                else if (text.contains("SwitchMTUserRspCMD")) {
                    // The event is posted before the reply is parsed, so subscribers may run
                    // before App.mt4Login changes.
                    RxBus.getInstance().post("SWITCH_MTUSER", WebSocketManager.TYPE_QUOTE);
                    TypeToken<SocketMsg<SocketSwitch>> typeToken = new TypeToken<SocketMsg<SocketSwitch>>() {
                    };
                    SocketMsg<SocketSwitch> msg = gson.fromJson(text, typeToken.getType());
                    // addAuthHeaders sends this value as the Login header on the next handshake.
                    App.mt4Login = msg.getData().getLogin();
                }
            }

            @Override
            protected void onReconnect() {
                LogUtils.e("RxWebSocket[QUOTE]:onReconnect");
                RxBus.getInstance().post("SOCKET_RECONNECT", "");
            }

            @Override
            protected void onClose() {
                quoteConnected = false;
                LogUtils.e("RxWebSocket[QUOTE]:onClose");
                stopPing(ApiEndpoints.QUOTE_WS_URL);

                //行情连接断开，就不管交易的连接状态
                SoundPlayer.getInstance().play(8);
                RxBus.getInstance().post("SOCKET_CLOSE", "");
            }

            // Unlike the trade observer, this does not call super, so no stack trace is printed.
            // It also plays sound 8.
            @Override
            public void onError(Throwable e) {
                quoteConnected = false;
                stopPing(ApiEndpoints.QUOTE_WS_URL);

                SoundPlayer.getInstance().play(8);
                RxBus.getInstance().post("SOCKET_CLOSE", "");
                LogUtils.e("RxWebSocket[QUOTE]:onError-->" + e.getMessage());
            }
        };

        // Events are observed on an io thread, so all the hooks above and the RxBus posts run
        // there.
        SocketUtils.connect(ApiEndpoints.QUOTE_WS_URL)
                .observeOn(Schedulers.io())
                .subscribe(quoteObserver);
    }

    /**
     * Set true in each onOpen and false in connectX, onClose and onError. isConnected and the
     * SOCKET_OPEN checks read them.
     */
    public boolean tradeConnected;
    public boolean quoteConnected;

    public void connectTrade() {
        tradeConnected = false;
        tradeObserver = new SocketObserver() {
            @Override
            protected void onOpen(@NonNull WebSocket response) {
                tradeConnected = true;

                LogUtils.e("RxWebSocket[TRADE]:onOpen");
                startPing(ApiEndpoints.TRADE_WS_URL);
                SoundPlayer.getInstance().play(7);

                if (quoteConnected)
                    RxBus.getInstance().post("SOCKET_OPEN", "");
            }

            @Override
            protected void onText(@NonNull String text) {
                // Every trade frame, Pong included, is ignored while logged out.
                if (!App.isLogin) return;

                // Pong is tested before Order, so a frame containing both strings updates only the
                // time.
                if (text.contains("Pong")) {
                    Pong pong = gson.fromJson(text, Pong.class);
                    App.mtTime = pong.getData().getMt_time();
                }
                else if (text.contains("Order")) {
                    LogUtils.e("RxWebSocket[TRADE]:onMessage-->" + text);
                    TypeToken<SocketMsg<Order>> typeToken = new TypeToken<SocketMsg<Order>>() {
                    };
                    SocketMsg<Order> msg = gson.fromJson(text, typeToken.getType());
                    Order order = msg.getData();
                    if (order != null) {
                        //小数位置格式化
                        OrderItem item = order.getOrder();
                        // Prices are rounded to the symbol's digits. An unknown symbol leaves them
                        // as received.
                        Symbol symbol = SymbolManager.getInstance().getSymbol(item.getSymbol());
                        if (symbol != null) {
                            item.setClose_price(NumberUtils.roundTo(item.getClose_price(), symbol.getDigits()));
                            item.setOpen_price(NumberUtils.roundTo(item.getOpen_price(), symbol.getDigits()));
                        }

                        //update balance, credit and margin of account info, notify ui
                        App.fundInfo.setBalance(order.getBalance());
                        App.fundInfo.setCredit(order.getCredit());
                        App.fundInfo.setMargin(order.getMargin());
                        App.refreshEquity();

                        // Subscribers receive a new Order built from the parsed one.
                        RxBus.getInstance().post("ORDER", new Order(order));
                    }
                }
                else if (text.contains("UpdateUser")) {
                    RxBus.getInstance().post("UPDATE_USER", "");
                }
                else if (text.contains("SwitchMTUserRspCMD")) {
                    RxBus.getInstance().post("SWITCH_MTUSER", WebSocketManager.TYPE_TRADE);

                    TypeToken<SocketMsg<SocketSwitch>> typeToken = new TypeToken<SocketMsg<SocketSwitch>>() {
                    };
                    SocketMsg<SocketSwitch> msg = gson.fromJson(text, typeToken.getType());
                    App.mt4Login = msg.getData().getLogin();

                }
            }

            @Override
            protected void onReconnect() {
                LogUtils.e("RxWebSocket[TRADE]:onReconnect");
                // Logged-out sessions post nothing for a trade reconnect, matching the onText
                // guard.
                if (App.isLogin)
                    RxBus.getInstance().post("SOCKET_RECONNECT", "");
            }

            @Override
            protected void onClose() {
                stopPing(ApiEndpoints.TRADE_WS_URL);

                // The ping timer is stopped even when logged out, but the sound and the
                // SOCKET_CLOSE event happen only when logged in.
                if (App.isLogin) {
                    SoundPlayer.getInstance().play(8);
                    RxBus.getInstance().post("SOCKET_CLOSE", "");
                }

                tradeConnected = false;
                LogUtils.e("RxWebSocket[TRADE]:onClose");
            }

            @Override
            public void onError(Throwable e) {
                // Prints the stack trace through the base class, then posts SOCKET_CLOSE whether
                // logged in or not.
                super.onError(e);
                tradeConnected = false;
                stopPing(ApiEndpoints.TRADE_WS_URL);
                RxBus.getInstance().post("SOCKET_CLOSE", "");
                LogUtils.e("RxWebSocket[TRADE]:onError-->" + e.getMessage());
            }
        };
        SocketUtils.connect(ApiEndpoints.TRADE_WS_URL)
                .observeOn(Schedulers.io())
                .subscribe(tradeObserver);
    }

    /**
     * A quote whose symbol is unknown is still posted, with its prices unrounded and no digits or
     * change values set.
     */
    private void handleQuote(Quote o) {
        if (o.getData() != null) {
            Price price = o.getData();
            Symbol symbol = SymbolManager.getInstance().getSymbolMap().get(price.getSymbol());
            if (symbol != null) {
                price.setAsk(NumberUtils.roundTo(price.getAsk(), symbol.getDigits()));
                price.setBid(NumberUtils.roundTo(price.getBid(), symbol.getDigits()));

                //Update the remote quotation to local symbol
                double askChange = price.getAsk() - symbol.getAsk();
                double bidChange = price.getBid() - symbol.getBid();
                symbol.setBidChange(bidChange);
                symbol.setAskChange(askChange);

                symbol.setAsk(price.getAsk());
                symbol.setBid(price.getBid());

                price.setDigits(symbol.getDigits());
                price.setAskChange(askChange);
                price.setBidChange(bidChange);
                // The percent is a ratio against the new price, not scaled by 100. Continuing the
                // example, 0.0050 / 1.1050 ≈ 0.00452 is passed to roundTo with the symbol's
                // digits.
                price.setAskChangePercent(NumberUtils.roundTo(askChange / price.getAsk(), symbol.getDigits()));
                price.setBidChangePercent(NumberUtils.roundTo(bidChange / price.getBid(), symbol.getDigits()));
            }
            RxBus.getInstance().post("QUOTE", price);
        }
    }

    private void startPing(String url) {
        // The first Ping goes out 4000 ms after the start and then one every 4 seconds, sent from
        // an io thread.
        Observable.interval(4000, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(new Observer() {

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onNext(@NonNull Object o) {
                        sendPing((Long) o);
                    }

                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        // put replaces any earlier entry for the same URL, so stopPing only
                        // reaches the latest timer.
                        subscriptions.put(url, d);
                    }

                    public void sendPing(@NonNull Long aLong) {
                        // Sends the server time from the most recent Pong, or App's current value
                        // if none has arrived.
                        SocketPing ping = new SocketPing(App.mtTime);
                        send("Ping", ping, url);
                    }
                });
    }

    /** Stops and forgets the ping timer that startPing registered under url, if one runs. */
    private void stopPing(String url) {
        Disposable subscription = subscriptions.remove(url);
        if (subscription != null && !subscription.isDisposed())
            subscription.dispose();
    }

    /**
     * Cancels both socket subscriptions but leaves the connected flags and the ping timers as they
     * are.
     */
    public synchronized void disconnect() {
        rxManager.clear();

        if (tradeObserver != null) {
            tradeObserver.dispose();
        }
        if (quoteObserver != null) {
            quoteObserver.dispose();
        }
    }

    /**
     * Logged in, both sockets must be open; logged out, only the quote socket counts.
     */
    public boolean isConnected() {
        if (App.isLogin) {
            return quoteConnected && tradeConnected;
        }
        return quoteConnected;
    }

    /**
     * Wraps obj in the envelope, for example {"Cmd":"Ping","Data":{...}}. It serialises the
     * envelope with Gson and hands the string to SocketUtils under the URL as its tag.
     */
    public void send(String cmd, Object obj, String url) {
        SocketMsg message = new SocketMsg(cmd, obj);
        SocketUtils.sendWithTag(url, gson.toJson(message));
    }

    /**
     * Synchronized so that one caller's disconnect and connect pair is not interleaved with
     * another's. connect rebuilds the client and re-initialises SocketUtils.
     */
    public synchronized void reconnect() {
        disconnect();
        connect();
    }

    /**
     * The quote socket gets the request immediately, and the trade socket gets the same request
     * 500 ms later on an io thread.
     */
    public void switchUser(long tradeAccount) {
        send("SwitchMTUserReqCMD", new SocketSwitch(App.token, tradeAccount), ApiEndpoints.QUOTE_WS_URL);
        Observable.timer(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io())
                .observeOn(Schedulers.io())
                .subscribe(delay -> switchTradeUser(tradeAccount, delay));
    }

    /**
     * The delay value from the timer is not used.
     */
    private void switchTradeUser(long tradeAccount, Long delay) throws Exception {
        send("SwitchMTUserReqCMD", new SocketSwitch(App.token, tradeAccount), ApiEndpoints.TRADE_WS_URL);
    }

    /**
     * onComplete runs the trade observer's onClose only if that observer had opened. The observer
     * is then cancelled and dropped, so a later connectTrade creates a fresh one.
     */
    public void clearTradeUser() {
        if (tradeObserver != null) {
            tradeObserver.onComplete();
            tradeObserver.dispose();
            tradeObserver = null;
        }
        // The timer is read with get, not remove, so its entry stays in the map after disposal.
        Disposable subscription = subscriptions.get(ApiEndpoints.TRADE_WS_URL);
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }

        // Asks the quote socket to switch using an empty token and account 0.
        send("SwitchMTUserReqCMD", new SocketSwitch("", 0), ApiEndpoints.QUOTE_WS_URL);

    }

    /**
     * Reuses an existing quote socket by sending the switch request on it, or opens a new quote
     * socket if none exists. A new trade socket is always opened.
     */
    public void switchUserAndReconnect(long tradeAccount) {
        if (quoteObserver != null) {
            send("SwitchMTUserReqCMD", new SocketSwitch(App.token, tradeAccount), ApiEndpoints.QUOTE_WS_URL);
        } else {
            connectQuote();
        }
        connectTrade();
    }
}
