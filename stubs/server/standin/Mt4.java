// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory):
// the MT4 side. Accounts with balance, credit and leverage; market and pending orders with SL/TP,
// partial closes, expiry, stop-out and history; the /v1/app/... endpoints; socket commands and the
// "Order" / "UpdateUser" pushes of the trade socket.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

import okhttp3.mockwebserver.MockResponse;

final class Mt4 {
    static final int DEFAULT_LEVERAGE = 100;
    static final int MARGIN_CALL = 100;
    static final int MARGIN_STOPOUT = 50;
    /** Most lots one account may hold in positions and pending orders together. */
    static final int LIMIT_POSITION_LOTS = 100;
    /** Margin is this percentage of the notional value (1% = 1:100). */
    static final double MARGIN_PERCENTAGE = 1.0;

    static final int CMD_BALANCE = 6;
    static final int CMD_CREDIT = 7;

    static final class Account {
        final long login;
        final int userId;
        String password;
        int leverage = DEFAULT_LEVERAGE;
        double balance;
        double credit;

        Account(long login, int userId, String password) {
            this.login = login;
            this.userId = userId;
            this.password = password;
        }
    }

    /** One execution at the liquidity provider (what account/htorder reports). */
    static final class Fill {
        final String orderId;
        final int time;
        final double price;
        final double lots;

        Fill(String orderId, int time, double price, double lots) {
            this.orderId = orderId;
            this.time = time;
            this.price = price;
            this.lots = lots;
        }
    }

    static final class Trade {
        int ticket;
        long login;
        String symbol = "";
        int cmd;
        int volume;
        int openTime;
        double openPrice;
        int closeTime;
        double closePrice;
        double sl;
        double tp;
        double profit;
        int expiration;
        String comment = "";
        boolean closed;
        List<Fill> lpOpen = new ArrayList<>();
        List<Fill> lpClose = new ArrayList<>();

        boolean pending() {
            return cmd >= 2 && cmd <= 5;
        }

        boolean buy() {
            return cmd == 0 || cmd == 2 || cmd == 4;
        }
    }

    private final StandInServer server;
    final Market market;
    final Map<Long, Account> accounts = new LinkedHashMap<>();
    final Map<Integer, Trade> trades = new LinkedHashMap<>();
    private int nextTicket = 100001;
    private long nextLogin = 80000101L;
    private int lpSequence = 1;

    Mt4(StandInServer server, Market market) {
        this.server = server;
        this.market = market;
    }

    // ---------------------------------------------------------------- accounts

    Account createAccount(long login, int userId, String password, double balance) {
        Account a = new Account(login, userId, password);
        accounts.put(login, a);
        if (login >= nextLogin) nextLogin = login + 1;
        if (balance != 0) balanceOperation(login, balance, "Deposit", market.now() - 30 * 86400, false);
        return a;
    }

    Account openAccount(int userId, String password) {
        return createAccount(nextLogin, userId, password, 0);
    }

    List<Account> accountsOf(int userId) {
        List<Account> out = new ArrayList<>();
        for (Account a : accounts.values()) if (a.userId == userId) out.add(a);
        return out;
    }

    /**
     * The account a logged-in request works on: the "Login" header when it names one of the
     * user's accounts, the user's default account when it is empty or 0.
     */
    Account account(Call c) {
        Crm.User user = server.crm().requireUser(c);
        String header = c.header("Login");
        long login = 0;
        if (!Util.blank(header)) {
            try {
                login = Long.parseLong(header.trim());
            } catch (NumberFormatException e) {
                throw Util.error(4007, "Login 参数错误");
            }
        }
        if (login == 0) login = user.defaultLogin;
        Account a = accounts.get(login);
        if (a == null || a.userId != user.id) throw Util.error(4008, "无权操作该MT4账户");
        return a;
    }

    /** A balance (or credit) operation: a closed cmd 6 row in the account's history. */
    double balanceOperation(long login, double amount, String comment, int time, boolean push) {
        Account a = accounts.get(login);
        Trade t = new Trade();
        t.ticket = nextTicket++;
        t.login = login;
        t.cmd = CMD_BALANCE;
        t.openTime = time;
        t.closeTime = time;
        t.profit = Util.round(amount, 2);
        t.comment = comment;
        t.closed = true;
        trades.put(t.ticket, t);
        a.balance = Util.round(a.balance + t.profit, 2);
        if (push) pushUpdateUser(a);
        return a.balance;
    }

