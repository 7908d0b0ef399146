/*
 * Checks that leaving from the account settings screen ends the session. The App statics and the
 * stored token are cleared, the server's trade socket closes, and the Mine tab swaps back to its
 * guest group. accountSettings returns two screens: the first holds the Mine tab and the second
 * the exit button. The second case drops the sockets first, so the logout alone has to reset the
 * MT4 login.
 */
package com.galnevex.risehill.account;

import com.galnevex.risehill.mine.MineSteps;
import android.app.Activity;
import android.view.View;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.socket.WebSocketManager;
import com.orhanobut.hawk.Hawk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Log out from the account settings. */
@RunWith(RobolectricTestRunner.class)
public class LogoutTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void exitEndsTheSession() {
        Activity[] screens = AccountSteps.accountSettings(Seeds.DEMO_USERNAME);
        View mine = MineSteps.mine(screens[0]);
        // Waiting for the trade socket first means the later drop to zero is a real close, not a
        // socket that never opened.
        AppDriver.waitFor("the trade socket", () -> StandInServer.get().tradeSocketCount() == 1, 10000);
        assertEquals(View.GONE, AppDriver.view(mine, "group_no_login").getVisibility());

        AppDriver.click(screens[1], "btn_exit");
        assertTrue(screens[1].isFinishing());
        assertFalse(App.isLogin);
        assertNull(App.currentUser);
        // The token must also be gone from Hawk storage, not only from memory.
        assertNull(Hawk.get("token"));
        AppDriver.waitFor("the trade socket to close", () -> StandInServer.get().tradeSocketCount() == 0, 10000);
        assertEquals(View.VISIBLE, AppDriver.view(mine, "group_no_login").getVisibility());
        assertEquals(View.GONE, AppDriver.view(mine, "group_is_login").getVisibility());
    }

    /** With the sockets lost, no switch answer clears the MT4 account, so the logout itself must. */
    @Test
    public void exitWithoutSocketsForgetsTheAccount() {
        Activity[] screens = AccountSteps.accountSettings(Seeds.DEMO_USERNAME);
        AppDriver.waitFor("the trade socket", () -> StandInServer.get().tradeSocketCount() == 1, 10000);
        // Closing the server's sockets and waiting until the quote socket reports down leaves the
        // app with no live connection when exit is tapped.
        StandInServer.get().closeSockets();
        AppDriver.waitFor("the quote socket to drop", () -> !WebSocketManager.getInstance().quoteConnected, 10000);

        AppDriver.click(screens[1], "btn_exit");
        assertEquals(0, App.mt4Login); // else a next user without a default account would reuse it
    }
}
