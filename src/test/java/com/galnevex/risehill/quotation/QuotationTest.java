/*
 * Robolectric tests drive the quotation tab through AppDriver against the StandInServer. They
 * cover chart bars that load and follow pushed prices, timeframe and symbol switches, full-screen
 * mode with its symbol picker, and orders sent through the confirm sheet or one-click trading.
 * Each test starts MainActivity and then calls openQuotation, which stops the server's random
 * quotes and waits for bars, so prices change only when the test calls setPrice. The helpers text,
 * lastBar and fmt read views and format expected numbers, and orders and funds are read back from
 * StandInServer.get().
 */
package com.galnevex.risehill.quotation;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.cache.KChartCache;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.quotation.fragment.QuotationFragment;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.MPChartView.kchart.KIndexChart;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Locale;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Quotation tab: live quote and K-line chart, full-screen chart, quick trade. */
@RunWith(RobolectricTestRunner.class)
public class QuotationTest {

    /**
     * Runs once before any test in the class; every test here talks to the StandInServer, so
     * installTrust must come first.
     */
    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** Opens the quotation tab with the server's random quotes stopped; returns the tab's view. */
    private static View openQuotation(Activity main) {
        // With quotes stopped, the bid and the last bar move only through setPrice, so exact text
        // comparisons cannot race a random tick.
        StandInServer.get().setQuotesRunning(false);
        AppDriver.chooseTab(main, 1);
        // Scans the support fragments and takes the first QuotationFragment found.
        for (Fragment f : ((FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof QuotationFragment) {
                View root = f.getView();
                KIndexChart chart = AppDriver.view(root, "k_chart");
                // Without this wait, lastBar could read an empty list, where get(size - 1) throws.
                AppDriver.waitFor("chart bars", () -> chart.getDataSize() > 0, 20000);
                return root;
            }
        }
        // Reached only when no QuotationFragment was among the activity's fragments.
        throw new AssertionError("no quotation tab");
    }

    private static String text(View root, String id) {
        return ((TextView) AppDriver.view(root, id)).getText().toString();
    }

    private static KLine lastBar(View root) {
        // Relies on kChartList holding bars oldest first, so the last element is the bar that live
        // prices update.
        ArrayList<KLine> bars = ((KIndexChart) AppDriver.view(root, "k_chart")).getKLineChart().kChartList;
        return bars.get(bars.size() - 1);
    }

    private static String fmt(double value, int digits) {
        // Locale.US keeps a dot as the decimal mark whatever the default locale is; for example,
        // digits 3 builds "%.3f", so fmt(28.5, 3) gives "28.500".
        return String.format(Locale.US, "%." + digits + "f", value);
    }

    @Test
    public void chartLoadsBarsFollowsQuotesAndSwitchesTimeframeAndSymbol() {
        Activity main = AppDriver.startToMain(null);
        StandInServer server = StandInServer.get();
        View q = openQuotation(main);
        KIndexChart chart = AppDriver.view(q, "k_chart");

        // timeframe 1h: bars are requested again and the newest one closes at the server's bid
        AppDriver.chooseTab(AppDriver.view(q, "tab_quote"), 4);
        // Index 4 of tab_quote is the hourly timeframe, and timeRange reaching 60 shows that the
        // chart reloaded for it.
        AppDriver.waitFor("1h bars", () -> chart.getKLineChart().timeRange == 60, 20000);
        assertEquals(server.bid(Seeds.GOLD), lastBar(q).getClose(), 0.001);
        // The chosen timeframe is stored per symbol, here 60 for gold.
        assertEquals(60, KChartCache.getTimeRange(main, Seeds.GOLD));

        // a pushed quote moves the price, the change against yesterday's close and the last bar
        server.setPrice(Seeds.GOLD, 2361.23);
        // Gold shows two decimals, so the exact string "2361.23" appears only once the push has
        // reached the label.
        AppDriver.waitFor("pushed bid", () -> text(q, "tv_bid_price").equals("2361.23"), 10000);
        // Everything but digits and dots is stripped, so any label text around the number is
        // dropped before parsing.
        double yesterdayClose = Double.parseDouble(text(q, "tv_yesterday_close").replaceAll("[^0-9.]", ""));
        // The change is bid minus yesterday's close at two decimals; for example, a close of
        // 2350.00 gives "11.23".
        assertEquals(fmt(2361.23 - yesterdayClose, 2), text(q, "tv_change"));
        // The push updates the newest bar's close as well as the label.
        assertEquals(2361.23, lastBar(q).getClose(), 0.001);

        // silver: its own bars, digits and (default) timeframe
        AppDriver.click(q, "tv_symbol_name");
        AppDriver.click(q, "rb_silver");
        double silver = server.bid(Seeds.SILVER);
        // Both checks are needed: the symbol can switch before silver's bars replace gold's, and
        // the close must match silver's bid to within 0.0001.
        AppDriver.waitFor("silver bars", () -> Seeds.SILVER.equals(chart.getKLineChart().mSymbol)
                && Math.abs(lastBar(q).getClose() - silver) < 0.0001, 20000);
        assertEquals(Seeds.SILVER_NAME, text(q, "tv_symbol_name"));
        // Silver shows three decimals, so a bid of 28.5 appears as "28.500".
        assertEquals(fmt(silver, 3), text(q, "tv_bid_price"));
        // Silver keeps its own default of 5 even though gold's stored timeframe is 60.
        assertEquals(5, chart.getKLineChart().timeRange);

        // the next start opens on the symbol viewed last
        assertEquals(Seeds.SILVER_NAME, text(openQuotation(AppDriver.startToMain(null)), "tv_symbol_name"));
    }

    @Test
    public void fullScreenChartSwitchesSymbolAndBackRestoresPortrait() {
        Activity main = AppDriver.startToMain(null);
        View q = openQuotation(main);
        KIndexChart chart = AppDriver.view(q, "k_chart");

        // Entering full screen requests landscape and hides both the quick-trade bar and the main
        // tab bar.
        AppDriver.click(q, "img_screen_status");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, main.getRequestedOrientation());
        assertEquals(View.GONE, AppDriver.view(q, "top_view_fast_trade").getVisibility());
        assertEquals(View.GONE, AppDriver.view(main, "tab_main").getVisibility());

        // in full screen the symbol name opens a picker
        AppDriver.click(q, "tv_symbol_name");
        // The picker is a PopupWindow, found through the application shadow's latest popup.
        PopupWindow popup = Shadows.shadowOf(AppDriver.app()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        AppDriver.click(popup.getContentView(), "rb_popup_silver");
        // A close below 100 tells silver's bars apart from gold's, which are above 2000 in these
        // tests.
        AppDriver.waitFor("silver bars", () -> Seeds.SILVER.equals(chart.getKLineChart().mSymbol)
                && chart.getDataSize() > 0 && lastBar(q).getClose() < 100, 20000);
        // A choice made in the full-screen picker also checks the portrait selector's silver
        // button.
        assertTrue(((RadioButton) AppDriver.view(q, "rb_silver")).isChecked());

        // In full screen, back leaves full screen instead of the activity; the 300 ms idle lets
        // orientation and visibility settle.
        main.onBackPressed();
        AppDriver.idle(300);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, main.getRequestedOrientation());
        assertEquals(View.VISIBLE, AppDriver.view(q, "top_view_fast_trade").getVisibility());
        assertEquals(View.VISIBLE, AppDriver.view(main, "tab_main").getVisibility());
    }

