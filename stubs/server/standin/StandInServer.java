// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory).
// One okhttp3 MockWebServer with TLS on 127.0.0.1:18443 serves both: /api/... is the CRM,
// /v1/app/... the MT4 server, /v1/app/qws and /v1/app/tws its quote and trade websockets,
// plus the pages and files those services link to (/res/, /pay/, /faceid/, /download/).
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.Protocol;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

/**
 * Start with {@link #get()} (once per JVM; it stays up). Call {@link #installTrust()} before the
 * JVM makes any TLS connection (get() calls it too). {@link #reset()} returns every account,
 * order, captcha, record and quote to the seed state ({@link Seeds}).
 */
public final class StandInServer {
    public static final String TRUST_STORE_PASSWORD = "standin";
    public static final String TRUST_STORE_TYPE = "PKCS12";
    /** Quote timer period at start and after reset(). */
    public static final long DEFAULT_TICK_MILLIS = 1000;
    private static final long MARKET_SEED = 20240601L;
    /** MockWebServer logs every request at INFO; kept here (strongly) at WARNING. */
    private static final Logger MOCK_LOG = Logger.getLogger(MockWebServer.class.getName());

    private static StandInServer instance;
    private static HeldCertificate certificate;
    private static File trustStore;

    private final MockWebServer server = new MockWebServer();
    private final ScheduledExecutorService ticker = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "standin-quotes");
        t.setDaemon(true);
        return t;
    });
    private final int zoneSeconds;
    private final Set<Session> quoteSessions = new LinkedHashSet<>();
    private final Set<Session> tradeSessions = new LinkedHashSet<>();
    private final Map<String, byte[]> apks = new HashMap<>();
    private Market market;
    private Mt4 mt4;
    private Crm crm;
    private boolean quotesRunning = true;
    private long tickMillis = DEFAULT_TICK_MILLIS;
    private ScheduledFuture<?> tickTask;

    private StandInServer() {
        zoneSeconds = TimeZone.getDefault().getRawOffset() / 3600000 * 3600;
        buildState();
    }

    // ================================================================ start and trust

    /** The running stand-in; the first call installs the trust store and starts the server. */
    public static synchronized StandInServer get() {
        if (instance == null) {
            installTrust();
            StandInServer s = new StandInServer();
            s.start();
            instance = s;
        }
        return instance;
    }

    /**
     * Writes the server certificate (made once per JVM, SANs 127.0.0.1 and localhost) into the
     * PKCS12 trust store target/standin-truststore.p12 (password TRUST_STORE_PASSWORD) and points
     * javax.net.ssl.trustStore / trustStorePassword / trustStoreType at it. Call it before anything
     * in the JVM builds an SSLContext or OkHttpClient. Returns the trust store file.
     */
    public static synchronized File installTrust() {
        try {
            if (certificate == null) {
                certificate = new HeldCertificate.Builder()
                        .commonName("localhost")
                        .addSubjectAlternativeName("127.0.0.1")
                        .addSubjectAlternativeName("localhost")
                        .duration(3650, TimeUnit.DAYS)
                        .build();
            }
            if (trustStore == null) {
                File dir = new File("target");
                if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("cannot create " + dir.getAbsolutePath());
                File file = new File(dir, "standin-truststore.p12").getAbsoluteFile();
                KeyStore ks = KeyStore.getInstance(TRUST_STORE_TYPE);
                ks.load(null, null);
                ks.setCertificateEntry("standin", certificate.certificate());
                try (OutputStream out = new FileOutputStream(file)) {
                    ks.store(out, TRUST_STORE_PASSWORD.toCharArray());
                }
                trustStore = file;
            }
            System.setProperty("javax.net.ssl.trustStore", trustStore.getPath());
            System.setProperty("javax.net.ssl.trustStorePassword", TRUST_STORE_PASSWORD);
            System.setProperty("javax.net.ssl.trustStoreType", TRUST_STORE_TYPE);
            return trustStore;
        } catch (Exception e) {
            throw new IllegalStateException("stand-in trust store could not be written", e);
        }
    }

    private void start() {
        MOCK_LOG.setLevel(Level.WARNING);
        HandshakeCertificates tls = new HandshakeCertificates.Builder().heldCertificate(certificate).build();
        server.useHttps(tls.sslSocketFactory(), false);
        server.setProtocols(Collections.singletonList(Protocol.HTTP_1_1));
        server.setBodyLimit(16L * 1024 * 1024);
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                return handle(request);
            }
        });
        try {
            server.start(InetAddress.getByName(Seeds.HOST), Seeds.PORT);
        } catch (IOException e) {
            throw new IllegalStateException("stand-in could not listen on " + Seeds.HOST + ":" + Seeds.PORT
                    + " (is another stand-in running?)", e);
        }
        scheduleTicks();
    }

    private synchronized void scheduleTicks() {
        if (tickTask != null) tickTask.cancel(false);
        tickTask = ticker.scheduleAtFixedRate(this::tick, tickMillis, tickMillis, TimeUnit.MILLISECONDS);
    }

    private void buildState() {
        market = new Market(MARKET_SEED, zoneSeconds);
        mt4 = new Mt4(this, market);
        crm = new Crm(this, System.currentTimeMillis());
        Seeds.apply(crm, mt4);
        quotesRunning = true;
    }

    // ================================================================ public API for tests

    /** "https://127.0.0.1:18443" */
    public String baseUrl() {
        return "https://" + Seeds.HOST + ":" + Seeds.PORT;
    }

    /**
     * Back to the seed state: users, tokens (all logged out), captchas, MT4 accounts, orders,
     * records, quotes and bars. Trade sockets are closed; quote sockets stay open as guests.
     * Quotes run again at DEFAULT_TICK_MILLIS.
     */
    public void reset() {
        synchronized (this) {
            for (Session s : new ArrayList<>(tradeSessions)) s.close(1000, "reset");
            tradeSessions.clear();
            for (Session s : quoteSessions) {
                s.userId = 0;
                s.login = 0;
            }
            buildState();
            tickMillis = DEFAULT_TICK_MILLIS;
        }
        scheduleTicks();
    }

    /** The last captcha code sent to a mobile number or e-mail address (null if none). */
    public synchronized String lastCaptcha(String target) {
        return target == null ? null : crm.lastCaptcha.get(target.trim().toLowerCase());
    }

    /** The last SMS / e-mail text sent to that target (captchas, the password of a new account). */
    public synchronized String lastMessage(String target) {
        return target == null ? null : crm.lastMessage.get(target.trim().toLowerCase());
    }

    /** Id of the deposit most recently applied for (bill/applydeposit), or -1. */
    public synchronized int lastDepositId() {
        return crm.lastDepositId;
    }

    /**
     * The payment side pays deposit `id`: PayStatus 2, the amount goes onto the MT4 balance and
     * the trade socket gets "UpdateUser". False when unknown or already paid.
     */
    public synchronized boolean payDeposit(int id) {
        return crm.payDeposit(id);
    }

    /** Approves a withdrawal under review (status 6). False when unknown or already reviewed. */
    public synchronized boolean approveWithdraw(int id) {
        return crm.reviewWithdraw(id, true);
    }

    /** Rejects a withdrawal under review (status 7) and refunds it to the MT4 balance. */
    public synchronized boolean rejectWithdraw(int id) {
        return crm.reviewWithdraw(id, false);
    }

    /** Ids of a user's withdrawals, oldest first. */
    public synchronized List<Integer> withdrawIds(String username) {
        List<Integer> ids = new ArrayList<>();
        Crm.User u = crm.byUsername(username);
        if (u == null) return ids;
        for (Crm.Record r : crm.records.values()) if (!r.deposit && r.userId == u.id) ids.add(r.id);
        return ids;
    }

    /** Reviews a user's uploaded ID card: approved → Status 1, else 2. False for an unknown user. */
    public synchronized boolean reviewIdCard(String username, boolean approved) {
        Crm.User u = crm.byUsername(username);
        if (u == null) return false;
        u.idStatus = approved ? 1 : 2;
        return true;
    }

    /** Logs a user in as account/login does and returns the XToken (null for an unknown user). */
    public synchronized String issueToken(String username) {
        Crm.User u = crm.byUsername(username);
        if (u == null) return null;
        String token = Util.token();
        crm.tokens.put(token, u.id);
        return token;
    }

    /** The current password of a user (e.g. after a reset), or null. */
    public synchronized String passwordOf(String username) {
        Crm.User u = crm.byUsername(username);
        return u == null ? null : u.password;
    }

    /** What account/detail answers for a user (User, IdCard, UserBankCard, MTUserRef), or null. */
    public synchronized JsonObject profile(String username) {
        Crm.User u = crm.byUsername(username);
        return u == null ? null : crm.userBean(u, null);
    }

    /** The current safe (fund) password of a user, or null when none is set. */
    public synchronized String safePasswordOf(String username) {
        Crm.User u = crm.byUsername(username);
        return u == null ? null : u.safePassword;
    }

    /** Sets what version/latest answers as Latest (Seeds.APP_VERSION after reset). */
    public synchronized void setLatestVersion(String version) {
        crm.latestVersion = version;
    }

    /** A quote at this bid now (ask = bid + spread): pushed, written into the bars, triggers run. */
    public synchronized void setPrice(String symbol, double bid) {
        if (market.spec(symbol) == null) throw new IllegalArgumentException("unknown symbol " + symbol);
        market.quote(symbol, bid);
        mt4.onQuote(symbol);
    }

    /** Stops or restarts the random quote timer (setPrice still works while stopped). */
    public synchronized void setQuotesRunning(boolean running) {
        quotesRunning = running;
    }

    /** Period of the random quote timer. */
    public void setTickMillis(long millis) {
        synchronized (this) {
            tickMillis = Math.max(20, millis);
        }
        scheduleTicks();
    }

    public synchronized double bid(String symbol) {
        return market.bid(symbol);
    }

    public synchronized double ask(String symbol) {
        return market.ask(symbol);
    }

    /** MT4 server time (seconds of the server's wall clock; zone = the JVM's zone). */
    public synchronized int serverTime() {
        return market.now();
    }

    /** The balance endpoint's answer for an account: balance, credit, equity, margin, free_margin, profit, ... */
    public synchronized JsonObject fundInfo(long login) {
        Mt4.Account a = mt4.accounts.get(login);
        return a == null ? null : mt4.fundJson(a);
    }

    /** Orders of an account as order/list answers them: type 0 positions, 1 pending, 2 history (all). */
    public synchronized JsonArray orders(long login, int type) {
        Mt4.Account a = mt4.accounts.get(login);
        if (a == null) return new JsonArray();
        List<Mt4.Trade> rows = new ArrayList<>();
        for (Mt4.Trade t : mt4.trades.values()) {
            if (t.login != login || t.cmd > 5) continue;
            boolean match = type == 0 ? !t.closed && t.cmd <= 1 : type == 1 ? !t.closed && t.pending() : t.closed;
            if (match) rows.add(t);
        }
        JsonArray out = new JsonArray();
        for (Mt4.Trade t : rows) out.add(mt4.orderJson(t));
        return out;
    }

    public synchronized int quoteSocketCount() {
        return quoteSessions.size();
    }

    public synchronized int tradeSocketCount() {
        return tradeSessions.size();
    }

    /** The MT4 login each open trade socket follows (after the handshake and any SwitchMTUserReqCMD). */
    public synchronized List<Long> tradeSocketLogins() {
        List<Long> logins = new ArrayList<>();
        for (Session s : tradeSessions) logins.add(s.login);
        return logins;
    }

    /** Closes every open quote and trade socket (1001, as a server going away); accounts and tokens stay. */
    public synchronized void closeSockets() {
        for (Session s : new ArrayList<>(quoteSessions)) s.close(1001, "going away");
        for (Session s : new ArrayList<>(tradeSessions)) s.close(1001, "going away");
    }

    // ================================================================ package API for the handlers

    Crm crm() {
        return crm;
    }

    Mt4 mt4() {
        return mt4;
    }

    void pushQuote(JsonObject quote) {
        String text = Mt4.message("Quote", quote);
        for (Session s : quoteSessions) s.send(text);
    }

    void pushTrade(long login, String text) {
        for (Session s : tradeSessions) if (s.login == login) s.send(text);
    }

    void endTradeSessionsOf(int userId) {
        for (Session s : new ArrayList<>(tradeSessions)) {
            if (s.userId == userId) {
                tradeSessions.remove(s);
                s.close(1000, "token revoked");
            }
        }
    }

    void sessionOpened(Session s) {
        (s.trade ? tradeSessions : quoteSessions).add(s);
        mt4.socketOpened(s);
    }

    void sessionText(Session s, String text) {
        mt4.socketText(s, text);
    }

    void sessionEnded(Session s) {
        quoteSessions.remove(s);
        tradeSessions.remove(s);
    }

    /** Bytes of the installation package offered for a version (what /download/ serves). */
    byte[] apk(String version) {
        byte[] b = apks.get(version);
        if (b == null) {
            byte[] head = ("PK stand-in package of RiseHill " + version + "\n").getBytes(StandardCharsets.UTF_8);
            b = new byte[64 * 1024];
            for (int i = 0; i < b.length; i++) b[i] = i < head.length ? head[i] : (byte) ((i * 31 + version.hashCode()) & 0xff);
            apks.put(version, b);
        }
        return b;
    }

    // ================================================================ dispatch

    private void tick() {
        try {
            synchronized (this) {
                if (quotesRunning) {
                    for (String symbol : new ArrayList<>(market.specs.keySet())) {
                        market.quote(symbol, market.nextBid(symbol, tickMillis));
                        mt4.onQuote(symbol);
                    }
                }
            }
            // the stand-in keeps no use for MockWebServer's request log; drop it so it cannot grow
            while (server.takeRequest(0, TimeUnit.MILLISECONDS) != null) {
                // drained
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private MockResponse handle(RecordedRequest request) {
        Call c = new Call(request);
        String path = c.url == null ? "/" : c.url.encodedPath();
        synchronized (this) {
            try {
                MockResponse r = null;
                if (path.startsWith("/api/")) {
                    r = crm.handle(route(path, "/api/"), c);
                } else if (path.equals("/v1/app/qws") || path.equals("/v1/app/tws")) {
                    r = upgrade(c, path.endsWith("tws"));
                } else if (path.startsWith("/v1/app/")) {
                    r = mt4.handle(route(path, "/v1/app/"), c);
                } else if (path.startsWith("/res/")) {
                    byte[] png = crm.cms.picture(path.substring(4));
                    if (png != null) r = Util.bytes("image/png", png);
                } else if (path.equals("/pay/cashier")) {
                    r = cashier(c);
                } else if (path.equals("/faceid/lite")) {
                    r = facePage(c);
                } else if (path.startsWith("/download/") && path.endsWith(".apk")) {
                    String name = path.substring("/download/".length(), path.length() - 4);
                    String version = name.startsWith("risehill-") ? name.substring(9) : name;
                    r = Util.bytes("application/vnd.android.package-archive", apk(version));
                }
                return r != null ? r : Util.fail(404, "Not Found: " + path).setResponseCode(404);
            } catch (Util.ApiError e) {
                return Util.fail(e.code, e.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                return Util.fail(5001, "系统错误：" + e);
            }
        }
    }

    private static String route(String path, String prefix) {
        String r = path.substring(prefix.length()).toLowerCase(Locale.ROOT);
        while (r.endsWith("/")) r = r.substring(0, r.length() - 1);
        return r;
    }

    /**
     * Quote socket: anyone; with a valid XToken it follows that user's account. Trade socket: a
     * valid XToken is required (else 401); it follows the account in the Login header, or the
     * user's default account when that is empty or 0.
     */
    private MockResponse upgrade(Call c, boolean trade) {
        if (!"websocket".equalsIgnoreCase(c.header("Upgrade"))) return Util.fail(400, "websocket expected").setResponseCode(400);
        Crm.User u = crm.userByToken(c.header("XToken"));
        if (trade && u == null) return Util.fail(Crm.NOT_LOGGED_IN, Crm.NOT_LOGGED_IN_MESSAGE).setResponseCode(401);
        long login = 0;
        if (u != null) {
            String header = c.header("Login");
            try {
                login = Util.blank(header) ? 0 : Long.parseLong(header.trim());
            } catch (NumberFormatException ignored) {
                login = 0;
            }
            Mt4.Account a = mt4.accounts.get(login == 0 ? u.defaultLogin : login);
            if (a == null || a.userId != u.id) a = mt4.accounts.get(u.defaultLogin);
            login = a == null ? 0 : a.login;
        }
        Session s = new Session(this, trade, u == null ? 0 : u.id, login);
        return new MockResponse().withWebSocketUpgrade(s);
    }

    /** The payment page a deposit links to. It shows the order; paying is the payment side's part (payDeposit). */
    private MockResponse cashier(Call c) {
        Crm.Record r = null;
        try {
            r = crm.records.get(Integer.parseInt(String.valueOf(c.query("deposit")).trim()));
        } catch (NumberFormatException ignored) {
            r = null;
        }
        if (r == null || !r.deposit) return Util.html(404, "收银台", "<h3>订单不存在</h3>");
        String body = "<h3>收银台</h3>"
                + "<p>订单号：" + r.id + "</p>"
                + "<p>MT4账号：" + r.login + "</p>"
                + "<p>入金金额：$" + r.amount + "</p>"
                + "<p>汇率：" + r.rate + "</p>"
                + "<p>应付金额：¥" + r.realPay + "</p>"
                + "<p>支付银行：" + Util.escape(r.accountNo) + "</p>"
                + "<p>状态：" + (r.payStatus == 2 ? "支付成功" : "等待支付") + "</p>";
        return Util.html(200, "收银台", body);
    }

    /** The face recognition page faceid/getliteurl hands out. */
    private MockResponse facePage(Call c) {
        String token = c.query("token");
        if (token == null || !crm.faceSessions.containsKey(token)) return Util.html(404, "人脸识别", "<h3>链接已失效</h3>");
        return Util.html(200, "人脸识别", "<h3>人脸识别</h3><p>请将面部置于取景框内，按提示完成动作。</p>");
    }
}
