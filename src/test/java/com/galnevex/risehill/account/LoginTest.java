/*
 * Drives the login screen end to end against StandInServer. Each test opens it as a guest through
 * the Mine tab, fills the account and password fields and submits. It then checks the App statics
 * and the number of trade sockets the server sees. The login helper runs first because it returns
 * the login activity that waitLoggedIn later polls for finishing. The cases cover remembering the
 * password, a phone number shared by two users, and refusals that leave the screen open.
 */
package com.galnevex.risehill.account;

import android.app.Activity;
import android.content.Intent;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.ui.account.activity.LoginActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.account.AccountSteps.clickExpectToast;
import static standin.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Log in with account/phone and password. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** A guest opens the login screen from the Mine tab and fills it in. */
    private static Activity login(String account, String password) {
        // Starts at the main screen and picks tab index 4, the Mine tab that holds the tv_login
        // link.
        Activity main = AppDriver.startToMain(null);
        AppDriver.chooseTab(main, 4);
        AppDriver.click(main, "tv_login");
        // The next screen must appear within 5000 ms and must be LoginActivity before its fields
        // are typed into.
        Activity login = AppDriver.waitForNext(5000);
        assertEquals(LoginActivity.class, login.getClass());
        type(login, "cet_account", account);
        type(login, "cet_password", password);
        return login;
    }

    private static void waitLoggedIn(Activity login, String username, long mtLogin) {
        // Success is judged first by the login screen closing within 10 s, then by the login flag,
        // the username and the MT4 login number held in App.
        AppDriver.waitFor("login to finish", login::isFinishing, 10000);
        assertTrue(App.isLogin);
        assertEquals(username, App.currentUser.getUser().getUsername());
        assertEquals(mtLogin, App.mt4Login);
        // Exactly one trade socket must be open on the server afterwards, so a login that opens
        // none, or two, fails here.
        AppDriver.waitFor("the trade socket", () -> StandInServer.get().tradeSocketCount() == 1, 10000);
    }

    @Test
    public void logsInAndRemembersThePassword() {
        Activity login = login(Seeds.DEMO_USERNAME, Seeds.DEMO_PASSWORD);
        AppDriver.<CheckBox>view(login, "cb_remember").setChecked(true);
        AppDriver.click(login, "btn_login");
        waitLoggedIn(login, Seeds.DEMO_USERNAME, Seeds.DEMO_LOGIN);

        // A fresh LoginActivity must show both fields refilled, which this test expects only
        // because cb_remember was checked before logging in.
        Activity again = AppDriver.start(new Intent(AppDriver.app(), LoginActivity.class));
        assertEquals(Seeds.DEMO_USERNAME, AppDriver.<EditText>view(again, "cet_account").getText().toString());
        assertEquals(Seeds.DEMO_PASSWORD, AppDriver.<EditText>view(again, "cet_password").getText().toString());
    }

    @Test
    public void phoneOfTwoUsersAsksWhichOne() {
        Activity login = login(Seeds.TWIN_MOBILE, Seeds.TWIN_PASSWORD);
        AppDriver.<EditText>view(login, "cet_password").onEditorAction(EditorInfo.IME_ACTION_GO); // the keyboard's Go key
        // TWIN_MOBILE belongs to two users, so the app offers a choice; pickUser chooses TWIN_B
        // and returns the offered text, which must name TWIN_A as well.
        String offered = AccountSteps.pickUser(login, Seeds.TWIN_B_USERNAME);
        assertTrue(offered, offered.contains(Seeds.TWIN_A_USERNAME));
        waitLoggedIn(login, Seeds.TWIN_B_USERNAME, Seeds.TWIN_B_LOGIN);
    }

    /** Refusals keep the screen and the button usable: the server's message, an empty field, a user outside the mainland. */
    @Test
    public void refusedLoginsStayOnTheScreen() {
        Activity login = login(Seeds.DEMO_USERNAME, "Wrong1234");
        // A wrong password shows the server's message as a toast and leaves the user logged out on
        // the still open screen.
        clickExpectToast(login, "btn_login", "用户名或密码错误");
        assertFalse(App.isLogin);
        assertFalse(login.isFinishing());

        type(login, "cet_password", "");
        // Clearing the password disables btn_login, so the form cannot be sent with an empty
        // field.
        assertFalse(AppDriver.view(login, "btn_login").isEnabled());

        type(login, "cet_account", Seeds.HK_USERNAME);
        type(login, "cet_password", Seeds.HK_PASSWORD);
        AppDriver.idle(500); // the button morphs back after the refusal
        clickExpectToast(login, "btn_login", "暂不支持非大陆用户登录");
        assertFalse(App.isLogin);

        // The account field also takes a mobile number: DEMO_MOBILE logs in as DEMO_USERNAME, and
        // the button works again after two refusals.
        type(login, "cet_account", Seeds.DEMO_MOBILE);
        type(login, "cet_password", Seeds.DEMO_PASSWORD);
        AppDriver.idle(500);
        AppDriver.click(login, "btn_login");
        waitLoggedIn(login, Seeds.DEMO_USERNAME, Seeds.DEMO_LOGIN);
    }
}
