package com.galnevex.risehill.account;

import com.galnevex.risehill.mine.MineSteps;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galnevex.risehill.ui.account.activity.FindPasswordActivity;
import com.galnevex.risehill.ui.main.activity.MainActivity;

import org.junit.Before;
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

/** Reset a forgotten login password with a code sent to the phone or the e-mail address. */
@RunWith(RobolectricTestRunner.class)
public class FindPasswordTest {

    /**
     * Meets the app's rule of 8 to 16 characters with upper and lower case letters and digits.
     */
    private static final String NEW = "Fresh2024";

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    private Activity find;

    @Before
    public void open() {
        // Fresh server state and no session before every test, so each reset starts from the
        // seeded passwords.
        AppDriver.server();
        AppDriver.clearSession();
        find = AppDriver.start(new Intent(AppDriver.app(), FindPasswordActivity.class));
    }

    /** Contact, the code the server sent there, the new password twice. */
    private void fill(String contact) {
        type(find, "et_content", contact);
        MineSteps.sendCode(find);
        MineSteps.enterCode(find, StandInServer.get().lastCaptcha(contact));
        type(find, "et_new_password", NEW);
        type(find, "et_new_password2", NEW);
    }

    private void expectDone() throws Exception {
        // The app returns to the main screen with the toast '密码重置成功，请重新登录' (reset done, log in
        // again).
        assertEquals(MainActivity.class, AccountSteps.nextStarted(5000));
        assertEquals("密码重置成功，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void resetsWithPhoneCode() throws Exception {
        fill(Seeds.NEW_MOBILE);
        AppDriver.click(find, "btn_next");
        expectDone();
        // The new phone number belongs to the new seeded user, whose password must now be the one
        // just set.
        assertEquals(NEW, StandInServer.get().passwordOf(Seeds.NEW_USERNAME));
    }

    @Test
    public void resetsWithEmailCode() throws Exception {
        // Tab 1 switches the form to e-mail; the label '邮箱' (e-mail) confirms the switch before
        // typing.
        AppDriver.chooseTab(AppDriver.view(find, "stb_find"), 1);
        assertEquals("邮箱", AppDriver.<TextView>view(find, "tv_find").getText().toString());
        fill(Seeds.DEMO_EMAIL);
        AppDriver.click(find, "btn_next");
        expectDone();
        assertEquals(NEW, StandInServer.get().passwordOf(Seeds.DEMO_USERNAME));
    }

    @Test
    public void phoneOfTwoUsersAsksWhichOne() throws Exception {
        fill(Seeds.TWIN_MOBILE);
        AppDriver.click(find, "btn_next");
        // A number shared by two accounts makes the app ask which one to reset before it finishes.
        AccountSteps.pickUser(find, Seeds.TWIN_B_USERNAME);
        expectDone();
        assertEquals(NEW, StandInServer.get().passwordOf(Seeds.TWIN_B_USERNAME));
        // Only the picked account changes; the other keeps the shared seeded password.
        assertEquals(Seeds.TWIN_PASSWORD, StandInServer.get().passwordOf(Seeds.TWIN_A_USERNAME));
    }

    /** Nothing is reset on an empty contact, unequal or malformed passwords, or a wrong code. */
    @Test
    public void refusesBadInput() {
        // Child 1 of the code row is the send control, clicked directly while no contact is typed.
        View send = AppDriver.<ViewGroup>view(find, "acv_code").getChildAt(1);
        send.performClick();
        // With an empty contact the send is refused with a toast naming the active tab's field:
        // phone number on tab 0, e-mail on tab 1.
        assertEquals("请填写手机号", ShadowToast.getTextOfLatestToast());
        AppDriver.chooseTab(AppDriver.view(find, "stb_find"), 1);
        send.performClick();
        assertEquals("请填写邮箱", ShadowToast.getTextOfLatestToast());
        // Back to the phone tab for the remaining checks.
        AppDriver.chooseTab(AppDriver.view(find, "stb_find"), 0);

        type(find, "et_content", Seeds.NEW_MOBILE);
        // No code was sent to this number in this test, so whatever is entered here cannot match.
        MineSteps.enterCode(find, "000000");
        type(find, "et_new_password", NEW);
        type(find, "et_new_password2", NEW + "x");
        // Mismatch and format are checked on the screen. Only the last attempt, with valid
        // passwords, reaches the server and fails on the code.
        clickExpectToast(find, "btn_next", "两次密码输入不一致");
        type(find, "et_new_password", "abc12");
        type(find, "et_new_password2", "abc12");
        clickExpectToast(find, "btn_next", "密码不符合要求，请输入8-16位大小写字母和数字");
        type(find, "et_new_password", NEW);
        type(find, "et_new_password2", NEW);
        clickExpectToast(find, "btn_next", "验证码错误或已过期");
        // The seeded password survives every attempt, and the screen stays open.
        assertEquals(Seeds.NEW_PASSWORD, StandInServer.get().passwordOf(Seeds.NEW_USERNAME));
        assertFalse(find.isFinishing());
    }
}