    /** Files a finished order (seed history): a ticket, its LP fills, and its profit on the balance. */
    void addClosed(Trade t) {
        t.ticket = nextTicket++;
        if (t.cmd <= 1) {
            t.lpOpen.add(new Fill(lpOrderId(t.openTime), t.openTime, t.openPrice, t.volume / 100.0));
            t.lpClose.add(new Fill(lpOrderId(t.closeTime), t.closeTime, t.closePrice, t.volume / 100.0));
            Account a = accounts.get(t.login);
            a.balance = Util.round(a.balance + t.profit, 2);
        }
        trades.put(t.ticket, t);
    }

    // ---------------------------------------------------------------- money

    double profitAt(Trade t, double closePrice) {
        Market.Spec s = market.spec(t.symbol);
        double k = t.volume * s.contractSize / 100.0;
        double p = t.buy()
                ? Util.round(closePrice * k, 2) - Util.round(t.openPrice * k, 2)
                : Util.round(t.openPrice * k, 2) - Util.round(closePrice * k, 2);
        return Util.round(p, 2);
    }

    double marginOf(Trade t) {
        Market.Spec s = market.spec(t.symbol);
        return Util.round(t.volume / 100.0 * s.contractSize * t.openPrice * MARGIN_PERCENTAGE / 100.0, 2);
    }

    /** Price a trade closes (or a pending order triggers) at now. */
    double marketPrice(Trade t) {
        if (t.cmd <= 1) return t.buy() ? market.bid(t.symbol) : market.ask(t.symbol);
        return t.buy() ? market.ask(t.symbol) : market.bid(t.symbol);
    }

    List<Trade> positions(long login) {
        List<Trade> out = new ArrayList<>();
        for (Trade t : trades.values()) if (t.login == login && !t.closed && t.cmd <= 1) out.add(t);
        return out;
    }

    List<Trade> pendings(long login) {
        List<Trade> out = new ArrayList<>();
        for (Trade t : trades.values()) if (t.login == login && !t.closed && t.pending()) out.add(t);
        return out;
    }

    double floating(Account a) {
        double p = 0;
        for (Trade t : positions(a.login)) p += profitAt(t, marketPrice(t));
        return Util.round(p, 2);
    }

    double usedMargin(Account a) {
        double m = 0;
        for (Trade t : positions(a.login)) m += marginOf(t);
        return Util.round(m, 2);
    }

    double equity(Account a) {
        return Util.round(a.balance + a.credit + floating(a), 2);
    }

    double freeMargin(Account a) {
        return Util.round(equity(a) - usedMargin(a), 2);
    }

    /** What may be withdrawn: the balance, but no more than the free margin. */
    double available(Account a) {
        return Util.round(Math.max(0, Math.min(a.balance, freeMargin(a))), 2);
    }

    JsonObject fundJson(Account a) {
        double margin = usedMargin(a);
        double equity = equity(a);
        JsonObject o = new JsonObject();
        o.addProperty("balance", a.balance);
        o.addProperty("credit", a.credit);
        o.addProperty("free_margin", Util.round(equity - margin, 2));
        o.addProperty("equity", equity);
        o.addProperty("margin", margin);
        o.addProperty("profit", floating(a));
        o.addProperty("margin_level", margin > 0 ? Util.round(equity / margin * 100.0, 2) : 0.0);
        o.addProperty("login", a.login);
        o.addProperty("leverage", a.leverage);
        return o;
    }

    // ---------------------------------------------------------------- JSON of orders and config

