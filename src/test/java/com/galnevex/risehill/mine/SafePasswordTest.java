/*
 * Covers the safe (fund) password: setting it for the first time, changing it with the old one,
 * resetting it with a phone or e-mail code, and the refusals for mismatched, badly formed or wrong
 * input. next() waits for the following activity and asserts its class, commit() fills both
 * new-password fields and taps commit, and commitAndSucceed() expects the success page and the set
 * screen closing. Success is confirmed by asking StandInServer for the stored password through
 * safePasswordOf, and modeScreen() gives the change and reset tests their shared starting point.
 */
package com.galnevex.risehill.mine;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.galnevex.risehill.ui.account.activity.SafePasswordCodeActivity;
import com.galnevex.risehill.ui.account.activity.SafePasswordModeActivity;
import com.galnevex.risehill.ui.account.activity.SafePasswordSucceedActivity;
import com.galnevex.risehill.ui.account.activity.SetSafePasswordActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.mine.MineSteps.hint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Set the safe (fund) password, change it with the old one or reset it with a code. */
@RunWith(RobolectricTestRunner.class)
public class SafePasswordTest {

    /**
     * Eight characters mixing upper case, lower case and digits, inside the 8-16 rule the app
     * states; the refused cases below are too short ("Fund56", six characters) or carry an
     * underscore.
     */
    private static final String NEW_SAFE = "Fund5678";

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    private static String text(Activity activity, String id) {
        return AppDriver.<TextView>view(activity, id).getText().toString();
    }

    private static Activity next(Class<? extends Activity> expected) {
        // Waits up to 5000 ms for the next activity and fails if it is not the expected class.
        Activity next = AppDriver.waitForNext(5000);
        assertEquals(expected, next.getClass());
        return next;
    }

    /** Fills the new password twice and commits. */
    private static void commit(Activity set, String password, String again) {
        AppDriver.type(set, "et_new_password", password);
        AppDriver.type(set, "et_new_password2", again);
        // Clearing toasts before the tap makes the next getTextOfLatestToast read only what this
        // commit produced, not a toast left from an earlier commit in the same test.
        ShadowToast.reset();
        AppDriver.click(set, "btn_commit");
    }

    /** Commits a good new password and checks the success page says so. */
    private static void commitAndSucceed(Activity set, String expectedHint) {
        commit(set, NEW_SAFE, NEW_SAFE);
        Activity succeed = next(SafePasswordSucceedActivity.class);
        assertEquals(expectedHint, text(succeed, "tv_hint"));
        // The set screen finishes itself once the success page opens.
        assertTrue(set.isFinishing());
    }

    private static Activity modeScreen() {
        // Only the demo user reaches the mode screen, because the new user has no safe password
        // and goes straight to SetSafePasswordActivity.
        Activity settings = MineSteps.accountSettings(Seeds.DEMO_USERNAME);
        AppDriver.click(settings, "sv_safe_password");
        return next(SafePasswordModeActivity.class);
    }

    @Test
    public void setSafePasswordFirstTime() {
        Activity settings = MineSteps.accountSettings(Seeds.NEW_USERNAME);
        AppDriver.click(settings, "sv_safe_password");
        Activity set = next(SetSafePasswordActivity.class);
        assertEquals("安全密码", text(set, "tv_title"));
        assertEquals(View.GONE, AppDriver.view(set, "et_original_password").getVisibility());
        commitAndSucceed(set, "安全密码设置成功");
        assertEquals(NEW_SAFE, StandInServer.get().safePasswordOf(Seeds.NEW_USERNAME));
        // settings is the screen opened before the flow; its empty hint shows it refreshed after
        // the password was set.
        assertEquals("", hint(settings, "sv_safe_password"));
    }

