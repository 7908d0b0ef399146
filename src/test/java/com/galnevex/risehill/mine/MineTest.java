/*
 * Drives the Mine tab in Robolectric against StandInServer: each test starts the app through
 * MineSteps.mineTab and reads views only inside the MineFragment's own tree, through mine(). One
 * test follows a guest from the login prompt to LoginActivity and back, then checks the signed-in
 * header, account label and verification badge on the same main activity. The other checks the
 * verify banner for users without photos: the button opens UploadPhotoActivity when an ID number
 * is on file, and shows a toast and starts nothing when it is not.
 */
package com.galnevex.risehill.mine;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.ui.account.activity.UploadPhotoActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.mine.MineSteps.mine;
import static com.galnevex.risehill.mine.MineSteps.mineTab;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/** The Mine tab. */
@RunWith(RobolectricTestRunner.class)
public class MineTest {

    @BeforeClass
    public static void trust() {
        // Runs once for the whole class, before any test starts the app.
        StandInServer.installTrust();
    }

    private static String text(Activity main, String id) {
        // Searching the Mine fragment's tree rather than the activity keeps ids that other tabs
        // reuse from matching; the view must be a TextView or the cast fails.
        return ((TextView) AppDriver.view(mine(main), id)).getText().toString();
    }

    private static int visibility(Activity main, String id) {
        return AppDriver.view(mine(main), id).getVisibility();
    }

    @Test
    public void guestSignsInAndSeesAccountNameAndBadge() {
        Activity main = mineTab(null);
        assertEquals(View.VISIBLE, visibility(main, "tv_login"));
        assertEquals(View.GONE, visibility(main, "tv_name"));
        // rows that need an account lead to the login screen
        AppDriver.click(mine(main), "sv_account");
        // waitForNext returns the next activity shown within 5000 ms.
        Activity login = AppDriver.waitForNext(5000);
        assertEquals(LoginActivity.class, login.getClass());
        AppDriver.type(login, "cet_account", Seeds.DEMO_USERNAME);
        AppDriver.type(login, "cet_password", Seeds.DEMO_PASSWORD);
        AppDriver.click(login, "btn_login");
        // Sign-in is taken as done once the login activity finishes; the long wait allows for the
        // round trip to the server.
        AppDriver.waitFor("signed in", login::isFinishing, 15000);

        // main is the activity started before login, so these checks prove the Mine tab refreshed
        // in place rather than being reopened.
        assertEquals(View.GONE, visibility(main, "tv_login"));
        assertEquals(Seeds.DEMO_REAL_NAME, text(main, "tv_name"));
        assertEquals("账户：" + Seeds.DEMO_LOGIN, text(main, "tv_account"));
        assertEquals(View.VISIBLE, visibility(main, "tv_real_name_icon"));
        assertEquals(View.GONE, visibility(main, "rel_real_name"));
        // A complete account leaves the account row's hint empty, in contrast to the "未完善" the
        // unverified user sees below.
        assertEquals("", MineSteps.hint(AppDriver.view(mine(main), "sv_account")));
    }

    @Test
    public void unverifiedUserIsAskedToVerify() {
        // rhnew: name and ID on file, no photos, no e-mail: banner, "未完善", 去认证 opens the upload
        Activity main = mineTab(Seeds.NEW_USERNAME);
        assertEquals(View.GONE, visibility(main, "tv_real_name_icon"));
        assertEquals(View.VISIBLE, visibility(main, "rel_real_name"));
        assertEquals("未完善", MineSteps.hint(AppDriver.view(mine(main), "sv_account")));
        AppDriver.click(mine(main), "btn_real_name");
        // getNextStartedActivity takes the intent the click started without launching it, so only
        // the target class name is checked.
        Intent next = Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(UploadPhotoActivity.class.getName(), next.getComponent().getClassName());

        // rhhk has a name but no ID number: no upload, a toast instead
        main = mineTab(Seeds.HK_USERNAME);
        assertEquals(View.VISIBLE, visibility(main, "rel_real_name"));
        AppDriver.click(mine(main), "btn_real_name");
        assertEquals("用户不存在身份信息", ShadowToast.getTextOfLatestToast());
        // Null here shows the toast replaced the upload screen; nothing was started.
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());
    }
}
