/*
 * Tests the order history list with its date range and paging of ten rows, on a tall screen
 * configuration. closeSixToday() opens and closes six gold buys with the user's token before the
 * Orders tab shows, so with the demo user's five older rows the server holds eleven for the last
 * month. serverHistory() sorts the server's rows into the order the list should show, and
 * tickets() and rowOf() read the fragment's loaded data to compare against it. One test covers the
 * default range, row kinds and pull-up/pull-down paging; the other covers the custom-range picker.
 */
package com.galnevex.risehill.order;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.contrarywind.view.WheelView;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.ui.order.fragment.OrderListFragment;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;

/** Order history by date range, paged ten at a time. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1600dp")
public class HistoryTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** Six gold buys of 0.01 lot opened at 2350.50 and closed at 2352.00 today, next to the demo user's five older rows. */
    private static List<Integer> closeSixToday(String token) {
        // Prices are fixed before opening so every buy opens at the same known price, 2350.50.
        OrderSteps.fixPrices();
        List<Integer> tickets = new ArrayList<>();
        for (int i = 0; i < 6; i++) {
            tickets.add(OrderSteps.open(token, Seeds.GOLD, 0, 1, 0, 0, 0, 0));
        }
        // Raising the price before closing gives each trade the same close of 2352.00.
        StandInServer.get().setPrice(Seeds.GOLD, 2352.00);
        for (int ticket : tickets) {
            JsonObject close = new JsonObject();
            close.addProperty("ticket", ticket);
            // Closing volume 1 matches the volume opened, so each trade closes in full and moves
            // to history.
            close.addProperty("volume", 1);
            OrderSteps.api(token, "order/close", close);
        }
        return tickets;
    }

    /**
     * Tickets in the order the list holds them, for comparison with the server order.
     */
    private static List<Integer> tickets(OrderListFragment list) {
        List<Integer> out = new ArrayList<>();
        for (OrderItem o : OrderSteps.data(list)) {
            out.add(o.getTicket());
        }
        return out;
    }

    /**
     * Seeded rows are told apart by their comment; fails when no loaded row carries the given
     * comment.
     */
    private static View rowOf(OrderListFragment list, String comment) {
        List<OrderItem> data = OrderSteps.data(list);
        for (int i = 0; i < data.size(); i++) {
            if (comment.equals(data.get(i).getComment())) {
                return OrderSteps.row(list, i);
            }
        }
        throw new AssertionError("no row " + comment);
    }

    /** The server's history tickets, newest close first. */
    private static List<Integer> serverHistory() {
        List<JsonObject> rows = new ArrayList<>();
        // Collects the demo login's rows that the server lists under 2, the set this test treats
        // as history.
        for (JsonElement e : StandInServer.get().orders(Seeds.DEMO_LOGIN, 2)) {
            rows.add(e.getAsJsonObject());
        }
        // Newest close_time first; rows closed at the same time go by higher ticket first, so the
        // six trades closed together keep a fixed order.
        rows.sort((a, b) -> a.get("close_time").getAsInt() != b.get("close_time").getAsInt()
                ? b.get("close_time").getAsInt() - a.get("close_time").getAsInt()
                : b.get("ticket").getAsInt() - a.get("ticket").getAsInt());
        List<Integer> out = new ArrayList<>();
        for (JsonObject o : rows) {
            out.add(o.get("ticket").getAsInt());
        }
        return out;
    }

    @Test
    public void historyIsPagedNewestFirstWithEachKindOfRow() {
        // ordersTab runs closeSixToday with the signed-in user's token before the list is shown.
        Activity main = OrderSteps.ordersTab(Seeds.DEMO_USERNAME, HistoryTest::closeSixToday);
        OrderListFragment list = OrderSteps.showList(main, OrderSteps.HISTORY);

        // the last month: eleven rows on the server, the first ten shown, newest close first
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        Calendar monthAgo = Calendar.getInstance();
        monthAgo.add(Calendar.MONTH, -1);
        // The default range runs from one month before today to today, both as yyyy-MM-dd joined
        // by " 至 ".
        assertEquals(day.format(monthAgo.getTime()) + " 至 " + day.format(Calendar.getInstance().getTime()),
                OrderSteps.text(list.getView(), "tv_date_range"));
        OrderSteps.waitForRows(list, 10);
        List<Integer> history = serverHistory();
        // Six closed today plus the demo user's five older rows gives 11; the first page shows
        // only ten.
        assertEquals(11, history.size());
        assertEquals(history.subList(0, 10), tickets(list));

        View trade = OrderSteps.row(list, 0);
        assertEquals("平仓单", OrderSteps.text(trade, "tv_item_type"));
        assertEquals("2350.50   -  2352.00", OrderSteps.text(trade, "tv_price_open_and_close"));
        // Each trade moved from 2350.50 to 2352.00 and shows a profit of 1.50.
        assertEquals("1.50", OrderSteps.text(trade, "tv_profit_loss"));
        View cancelled = rowOf(list, "cancelled");
        assertEquals("撤单", OrderSteps.text(cancelled, "tv_item_type"));
        assertEquals("限价买入", OrderSteps.text(cancelled, "tv_type"));
        assertEquals("--", OrderSteps.text(cancelled, "tv_profit_loss"));
        View expired = rowOf(list, "expired");
        assertEquals("挂单失败", OrderSteps.text(expired, "tv_item_type"));
        assertEquals("突破卖出", OrderSteps.text(expired, "tv_type"));

        // pulled up at the end, the next page follows; pulled down, the first page again
        RefreshLayout refresh = AppDriver.view(list.getView(), "refreshLayout");
        // Pulling up asks for the next page, which adds the eleventh and last row.
        refresh.autoLoadMore();
        OrderSteps.waitForRows(list, 11);
        assertEquals(history, tickets(list));
        // Waits for the load-more to settle back to None so the pull-down starts from idle.
        AppDriver.waitFor("pull-up done", () -> refresh.getState() == RefreshState.None, 5000);
        refresh.autoRefresh();
        // Pulling down reloads only the first page, back to ten rows.
        OrderSteps.waitForRows(list, 10);
    }

    @Test
    public void customRangeRejectsAnEndBeforeTheStartAndFiltersByDay() {
        Activity main = OrderSteps.ordersTab(Seeds.DEMO_USERNAME, HistoryTest::closeSixToday);
        OrderListFragment list = OrderSteps.showList(main, OrderSteps.HISTORY);
        OrderSteps.waitForRows(list, 10);

        AppDriver.click(list.getView(), "tv_date_range");
        PopupWindow popup = Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        AppDriver.click(popup.getContentView(), "tv_custom");
        ViewGroup wheels = AppDriver.view(main, "picker_container");
        // The third child of the picker container holds the end date wheels.
        WheelView endYear = AppDriver.view(wheels.getChildAt(2), "year");
        // both wheels start on today; the end moved a year back
        endYear.setCurrentItem(endYear.getCurrentItem() - 1);
        // An end date a year before the start is refused with a toast, and the list keeps its ten
        // rows.
        AppDriver.click(main, "tv_affirm");
        assertEquals("起始时间不能小于结束时间", ShadowToast.getTextOfLatestToast());
        assertEquals(10, OrderSteps.data(list).size());

        // today to today: only what was closed today
        AppDriver.click(list.getView(), "tv_date_range");
        AppDriver.click(Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow().getContentView(), "tv_custom");
        // Moves the same wheel back one year, relying on the picker keeping its views between
        // openings, so both ends fall on today.
        endYear.setCurrentItem(endYear.getCurrentItem() + 1);
        AppDriver.click(main, "tv_affirm");
        // Only the six trades closed today fall in a today-to-today range; the five older rows
        // drop out.
        OrderSteps.waitForRows(list, 6);
        SimpleDateFormat day = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = day.format(Calendar.getInstance().getTime());
        assertEquals(today + " 至 " + today, OrderSteps.text(list.getView(), "tv_date_range"));
    }
}