    @Test
    public void newPasswordMustMatchAndFitTheRule() {
        Activity settings = MineSteps.accountSettings(Seeds.NEW_USERNAME);
        AppDriver.click(settings, "sv_safe_password");
        Activity set = next(SetSafePasswordActivity.class);
        // With both fields empty the commit button starts disabled.
        assertFalse(AppDriver.view(set, "btn_commit").isEnabled());
        commit(set, NEW_SAFE, "Fund5679");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        commit(set, "Fund56", "Fund56");
        assertEquals("密码不符合要求，请输入8-16位大小写字母和数字", ShadowToast.getTextOfLatestToast());
        commit(set, "Fund_5678", "Fund_5678");
        assertEquals("密码不符合要求，请输入8-16位大小写字母和数字", ShadowToast.getTextOfLatestToast());
        // The idle gives any request time to run, so the null checks below show that the refused
        // commits neither moved on nor stored a password.
        AppDriver.idle(500);
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());
        assertNull(StandInServer.get().safePasswordOf(Seeds.NEW_USERNAME));
    }

    @Test
    public void changeSafePasswordWithTheOldOne() {
        Activity mode = modeScreen();
        AppDriver.click(mode, "sv_password");
        Activity set = next(SetSafePasswordActivity.class);
        assertEquals("修改安全密码", text(set, "tv_title"));
        AppDriver.type(set, "et_original_password", Seeds.DEMO_SAFE_PASSWORD);
        commitAndSucceed(set, "安全密码修改成功");
        // A change made from the mode screen closes that screen too, returning the user to
        // settings.
        assertTrue(mode.isFinishing());
        assertEquals(NEW_SAFE, StandInServer.get().safePasswordOf(Seeds.DEMO_USERNAME));
    }

    @Test
    public void resetSafePasswordWithPhoneCode() {
        Activity mode = modeScreen();
        AppDriver.click(mode, "sv_phone");
        Activity code = next(SafePasswordCodeActivity.class);
        // The hint shows the demo mobile masked, keeping its first three and last four digits.
        assertEquals("请通过138****8000手机号获取验证码", text(code, "tv_top_hint"));
        MineSteps.sendCode(code);
        // lastCaptcha reads the code the server issued for that number, so sendCode has to run
        // first or there is nothing to read.
        MineSteps.enterCode(code, StandInServer.get().lastCaptcha(Seeds.DEMO_MOBILE));
        AppDriver.click(code, "btn_next");
        Activity set = next(SetSafePasswordActivity.class);
        assertEquals("修改安全密码", text(set, "tv_title"));
        // A reset by code has no old password to enter, so that field stays hidden while the title
        // matches the change flow.
        assertEquals(View.GONE, AppDriver.view(set, "et_original_password").getVisibility());
        commitAndSucceed(set, "安全密码修改成功");
        assertTrue(mode.isFinishing());
        // Both screens in front of the set screen finish, so success leaves the user back on
        // settings.
        assertTrue(code.isFinishing());
        assertEquals(NEW_SAFE, StandInServer.get().safePasswordOf(Seeds.DEMO_USERNAME));
    }

    @Test
    public void wrongOldPasswordOrCodeIsRefusedAndEmailCodeResets() {
        Activity mode = modeScreen();
        AppDriver.click(mode, "sv_password");
        Activity set = next(SetSafePasswordActivity.class);
        AppDriver.type(set, "et_original_password", "Wrong1234");
        commit(set, NEW_SAFE, NEW_SAFE);
        // The wrong old password is refused by the server, so the toast arrives asynchronously and
        // is polled for up to 5000 ms.
        AppDriver.waitFor("error toast", () -> "原安全密码错误".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(set.isFinishing());
        // Backing out of the set screen returns to the mode screen still open underneath, so the
        // same mode screen can try the e-mail route.
        AppDriver.click(set, "iv_back");

        AppDriver.click(mode, "sv_email");
        Activity code = next(SafePasswordCodeActivity.class);
        assertEquals("请通过邮箱de****@risehill.test获取验证码", text(code, "tv_top_hint"));
        MineSteps.sendCode(code);
        String sent = StandInServer.get().lastCaptcha(Seeds.DEMO_EMAIL);
        // Picks a code certain to differ from the one sent: "111111" when the server sent
        // "000000", otherwise "000000".
        MineSteps.enterCode(code, sent.equals("000000") ? "111111" : "000000");
        AppDriver.click(code, "btn_next");
        AppDriver.waitFor("error toast", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A refused code opens nothing.
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());

        // The same code screen still accepts the right code after a failed try; no new code needs
        // sending.
        MineSteps.enterCode(code, sent);
        AppDriver.click(code, "btn_next");
        commitAndSucceed(next(SetSafePasswordActivity.class), "安全密码修改成功");
        assertEquals(NEW_SAFE, StandInServer.get().safePasswordOf(Seeds.DEMO_USERNAME));
    }
}