    JsonObject orderJson(Trade t) {
        Market.Spec s = market.spec(t.symbol);
        JsonObject o = new JsonObject();
        o.addProperty("ticket", t.ticket);
        o.addProperty("login", t.login);
        o.addProperty("symbol", t.symbol);
        o.addProperty("name", s == null ? "" : s.name);
        o.addProperty("digits", s == null ? 2 : s.digits);
        o.addProperty("cmd", t.cmd);
        o.addProperty("volume", t.volume);
        o.addProperty("open_time", t.openTime);
        o.addProperty("open_price", t.openPrice);
        o.addProperty("close_time", t.closeTime);
        double close = t.closed || s == null ? t.closePrice : marketPrice(t);
        o.addProperty("close_price", close);
        double profit = t.closed ? t.profit : (t.cmd <= 1 ? profitAt(t, close) : 0);
        o.addProperty("profit", profit);
        // Every order reports a fixed commission of 0.0 in this stub, whereas a real trading
        // server reports the commission its group settings charge on the deal.
        o.addProperty("commission", 0.0);
        // Swap is always 0.0 here, and no overnight rollover is ever charged or credited on open
        // positions. A real server adds swap to positions held through the daily rollover.
        o.addProperty("swap", 0.0);
        o.addProperty("sl", t.sl);
        o.addProperty("tp", t.tp);
        o.addProperty("stop_loss", t.sl);
        o.addProperty("take_profit", t.tp);
        o.addProperty("comment", t.comment);
        o.addProperty("expiration", t.expiration);
        return o;
    }

    JsonObject groupJson() {
        JsonObject g = new JsonObject();
        g.addProperty("name", Seeds.GROUP);
        g.addProperty("default_leverage", DEFAULT_LEVERAGE);
        g.addProperty("margin_call", MARGIN_CALL);
        g.addProperty("margin_stopout", MARGIN_STOPOUT);
        g.addProperty("limitPositionMaxLots", LIMIT_POSITION_LOTS);
        return g;
    }

    JsonObject symbolJson(Market.Spec s, int leverage) {
        JsonObject o = new JsonObject();
        o.addProperty("symbol", s.symbol);
        o.addProperty("name", s.name);
        o.addProperty("spread", s.spread);
        o.addProperty("digits", s.digits);
        o.addProperty("stop_level", s.stopLevel);
        o.addProperty("contract_size", s.contractSize);
        o.addProperty("margin_currency", "USD");
        o.addProperty("profit_mode", 0);
        o.addProperty("margin_mode", 1);
        o.addProperty("margin_initial", 0.0);
        o.addProperty("margin_hedged", 50.0);
        o.addProperty("margin_percentage", MARGIN_PERCENTAGE);
        o.addProperty("is_trade", true);
        o.addProperty("execution", 0);
        o.addProperty("gtc_pendings", 1);
        o.addProperty("lot_min", s.lotMin);
        o.addProperty("lot_max", s.lotMax);
        o.addProperty("lot_step", s.lotStep);
        o.addProperty("swap_type", 0);
        o.addProperty("swap_long", 0.0);
        o.addProperty("swap_short", 0.0);
        o.addProperty("swap_day", 3);
        o.addProperty("client_type", 4);
        o.addProperty("currency", "USD");
        o.addProperty("tick_size", s.point());
        o.addProperty("tick_value", Util.round(s.point() * s.contractSize, 4));
        o.addProperty("tick_price", s.point());
        o.addProperty("type", 2);
        o.addProperty("is_show", true);
        o.addProperty("spread_diff", 0);
        o.addProperty("leverage", leverage);
        JsonArray sessions = new JsonArray();
        // All seven days get one 00:00–24:00 quote session and one 00:00–24:00 trade session, so
        // symbols in this stub never close for trading. Real symbol settings carry the sessions
        // they were configured with.
        for (int day = 0; day < 7; day++) {
            JsonObject span = new JsonObject();
            span.addProperty("open_hour", 0);
            span.addProperty("open_min", 0);
            span.addProperty("close_hour", 24);
            span.addProperty("close_min", 0);
            JsonArray quote = new JsonArray();
            quote.add(span);
            JsonArray trade = new JsonArray();
            trade.add(span.deepCopy());
            JsonObject session = new JsonObject();
            session.add("quote", quote);
            session.add("trade", trade);
            sessions.add(session);
        }
        o.add("sessions", sessions);
        o.addProperty("ask", market.ask(s.symbol));
        o.addProperty("bid", market.bid(s.symbol));
        return o;
    }

    // ---------------------------------------------------------------- HTTP: /v1/app/...

