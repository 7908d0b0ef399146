/*
 * Drives the trade tab against StandInServer: each test logs the demo user in, freezes quotes,
 * opens the tab, fills the market or pending form and checks both the screen text and the orders
 * the server stored. Expected prices are computed from the server's current bid and ask, so they
 * hold only while quotes stay stopped. A field counts as refused only by its text color, and
 * server-side results are polled with waitFor because submission completes asynchronously.
 */
package com.galnevex.risehill.trade;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.trade.fragment.TradeFragment;
import com.galnevex.risehill.ui.trade.fragment.market.MarketFragment;
import com.galnevex.risehill.ui.trade.fragment.pending.PendingFragment;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Trade tab: account summary, market order, pending order. */
@RunWith(RobolectricTestRunner.class)
public class TradeTest {
    /**
     * The text color showsError reads as refused input; any other color counts as accepted.
     */
    private static final int ERROR_COLOR = 0xffe85844;

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** Logs the demo user in, stops the random quotes and opens the trade tab. */
    private static Activity openTrade() {
        // Quotes are stopped before the tab opens and stay stopped, so the bid and ask the tests
        // read from the server later match the prices the screen used.
        Activity main = AppDriver.startToMain(Seeds.DEMO_USERNAME);
        StandInServer.get().setQuotesRunning(false);
        AppDriver.chooseTab(main, 2);
        return main;
    }