    @Test
    public void confirmSheetOpensOrderOnServer() {
        // Logs in as the demo user, whose login DEMO_LOGIN is where orders and funds are checked.
        Activity main = AppDriver.startToMain(Seeds.DEMO_USERNAME);
        StandInServer server = StandInServer.get();
        View q = openQuotation(main);

        // the first tap offers one-click trading; declining it leads to the confirm sheet
        AppDriver.click(q, "tv_sell");
        View offer = AppDriver.shownDialog(main);
        assertNotNull(offer);
        assertTrue(AppDriver.visibleTexts(offer).contains("开启一键下单"));
        // The order matters: only after the offer is declined does the second tap open the confirm
        // sheet.
        AppDriver.click(offer, "negativeButton");
        AppDriver.click(q, "tv_sell");
        View sheet = AppDriver.shownDialog(main);
        // A sheet opened from the sell button starts with sell selected.
        assertTrue(((RadioButton) AppDriver.view(sheet, "rb_sell")).isChecked());
        double freeMargin = server.fundInfo(Seeds.DEMO_LOGIN).get("free_margin").getAsDouble();
        // The margin label formats the server's free_margin to two decimals after a fixed prefix.
        assertEquals("可用保证金 " + fmt(freeMargin, 2), text(sheet, "tv_usable_margin"));
        server.setPrice(Seeds.GOLD, 2360.00);
        // While the sheet is open, its sell price follows pushed bids.
        AppDriver.waitFor("live bid in sheet", () -> text(sheet, "tv_price_sell").equals("2360.00"), 10000);

        AppDriver.click(sheet, "rb_lot_1");
        // The rb_lot_1 preset sets 0.05 lots.
        assertEquals(0.05, ((EditTextWithControl) AppDriver.view(sheet, "etwc_lot")).getValue(), 1e-9);
        AppDriver.click(sheet, "btn_commit");
        AppDriver.waitFor("order on server", () -> server.orders(Seeds.DEMO_LOGIN, 0).size() == 1, 10000);
        JsonObject order = server.orders(Seeds.DEMO_LOGIN, 0).get(0).getAsJsonObject();
        // cmd 1 is the sell side here, against 0 for the buys in the one-click test.
        assertEquals(1, order.get("cmd").getAsInt());
        // Volume is sent in hundredths of a lot: 0.05 × 100 = 5.
        assertEquals(5, order.get("volume").getAsInt());
        assertEquals(Seeds.GOLD, order.get("symbol").getAsString());

        AppDriver.waitFor("success dialog", () -> AppDriver.shownDialog(main) != null, 10000);
        View done = AppDriver.shownDialog(main);
        // The success text carries the ticket the server gave the order.
        assertTrue(AppDriver.visibleTexts(done).contains(order.get("ticket").getAsInt() + " 下单成功"));
        AppDriver.click(done, "positiveButton");
        // Confirming the success dialog switches the main tabs to index 3.
        assertEquals(3, ((MainActivity) main).mTabLayout.getCurrentTab());
    }

