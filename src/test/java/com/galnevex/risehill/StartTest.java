package com.galnevex.risehill;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.splash.activity.GuideActivity;
import com.galnevex.risehill.ui.splash.activity.SplashActivity;
import com.galnevex.risehill.ui.splash.dialog.NetErrorDialogFragment;
import com.orhanobut.hawk.Hawk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The program's start: App, the splash screen and its start chain against the server stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void firstStartGoesFromSplashToGuide() {
        AppDriver.server();
        assertTrue(AppDriver.app() instanceof App);
        Activity splash = AppDriver.launch();
        assertTrue(splash instanceof SplashActivity);
        // The splash screen moves on by itself; the wait allows up to 20 s for the next activity.
        Activity next = AppDriver.waitForNext(20000);
        assertEquals(GuideActivity.class, next.getClass());
    }

    /** A returning user with a stored token reaches the main screen logged in, sockets up. */
    @Test
    public void returningUserReachesMainLoggedIn() {
        // startToMain does its own setup and launch, so there is no separate server() or launch()
        // step here.
        Activity main = AppDriver.startToMain(Seeds.DEMO_USERNAME);
        assertEquals(MainActivity.class, main.getClass());
        assertTrue(App.isLogin);
        assertEquals(Seeds.DEMO_USERNAME, App.currentUser.getUser().getUsername());
        // The token in memory must be the one stored in Hawk.
        assertEquals(Hawk.get("token"), App.token);
        // These conditions are polled rather than asserted at once, because they hold only some
        // time after the main screen appears. Exactly one trade socket must be open.
        AppDriver.waitFor("the trade socket", () -> StandInServer.get().tradeSocketCount() == 1, 10000);
        AppDriver.waitFor("the account the trade socket follows", () -> App.mt4Login == Seeds.DEMO_LOGIN, 10000);
    }

    /** A token the server no longer knows (4014) ends the session; the start goes on as a guest. */
    @Test
    public void staleTokenStartsAsGuest() {
        AppDriver.server();
        AppDriver.clearSession();
        // A finished first start plus a token the server does not know is the whole setup for this
        // case.
        Hawk.put("APP_FIRST_START", false);
        Hawk.put("token", "no-such-token");
        AppDriver.launch();
        Activity main = AppDriver.waitForNext(30000);
        assertEquals(MainActivity.class, main.getClass());
        // Login state, user and stored token are all cleared, yet the start still reaches the main
        // screen.
        assertFalse(App.isLogin);
        assertNull(App.currentUser);
        assertNull(Hawk.get("token"));
    }

    /** Without a network the start stops at the error dialog; its retry runs the start again. */
    @Test
    public void noNetworkShowsErrorDialogAndRetryGoesOn() {
        AppDriver.server();
        AppDriver.clearSession();
        ConnectivityManager cm = (ConnectivityManager) AppDriver.app().getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadowCm = Shadows.shadowOf(cm);
        // Kept so the same network can be restored before the retry.
        NetworkInfo network = cm.getActiveNetworkInfo();
        // A null active network makes the app see no connection.
        shadowCm.setActiveNetworkInfo(null);

        FragmentActivity splash = (FragmentActivity) AppDriver.launch();
        // Gives the splash 1.5 s of run time to check the network and show its dialog.
        AppDriver.idle(1500);
        NetErrorDialogFragment dialog = null;
        for (Fragment f : splash.getSupportFragmentManager().getFragments()) {
            if (f instanceof NetErrorDialogFragment) dialog = (NetErrorDialogFragment) f;
        }
        assertNotNull("no network error dialog", dialog);
        assertFalse(dialog.isCancelable());
        // peekNextStartedActivity leaves the queue unchanged; null means the splash started
        // nothing while offline.
        assertNull("the start went on without a network", Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity());

        // Restored first so the retried start finds a network.
        shadowCm.setActiveNetworkInfo(network);
        dialog.getView().findViewById(R.id.btn_right).performClick();
        Activity next = AppDriver.waitForNext(20000);
        // With the session cleared, the retried start ends at the guide, as in the first start.
        assertEquals(GuideActivity.class, next.getClass());
    }
}
