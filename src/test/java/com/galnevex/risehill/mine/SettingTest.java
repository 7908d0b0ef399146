/*
 * Exercises the app settings screen, reached from a guest's Mine tab through WalletSteps, plus the
 * about-us page. Each switch is checked both on its SwitchButton and in the setting it controls
 * (SettingCache for one-click order, SoundPlayer for trade sound), so the view and the stored
 * value must agree. One-click order asks for confirmation only on the first tap, whether that
 * dialog is confirmed or cancelled; later taps toggle straight away. Cache clearing is checked
 * against a file the test writes into the cache directory before opening the screen.
 */
package com.galnevex.risehill.mine;

import android.app.Activity;
import android.view.View;

import com.galnevex.risehill.cache.SettingCache;
import com.galnevex.risehill.ui.mine.activity.CompanyProfileActivity;
import com.galnevex.risehill.ui.mine.activity.SettingActivity;
import com.galnevex.risehill.util.SoundPlayer;
import com.galnevex.risehill.widget.SwitchButton;
import com.galnevex.risehill.wallet.WalletSteps;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Calendar;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.wallet.WalletSteps.dialogTitle;
import static com.galnevex.risehill.wallet.WalletSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** App settings (one-click order, trade sound, clear cache, version), about us. */
@RunWith(RobolectricTestRunner.class)
public class SettingTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    private static Activity settings() {
        // Starting as a guest shows that settings and about-us need no sign-in.
        View mine = WalletSteps.mineTab(AppDriver.startToMain(null));
        AppDriver.click(mine, "sv_system");
        return WalletSteps.next(SettingActivity.class);
    }

    private static boolean checked(Activity settings, String id) {
        return AppDriver.<SwitchButton>view(settings, id).isChecked();
    }

    @Test
    public void switchesClearsCacheAndShowsVersion() throws IOException {
        // 1536 bytes in the cache directory make the shown size nonzero before clearing, and the
        // file's absence afterwards proves the directory was actually emptied.
        File junk = new File(AppDriver.app().getCacheDir(), "junk.bin");
        try (FileOutputStream out = new FileOutputStream(junk)) {
            out.write(new byte[1536]);
        }
        Activity settings = settings();
        assertEquals("设置", text(settings, "tv_title"));
        assertEquals(Seeds.APP_VERSION, text(settings, "tv_version"));
        assertFalse(checked(settings, "sb_quick_take"));

        // one-click order: asked the first time, then toggled directly
        AppDriver.click(settings, "lin_quick_take");
        assertEquals("开启一键下单", dialogTitle(settings));
        // Confirming the first-time dialog turns the option on and toasts; the next tap toggles it
        // off with no dialog.
        AppDriver.click(AppDriver.shownDialog(settings), "positiveButton");
        assertEquals("一键下单设置成功", ShadowToast.getTextOfLatestToast());
        assertTrue(checked(settings, "sb_quick_take"));
        assertTrue(SettingCache.isQuickTakeOrder(settings));
        AppDriver.click(settings, "lin_quick_take");
        assertNull(AppDriver.shownDialog(settings));
        assertFalse(checked(settings, "sb_quick_take"));
        assertFalse(SettingCache.isQuickTakeOrder(settings));

        // The hint icon opens an explanation dialog titled "一键下单", closed with its btn_notify
        // button.
        AppDriver.click(settings, "iv_hint");
        assertEquals("一键下单", dialogTitle(settings));
        AppDriver.click(AppDriver.shownDialog(settings), "btn_notify");

        // Reads the current sound state instead of assuming a default, then expects one tap to
        // flip both the player and the switch.
        boolean sound = SoundPlayer.getInstance().isSoundOn();
        assertEquals(sound, checked(settings, "sb_sound"));
        AppDriver.click(settings, "lin_sound");
        assertEquals(!sound, SoundPlayer.getInstance().isSoundOn());
        assertEquals(!sound, checked(settings, "sb_sound"));

        // Before clearing, the label is anything but "0.000B"; after clearing it must be exactly
        // that.
        assertNotEquals("0.000B", text(settings, "tv_cache"));
        AppDriver.click(settings, "lin_clear_cache");
        assertEquals("缓存已清除", ShadowToast.getTextOfLatestToast());
        assertFalse(junk.exists());
        assertEquals("0.000B", text(settings, "tv_cache"));
    }

    @Test
    public void cancelledQuickTakeIsNotAskedAgain() {
        Activity settings = settings();
        AppDriver.click(settings, "lin_quick_take");
        // Cancelling the first-time dialog leaves the option off but still counts as having asked.
        AppDriver.click(AppDriver.shownDialog(settings), "negativeButton");
        assertFalse(checked(settings, "sb_quick_take"));
        assertFalse(SettingCache.isQuickTakeOrder(settings));
        // So the second tap switches it on directly, with no dialog.
        AppDriver.click(settings, "lin_quick_take");
        assertNull(AppDriver.shownDialog(settings));
        assertTrue(checked(settings, "sb_quick_take"));
        assertTrue(SettingCache.isQuickTakeOrder(settings));
    }

    @Test
    public void aboutUsShowsTheCompanyProfile() {
        View mine = WalletSteps.mineTab(AppDriver.startToMain(null));
        AppDriver.click(mine, "sv_about");
        Activity about = WalletSteps.next(CompanyProfileActivity.class);
        assertEquals("公司简介", text(about, "tv_profile"));
        // The expected text is built from the current calendar year and the app_name string
        // resource.
        assertEquals("Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " "
                + about.getString(com.galnevex.risehill.R.string.app_name) + " All Rights Reserved", text(about, "tv_copyright"));
        AppDriver.click(about, "iv_back");
        // The back icon finishes the about-us screen.
        assertTrue(about.isFinishing());
    }
}
