/*
 * Tests the deposit flow from Mine: the amount is converted at the server's rate, an MT4 account
 * is chosen, and confirming opens the pay page in a WebViewActivity. The balance changes only when
 * the test marks the deposit paid on the server, and the record list shows the change after a
 * reload. A second test checks that amounts out of range or left empty start nothing and create no
 * deposit.
 */
package com.galnevex.risehill.wallet;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnevex.risehill.ui.home.activity.DepositActivity;
import com.galnevex.risehill.ui.home.activity.RecordActivity;
import com.galnevex.risehill.ui.remote.WebViewActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.wallet.WalletSteps.next;
import static com.galnevex.risehill.wallet.WalletSteps.text;
import static standin.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Deposit: amount, rate, account, the pay page; credited once the payment side pays. */
@RunWith(RobolectricTestRunner.class)
public class DepositTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    private static DepositActivity deposit() {
        // Waits for the rate text because the later tv_realPay checks depend on this rate.
        DepositActivity deposit = (DepositActivity) WalletSteps.fromMine("sv_deposit", DepositActivity.class);
        AppDriver.waitFor("rate", () -> text(deposit, "tv_rate").contains("1美元 = 7.1"), 5000);
        return deposit;
    }

    private static double balance(long login) {
        return StandInServer.get().fundInfo(login).get("balance").getAsDouble();
    }

    @Test
    public void depositOpensThePayPageAndIsCreditedWhenPaid() {
        StandInServer server = StandInServer.get();
        DepositActivity deposit = deposit();
        assertEquals(String.valueOf(Seeds.DEMO_LOGIN), text(deposit, "tv_account"));
        assertFalse(AppDriver.view(deposit, "btn_confirm").isEnabled());
        type(deposit, "et_deposit_money", "33");
        // 33 dollars at 7.1 gives 234.30, shown with two decimals.
        assertEquals("234.30", text(deposit, "tv_realPay"));

        // the account picker lists the user's MT4 accounts
        AppDriver.click(deposit, "tv_account");
        // Row 1 of the account picker is the second MT4 account, so the deposit goes to
        // DEMO_LOGIN_2 rather than to the account shown first.
        WalletSteps.pick(deposit, "选择MT账号", 1);
        assertEquals(String.valueOf(Seeds.DEMO_LOGIN_2), text(deposit, "tv_account"));

        type(deposit, "et_deposit_money", "100");
        assertTrue(AppDriver.view(deposit, "btn_confirm").isEnabled());
        AppDriver.click(deposit, "btn_confirm");
        WebViewActivity pay = next(WebViewActivity.class);
        // The pay URL carries the id of the deposit the server just created; the WebView's last
        // loaded URL is polled until it matches.
        int id = server.lastDepositId();
        String url = server.baseUrl() + "/pay/cashier?deposit=" + id;
        assertEquals("存入资金", text(pay, "tv_title"));
        AppDriver.waitFor("pay page", () -> url.equals(Shadows.shadowOf(
                AppDriver.<android.webkit.WebView>view(pay, "web_view")).getLastLoadedUrl()), 5000);
        // Opening the pay page alone leaves the balance unchanged.
        assertEquals(Seeds.DEMO_BALANCE_2, balance(Seeds.DEMO_LOGIN_2), 1e-9);

        // back from the pay page: "支付完成" leads to the deposit records, where it is not paid yet
        AppDriver.click(pay, "iv_back");
        // Hands the pay page's result back to DepositActivity, which then shows the hint dialog.
        AppDriver.returnResult(deposit, pay);
        View hint = AppDriver.shownDialog(deposit);
        assertEquals("请在跳转页面完成支付后选择", text(hint, "tv_msg"));
        AppDriver.click(hint, "positiveButton");
        RecordActivity records = next(RecordActivity.class);
        RecyclerView list = AppDriver.view(records, "rv_record");
        // The new deposit is the first of the month's two rows, shown as +100.0 and still unpaid.
        AppDriver.waitFor("records", () -> list.getChildCount() == 2, 5000);
        assertEquals(String.valueOf(Seeds.DEMO_LOGIN_2), text(list.getChildAt(0), "tv_login"));
        assertEquals("+100.0", text(list.getChildAt(0), "tv_money"));
        assertEquals("未入金", text(list.getChildAt(0), "tv_state"));

        // the payment side pays; the month reloaded shows it paid and the balance has it
        assertTrue(server.payDeposit(id));
        assertEquals(Seeds.DEMO_BALANCE_2 + 100, balance(Seeds.DEMO_LOGIN_2), 1e-9);
        // Clicking the date and confirming the month picker unchanged reloads the same month,
        // which picks up the paid state.
        AppDriver.click(records, "tv_date");
        AppDriver.click(records, "tv_affirm");
        AppDriver.waitFor("paid", () -> "入金成功".equals(text(list.getChildAt(0), "tv_state")), 5000);
    }

    @Test
    public void amountMustBeWithinTheLimits() {
        DepositActivity deposit = deposit();
        // Amounts are checked against the 50 to 50000 dollar range only on confirm, and each
        // refusal comes as a toast; an empty field disables the button and resets the converted
        // amount to 0.00.
        type(deposit, "et_deposit_money", "12000000000");
        AppDriver.click(deposit, "btn_confirm");
        assertEquals("超出单笔最大金额50000.0美元的限制", ShadowToast.getTextOfLatestToast());
        type(deposit, "et_deposit_money", "49");
        AppDriver.click(deposit, "btn_confirm");
        assertEquals("超出单笔最小金额50.0美元的限制", ShadowToast.getTextOfLatestToast());
        type(deposit, "et_deposit_money", "");
        assertFalse(AppDriver.view(deposit, "btn_confirm").isEnabled());
        assertEquals("0.00", text(deposit, "tv_realPay"));
        AppDriver.idle(500);
        // No activity was started and the server reports no deposit id (-1), so nothing was sent.
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(-1, StandInServer.get().lastDepositId());
    }
}
