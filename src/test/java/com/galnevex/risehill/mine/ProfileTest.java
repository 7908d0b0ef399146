/*
 * Checks the personal profile screen and the account settings hub for seeded users. profile() goes
 * from the Mine tab through sv_personal and asserts the class of the screen it lands on, and each
 * check reads a SettingView row's right-hand hint through MineSteps.hint. The tests cover a masked
 * ID number and country, "--" for a user with no ID card, hints for a complete account against one
 * missing bank, e-mail, safe password and verification, and a rejection made on the server that
 * only shows after the Mine tab reloads the profile.
 */
package com.galnevex.risehill.mine;

import android.app.Activity;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.ui.mine.activity.PersonalProfileActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.mine.MineSteps.hint;
import static org.junit.Assert.assertEquals;

/** Personal profile and the account settings hub. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /**
     * Each call starts the app afresh for the given user before walking to the profile screen.
     */
    private static Activity profile(String username) {
        Activity main = MineSteps.mineTab(username);
        AppDriver.click(MineSteps.mine(main), "sv_personal");
        Activity profile = AppDriver.waitForNext(5000);
        assertEquals(PersonalProfileActivity.class, profile.getClass());
        return profile;
    }

    @Test
    public void profileShowsNameMaskedIdAndCountry() {
        Activity profile = profile(Seeds.DEMO_USERNAME);
        String id = Seeds.DEMO_ID_NO;
        assertEquals(Seeds.DEMO_REAL_NAME, hint(profile, "sv_name"));
        // The first four characters and everything from index 14 stay, with ten asterisks between;
        // an 18-character number shows 4 + 10 + 4 characters.
        assertEquals(id.substring(0, 4) + "**********" + id.substring(14), hint(profile, "sv_id"));
        assertEquals("中国", hint(profile, "sv_nation"));

        // without an ID card record the row shows "--"
        profile = profile(Seeds.HK_USERNAME);
        // This user's profile has no ID card record, so the row falls back to "--" instead of a
        // masked number.
        assertEquals("--", hint(profile, "sv_id"));
        assertEquals("中国香港", hint(profile, "sv_nation"));
    }

    @Test
    public void completeAccountShowsNothingMissing() {
        Activity settings = MineSteps.accountSettings(Seeds.DEMO_USERNAME);
        // The explicit type argument lets the generic view lookup return a TextView without a
        // cast.
        assertEquals("账户设置", AppDriver.<android.widget.TextView>view(settings, "tv_title").getText().toString());
        assertEquals("", hint(settings, "sv_bank"));
        assertEquals(Seeds.DEMO_MOBILE, hint(settings, "sv_phone"));
        assertEquals(Seeds.DEMO_EMAIL, hint(settings, "sv_email"));
        assertEquals("", hint(settings, "sv_safe_password"));
        assertEquals("认证成功", hint(settings, "sv_real_name"));
    }

    @Test
    public void settingsHintsNameWhatIsMissingOrRejected() {
        Activity settings = MineSteps.accountSettings(Seeds.NEW_USERNAME);
        assertEquals("未绑定", hint(settings, "sv_bank"));
        assertEquals(Seeds.NEW_MOBILE, hint(settings, "sv_phone"));
        assertEquals("未绑定", hint(settings, "sv_email"));
        assertEquals("未设置", hint(settings, "sv_safe_password"));
        assertEquals("未认证", hint(settings, "sv_real_name"));

        // the ID card is rejected while the app runs; the Mine tab reloads the profile when shown
        Activity main = AppDriver.startToMain(Seeds.DEMO_USERNAME);
        // The rejection happens after the app has already loaded this user's profile, so the
        // settings screen can only show it after a reload.
        StandInServer.get().reviewIdCard(Seeds.DEMO_USERNAME, false);
        // Showing the Mine tab triggers the reload; opening settings before App.currentUser
        // carries the new status could still show the earlier hint.
        AppDriver.chooseTab(main, 4);
        // 2 is the card status the app holds after reviewIdCard(..., false); the wait allows up to
        // 5000 ms.
        AppDriver.waitFor("profile reloaded", () -> App.currentUser.getIdCard().getStatus() == 2, 5000);
        settings = MineSteps.accountSettings(main);
        assertEquals("审核失败", hint(settings, "sv_real_name"));
    }
}
