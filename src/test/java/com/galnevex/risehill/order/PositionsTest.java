package com.galnevex.risehill.order;

import android.app.Activity;
import android.view.View;

import com.galnevex.risehill.ui.order.fragment.OrderListFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** Open positions on the order tab: the list with live P/L and the fund summary (G1), SL/TP (G2), closing (G3). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class PositionsTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void positionsShowLiveProfitAndFundSummary() {
        int[] tickets = new int[2];
        Activity main = OrderSteps.ordersTab(Seeds.DEMO_USERNAME, token -> {
            StandInServer.get().setQuotesRunning(false);
            tickets[0] = OrderSteps.open(token, Seeds.GOLD, 0, 100, 0, 0, 0);
            tickets[1] = OrderSteps.open(token, Seeds.SILVER, 1, 10, 0, 0, 0);
        });
        OrderListFragment list = OrderSteps.showList(main, OrderSteps.HOLDING);
        AppDriver.idle(5000);
        System.out.println("DBG size=" + OrderSteps.data(list).size() + " toast=" + org.robolectric.shadows.ShadowToast.getTextOfLatestToast()
            + " children=" + OrderSteps.recycler(list).getChildCount() + " h=" + OrderSteps.recycler(list).getHeight() + " shown=" + list.isVisible() + " rvvis=" + OrderSteps.recycler(list).isShown());
        for (View v = OrderSteps.recycler(list); v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null)
            System.out.println("DBG " + v.getClass().getSimpleName() + " " + v.getWidth() + "x" + v.getHeight() + " vis=" + v.getVisibility() + " lr=" + v.isLayoutRequested());
        OrderSteps.waitForRows(list, 2);
        System.out.println("TEXTS " + AppDriver.visibleTexts(main));
        View row = OrderSteps.row(list, 0);
        System.out.println("ROW0 " + OrderSteps.text(row, "tv_order_ticket") + " " + OrderSteps.text(row, "tv_profit_loss") + " " + OrderSteps.text(row, "tv_price_open_and_close"));
        StandInServer.get().setPrice(Seeds.GOLD, 2360.00);
        AppDriver.idle(1500);
        System.out.println("TEXTS2 " + AppDriver.visibleTexts(main));
        System.out.println("FUND " + StandInServer.get().fundInfo(Seeds.DEMO_LOGIN));
    }
}
