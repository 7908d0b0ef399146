/*
 * Drives the withdraw screen under Robolectric, reaching it from the Mine tab after a demo
 * sign-in, and checks what it shows against the demo seeds and against the account data
 * StandInServer keeps. The first test applies for a valid withdrawal and follows it to the success
 * screen. The second tries a wrong safe password and amounts above and below the limits, checks
 * that nothing was started or debited, then switches to another MT account. Both tests get their
 * screen through withdraw(), which waits for the rate line before returning.
 */
package com.galnevex.risehill.wallet;

import android.app.Activity;

import com.galnevex.risehill.ui.account.activity.ApplySucceedActivity;
import com.galnevex.risehill.ui.home.activity.WithdrawActivity;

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

/** Withdraw: balance, card, safe password; the application takes the amount off the account. */
@RunWith(RobolectricTestRunner.class)
public class WithdrawTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    private static WithdrawActivity withdraw() {
        WithdrawActivity withdraw = (WithdrawActivity) WalletSteps.fromMine("sv_withdraw", WithdrawActivity.class);
        // The screen fills its fields after it opens, so waiting until tv_rate shows the 7.0 rate
        // lets the assertions that follow run after that load instead of racing it; the wait fails
        // after 5 seconds.
        AppDriver.waitFor("overview", () -> text(withdraw, "tv_rate").contains("1美元 = 7.0"), 5000);
        return withdraw;
    }

    /**
     * Reads the balance from the server's own record of the account rather than from the screen,
     * so a test can check whether a withdrawal really changed the account.
     */
    private static double balance(long login) {
        return StandInServer.get().fundInfo(login).get("balance").getAsDouble();
    }

    private static void fill(Activity withdraw, String amount, String password) {
        type(withdraw, "et_withdraw_money", amount);
        type(withdraw, "et_password", password);
    }

    @Test
    public void withdrawalIsAppliedFor() {
        WithdrawActivity withdraw = withdraw();
        assertEquals(String.valueOf(Seeds.DEMO_LOGIN), text(withdraw, "tv_account"));
        assertEquals("10000.00", text(withdraw, "tv_account_balance"));
        assertEquals("**** **** **** 4455", text(withdraw, "tv_bank_card"));
        type(withdraw, "et_withdraw_money", "150");
        // 150 dollars at the 7.0 rate shown in tv_rate gives 1050.00, so tv_realPay is recomputed
        // as the amount is typed.
        assertEquals("1050.00", text(withdraw, "tv_realPay"));
        // With only the amount filled in, the confirm button stays disabled; it is enabled once
        // the safe password is typed as well.
        assertFalse(AppDriver.view(withdraw, "btn_confirm").isEnabled());
        type(withdraw, "et_password", Seeds.DEMO_SAFE_PASSWORD);
        assertTrue(AppDriver.view(withdraw, "btn_confirm").isEnabled());

        AppDriver.click(withdraw, "btn_confirm");
        ApplySucceedActivity done = next(ApplySucceedActivity.class);
        assertEquals(String.valueOf(Seeds.DEMO_LOGIN), text(done, "tv_content_1"));
        assertEquals("$ 150.00", text(done, "tv_content"));
        assertEquals("申请成功", text(done, "tv_title"));
        assertEquals("1050.00", text(done, "tv_content_2"));
        // The withdraw screen behind the success screen has already refreshed its balance:
        // 10000.00 minus 150 gives 9850.00, the same drop the server balance shows next.
        assertEquals("9850.00", text(withdraw, "tv_account_balance"));
        assertEquals(Seeds.DEMO_BALANCE - 150, balance(Seeds.DEMO_LOGIN), 1e-9);
        assertEquals(2, StandInServer.get().withdrawIds(Seeds.DEMO_USERNAME).size());
        AppDriver.click(done, "tv_finish");
        assertTrue(done.isFinishing());
    }

    @Test
    public void passwordLimitsAndAccountAreChecked() {
        WithdrawActivity withdraw = withdraw();
        fill(withdraw, "150", "Wrong123");
        AppDriver.click(withdraw, "btn_confirm");
        // The wrong-password message is waited for up to 5 seconds, while the two limit messages
        // below are asserted straight after their clicks with no wait.
        AppDriver.waitFor("refused", () -> "安全密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // 12000000000 is far above the 50000.0 single-withdrawal maximum named in the message, and
        // 99 below is just under the 100.0 minimum.
        fill(withdraw, "12000000000", Seeds.DEMO_SAFE_PASSWORD);
        AppDriver.click(withdraw, "btn_confirm");
        assertEquals("超出单笔最大金额50000.0美元的限制", ShadowToast.getTextOfLatestToast());
        fill(withdraw, "99", Seeds.DEMO_SAFE_PASSWORD);
        AppDriver.click(withdraw, "btn_confirm");
        assertEquals("超出单笔最小金额100.0美元的限制", ShadowToast.getTextOfLatestToast());
        // After a short idle, no activity has been started and the server balance is still the
        // seeded one, so none of the three refused attempts went through.
        AppDriver.idle(500);
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());
        assertEquals(Seeds.DEMO_BALANCE, balance(Seeds.DEMO_LOGIN), 1e-9);

        // another account: its balance is loaded
        AppDriver.click(withdraw, "tv_account");
        // Tapping tv_account opens the MT account picker; index 1 on its first wheel selects the
        // second account, whose 5000.00 balance is loaded afterwards, hence the wait.
        WalletSteps.pick(withdraw, "选择MT账号", 1);
        assertEquals(String.valueOf(Seeds.DEMO_LOGIN_2), text(withdraw, "tv_account"));
        AppDriver.waitFor("balance", () -> "5000.00".equals(text(withdraw, "tv_account_balance")), 5000);
    }
}
