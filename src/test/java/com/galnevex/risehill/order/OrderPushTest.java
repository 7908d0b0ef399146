/*
 * Checks that the order tab follows changes made on the server while the user does nothing. The
 * changes are orders opened through the API with the signed-in user's token, and quote moves that
 * fill a pending order or hit a stop loss. Each test starts the app through OrderSteps.ordersTab
 * with prices frozen in the setup callback and lets the watched lists settle at their starting row
 * counts. It then changes server state and polls until the lists and fund summary follow. Where
 * the server computes a figure, such as margin or balance, the expected text is read from
 * StandInServer rather than written as a number.
 */
package com.galnevex.risehill.order;

import android.app.Activity;
import android.view.View;

import com.galnevex.risehill.ui.order.fragment.OrderListFragment;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** Order and fund pushes over the trade socket move orders between the lists without a tap. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class OrderPushTest {

    /**
     * Runs once before the first test of the class starts the app, so StandInServer.installTrust
     * is in effect for every startup below; JUnit requires it to be static.
     */
    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void ordersPlacedElsewhereAppearWithTheirMargin() {
        // One-element array so the setup lambda can hand the session token out; after startup it
        // is used to place orders as another terminal of the same account.
        String[] token = new String[1];
        Activity main = OrderSteps.ordersTab(Seeds.DEMO_USERNAME, t -> {
            token[0] = t;
            OrderSteps.fixPrices();
        });
        // Showing holding taps its radio button; the pending fragment is read from the tab's
        // fragments list at index PENDING without being shown.
        OrderListFragment holding = OrderSteps.showList(main, OrderSteps.HOLDING);
        OrderListFragment pending = (OrderListFragment) OrderSteps.orderFragment(main).fragments.get(OrderSteps.PENDING);
        // Both lists must first settle at zero rows, so any row that appears later came from a
        // push and not from the initial load.
        OrderSteps.waitForRows(holding, 0);
        OrderSteps.waitForRows(pending, 0);
        // The order tab's root view holds the fund summary fields compared below.
        View tab = OrderSteps.orderFragment(main).getView();

        // another terminal of the account opens a position and places a pending order
        int position = OrderSteps.open(token[0], Seeds.GOLD, 0, 100, 0, 0, 0, 0);
        // cmd 3 is a sell limit at 29.000, above the 28.500 bid set by fixPrices, so it rests as a
        // pending order instead of filling.
        int order = OrderSteps.open(token[0], Seeds.SILVER, 3, 10, 29.000, 0, 0, 0);
        OrderSteps.waitForRows(holding, 1);
        assertEquals(position, OrderSteps.data(holding).get(0).getTicket());
        JsonObject fund = StandInServer.get().fundInfo(Seeds.DEMO_LOGIN);
        // Used margin is polled for up to ten seconds because the fund figures may change after
        // the row appears; the balance is then compared once.
        AppDriver.waitFor("used margin", () -> OrderSteps.text(tab, "tv_used_margin").equals(OrderSteps.money(fund.get("margin").getAsDouble())), 10000);
        assertEquals(OrderSteps.money(fund.get("balance").getAsDouble()), OrderSteps.text(tab, "tv_balance"));
        // Pending is tapped only now: waitForRows with a count above zero also waits for the first
        // row's view holder.
        OrderSteps.showList(main, OrderSteps.PENDING);
        OrderSteps.waitForRows(pending, 1);
        assertEquals(order, OrderSteps.data(pending).get(0).getTicket());
    }

    @Test
    public void fillsAndStopsOnTheServerMoveOrdersBetweenLists() {
        int[] ticket = new int[1];
        Activity main = OrderSteps.ordersTab(Seeds.DEMO_USERNAME, t -> {
            OrderSteps.fixPrices();
            // Buy limit (cmd 2) for 1.00 lot at 2340.00 with stop loss 2330.00, under the 2350.50
            // ask, so it starts in the pending list.
            ticket[0] = OrderSteps.open(t, Seeds.GOLD, 2, 100, 2340.00, 2330.00, 0, 0);
        });
        OrderListFragment pending = OrderSteps.showList(main, OrderSteps.PENDING);
        OrderListFragment holding = (OrderListFragment) OrderSteps.orderFragment(main).fragments.get(OrderSteps.HOLDING);
        OrderListFragment history = (OrderListFragment) OrderSteps.orderFragment(main).fragments.get(OrderSteps.HISTORY);
        OrderSteps.waitForRows(pending, 1);
        OrderSteps.waitForRows(holding, 0);

        // the ask falls to the limit: the order is filled and becomes a position
        StandInServer.get().setPrice(Seeds.GOLD, 2339.00);
        // Gold at 2339.00 puts the ask at 2339.50 (the 0.50 spread of fixPrices), at or under the
        // 2340.00 limit, so the order must leave pending.
        OrderSteps.waitForRows(pending, 0);
        OrderSteps.showList(main, OrderSteps.HOLDING);
        OrderSteps.waitForRows(holding, 1);
        assertEquals(ticket[0], OrderSteps.data(holding).get(0).getTicket());

        // the bid falls to the stop loss: the position is closed and heads the history
        StandInServer.get().setPrice(Seeds.GOLD, 2329.00);
        // A bid of 2329.00 is under the 2330.00 stop loss, so the position must leave holding.
        OrderSteps.waitForRows(holding, 0);
        OrderSteps.showList(main, OrderSteps.HISTORY);
        // Polls until the first history row carries the same ticket, so the closed position is the
        // newest entry.
        AppDriver.waitFor("closed in history", () -> !OrderSteps.data(history).isEmpty()
                && OrderSteps.data(history).get(0).getTicket() == ticket[0], 10000);
        // The row's type label must mark it as a closing order.
        assertEquals("平仓单", OrderSteps.text(OrderSteps.row(history, 0), "tv_item_type"));
    }
}