    MockResponse handle(String route, Call c) {
        switch (route) {
            case "config": {
                JsonArray list = new JsonArray();
                for (Market.Spec s : market.specs.values()) {
                    JsonObject o = new JsonObject();
                    o.addProperty("name", s.name);
                    o.addProperty("symbol", s.symbol);
                    list.add(o);
                }
                return Util.ok(list);
            }
            case "time": {
                JsonObject o = new JsonObject();
                o.addProperty("zone", market.zoneHours());
                o.addProperty("timestamp", market.now());
                return Util.ok(o);
            }
            case "mtuser":
                return Util.ok(mtUser(c));
            case "balance":
                return Util.ok(fundJson(account(c)));
            case "order/list":
                return Util.ok(list(account(c), c.body));
            case "order/open":
                return Util.ok(open(account(c), c.body));
            case "order/close":
                return Util.ok(close(account(c), c.body));
            case "order/edit":
                return Util.ok(edit(account(c), c.body));
            case "order/del":
                return Util.ok(delete(account(c), c.body));
            case "chart":
                return Util.ok(chart(c.body));
            default:
                return null;
        }
    }

    /** Group and symbols of the caller's account; a guest (no valid token) sees the default group. */
    private JsonObject mtUser(Call c) {
        Crm.User user = server.crm().userOf(c);
        int leverage = DEFAULT_LEVERAGE;
        if (user != null) {
            Account a = null;
            String header = c.header("Login");
            try {
                long login = Util.blank(header) ? 0 : Long.parseLong(header.trim());
                a = accounts.get(login == 0 ? user.defaultLogin : login);
            } catch (NumberFormatException ignored) {
                // fall back to the default account
            }
            if (a == null || a.userId != user.id) a = accounts.get(user.defaultLogin);
            if (a != null) leverage = a.leverage;
        }
        JsonObject o = new JsonObject();
        o.add("group", groupJson());
        JsonArray symbols = new JsonArray();
        for (Market.Spec s : market.specs.values()) symbols.add(symbolJson(s, leverage));
        o.add("symbols", symbols);
        return o;
    }

    private JsonArray chart(JsonObject b) {
        String symbol = Util.str(b, "symbol");
        if (market.spec(symbol) == null) throw Util.error(4005, "品种不存在");
        int type = Util.integer(b, "type", 0);
        if (type <= 0) throw Util.error(4007, "参数错误");
        return market.chart(symbol, type, Util.integer(b, "from", 0), Util.integer(b, "to", 0), Util.integer(b, "count", 0));
    }

    /**
     * type 0 = positions, 1 = pending orders, 2 = history (closed and deleted orders, newest close
     * first). History is limited to the days from..to (whole server days) and paged after
     * last_ticket, count rows at a time (0 = all).
     */
    private JsonObject list(Account a, JsonObject b) {
        int type = Util.integer(b, "type", 0);
        List<Trade> rows = new ArrayList<>();
        if (type == 0) {
            rows = positions(a.login);
            Collections.sort(rows, (x, y) -> Integer.compare(y.openTime, x.openTime));
        } else if (type == 1) {
            rows = pendings(a.login);
            Collections.sort(rows, (x, y) -> Integer.compare(y.openTime, x.openTime));
        } else if (type == 2) {
            int from = Util.integer(b, "from", 0);
            int to = Util.integer(b, "to", 0);
            int fromDay = from > 0 ? from - Math.floorMod(from, 86400) : Integer.MIN_VALUE;
            int toDay = to > 0 ? to - Math.floorMod(to, 86400) + 86399 : Integer.MAX_VALUE;
            for (Trade t : trades.values()) {
                if (t.login != a.login || !t.closed || t.cmd > 5) continue;
                if (t.closeTime < fromDay || t.closeTime > toDay) continue;
                rows.add(t);
            }
            Collections.sort(rows, (x, y) -> x.closeTime != y.closeTime
                    ? Integer.compare(y.closeTime, x.closeTime) : Integer.compare(y.ticket, x.ticket));
            int last = Util.integer(b, "last_ticket", 0);
            if (last > 0) {
                int at = -1;
                for (int i = 0; i < rows.size(); i++) if (rows.get(i).ticket == last) at = i;
                rows = at < 0 ? new ArrayList<Trade>() : new ArrayList<>(rows.subList(at + 1, rows.size()));
            }
            int count = Util.integer(b, "count", 0);
            if (count > 0 && rows.size() > count) rows = new ArrayList<>(rows.subList(0, count));
        } else {
            throw Util.error(4007, "参数错误");
        }
        JsonArray orders = new JsonArray();
        for (Trade t : rows) orders.add(orderJson(t));
        JsonObject o = new JsonObject();
        o.add("orders", orders);
        return o;
    }

