// Stand-in for the CRM account service and the MT4 trading server (test-only, in memory):
// the data the stand-in starts with (and returns to on reset()), exposed as constants for tests.
package standin;

public final class Seeds {
    private Seeds() {
    }

    // ---------------------------------------------------------------- server
    public static final String HOST = "127.0.0.1";
    public static final int PORT = 18443;
    /** version/latest answers this as Latest (the app's versionName), so no update is offered. */
    public static final String APP_VERSION = "1.0.0";

    // ---------------------------------------------------------------- symbols (MT4 group RH-STD)
    public static final String GROUP = "RH-STD";
    public static final String GOLD = "XAUUSD";
    public static final String GOLD_NAME = "黄金";
    public static final double GOLD_START_BID = 2350.00;   // 2 digits, spread 50 points, stop level 50, 100 oz/lot
    public static final String SILVER = "XAGUSD";
    public static final String SILVER_NAME = "白银";
    public static final double SILVER_START_BID = 28.500;  // 3 digits, spread 30 points, stop level 30, 5000 oz/lot

    // ---------------------------------------------------------------- funding
    public static final double DEPOSIT_RATE = 7.10;
    public static final double DEPOSIT_MIN = 50;
    public static final double DEPOSIT_MAX = 50000;
    public static final double WITHDRAW_RATE = 7.00;
    public static final double WITHDRAW_MIN = 100;
    public static final double WITHDRAW_MAX = 50000;

    // ---------------------------------------------------------------- demo user: everything set up
    public static final String DEMO_USERNAME = "rhdemo";
    public static final String DEMO_PASSWORD = "Demo1234";
    public static final String DEMO_SAFE_PASSWORD = "Safe1234";
    public static final String DEMO_MOBILE = "13800138000";
    public static final String DEMO_EMAIL = "demo@risehill.test";
    public static final String DEMO_REAL_NAME = "王小明";
    public static final String DEMO_ID_NO = Util.withIdCheck("11010519880315201");
    public static final String DEMO_CARD_NO = "6222021001122334455";
    /** Default MT4 account: balance DEMO_BALANCE, no open orders, a few closed and deleted orders in history. */
    public static final long DEMO_LOGIN = 80000001L;
    public static final double DEMO_BALANCE = 10000.00;
    public static final long DEMO_LOGIN_2 = 80000002L;
    public static final double DEMO_BALANCE_2 = 5000.00;
    /** The demo user's withdrawal of this amount is seeded under review (status 0) this month. */
    public static final double DEMO_PENDING_WITHDRAW = 200.00;

    // ---------------------------------------------------------------- new user: profile incomplete
    public static final String NEW_USERNAME = "rhnew";
    public static final String NEW_PASSWORD = "Newbie123";
    public static final String NEW_MOBILE = "13900139000";
    public static final String NEW_REAL_NAME = "李四";
    public static final String NEW_ID_NO = Util.withIdCheck("31010119950620302");
    /** No e-mail, no bank card, no safe password, ID card not uploaded (status 0); MT4 balance 0. */
    public static final long NEW_LOGIN = 80000003L;

    // ---------------------------------------------------------------- two users on one mobile
    public static final String TWIN_MOBILE = "13700137000";
    public static final String TWIN_PASSWORD = "Twin1234";
    public static final String TWIN_A_USERNAME = "rhtwina";
    public static final String TWIN_B_USERNAME = "rhtwinb";
    public static final long TWIN_A_LOGIN = 80000004L;
    public static final long TWIN_B_LOGIN = 80000005L;

    // ---------------------------------------------------------------- a user outside mainland China
    public static final String HK_USERNAME = "rhhk";
    public static final String HK_PASSWORD = "Hkuser123";
    public static final String HK_MOBILE = "13600136000";
    public static final long HK_LOGIN = 80000006L;