    /**
     * Takes the first TradeFragment among the activity's fragments; if there is none, the test
     * fails with AssertionError.
     */
    private static TradeFragment trade(Activity main) {
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof TradeFragment) {
                return (TradeFragment) f;
            }
        }
        throw new AssertionError("no trade tab");
    }

    /**
     * The market and pending forms are children of TradeFragment, so they are found through its
     * child fragment manager; returns the view of the first match.
     */
    private static View child(Activity main, Class<? extends Fragment> type) {
        for (Fragment f : trade(main).getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static String text(View root, String id) {
        return ((TextView) AppDriver.view(root, id)).getText().toString();
    }

    /**
     * Sets the text of the inner EditText from getmEtContent, the same field whose color
     * showsError reads.
     */
    private static void type(View root, String id, String text) {
        ((EditTextWithControl) AppDriver.view(root, id)).getmEtContent().setText(text);
    }

    /**
     * Reflects only the color last rendered: the market stop fields are checked after a commit
     * click, the pending price right after typing.
     */
    private static boolean showsError(View root, String id) {
        return ((EditTextWithControl) AppDriver.view(root, id)).getmEtContent().getCurrentTextColor() == ERROR_COLOR;
    }

    /**
     * Locale.US keeps a dot as the decimal separator whatever the default locale, so 1900.5
     * becomes "1900.50", the form the screen uses for gold prices.
     */
    private static String fmt(double value) {
        return String.format(Locale.US, "%.2f", value);
    }

    private static String fmt3(double value) {
        return String.format(Locale.US, "%.3f", value);
    }

    /** Turns the shown picker's wheel to a row (-1: the last) and confirms. */
    private static void pick(Activity main, int index) {
        // An index of -1 selects row getItemsCount() - 1, so with 7 rows the wheel turns to row 6.
        WheelView wheel = AppDriver.view(main, "options1");
        wheel.setCurrentItem(index < 0 ? wheel.getItemsCount() - 1 : index);
        AppDriver.click(main, "tv_affirm");
    }

    /** Waits for the success dialog, checks its title and opens the orders tab from it. */
    private static void viewOrdersFromSuccess(Activity main, String title) {
        // The dialog appears only after the server replies, hence the poll of up to 10000 ms; its
        // positive button must leave the main activity on tab index 3.
        AppDriver.waitFor("success dialog", () -> AppDriver.shownDialog(main) != null, 10000);
        View done = AppDriver.shownDialog(main);
        assertTrue(AppDriver.visibleTexts(done).contains(title));
        AppDriver.click(done, "positiveButton");
        assertEquals(3, ((MainActivity) main).mTabLayout.getCurrentTab());
    }

    /**
     * Free margin is awaited because fund figures arrive asynchronously; once it matches, equity
     * and profit are compared at once, each formatted to two decimals.
     */
    @Test
    public void summaryShowsFundInfoOfLoggedInUser() {
        Activity main = openTrade();
        View t = trade(main).getView();
        JsonObject fund = StandInServer.get().fundInfo(Seeds.DEMO_LOGIN);
        String free = fmt(fund.get("free_margin").getAsDouble());
        AppDriver.waitFor("free margin", () -> text(t, "tv_usable_margin").equals(free), 10000);
        assertEquals(fmt(fund.get("equity").getAsDouble()), text(t, "tv_net_value"));
        assertEquals(fmt(fund.get("profit").getAsDouble()), text(t, "tv_profit_and_loss"));
        assertEquals("--", text(t, "tv_margin_percent")); // no positions: no margin level
    }

    /**
     * Volume is stored in hundredths of a lot, so 0.29 lots arrive as 29, and this sell arrives as
     * cmd 1.
     */
    @Test
    public void marketOrderWithStopsIsOpenedOnServer() {
        Activity main = openTrade();
        StandInServer server = StandInServer.get();
        View m = child(main, MarketFragment.class);

        AppDriver.click(m, "rb_sell");
        assertEquals("确认卖出", text(m, "btn_commit"));
        type(m, "etwc_lot", "0.29");
        AppDriver.click(m, "lin_expandable");
        double ask = server.ask(Seeds.GOLD);
        // A sell closes at ask, so its stop loss must be at least ask plus a 0.5 stop level: with
        // ask 1900.00 the hint reads "（≥1900.50）".
        assertEquals("（≥" + fmt(ask + 0.5) + "）", text(m, "tv_max_stop_loss"));
        type(m, "etwc_stop_loss", fmt(ask + 5));
        type(m, "etwc_stop_profit", fmt(ask - 5));
        AppDriver.click(m, "btn_commit");

        // The second argument 0 selects market orders.
        AppDriver.waitFor("order on server", () -> server.orders(Seeds.DEMO_LOGIN, 0).size() == 1, 10000);
        JsonObject order = server.orders(Seeds.DEMO_LOGIN, 0).get(0).getAsJsonObject();
        assertEquals(1, order.get("cmd").getAsInt());
        assertEquals(29, order.get("volume").getAsInt());
        assertEquals(ask + 5, order.get("sl").getAsDouble(), 0.001);
        assertEquals(ask - 5, order.get("tp").getAsDouble(), 0.001);
        viewOrdersFromSuccess(main, order.get("ticket").getAsInt() + " 下单成功");
    }

    /**
     * Refusals happen before anything is sent: lots of 0 and 10.01 fail the minimum and maximum
     * checks by toast, and stops closer than 0.5 to bid show the error color.
     */
    @Test
    public void marketOrderRefusesBadVolumeAndStops() {
        Activity main = openTrade();
        StandInServer server = StandInServer.get();
        View m = child(main, MarketFragment.class);
        AppDriver.click(m, "rb_buy");

        type(m, "etwc_lot", "0");
        AppDriver.click(m, "btn_commit");
        assertEquals("手数小于最小手数", ShadowToast.getTextOfLatestToast());
        type(m, "etwc_lot", "10.01");
        AppDriver.click(m, "btn_commit");
        assertEquals("手数大于最大手数", ShadowToast.getTextOfLatestToast());

        // a buy closes at bid: stop loss at most bid - stop level, take profit at least bid + stop level
        type(m, "etwc_lot", "0.01");
        AppDriver.click(m, "lin_expandable");
        double bid = server.bid(Seeds.GOLD);
        // With bid 1900.00 this types 1899.51, inside the stop level, and is refused; the next
        // value, 1899.50, sits exactly on the limit and passes.
        type(m, "etwc_stop_loss", fmt(bid - 0.49));
        AppDriver.click(m, "btn_commit");
        assertTrue(showsError(m, "etwc_stop_loss"));
        type(m, "etwc_stop_loss", fmt(bid - 0.5));
        type(m, "etwc_stop_profit", fmt(bid + 0.49));
        AppDriver.click(m, "btn_commit");
        assertFalse(showsError(m, "etwc_stop_loss"));
        assertTrue(showsError(m, "etwc_stop_profit"));
        // The one-second idle gives any request time to arrive before the test counts zero orders.
        AppDriver.idle(1000);
        assertEquals(0, server.orders(Seeds.DEMO_LOGIN, 0).size());
    }

    /**
     * Picker row 1 is the sell limit, stored as cmd 3; 0.05 lots arrive as volume 5.
     */
    @Test
    public void pendingOrderWithExpiryIsPlacedOnServer() {
        Activity main = openTrade();
        StandInServer server = StandInServer.get();
        View t = trade(main).getView();
        AppDriver.click(t, "rb_trade_pending");
        AppDriver.click(t, "tv_symbol_name");
        AppDriver.click(t, "rb_trade_silver");
        View p = child(main, PendingFragment.class);

        AppDriver.click(p, "tv_pending_type");
        pick(main, 1);
        assertEquals("限价卖出", text(p, "tv_pending_type"));
        double bid = server.bid(Seeds.SILVER);
        // Silver uses three decimals and a 0.03 stop level: with bid 16.500 the rule reads
        // "（≥16.530）", and bid + 1 clears it without a commit.
        assertEquals("（≥" + fmt3(bid + 0.03) + "）", text(p, "tv_entrust_rule"));
        type(p, "etwc_entrust_price", fmt3(bid + 1));
        assertFalse(showsError(p, "etwc_entrust_price"));
        // lots out of range are refused before anything is sent
        type(p, "etwc_lot", "10.01");
        AppDriver.click(p, "btn_commit");
        assertEquals("手数大于最大手数", ShadowToast.getTextOfLatestToast());
        AppDriver.idle(1000);
        // The second argument 1 selects pending orders.
        assertEquals(0, server.orders(Seeds.DEMO_LOGIN, 1).size());
        type(p, "etwc_lot", "0.05");
        AppDriver.click(p, "tv_pending_time");
        // The displayed day is kept in yyyy/MM/dd form for the expiration check below.
        pick(main, -1);
        String day = text(p, "tv_pending_time");
        AppDriver.click(p, "btn_commit");

        AppDriver.waitFor("pending order on server", () -> server.orders(Seeds.DEMO_LOGIN, 1).size() == 1, 10000);
        JsonObject order = server.orders(Seeds.DEMO_LOGIN, 1).get(0).getAsJsonObject();
        assertEquals(Seeds.SILVER, order.get("symbol").getAsString());
        assertEquals(3, order.get("cmd").getAsInt());
        assertEquals(5, order.get("volume").getAsInt());
        assertEquals(bid + 1, order.get("open_price").getAsDouble(), 0.0001);
        // expires at the end of the chosen day on the server's clock
        SimpleDateFormat serverClock = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.US);
        // Expiration is stored in epoch seconds; multiplying by 1000 gives Date its milliseconds,
        // and formatting in UTC reads the value on the server's clock instead of the JVM's zone.
        serverClock.setTimeZone(TimeZone.getTimeZone("UTC"));
        assertEquals(day + " 23:59:59", serverClock.format(new Date(order.get("expiration").getAsLong() * 1000)));
        viewOrdersFromSuccess(main, order.get("ticket").getAsInt() + " 挂单成功");
    }

    /**
     * Walks picker rows 0 to 3 on gold and checks, for each, the bound shown, that a price exactly
     * on it passes and that 0.01 past it fails.
     */
    @Test
    public void pendingPriceMustKeepStopLevelOnTheTypesSide() {
        Activity main = openTrade();
        StandInServer server = StandInServer.get();
        AppDriver.click(trade(main).getView(), "rb_trade_pending");
        View p = child(main, PendingFragment.class);
        double bid = server.bid(Seeds.GOLD);
        double ask = server.ask(Seeds.GOLD);
        // types 2..5: buy limit <= ask - stop, sell limit >= bid + stop, buy stop >= ask + stop, sell stop <= bid - stop
        double[] limits = {ask - 0.5, bid + 0.5, ask + 0.5, bid - 0.5};
        String[] signs = {"≤", "≥", "≥", "≤"};
        // Steps past each bound, up for a ≤ bound and down for a ≥ bound; with ask 1900.00, row 0
        // accepts 1899.50 and refuses 1899.51.
        double[] beyond = {0.01, -0.01, -0.01, 0.01};
        for (int i = 0; i < 4; i++) {
            AppDriver.click(p, "tv_pending_type");
            pick(main, i);
            assertEquals("（" + signs[i] + fmt(limits[i]) + "）", text(p, "tv_entrust_rule"));
            type(p, "etwc_entrust_price", fmt(limits[i]));
            assertFalse("type " + (i + 2) + " at its limit", showsError(p, "etwc_entrust_price"));
            type(p, "etwc_entrust_price", fmt(limits[i] + beyond[i]));
            assertTrue("type " + (i + 2) + " past its limit", showsError(p, "etwc_entrust_price"));
        }
    }
}