    private Market.Spec tradable(String symbol) {
        Market.Spec s = market.spec(symbol);
        if (s == null) throw Util.error(4005, "品种不存在");
        return s;
    }

    private void checkVolume(Market.Spec s, int volume) {
        if (volume < s.lotMin || volume > s.lotMax || (volume - s.lotMin) % s.lotStep != 0) {
            throw Util.error(131, "交易量无效");
        }
    }

    /** SL/TP must keep stop_level points away from ref (the close price, or a pending order's price). */
    private void checkStops(Market.Spec s, boolean buy, double ref, double sl, double tp) {
        double stop = s.stopLevel * s.point();
        double eps = s.point() / 2;
        if (sl < 0 || tp < 0) throw Util.error(130, "止损止盈无效");
        if (buy) {
            if (sl > 0 && sl > ref - stop + eps) throw Util.error(130, "止损止盈无效");
            if (tp > 0 && tp < ref + stop - eps) throw Util.error(130, "止损止盈无效");
        } else {
            if (sl > 0 && sl < ref + stop - eps) throw Util.error(130, "止损止盈无效");
            if (tp > 0 && tp > ref - stop + eps) throw Util.error(130, "止损止盈无效");
        }
    }

    /** 2 buy limit ≤ ask−stop, 3 sell limit ≥ bid+stop, 4 buy stop ≥ ask+stop, 5 sell stop ≤ bid−stop. */
    private void checkPendingPrice(Market.Spec s, int cmd, double price) {
        double stop = s.stopLevel * s.point();
        double eps = s.point() / 2;
        double ask = market.ask(s.symbol);
        double bid = market.bid(s.symbol);
        boolean okPrice;
        switch (cmd) {
            case 2: okPrice = price <= ask - stop + eps; break;
            case 3: okPrice = price >= bid + stop - eps; break;
            case 4: okPrice = price >= ask + stop - eps; break;
            default: okPrice = price <= bid - stop + eps; break;
        }
        if (!okPrice) throw Util.error(130, "挂单价格无效");
    }

    private void checkLotLimit(Account a, int extraVolume) {
        int held = extraVolume;
        for (Trade t : trades.values()) if (t.login == a.login && !t.closed && t.cmd <= 5) held += t.volume;
        if (held > LIMIT_POSITION_LOTS * 100) throw Util.error(148, "持仓手数超过上限");
    }

    private String lpOrderId(int time) {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return "HT" + f.format(new Date(time * 1000L)) + String.format("%06d", lpSequence++);
    }

    /** TakeOrder{cmd, volume, symbol, open_price, stop_loss, take_profit, expiration} → OrderItem. */
    private JsonObject open(Account a, JsonObject b) {
        Market.Spec s = tradable(Util.str(b, "symbol"));
        int cmd = Util.integer(b, "cmd", -1);
        if (cmd < 0 || cmd > 5) throw Util.error(4004, "订单类型错误");
        int volume = Util.integer(b, "volume", 0);
        checkVolume(s, volume);
        checkLotLimit(a, volume);
        double sl = Util.round(Util.dbl(b, "stop_loss", Util.dbl(b, "sl", 0)), s.digits);
        double tp = Util.round(Util.dbl(b, "take_profit", Util.dbl(b, "tp", 0)), s.digits);
        int now = market.now();
        Trade t = new Trade();
        t.login = a.login;
        t.symbol = s.symbol;
        t.cmd = cmd;
        t.volume = volume;
        t.sl = sl;
        t.tp = tp;
        t.openTime = now;
        if (cmd <= 1) {
            boolean buy = cmd == 0;
            t.openPrice = buy ? market.ask(s.symbol) : market.bid(s.symbol);
            checkStops(s, buy, buy ? market.bid(s.symbol) : market.ask(s.symbol), sl, tp);
            if (freeMargin(a) - marginOf(t) < 0) throw Util.error(134, "可用保证金不足");
            t.ticket = nextTicket++;
            t.lpOpen.add(new Fill(lpOrderId(now), now, t.openPrice, volume / 100.0));
        } else {
            double price = Util.round(Util.dbl(b, "open_price", 0), s.digits);
            if (price <= 0) throw Util.error(129, "价格无效");
            checkPendingPrice(s, cmd, price);
            checkStops(s, t.buy(), price, sl, tp);
            int expiration = Util.integer(b, "expiration", 0);
            if (expiration != 0 && expiration <= now) throw Util.error(147, "挂单过期时间无效");
            t.openPrice = price;
            t.expiration = expiration;
            t.ticket = nextTicket++;
        }
        trades.put(t.ticket, t);
        pushOrder(a, 0, t);
        return orderJson(t);
    }