    @Test
    public void oneClickOrderChecksVolumeAndShowsServerRefusal() {
        Activity main = AppDriver.startToMain(Seeds.DEMO_USERNAME);
        StandInServer server = StandInServer.get();
        View q = openQuotation(main);
        // etwc_shoushu is the volume field of the quick-trade bar that one-click orders use.
        EditTextWithControl volume = AppDriver.view(q, "etwc_shoushu");

        // turning one-click trading on replays the tap: the order goes straight out
        AppDriver.click(q, "tv_buy");
        // Accepting the offer with positiveButton switches one-click on and sends the pending buy
        // without a sheet.
        AppDriver.click(AppDriver.shownDialog(main), "positiveButton");
        AppDriver.waitFor("first order", () -> server.orders(Seeds.DEMO_LOGIN, 0).size() == 1, 10000);
        AppDriver.waitFor("success dialog", () -> AppDriver.shownDialog(main) != null, 10000);
        // negativeButton closes the success dialog and stays on the quotation tab.
        AppDriver.click(AppDriver.shownDialog(main), "negativeButton");

        volume.getmEtContent().setText("20");
        AppDriver.click(q, "tv_buy");
        // A volume of 20 fails the app's own maximum check, so the refusal is an immediate toast.
        assertEquals("手数大于最大手数", ShadowToast.getTextOfLatestToast());

        volume.getmEtContent().setText("10");
        AppDriver.click(q, "tv_buy");
        // A volume of 10 passes the local check and is refused by the server for lack of funds,
        // shown as a toast.
        AppDriver.waitFor("refusal", () -> "下单失败：可用资金不足".equals(ShadowToast.getTextOfLatestToast()), 10000);

        // the lots typed are the lots ordered
        volume.getmEtContent().setText("0.29");
        AppDriver.click(q, "tv_buy");
        // A count of exactly 2 shows that neither the 20-lot nor the 10-lot attempt left an order.
        AppDriver.waitFor("second order", () -> server.orders(Seeds.DEMO_LOGIN, 0).size() == 2, 10000);
        JsonArray orders = server.orders(Seeds.DEMO_LOGIN, 0);
        int total = 0;
        for (int i = 0; i < orders.size(); i++) {
            assertEquals(0, orders.get(i).getAsJsonObject().get("cmd").getAsInt());
            total += orders.get(i).getAsJsonObject().get("volume").getAsInt();
        }
        // The first one-click order used 1 hundredth (0.01 lots) and the typed 0.29 became 29,
        // giving 30 in all, all buys (cmd 0).
        assertEquals(1 + 29, total);
    }
}
