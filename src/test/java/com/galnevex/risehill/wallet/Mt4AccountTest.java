/*
 * Tests the MT4 account list reached from Mine. Each row shows an account's balance and a default
 * badge, and each row has an option sheet offering set-default and switch-login. The add screen
 * validates passwords before it creates an account. Where possible each result is checked both on
 * the screen and on the server, through the profile's MTUserRef entries or the trade socket
 * logins. Rows are read as laid-out child views, so the helpers wait for layout as well as data.
 */
package com.galnevex.risehill.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.ui.account.activity.AddMT4Activity;
import com.galnevex.risehill.ui.account.activity.MT4Activity;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.wallet.WalletSteps.next;
import static com.galnevex.risehill.wallet.WalletSteps.text;
import static standin.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** MT4 accounts with balances, add an account, set the default, switch the trading account. */
@RunWith(RobolectricTestRunner.class)
public class Mt4AccountTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    private static MT4Activity accounts() {
        // Opens the list from Mine and waits for the demo user's two accounts before any row is
        // read.
        MT4Activity mt4 = (MT4Activity) WalletSteps.fromMine("sv_MT4_change", MT4Activity.class);
        waitForRows(mt4, 2);
        return mt4;
    }

    private static RecyclerView list(Activity mt4) {
        return AppDriver.view(mt4, "rv_mt4");
    }

    private static void waitForRows(Activity mt4, int n) {
        // Both counts must match, because the adapter can hold n items before RecyclerView has
        // laid out n child views, and row() reads laid-out children by index.
        AppDriver.waitFor(n + " account rows", () -> list(mt4).getAdapter().getItemCount() == n
                && list(mt4).getChildCount() == n, 5000);
    }

    private static View row(Activity mt4, int i) {
        return list(mt4).getChildAt(i);
    }

    /** Opens a row's option sheet. */
    private static View options(Activity mt4, int i) {
        // Returns the latest dialog's view; the tests dismiss one sheet before opening another, so
        // the latest dialog is the new sheet.
        AppDriver.click(row(mt4, i), "iv_option");
        return WalletSteps.latestDialog();
    }

    private static boolean isDefaultOnServer(long login) {
        // Finds the account's entry by Login and returns its IsDefault flag; an unknown login
        // fails the test instead of reading as false.
        for (JsonElement ref : StandInServer.get().profile(Seeds.DEMO_USERNAME).getAsJsonArray("MTUserRef")) {
            if (ref.getAsJsonObject().get("Login").getAsLong() == login) {
                return ref.getAsJsonObject().get("IsDefault").getAsBoolean();
            }
        }
        throw new AssertionError("no account " + login);
    }

    @Test
    public void listsAccountsWithBalances() {
        MT4Activity mt4 = accounts();
        assertEquals("MT4账号", text(mt4, "tv_title"));
        // DEMO_LOGIN is row 0 with the default badge visible, and DEMO_LOGIN_2 is row 1 without
        // it.
        assertEquals("MT4账户：" + Seeds.DEMO_LOGIN, text(row(mt4, 0), "tv_account_mt4"));
        assertEquals("余额(USD)：10000.00", text(row(mt4, 0), "tv_usd"));
        assertEquals(View.VISIBLE, AppDriver.view(row(mt4, 0), "tv_default").getVisibility());
        assertEquals("MT4账户：" + Seeds.DEMO_LOGIN_2, text(row(mt4, 1), "tv_account_mt4"));
        assertEquals("余额(USD)：5000.00", text(row(mt4, 1), "tv_usd"));
        assertFalse(AppDriver.view(row(mt4, 1), "tv_default").getVisibility() == View.VISIBLE);
    }

    @Test
    public void addsAnAccountWhenThePasswordFits() {
        MT4Activity mt4 = accounts();
        AppDriver.click(mt4, "iv_service");
        AddMT4Activity add = next(AddMT4Activity.class);
        // Commit is disabled while the fields are empty and enabled once both hold text. The
        // refused pairs are a mismatch, then an underscore, 5 characters and 16 characters, the
        // last three breaking the 6 to 15 letters-and-digits rule.
        assertFalse(AppDriver.view(add, "btn_commit").isEnabled());
        String[][] refused = {{"Abc12345", "Abc12346", "两次密码输入不一致"},
                {"Abc_1234", "Abc_1234", "密码不符合要求，请输入6-15位大小写字母和数字"},
                {"Abc12", "Abc12", "密码不符合要求，请输入6-15位大小写字母和数字"},
                {"Abc1234567890123", "Abc1234567890123", "密码不符合要求，请输入6-15位大小写字母和数字"}};
        for (String[] r : refused) {
            type(add, "et_password", r[0]);
            type(add, "et_password2", r[1]);
            assertTrue(AppDriver.view(add, "btn_commit").isEnabled());
            AppDriver.click(add, "btn_commit");
            assertEquals(r[0], r[2], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused pairs reached the server: the profile still lists 2 accounts.
        assertEquals(2, StandInServer.get().profile(Seeds.DEMO_USERNAME).getAsJsonArray("MTUserRef").size());

        type(add, "et_password", "Abc12345");
        type(add, "et_password2", "Abc12345");
        AppDriver.click(add, "btn_commit");
        AppDriver.waitFor("account added", add::isFinishing, 5000);
        // The add screen finishes itself and its result is handed back to the list, which shows
        // the success dialog and reloads to three rows, the new account with a balance of 0.00.
        AppDriver.returnResult(mt4, add);
        assertEquals("新增MT4账户成功", WalletSteps.dialogTitle(mt4));
        waitForRows(mt4, 3);
        JsonArray refs = StandInServer.get().profile(Seeds.DEMO_USERNAME).getAsJsonArray("MTUserRef");
        assertEquals(3, refs.size());
        assertEquals("余额(USD)：0.00", text(row(mt4, 2), "tv_usd"));
    }

    @Test
    public void setsAnotherAccountAsDefault() {
        MT4Activity mt4 = accounts();
        // the default account offers no "set default"
        assertEquals(View.GONE, AppDriver.view(options(mt4, 0), "tv_set_default").getVisibility());
        ShadowDialog.getLatestDialog().dismiss();

        AppDriver.click(options(mt4, 1), "tv_set_default");
        assertEquals("设置默认账户", WalletSteps.dialogTitle(mt4));
        // The server flag is polled first, then the success dialog; the old default must lose both
        // its flag and its badge.
        AppDriver.click(AppDriver.shownDialog(mt4), "positiveButton");
        AppDriver.waitFor("default set", () -> isDefaultOnServer(Seeds.DEMO_LOGIN_2), 5000);
        AppDriver.waitFor("success dialog", () -> AppDriver.shownDialog(mt4) != null, 5000);
        assertEquals("默认账户设置成功", WalletSteps.dialogTitle(mt4));
        assertFalse(isDefaultOnServer(Seeds.DEMO_LOGIN));
        assertEquals(View.VISIBLE, AppDriver.view(row(mt4, 1), "tv_default").getVisibility());
        assertFalse(AppDriver.view(row(mt4, 0), "tv_default").getVisibility() == View.VISIBLE);
    }

    @Test
    public void switchesTheTradingAccount() {
        MT4Activity mt4 = accounts();
        // The trade socket must be connected for DEMO_LOGIN alone before switching, so the later
        // check shows the old login was replaced rather than joined.
        AppDriver.waitFor("trade socket", () -> StandInServer.get().tradeSocketLogins()
                .equals(Collections.singletonList(Seeds.DEMO_LOGIN)), 10000);
        AppDriver.click(options(mt4, 0), "tv_change_login");
        // Switching to the account already in use is refused by toast and changes nothing.
        assertEquals("此MT4账户已经是当前登录账户", ShadowToast.getTextOfLatestToast());
        ShadowDialog.getLatestDialog().dismiss();

        AppDriver.click(options(mt4, 1), "tv_change_login");
        // The switch is complete when App.mt4Login and the dialog title have both changed;
        // titleOrNull keeps the poll from failing while no dialog is shown yet.
        AppDriver.waitFor("switched", () -> App.mt4Login == Seeds.DEMO_LOGIN_2
                && "MT4切换成功".equals(titleOrNull(mt4)), 10000);
        assertEquals(Collections.singletonList(Seeds.DEMO_LOGIN_2), StandInServer.get().tradeSocketLogins());
        // After the switch, the new trading account moves to row 0 and the old one to row 1.
        assertEquals("MT4账户：" + Seeds.DEMO_LOGIN_2, text(row(mt4, 0), "tv_account_mt4"));
        assertEquals("MT4账户：" + Seeds.DEMO_LOGIN, text(row(mt4, 1), "tv_account_mt4"));
    }

    private static String titleOrNull(Activity activity) {
        // Returns null instead of throwing when no dialog is showing, so the method can be polled.
        View dialog = AppDriver.shownDialog(activity);
        return dialog == null ? null : text(dialog, "title");
    }
}