    private Trade ownTrade(Account a, JsonObject b) {
        int ticket = Util.integer(b, "ticket", 0);
        Trade t = trades.get(ticket);
        if (t == null || t.login != a.login || t.closed || t.cmd > 5) throw Util.error(4011, "订单不存在");
        return t;
    }

    /** CloseOrder{ticket, volume} → CloseOrderResult{ticket, volume, profit}; the rest keeps a new ticket. */
    private JsonObject close(Account a, JsonObject b) {
        Trade t = ownTrade(a, b);
        if (t.pending()) throw Util.error(4004, "挂单不能平仓");
        Market.Spec s = market.spec(t.symbol);
        int volume = Util.integer(b, "volume", 0);
        if (volume <= 0) volume = t.volume;
        if (volume > t.volume) throw Util.error(131, "交易量无效");
        int rest = t.volume - volume;
        if (rest > 0) {
            checkVolume(s, volume);
            if (rest < s.lotMin) throw Util.error(131, "交易量无效");
        }
        double price = marketPrice(t);
        Trade remainder = null;
        if (rest > 0) {
            remainder = new Trade();
            remainder.ticket = nextTicket++;
            remainder.login = t.login;
            remainder.symbol = t.symbol;
            remainder.cmd = t.cmd;
            remainder.volume = rest;
            remainder.openTime = t.openTime;
            remainder.openPrice = t.openPrice;
            remainder.sl = t.sl;
            remainder.tp = t.tp;
            remainder.comment = "from #" + t.ticket;
            for (Fill f : t.lpOpen) remainder.lpOpen.add(new Fill(f.orderId, f.time, f.price, rest / 100.0));
            trades.put(remainder.ticket, remainder);
            t.volume = volume;
            t.comment = "to #" + remainder.ticket;
        }
        closeTrade(a, t, price, null);
        pushOrder(a, 1, t);
        if (remainder != null) pushOrder(a, 0, remainder);
        JsonObject o = new JsonObject();
        o.addProperty("ticket", t.ticket);
        o.addProperty("volume", volume);
        o.addProperty("profit", t.profit);
        return o;
    }

    private void closeTrade(Account a, Trade t, double price, String comment) {
        int now = market.now();
        t.closed = true;
        t.closeTime = now;
        t.closePrice = price;
        t.profit = profitAt(t, price);
        if (comment != null) t.comment = t.comment.isEmpty() ? comment : t.comment + " " + comment;
        t.lpClose.add(new Fill(lpOrderId(now), now, price, t.volume / 100.0));
        a.balance = Util.round(a.balance + t.profit, 2);
    }

    /** AlterOrder{ticket, open_price, stop_loss, take_profit, expiration}: SL/TP of a position, or all of a pending order. */
    private JsonObject edit(Account a, JsonObject b) {
        Trade t = ownTrade(a, b);
        Market.Spec s = market.spec(t.symbol);
        double sl = Util.round(Util.dbl(b, "stop_loss", Util.dbl(b, "sl", t.sl)), s.digits);
        double tp = Util.round(Util.dbl(b, "take_profit", Util.dbl(b, "tp", t.tp)), s.digits);
        if (t.pending()) {
            double price = Util.round(Util.dbl(b, "open_price", t.openPrice), s.digits);
            if (price <= 0) throw Util.error(129, "价格无效");
            if (price != t.openPrice) checkPendingPrice(s, t.cmd, price);
            checkStops(s, t.buy(), price, sl != t.sl || price != t.openPrice ? sl : 0,
                    tp != t.tp || price != t.openPrice ? tp : 0);
            int expiration = Util.integer(b, "expiration", t.expiration);
            if (expiration != t.expiration && expiration != 0 && expiration <= market.now()) {
                throw Util.error(147, "挂单过期时间无效");
            }
            t.openPrice = price;
            t.expiration = expiration;
        } else {
            double ref = t.buy() ? market.bid(t.symbol) : market.ask(t.symbol);
            checkStops(s, t.buy(), ref, sl != t.sl ? sl : 0, tp != t.tp ? tp : 0);
        }
        t.sl = sl;
        t.tp = tp;
        pushOrder(a, 2, t);
        return orderJson(t);
    }

