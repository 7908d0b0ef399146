/*
 * Exercises the pending list of the order tab: its rows with type, prices, dates and a live quote,
 * the modify screen, and revoking from a row. Every test calls pendingList, whose startup callback
 * freezes quotes and opens two pending orders through the API. The callback stores their tickets
 * and the gold order's expiry in instance fields. Results are checked both on screen and in the
 * server's order records read through OrderSteps.serverOrder. Dates are formatted in UTC by
 * serverTime for comparison with the shown text.
 */
package com.galnevex.risehill.order;

import android.app.Activity;
import android.view.View;

import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.ui.order.activity.ModifyPendingActivity;
import com.galnevex.risehill.ui.order.fragment.OrderListFragment;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Pending orders on the order tab: the list, modifying one, revoking one. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PendingOrdersTest {
    /** gold buy limit 2340.00 (SL 2330.00, expiry in two days), silver sell stop 28.000 (TP 27.500) */
    private final int[] tickets = new int[2];
    /**
     * Expiry of the gold order in server seconds; set in pendingList and compared with the row,
     * the modify form and the server record.
     */
    private int expiration;
    /**
     * The activity pendingList started; the revoke test finds its result dialog here and the
     * modify test hands the modify screen's result back to it.
     */
    private Activity main;

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /**
     * Writes fields from inside the setup lambda, which cannot assign locals; JUnit makes a new
     * instance per test, so tickets do not carry over between tests.
     */
    private OrderListFragment pendingList() {
        main = OrderSteps.ordersTab(Seeds.DEMO_USERNAME, token -> {
            OrderSteps.fixPrices();
            int now = StandInServer.get().serverTime();
            // Rounds now down to midnight of its day, adds three days and takes one second off:
            // the last second of the day after tomorrow. With now = 864000 + 5000 that gives
            // 864000 + 259200 - 1 = 1123199.
            expiration = now - now % 86400 + 3 * 86400 - 1;
            // cmd 2 at 2340.00 sits under the 2350.50 ask and cmd 5 at 28.000 under the 28.500
            // bid, so both stay pending.
            tickets[0] = OrderSteps.open(token, Seeds.GOLD, 2, 100, 2340.00, 2330.00, 0, expiration);
            tickets[1] = OrderSteps.open(token, Seeds.SILVER, 5, 20, 28.000, 0, 27.500, 0);
        });
        OrderListFragment list = OrderSteps.showList(main, OrderSteps.PENDING);
        // Both rows must be loaded and shown before rows are looked up by ticket.
        OrderSteps.waitForRows(list, 2);
        return list;
    }

    private static String serverTime(int seconds, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern);
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        // The long factor matters: seconds * 1000 in int arithmetic overflows for any time past
        // 2147483 seconds.
        return f.format(new Date(seconds * 1000L));
    }

    @Test
    public void pendingOrdersShowTypePricesDatesAndLiveQuote() {
        OrderListFragment list = pendingList();
        View gold = OrderSteps.rowOf(list, tickets[0]);
        JsonObject order = OrderSteps.serverOrder(tickets[0], OrderSteps.PENDING);
        assertEquals("限价买入", OrderSteps.text(gold, "tv_trade_type"));
        assertEquals("2340.00", OrderSteps.text(gold, "tv_entrust_price"));
        // A buy order shows the ask; fixPrices sets gold to 2350.00/2350.50.
        assertEquals("2350.50", OrderSteps.text(gold, "tv_current_price"));
        assertEquals("2330.00", OrderSteps.text(gold, "tv_stop_loss"));
        // A zero take profit is shown as a double dash.
        assertEquals("--", OrderSteps.text(gold, "tv_stop_profit"));
        assertEquals(serverTime(order.get("open_time").getAsInt(), "yyyy-MM-dd HH:mm:ss"), OrderSteps.text(gold, "tv_create_date"));
        // The close date column carries the expiry, in the same format as the creation time.
        assertEquals(serverTime(expiration, "yyyy-MM-dd HH:mm:ss"), OrderSteps.text(gold, "tv_close_date"));
        View silver = OrderSteps.rowOf(list, tickets[1]);
        assertEquals("突破卖出", OrderSteps.text(silver, "tv_trade_type"));
        // Volume 20 is shown as 0.20 lots, the volume divided by 100.
        assertEquals("0.20手", OrderSteps.text(silver, "tv_lot"));
        // A sell order shows the bid, 28.500.
        assertEquals("28.500", OrderSteps.text(silver, "tv_current_price"));
        assertEquals("27.500", OrderSteps.text(silver, "tv_stop_profit"));
        // Expiration 0 means none, so the close date shows a double dash.
        assertEquals("--", OrderSteps.text(silver, "tv_close_date"));

        // a buy order triggers on the ask, a sell order on the bid
        StandInServer.get().setPrice(Seeds.GOLD, 2345.00);
        StandInServer.get().setPrice(Seeds.SILVER, 28.250);
        // Gold set to 2345.00 gives an ask of 2345.50; silver's bid is the set 28.250.
        AppDriver.waitFor("live prices", () -> OrderSteps.text(OrderSteps.rowOf(list, tickets[0]), "tv_current_price").equals("2345.50")
                && OrderSteps.text(OrderSteps.rowOf(list, tickets[1]), "tv_current_price").equals("28.250"), 10000);
    }

    @Test
    public void pendingOrderIsModified() {
        OrderListFragment list = pendingList();
        AppDriver.click(OrderSteps.rowOf(list, tickets[0]), "btn_modify");
        // The modify button must open ModifyPendingActivity within five seconds.
        Activity modify = AppDriver.waitForNext(5000);
        assertEquals(ModifyPendingActivity.class, modify.getClass());
        View form = modify.getWindow().getDecorView();
        assertEquals("2340.00", ((EditTextWithControl) AppDriver.view(modify, "etwc_entrust_price")).getValueStr());
        assertEquals("2330.00", ((EditTextWithControl) AppDriver.view(modify, "etwc_stop_loss")).getValueStr());
        // The form is prefilled from the order; the take profit field is empty for the zero on the
        // server.
        assertEquals("", ((EditTextWithControl) AppDriver.view(modify, "etwc_stop_profit")).getValueStr());
        // The expiry is shown as a date only, in yyyy/MM/dd.
        assertEquals(serverTime(expiration, "yyyy/MM/dd"), OrderSteps.text(form, "tv_pending_time"));

        // a buy limit must stay 50 points under the ask
        OrderSteps.type(form, "etwc_entrust_price", "2350.40");
        // 2350.40 is only 0.10 under the 2350.50 ask, short of the 0.50 minimum, so commit is
        // refused with a toast.
        AppDriver.click(modify, "btn_commit");
        assertEquals("挂单价与现价的距离至少为0.50", ShadowToast.getTextOfLatestToast());
        // The refused commit leaves the server's open price at exactly 2340.00.
        assertEquals(2340.00, OrderSteps.serverOrder(tickets[0], OrderSteps.PENDING).get("open_price").getAsDouble(), 0);

        // 2338.00 is 12.50 under the ask, clear of the distance rule.
        OrderSteps.type(form, "etwc_entrust_price", "2338.00");
        OrderSteps.type(form, "etwc_stop_loss", "2325.00");
        OrderSteps.type(form, "etwc_stop_profit", "2360.00");
        AppDriver.click(modify, "btn_commit");
        // The change reaches the server asynchronously, so its open price is polled for up to ten
        // seconds.
        AppDriver.waitFor("modified on server", () -> OrderSteps.serverOrder(tickets[0], OrderSteps.PENDING)
                .get("open_price").getAsDouble() == 2338.00, 10000);
        JsonObject order = OrderSteps.serverOrder(tickets[0], OrderSteps.PENDING);
        assertEquals(2325.00, order.get("sl").getAsDouble(), 0);
        assertEquals(2360.00, order.get("tp").getAsDouble(), 0);
        // The expiry was not edited and must survive the change.
        assertEquals(expiration, order.get("expiration").getAsInt());
        // The success dialog is looked up in the modify screen's own fragments; its visible texts
        // are gathered in layout order.
        List<String> done = OrderSteps.texts(OrderSteps.waitForDialog(modify, CommonDialogFragment.class));
        assertTrue(done.toString(), done.contains(tickets[0] + " 修改成功")
                && done.toString().contains("有效期至：" + serverTime(expiration, "yyyy/MM/dd")));

        // the screen closes itself and hands the changes back to the list
        AppDriver.waitFor("modify screen closed", modify::isFinishing, 10000);
        // The rows are read only after AppDriver passes the finished screen's result to main.
        AppDriver.returnResult(main, modify);
        View gold = OrderSteps.rowOf(list, tickets[0]);
        assertEquals("2338.00", OrderSteps.text(gold, "tv_entrust_price"));
        assertEquals("2325.00", OrderSteps.text(gold, "tv_stop_loss"));
        assertEquals("2360.00", OrderSteps.text(gold, "tv_stop_profit"));
    }

    @Test
    public void pendingOrderIsRevoked() {
        OrderListFragment list = pendingList();
        // No confirmation is clicked; the tap alone must remove the order from the server's open
        // orders.
        AppDriver.click(OrderSteps.rowOf(list, tickets[0]), "btn_revoke");
        AppDriver.waitFor("revoked on server", () -> OrderSteps.serverOrder(tickets[0], OrderSteps.PENDING) == null, 10000);
        // A revoked order moves to the server's history with the comment cancelled.
        assertEquals("cancelled", OrderSteps.serverOrder(tickets[0], OrderSteps.HISTORY).get("comment").getAsString());
        List<String> done = OrderSteps.texts(OrderSteps.waitForDialog(main, CommonDialogFragment.class));
        // The result dialog is on main and must list the symbol name, 1.00 lots for volume 100,
        // the order type and the entrust price.
        assertTrue(done.toString(), done.contains(tickets[0] + " 撤单成功") && done.contains(Seeds.GOLD_NAME)
                && done.contains("1.00手") && done.contains("限价买入") && done.contains("委托价2340.00"));
        // Only the silver order must remain, shown by its ticket.
        OrderSteps.waitForRows(list, 1);
        assertEquals(tickets[1], OrderSteps.data(list).get(0).getTicket());
    }
}