    static void apply(Crm crm, Mt4 mt4) {
        Market market = mt4.market;
        long nowMillis = System.currentTimeMillis();
        int now = market.now();

        Crm.User demo = crm.addUser(DEMO_USERNAME, DEMO_PASSWORD);
        demo.safePassword = DEMO_SAFE_PASSWORD;
        demo.mobile = DEMO_MOBILE;
        demo.email = DEMO_EMAIL;
        demo.realname = DEMO_REAL_NAME;
        demo.idNo = DEMO_ID_NO;
        demo.idStatus = 1;
        demo.province = "北京市";
        demo.city = "北京市";
        demo.county = "朝阳区";
        demo.address = "建国路88号";
        demo.frontUrl = crm.storeImage(demo, "front", Util.png(480, 300, 0x2b5c8a, 0xdfe9f3));
        demo.versoUrl = crm.storeImage(demo, "verso", Util.png(480, 300, 0x8a5c2b, 0xf3e9df));
        crm.addCard(demo, 1, DEMO_CARD_NO, "北京朝阳支行", "北京市", "北京市", DEMO_MOBILE);
        mt4.createAccount(DEMO_LOGIN, demo.id, "Mt4demo1", 0);
        mt4.createAccount(DEMO_LOGIN_2, demo.id, "Mt4demo2", 0);
        demo.defaultLogin = DEMO_LOGIN;
        double profits = 0;
        profits += history(mt4, DEMO_LOGIN, GOLD, 0, 10, now - 10 * 86400 + 7200, now - 9 * 86400, "");
        profits += history(mt4, DEMO_LOGIN, SILVER, 1, 100, now - 5 * 86400, now - 4 * 86400 - 10800, "");
        profits += history(mt4, DEMO_LOGIN, GOLD, 0, 50, now - 2 * 86400, now - 86400, "");
        history(mt4, DEMO_LOGIN, GOLD, 2, 20, now - 3 * 86400, now - 3 * 86400 + 14400, "cancelled");
        history(mt4, DEMO_LOGIN, SILVER, 5, 50, now - 6 * 86400, now - 5 * 86400, "expired");
        mt4.balanceOperation(DEMO_LOGIN, DEMO_BALANCE + DEMO_PENDING_WITHDRAW - profits, "Deposit", now - 30 * 86400, false);
        mt4.balanceOperation(DEMO_LOGIN_2, DEMO_BALANCE_2, "Deposit", now - 20 * 86400, false);

        // one paid deposit and one withdrawal under review, both in the current month
        java.util.Calendar month = java.util.Calendar.getInstance();
        month.setTimeInMillis(nowMillis);
        month.set(java.util.Calendar.DAY_OF_MONTH, 1);
        month.set(java.util.Calendar.HOUR_OF_DAY, 0);
        month.set(java.util.Calendar.MINUTE, 0);
        month.set(java.util.Calendar.SECOND, 0);
        month.set(java.util.Calendar.MILLISECOND, 0);
        long monthStart = month.getTimeInMillis();
        long depositTime = monthStart + (nowMillis - monthStart) / 3;
        Crm.Record deposit = crm.addRecord(true, demo, DEMO_LOGIN, 1000, DEPOSIT_RATE, depositTime);
        deposit.payStatus = 2;
        deposit.status = 1;
        deposit.bankId = 101;
        deposit.accountNo = "工商银行快捷支付";
        deposit.completed = depositTime + 60000;
        deposit.balance = DEMO_BALANCE + DEMO_PENDING_WITHDRAW;
        long withdrawTime = monthStart + (nowMillis - monthStart) * 2 / 3;
        Crm.Record withdraw = crm.addRecord(false, demo, DEMO_LOGIN, DEMO_PENDING_WITHDRAW, WITHDRAW_RATE, withdrawTime);
        withdraw.status = 0;
        withdraw.accountNo = DEMO_CARD_NO;
        withdraw.balance = DEMO_BALANCE;
        mt4.balanceOperation(DEMO_LOGIN, -DEMO_PENDING_WITHDRAW, "Withdraw #" + withdraw.id,
                (int) (withdrawTime / 1000) + market.zoneHours() * 3600, false);

        Crm.User fresh = crm.addUser(NEW_USERNAME, NEW_PASSWORD);
        fresh.mobile = NEW_MOBILE;
        fresh.realname = NEW_REAL_NAME;
        fresh.idNo = NEW_ID_NO;
        fresh.province = "上海市";
        fresh.city = "上海市";
        fresh.county = "黄浦区";
        mt4.createAccount(NEW_LOGIN, fresh.id, "Mt4new01", 0);
        fresh.defaultLogin = NEW_LOGIN;

        String[][] twins = {{TWIN_A_USERNAME, "赵六", "44030419900101123"}, {TWIN_B_USERNAME, "钱七", "44030419920202234"}};
        long[] twinLogins = {TWIN_A_LOGIN, TWIN_B_LOGIN};
        for (int i = 0; i < twins.length; i++) {
            Crm.User u = crm.addUser(twins[i][0], TWIN_PASSWORD);
            u.mobile = TWIN_MOBILE;
            u.realname = twins[i][1];
            u.idNo = Util.withIdCheck(twins[i][2]);
            mt4.createAccount(twinLogins[i], u.id, "Mt4twin" + i, 0);
            mt4.balanceOperation(twinLogins[i], 1000, "Deposit", now - 15 * 86400, false);
            u.defaultLogin = twinLogins[i];
        }

        Crm.User hk = crm.addUser(HK_USERNAME, HK_PASSWORD);
        hk.mobile = HK_MOBILE;
        hk.country = "中国香港";
        hk.nationality = "中国香港";
        hk.realname = "陈大文";
        mt4.createAccount(HK_LOGIN, hk.id, "Mt4hk001", 0);
        mt4.balanceOperation(HK_LOGIN, 2000, "Deposit", now - 12 * 86400, false);
        hk.defaultLogin = HK_LOGIN;
    }

    /** One past order at the prices the quote history had then; returns its profit. */
    private static double history(Mt4 mt4, long login, String symbol, int cmd, int volume, int open, int close, String comment) {
        Market m = mt4.market;
        Market.Spec s = m.spec(symbol);
        double spread = s.spread * s.point();
        Mt4.Trade t = new Mt4.Trade();
        t.login = login;
        t.symbol = symbol;
        t.cmd = cmd;
        t.volume = volume;
        t.openTime = open;
        double bidAtOpen = m.priceAt(symbol, open);
        double bidAtClose = m.priceAt(symbol, close);
        t.closeTime = close;
        t.comment = comment;
        t.closed = true;
        if (cmd <= 1) {
            t.openPrice = Util.round(t.buy() ? bidAtOpen + spread : bidAtOpen, s.digits);
            t.closePrice = Util.round(t.buy() ? bidAtClose : bidAtClose + spread, s.digits);
            t.profit = mt4.profitAt(t, t.closePrice);
        } else {
            double away = s.stopLevel * s.point() * 8;
            t.openPrice = Util.round(cmd == 2 || cmd == 5 ? bidAtOpen - away : bidAtOpen + spread + away, s.digits);
            t.closePrice = Util.round(t.buy() ? bidAtClose + spread : bidAtClose, s.digits);
            t.expiration = "expired".equals(comment) ? close : 0;
        }
        mt4.addClosed(t);
        return t.profit;
    }
}