    /** DeleteOrder{ticket}: cancels a pending order → DeleteOrderResult. */
    private JsonObject delete(Account a, JsonObject b) {
        Trade t = ownTrade(a, b);
        if (!t.pending()) throw Util.error(4004, "只能撤销挂单");
        t.closed = true;
        t.closeTime = market.now();
        t.closePrice = marketPrice(t);
        t.comment = "cancelled";
        pushOrder(a, 1, t);
        JsonObject o = new JsonObject();
        o.addProperty("Order", t.ticket);
        o.addProperty("OrderBy", t.login);
        o.addProperty("Type", 2);
        o.addProperty("Cmd", t.cmd);
        o.addProperty("Symbol", t.symbol);
        o.addProperty("Volume", t.volume);
        o.addProperty("Price", t.openPrice);
        o.addProperty("Tp", t.tp);
        o.addProperty("Sl", t.sl);
        o.addProperty("Comment", t.comment);
        o.addProperty("Expiration", t.expiration);
        return o;
    }

    /** The LP executions of a ticket of account mt (account/htorder); empty lists when unknown. */
    JsonObject lpQuery(String ticketText, String mt) {
        Trade t = null;
        try {
            t = trades.get(Integer.parseInt(ticketText.trim()));
            if (t != null && t.login != Long.parseLong(mt.trim())) t = null;
        } catch (RuntimeException ignored) {
            t = null;
        }
        JsonObject data = new JsonObject();
        data.addProperty("comment", t == null ? "" : t.comment);
        data.addProperty("symbol", t == null ? "" : t.symbol);
        data.add("lp_open_info", fills(t == null ? Collections.<Fill>emptyList() : t.lpOpen));
        data.add("lp_close_info", fills(t == null ? Collections.<Fill>emptyList() : t.lpClose));
        JsonObject o = new JsonObject();
        o.add("data", data);
        return o;
    }

    private JsonArray fills(List<Fill> list) {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonArray a = new JsonArray();
        for (Fill x : list) {
            JsonObject o = new JsonObject();
            o.addProperty("order_id", x.orderId);
            o.addProperty("date", f.format(new Date(x.time * 1000L)));
            o.addProperty("price", x.price);
            o.addProperty("size", x.lots);
            a.add(o);
        }
        return a;
    }

    // ---------------------------------------------------------------- quotes: triggers and pushes

    /** After a new quote of symbol: push it, then run expiry, pending triggers, SL/TP and stop-out. */
    void onQuote(String symbol) {
        server.pushQuote(market.quoteJson(symbol));
        int now = market.now();
        double bid = market.bid(symbol);
        double ask = market.ask(symbol);
        for (Trade t : new ArrayList<>(trades.values())) {
            if (t.closed || !symbol.equals(t.symbol) || t.cmd > 5) continue;
            Account a = accounts.get(t.login);
            if (t.pending()) {
                if (t.expiration != 0 && now >= t.expiration) {
                    t.closed = true;
                    t.closeTime = now;
                    t.closePrice = marketPrice(t);
                    t.comment = "expired";
                    pushOrder(a, 1, t);
                    continue;
                }
                boolean hit;
                switch (t.cmd) {
                    case 2: hit = ask <= t.openPrice; break;
                    case 3: hit = bid >= t.openPrice; break;
                    case 4: hit = ask >= t.openPrice; break;
                    default: hit = bid <= t.openPrice; break;
                }
                if (!hit) continue;
                int pendingCmd = t.cmd;
                t.cmd = t.buy() ? 0 : 1;
                if (freeMargin(a) - marginOf(t) < 0) {
                    t.cmd = pendingCmd;
                    t.closed = true;
                    t.closeTime = now;
                    t.closePrice = marketPrice(t);
                    t.comment = "[no money]";
                    pushOrder(a, 1, t);
                    continue;
                }
                t.openTime = now;
                t.comment = t.comment.isEmpty() ? "activated" : t.comment;
                t.lpOpen.add(new Fill(lpOrderId(now), now, t.openPrice, t.volume / 100.0));
                pushOrder(a, 2, t);
            } else {
                double price = t.buy() ? bid : ask;
                String why = null;
                if (t.sl > 0 && (t.buy() ? price <= t.sl : price >= t.sl)) why = "[sl]";
                else if (t.tp > 0 && (t.buy() ? price >= t.tp : price <= t.tp)) why = "[tp]";
                if (why != null) {
                    closeTrade(a, t, price, why);
                    pushOrder(a, 1, t);
                }
            }
        }
        for (Account a : accounts.values()) stopOut(a);
    }

