/*
 * Checks the main screen. Selecting each tab must show exactly that tab's fragment. Pressing back
 * twice within two seconds must finish the activity, kill the process and exit with status 0. The
 * home tab's service icon must open the consult screen, showing the app name and the home page as
 * its source. The tab test first waits for the main screen's background loads: server time, symbol
 * configs and the demo account's funds.
 */
package com.galnevex.risehill.main;

import android.app.Activity;
import android.os.Process;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.ui.home.fragment.HomeFragment;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.mine.fragment.MineFragment;
import com.galnevex.risehill.ui.order.fragment.OrderFragment;
import com.galnevex.risehill.ui.quotation.fragment.QuotationFragment;
import com.galnevex.risehill.ui.trade.fragment.TradeFragment;
import com.qiyukf.unicorn.api.ConsultActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.security.Permission;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** The main screen's tabs and leaving the app; customer service from the home tab. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void eachTabShowsItsFragment() {
        // Logs in as the demo user, so the funds load carries the seeded balance.
        MainActivity main = (MainActivity) AppDriver.startToMain(Seeds.DEMO_USERNAME);
        // the main screen's own loads: server time, symbol configs, the logged-in account's funds
        AppDriver.waitFor("time, configs and funds", () -> App.serverTime != null && !App.symbolConfigs.isEmpty()
                && App.fundInfo != null && App.fundInfo.getBalance() == Seeds.DEMO_BALANCE, 10000);

        Class<?>[] expected = {HomeFragment.class, QuotationFragment.class, TradeFragment.class, OrderFragment.class, MineFragment.class};
        // Starting at 1 makes every choice a real change; ending at 0 reselects home after it was
        // left.
        for (int tab : new int[]{1, 2, 3, 4, 0}) {
            AppDriver.chooseTab(main, tab);
            assertEquals(tab, main.mTabLayout.getCurrentTab());
            // The fragments list keeps a fixed order, and only the selected index may be visible.
            for (int i = 0; i < expected.length; i++) {
                assertEquals(expected[i], main.fragments.get(i).getClass());
                assertEquals("tab " + tab + ", fragment " + i, i == tab, main.fragments.get(i).isVisible());
            }
        }
    }

    /** Back once warns; again within 2 s leaves the app (finish, process killed, exit 0). */
    @Test
    public void doubleBackExits() {
        MainActivity main = (MainActivity) AppDriver.startToMain(null);
        main.onBackPressed();
        assertEquals("再次点击退出应用", ShadowToast.getTextOfLatestToast());
        // A single press only warns.
        assertFalse(main.isFinishing());
        AppDriver.idle(2100); // the app times the presses with the wall clock
        // Clearing the toast record makes the next check see only the toast from the following
        // press.
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("too late for the second press", "再次点击退出应用", ShadowToast.getTextOfLatestToast());
        // After the 2100 ms idle the press counts as a first press again, so it warns instead of
        // exiting.
        assertFalse(main.isFinishing());

        SecurityManager before = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() { // System.exit would end the test JVM
            // Every other permission is allowed, so only exit is intercepted. checkExit throws
            // with the status, which stops onBackPressed at its exit call.
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit " + status);
            }
        });
        try {
            main.onBackPressed();
            fail("the app did not exit");
        } catch (SecurityException e) {
            // Asserts that the exit status was exactly 0.
            assertEquals("exit 0", e.getMessage());
        } finally {
            // Restoring the manager in finally leaves later tests with the original one even when
            // an assertion fails.
            System.setSecurityManager(before);
        }
        assertTrue(main.isFinishing());
        // finish and the process kill are seen after the exception, so they ran before the exit
        // call.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    /** The home tab's service icon opens the customer service (Unicorn) consult for that page. */
    @Test
    public void customerServiceFromHome() {
        Activity main = AppDriver.startToMain(null);
        AppDriver.click(main, "iv_service");
        Activity consult = AppDriver.waitForNext(5000);
        assertEquals(ConsultActivity.class, consult.getClass());
        // The consult screen shows the app's name.
        assertTrue(AppDriver.visibleTexts(consult).contains(main.getString(com.galnevex.risehill.R.string.app_name)));
        assertTrue(AppDriver.visibleTexts(consult).contains("咨询来源：首页"));
    }
}
