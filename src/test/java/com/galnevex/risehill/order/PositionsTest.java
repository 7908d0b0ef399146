/*
 * Drives the holding list and the fund summary of the order tab against StandInServer, opening
 * market positions in the startup callback while quotes are frozen by OrderSteps.fixPrices. The
 * holding helper returns the list fragment and passes the activity and tickets back through
 * one-element arrays. The SL/TP and closing tests act through row buttons and dialogs, then poll
 * the server until it reflects the action. Profits and fund figures are read from the server by
 * assertRowProfit and assertFundSummary and compared with the app's two-decimal text. One test
 * runs as a guest with no setup, and one posts a tour event on RxBus.
 */
package com.galnevex.risehill.order;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.ui.order.dialog.CloseOrderDialog;
import com.galnevex.risehill.ui.order.dialog.SltpDialog;
import com.galnevex.risehill.ui.order.fragment.OrderListFragment;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Open positions on the order tab: the list with live P/L and the fund summary, SL/TP, closing. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PositionsTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** Starts signed in as the demo user with quotes held at fixed prices and the given positions opened; shows the holding list. */
    private static OrderListFragment holding(Activity[] main, int[] tickets, int... volumes) {
        // The activity goes back through main[0] because the return value is the list.
        main[0] = OrderSteps.ordersTab(Seeds.DEMO_USERNAME, token -> {
            OrderSteps.fixPrices();
            // The index doubles as cmd: index 0 opens a market buy (cmd 0), index 1 a market sell
            // (cmd 1), both at price 0; callers pass one or two volumes.
            for (int i = 0; i < volumes.length; i++) {
                // gold buy, then silver sell
                tickets[i] = OrderSteps.open(token, i == 0 ? Seeds.GOLD : Seeds.SILVER, i, volumes[i], 0, 0, 0, 0);
            }
        });
        OrderListFragment list = OrderSteps.showList(main[0], OrderSteps.HOLDING);
        // One holding row per volume must be loaded and shown before rows are looked up.
        OrderSteps.waitForRows(list, volumes.length);
        return list;
    }

    /**
     * The server's profit for the open position (type 0, HOLDING) must equal the row's P/L text at
     * two decimals, for example 12.346 shows as 12.35.
     */
    private static void assertRowProfit(OrderListFragment list, int ticket) {
        double profit = OrderSteps.serverOrder(ticket, 0).get("profit").getAsDouble();
        assertEquals(OrderSteps.money(profit), OrderSteps.text(OrderSteps.rowOf(list, ticket), "tv_profit_loss"));
    }

    /**
     * The fund object is read once, so all six figures are compared with the same server snapshot;
     * only equity is polled.
     */
    private static void assertFundSummary(Activity main) {
        JsonObject fund = StandInServer.get().fundInfo(Seeds.DEMO_LOGIN);
        View tab = OrderSteps.orderFragment(main).getView();
        String equity = OrderSteps.money(fund.get("equity").getAsDouble());
        try {
            AppDriver.waitFor("equity " + equity, () -> OrderSteps.text(tab, "tv_net_value").equals(equity), 10000);
        } catch (AssertionError e) {
            // On timeout the message adds every visible text of the tab and the server's fund
            // object.
            throw new AssertionError(e.getMessage() + " shown " + OrderSteps.texts(tab) + " server " + fund);
        }
        assertEquals(OrderSteps.money(fund.get("balance").getAsDouble()), OrderSteps.text(tab, "tv_balance"));
        assertEquals(OrderSteps.money(fund.get("profit").getAsDouble()), OrderSteps.text(tab, "tv_floating_profit_and_loss"));
        assertEquals(OrderSteps.money(fund.get("free_margin").getAsDouble()), OrderSteps.text(tab, "tv_usable_margin"));
        assertEquals(OrderSteps.money(fund.get("margin").getAsDouble()), OrderSteps.text(tab, "tv_used_margin"));
        // Margin level carries a percent sign, for example 1234.5 shows as 1234.50%.
        assertEquals(OrderSteps.money(fund.get("margin_level").getAsDouble()) + "%", OrderSteps.text(tab, "tv_margin_percent"));
    }

    @Test
    public void positionsShowLiveProfitAndFundSummary() {
        Activity[] main = new Activity[1];
        int[] t = new int[2];
        // Gold 1.00 lot (volume 100) bought, silver 0.10 lot (volume 10) sold.
        OrderListFragment list = holding(main, t, 100, 10);

        View gold = OrderSteps.rowOf(list, t[0]);
        assertEquals(Seeds.GOLD_NAME, OrderSteps.text(gold, "tv_symbol_name"));
        assertEquals("1.00手", OrderSteps.text(gold, "tv_lot"));
        // The buy opened at the ask 2350.50 and is valued at the bid 2350.00; the row shows open
        // price then current close price.
        assertEquals("2350.50   -  2350.00", OrderSteps.text(gold, "tv_price_open_and_close"));
        assertEquals("0.10手", OrderSteps.text(OrderSteps.rowOf(list, t[1]), "tv_lot"));
        assertRowProfit(list, t[0]);
        assertRowProfit(list, t[1]);
        assertFundSummary(main[0]);

        // quotes move: a buy gains on a higher bid, a sell loses on a higher ask; the summary follows
        // one quote at a time: the app sums the floating P/L of quotes that arrive together on parallel threads
        StandInServer.get().setPrice(Seeds.GOLD, 2361.30);
        // Gold at 2361.30 becomes the buy's close price; waiting on this text before moving silver
        // keeps the two quotes apart.
        AppDriver.waitFor("gold P/L", () -> OrderSteps.text(OrderSteps.rowOf(list, t[0]), "tv_price_open_and_close").equals("2350.50   -  2361.30"), 10000);
        StandInServer.get().setPrice(Seeds.SILVER, 28.740);
        // Silver at 28.740 gives an ask of 28.770, the sell's close price; only the end of the
        // text is matched.
        AppDriver.waitFor("silver P/L", () -> OrderSteps.text(OrderSteps.rowOf(list, t[1]), "tv_price_open_and_close").endsWith("28.770"), 10000);
        assertRowProfit(list, t[0]);
        assertRowProfit(list, t[1]);
        assertFundSummary(main[0]);
    }

    @Test
    public void guestIsAskedToLogIn() {
        // No user and no setup: the app starts as a guest.
        Activity main = OrderSteps.ordersTab(null, null);
        OrderListFragment list = OrderSteps.showList(main, OrderSteps.HOLDING);
        TextView hint = AppDriver.view(list.getView(), "tv_empty_hint");
        assertEquals("尚未登录，立即登录", hint.getText().toString());
        assertTrue(OrderSteps.data(list).isEmpty());
        // The login link is a ClickableSpan inside the hint text, and its onClick is invoked
        // directly with the hint view.
        ClickableSpan[] links = ((Spanned) hint.getText()).getSpans(0, hint.length(), ClickableSpan.class);
        links[0].onClick(hint);
        assertEquals(LoginActivity.class, AppDriver.waitForNext(5000).getClass());
    }

    @Test
    public void stopLossAndTakeProfitAreSetOnTheServer() {
        Activity[] main = new Activity[1];
        int[] t = new int[1];
        OrderListFragment list = holding(main, t, 100);

        AppDriver.click(OrderSteps.rowOf(list, t[0]), "btn_setting");
        View dialog = OrderSteps.waitForDialog(main[0], SltpDialog.class);
        // a buy's stop loss must stay 50 points under the bid, its take profit 50 over it
        assertEquals("（≤2349.50）", OrderSteps.text(dialog, "tv_max_stop_lose"));
        // With the bid at 2350.00 the two bounds are 2349.50 and 2350.50.
        assertEquals("（≥2350.50）", OrderSteps.text(dialog, "tv_max_stop_win"));

        // nothing entered
        AppDriver.click(dialog, "positiveButton");
        // Accepting with both fields empty only shows a toast.
        assertEquals("未设置止损止盈", ShadowToast.getTextOfLatestToast());
        // a stop loss inside the stop level is refused before the server is asked
        OrderSteps.type(dialog, "etwc_stop_lose", "2349.90");
        OrderSteps.type(dialog, "etwc_stop_win", "2365.00");
        // 2349.90 is above the 2349.50 bound, so the dialog stays open and the server's stop loss
        // stays 0.
        AppDriver.click(dialog, "positiveButton");
        assertNotNull(OrderSteps.dialog(main[0], SltpDialog.class));
        assertEquals(0.0, OrderSteps.serverOrder(t[0], 0).get("sl").getAsDouble(), 0);

        // Only the stop loss is retyped; the 2365.00 take profit typed before stays in its field.
        OrderSteps.type(dialog, "etwc_stop_lose", "2340.00");
        AppDriver.click(dialog, "positiveButton");
        // The take profit is polled on the server, then the stop loss is checked once.
        AppDriver.waitFor("set on server", () -> OrderSteps.serverOrder(t[0], 0).get("tp").getAsDouble() == 2365.00, 10000);
        assertEquals(2340.00, OrderSteps.serverOrder(t[0], 0).get("sl").getAsDouble(), 0);
        assertTrue(OrderSteps.texts(OrderSteps.waitForDialog(main[0], CommonDialogFragment.class)).contains("设置止损止盈成功"));
        AppDriver.waitFor("row shows SL/TP", () -> OrderSteps.text(OrderSteps.rowOf(list, t[0]), "tv_stop_loss").equals("2340.00")
                && OrderSteps.text(OrderSteps.rowOf(list, t[0]), "tv_stop_profit").equals("2365.00"), 10000);
        // A successful set must also close SltpDialog.
        assertNull(OrderSteps.dialog(main[0], SltpDialog.class));
    }

    @Test
    public void positionIsClosedInPartThenInFull() {
        Activity[] main = new Activity[1];
        int[] t = new int[1];
        OrderListFragment list = holding(main, t, 100);
        // Gold bid 2356.00 puts the buy opened at 2350.50 in profit before closing.
        StandInServer.get().setPrice(Seeds.GOLD, 2356.00);

        // less than the smallest lot: nothing is closed
        AppDriver.click(OrderSteps.rowOf(list, t[0]), "btn_close_order");
        View dialog = OrderSteps.waitForDialog(main[0], CloseOrderDialog.class);
        // The lot field starts at the full 1.00 lot.
        assertEquals("1.00", ((EditTextWithControl) AppDriver.view(dialog, "et_lot")).getValueStr());
        OrderSteps.type(dialog, "et_lot", "0.00");
        AppDriver.click(dialog, "positiveButton");
        // 0.00 is refused by lot validation with a toast, and the position is still open on the
        // server.
        assertEquals("手数校验失败", ShadowToast.getTextOfLatestToast());
        assertNotNull(OrderSteps.serverOrder(t[0], 0));

        // 0.40 of 1.00 lot: the rest stays open under a new ticket
        OrderSteps.type(dialog, "et_lot", "0.40");
        // Closing 0.40 lot of volume 100 should leave volume 60.
        AppDriver.click(dialog, "positiveButton");
        // The original ticket leaves the open orders; its closed part is read from history for the
        // profit the dialog shows.
        AppDriver.waitFor("partly closed", () -> OrderSteps.serverOrder(t[0], 0) == null, 10000);
        List<String> done = OrderSteps.texts(OrderSteps.waitForDialog(main[0], CommonDialogFragment.class));
        double profit = OrderSteps.serverOrder(t[0], OrderSteps.HISTORY).get("profit").getAsDouble();
        assertTrue(done.toString(), done.contains(t[0] + " 平仓成功") && done.contains("平仓手数：0.40手")
                && done.contains("盈亏：" + OrderSteps.money(profit)));
        // The remainder is listed under a ticket different from the original.
        AppDriver.waitFor("rest listed", () -> OrderSteps.data(list).size() == 1
                && OrderSteps.data(list).get(0).getTicket() != t[0], 10000);
        int rest = OrderSteps.data(list).get(0).getTicket();
        assertEquals(60, OrderSteps.serverOrder(rest, 0).get("volume").getAsInt());
        AppDriver.waitFor("rest shown", () -> OrderSteps.text(OrderSteps.row(list, 0), "tv_lot").equals("0.60手"), 10000);

        // the rest in full: no position is left, and the summary shows no floating P/L any more
        AppDriver.click(OrderSteps.row(list, 0), "btn_close_order");
        // Accepting the dialog's prefilled lot closes the remainder.
        AppDriver.click(OrderSteps.waitForDialog(main[0], CloseOrderDialog.class), "positiveButton");
        AppDriver.waitFor("closed", () -> StandInServer.get().orders(Seeds.DEMO_LOGIN, 0).size() == 0, 10000);
        OrderSteps.waitForRows(list, 0);
        // A quote after the last close; every summary figure must still match the server, so a
        // floating P/L left from the closed position would fail.
        StandInServer.get().setPrice(Seeds.GOLD, 2357.00);
        assertFundSummary(main[0]);
    }

    /** The coach mark's "got it" button for this tip, shown anywhere on the screen; null when none is. */
    private static View coachMarkButton(View view, String tip) {
        // Matches a TextView with id tv_tip and exactly this text, then returns btn_know from that
        // tip's parent, null if the parent has none.
        if (view instanceof TextView && view.getId() == R.id.tv_tip && tip.equals(((TextView) view).getText().toString())) {
            return ((View) view.getParent()).findViewById(R.id.btn_know);
        }
        // Depth-first over children; the instanceof test in the loop condition ends the loop at
        // once for leaves, and the first match wins.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = coachMarkButton(((ViewGroup) view).getChildAt(i), tip);
            if (found != null) return found;
        }
        return null;
    }

    /** The coach-mark tour on the orders tab shows its sample order on top of a real position, then takes only the sample away. */
    @Test
    public void tourSampleOrderLeavesThePositionListed() {
        Activity[] main = new Activity[1];
        int[] t = new int[1];
        OrderListFragment list = holding(main, t, 100);
        RxBus.getInstance().post("GUIDE", 3); // the tour leaving the trade tab
        View decor = main[0].getWindow().getDecorView();
        // Searched from the window decor so a coach mark drawn anywhere on screen is found.
        AppDriver.waitFor("order coach mark", () -> coachMarkButton(decor, "展开查看订单详情") != null, 10000);
        coachMarkButton(decor, "展开查看订单详情").performClick();
        // After the tip is dismissed the list must again hold exactly the real position, shown by
        // its ticket.
        OrderSteps.waitForRows(list, 1);
        assertEquals(t[0], OrderSteps.data(list).get(0).getTicket());
    }
}