    /** Closes the worst position while the margin level is at or below the stop-out level. */
    private void stopOut(Account a) {
        while (true) {
            List<Trade> open = positions(a.login);
            double margin = usedMargin(a);
            if (open.isEmpty() || margin <= 0) return;
            double equity = equity(a);
            double level = equity / margin * 100.0;
            if (level > MARGIN_STOPOUT) return;
            Trade worst = open.get(0);
            for (Trade t : open) if (profitAt(t, marketPrice(t)) < profitAt(worst, marketPrice(worst))) worst = t;
            closeTrade(a, worst, marketPrice(worst), String.format("[so: %.1f%%/%.2f/%.2f]", level, equity, margin));
            pushOrder(a, 1, worst);
        }
    }

    /** Trade socket "Order": action 0 opened/placed, 1 closed/deleted, 2 modified/activated. */
    void pushOrder(Account a, int action, Trade t) {
        JsonObject data = new JsonObject();
        data.addProperty("action", action);
        data.add("order", orderJson(t));
        data.addProperty("balance", a.balance);
        data.addProperty("credit", a.credit);
        data.addProperty("margin", usedMargin(a));
        server.pushTrade(a.login, message("Order", data));
    }

    /** Trade socket "UpdateUser": the account's balance or credit changed outside trading. */
    void pushUpdateUser(Account a) {
        JsonObject data = new JsonObject();
        data.addProperty("login", a.login);
        data.addProperty("balance", a.balance);
        data.addProperty("credit", a.credit);
        server.pushTrade(a.login, message("UpdateUser", data));
    }

    static String message(String cmd, JsonElement data) {
        JsonObject m = new JsonObject();
        m.addProperty("Cmd", cmd);
        m.add("Data", data);
        return Util.GSON.toJson(m);
    }

    // ---------------------------------------------------------------- socket commands

    void socketOpened(Session s) {
        if (!s.trade) {
            for (String symbol : market.specs.keySet()) s.send(message("Quote", market.quoteJson(symbol)));
        } else if (s.login != 0) {
            // the trade socket tells the client which MT4 account the handshake bound it to
            sendSwitchReply(s, "", "");
        }
    }

    /** "Ping" → "Pong" {client_time, mt_time}; "SwitchMTUserReqCMD" → "SwitchMTUserRspCMD" {XToken, Login}. */
    void socketText(Session s, String text) {
        JsonObject m = Util.parseObject(text);
        String cmd = Util.str(m, "Cmd");
        JsonElement d = Util.field(m, "Data");
        JsonObject data = d != null && d.isJsonObject() ? d.getAsJsonObject() : new JsonObject();
        if ("Ping".equals(cmd)) {
            JsonObject pong = new JsonObject();
            pong.addProperty("client_time", Util.integer(data, "client_time", 0));
            pong.addProperty("mt_time", market.now());
            s.send(message("Pong", pong));
        } else if ("SwitchMTUserReqCMD".equals(cmd)) {
            String token = Util.strOr(data, "XToken", "");
            long login = Util.lng(data, "Login", 0);
            Crm.User user = server.crm().userByToken(token);
            String note = "";
            if (user == null) {
                s.userId = 0;
                s.login = 0;
                if (!Util.blank(token)) note = "用户未登录";
            } else {
                Account a = accounts.get(login == 0 ? user.defaultLogin : login);
                if (a != null && a.userId == user.id) {
                    s.userId = user.id;
                    s.login = a.login;
                } else {
                    note = "无权操作该MT4账户";
                }
            }
            sendSwitchReply(s, token, note);
        }
    }

    private void sendSwitchReply(Session s, String token, String note) {
        JsonObject rsp = new JsonObject();
        rsp.addProperty("XToken", token);
        rsp.addProperty("Login", s.login);
        JsonObject out = new JsonObject();
        out.addProperty("Cmd", "SwitchMTUserRspCMD");
        out.addProperty("Message", note);
        out.add("Data", rsp);
        s.send(Util.GSON.toJson(out));
    }
}
