/*
 * Opens the order query screen from the main screen as the demo user and looks orders up by
 * account number and ticket. The first test checks that a found order lists its open and close
 * fills as two rows, and that the copy button puts a row's order number on the clipboard. The
 * second test checks that the query button is enabled only while both fields hold text. It also
 * checks that the demo ticket queried under another account gives a no-data toast and starts no
 * screen. Both tests share openQuery.
 */
package com.galnevex.risehill.home;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.galnevex.risehill.ui.home.activity.OrderQueryActivity;
import com.galnevex.risehill.ui.home.activity.OrderQueryResultActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Haitong (LP) order query. */
@RunWith(RobolectricTestRunner.class)
public class OrderQueryTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /**
     * Starts the main screen logged in as the demo user, taps the order query entry, and fails
     * unless the next activity is OrderQueryActivity.
     */
    private static Activity openQuery() {
        Activity main = AppDriver.startToMain(Seeds.DEMO_USERNAME);
        AppDriver.click(main, "tv_order_query");
        Activity query = AppDriver.waitForNext(5000);
        assertEquals(OrderQueryActivity.class, query.getClass());
        return query;
    }

    @Test
    public void queryShowsOpenAndCloseFillsOfAnOrder() {
        Activity query = openQuery();
        // a past gold buy of 0.10 lot on the demo account
        JsonObject order = StandInServer.get().orders(Seeds.DEMO_LOGIN, 2).get(0).getAsJsonObject();
        assertEquals(Seeds.GOLD, order.get("symbol").getAsString());
        AppDriver.<EditText>view(query, "et_account").setText(String.valueOf(Seeds.DEMO_LOGIN));
        AppDriver.<EditText>view(query, "et_mt4_ticket").setText(order.get("ticket").getAsString());
        // The idle lets the fields' text listeners run, since the button's enabled state follows
        // both fields (see the second test).
        AppDriver.idle(200);
        AppDriver.click(query, "btn_query");

        Activity result = AppDriver.waitForNext(10000);
        assertEquals(OrderQueryResultActivity.class, result.getClass());
        AppDriver.idle(300);
        List<String> texts = AppDriver.visibleTexts(result);
        assertTrue(texts.contains("查询结果"));
        assertTrue(texts.contains("开仓"));
        assertTrue(texts.contains("平仓"));
        assertTrue(texts.contains("手数：0.10"));
        // Prices use two decimals and Locale.ROOT; for example, an open price of 2350.5 must
        // appear as "价格：2350.50".
        assertTrue(texts.contains(String.format(java.util.Locale.ROOT, "价格：%.2f", order.get("open_price").getAsDouble())));
        assertTrue(texts.contains(String.format(java.util.Locale.ROOT, "价格：%.2f", order.get("close_price").getAsDouble())));
        RecyclerView rows = AppDriver.view(result, "rv_query");
        // There is one row per fill, opening and closing.
        assertEquals(2, rows.getAdapter().getItemCount());

        // 复制 puts the LP order number on the clipboard
        android.view.View first = rows.findViewHolderForAdapterPosition(0).itemView;
        AppDriver.click(first, "btn_copy");
        ClipboardManager clipboard = (ClipboardManager) AppDriver.app().getSystemService(Context.CLIPBOARD_SERVICE);
        // The row label is the prefix plus the copied text, so the clipboard holds the bare number
        // without the prefix.
        assertEquals(((TextView) AppDriver.view(first, "tv_no")).getText().toString(),
                "订单号：" + clipboard.getPrimaryClip().getItemAt(0).getText());
    }

    @Test
    public void queryNeedsBothFieldsAndAnOrderOfThatAccount() {
        Activity query = openQuery();
        EditText account = AppDriver.view(query, "et_account");
        EditText ticket = AppDriver.view(query, "et_mt4_ticket");
        account.setText("");
        AppDriver.idle(200);
        assertFalse(AppDriver.view(query, "btn_query").isEnabled());
        account.setText(String.valueOf(Seeds.DEMO_LOGIN));
        AppDriver.idle(200);
        // An account without a ticket still leaves the button disabled.
        assertFalse(AppDriver.view(query, "btn_query").isEnabled());
        ticket.setText(StandInServer.get().orders(Seeds.DEMO_LOGIN, 2).get(0).getAsJsonObject().get("ticket").getAsString());
        AppDriver.idle(200);
        assertTrue(AppDriver.view(query, "btn_query").isEnabled());
        account.setText("");
        AppDriver.idle(200);
        // Clearing either field disables the button again.
        assertFalse(AppDriver.view(query, "btn_query").isEnabled());

        // the ticket under another account is not found
        account.setText(String.valueOf(Seeds.DEMO_LOGIN_2));
        AppDriver.idle(200);
        AppDriver.click(query, "btn_query");
        AppDriver.waitFor("no-data toast", () -> "没有数据".equals(ShadowToast.getTextOfLatestToast()), 10000);
        // The result screen opens only when an order is found.
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());
    }
}
