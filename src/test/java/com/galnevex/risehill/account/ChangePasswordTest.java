package com.galnevex.risehill.account;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.ui.account.activity.ResetPasswordActivity;
import com.galnevex.risehill.ui.main.activity.MainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.account.AccountSteps.clickExpectToast;
import static standin.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Change the login password of the signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ChangePasswordTest {

    /**
     * Meets the rule stated in the app's error toast: 8 to 16 characters with upper and lower case
     * letters and digits.
     */
    private static final String NEW = "Newpass2024";

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /**
     * Fills the old password field, the new one and its repeat.
     */
    private static void fill(Activity reset, String old, String next, String again) {
        type(reset, "et_original_password", old);
        type(reset, "et_new_password", next);
        type(reset, "et_new_password2", again);
    }

    @Test
    public void changesPasswordAndLogsOut() throws Exception {
        Activity settings = AccountSteps.accountSettings(Seeds.DEMO_USERNAME)[1];
        // The settings row opens the screen in change mode, shown by its title '修改密码' (change
        // password).
        AppDriver.click(settings, "sv_password");
        Activity reset = AppDriver.waitForNext(5000);
        assertEquals(ResetPasswordActivity.class, reset.getClass());
        assertEquals("修改密码", AppDriver.<TextView>view(reset, "tv_title").getText().toString());

        fill(reset, Seeds.DEMO_PASSWORD, NEW, NEW);
        AppDriver.click(reset, "btn_commit");
        // nextStarted only reads the queued intent, so MainActivity is not built. The toast asks
        // the user to log in again.
        assertEquals(MainActivity.class, AccountSteps.nextStarted(5000));
        assertEquals("密码修改成功，请重新登录", ShadowToast.getTextOfLatestToast());
        assertEquals(NEW, StandInServer.get().passwordOf(Seeds.DEMO_USERNAME));
        assertFalse(App.isLogin);
        assertTrue(reset.isFinishing());
    }

    /** Unequal or malformed new passwords are stopped on the screen; a wrong old one by the server. */
    @Test
    public void refusesBadInput() {
        AppDriver.startToMain(Seeds.DEMO_USERNAME);
        // Started directly with an intent once the user is logged in.
        Activity reset = AppDriver.start(new Intent(AppDriver.app(), ResetPasswordActivity.class));
        fill(reset, Seeds.DEMO_PASSWORD, NEW, "");
        // An empty repeat leaves the commit button disabled, so no toast is expected for it.
        assertFalse(AppDriver.view(reset, "btn_commit").isEnabled());
        fill(reset, Seeds.DEMO_PASSWORD, NEW, NEW + "1");
        // A repeat differing by one character is caught on the screen as a mismatch.
        clickExpectToast(reset, "btn_commit", "两次密码输入不一致");
        fill(reset, Seeds.DEMO_PASSWORD, "short1", "short1");
        // 'short1' has 6 characters and no upper case letter, so it fails the format rule.
        clickExpectToast(reset, "btn_commit", "密码不符合要求，请输入8-16位大小写字母和数字");
        fill(reset, "Wrong1234", NEW, NEW);
        // A well-formed change with the wrong old password is refused by the server.
        clickExpectToast(reset, "btn_commit", "原密码错误");
        // After all four attempts the server password, the login and the open screen are
        // unchanged.
        assertEquals(Seeds.DEMO_PASSWORD, StandInServer.get().passwordOf(Seeds.DEMO_USERNAME));
        assertTrue(App.isLogin);
        assertFalse(reset.isFinishing());
    }
}
