/*
 * Robolectric tests cover the update offer at start. startWithUpdateOffer clears the session,
 * makes the server report version 9.9.9, marks the first run done and stores a login token, then
 * launches and waits for an UpdateCheckDialog to show. One test declines the offer and expects
 * MainActivity with a logged-in user. The other grants storage access, taps update, runs
 * DownloadService by hand with the intent the app started, and checks the installer intent and the
 * file written to disk.
 */
package com.galnevex.risehill.splash;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.service.DownloadService;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.widget.UpdateCheckDialog;
import com.orhanobut.hawk.Hawk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The update offer at start, declining it, and the download through DownloadService. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** Starts as a returning user while the server offers version 9.9.9; returns the splash once the offer shows. */
    private static Activity startWithUpdateOffer(StandInServer server) {
        AppDriver.clearSession();
        // Set before launch so that the version check at start sees 9.9.9.
        server.setLatestVersion("9.9.9");
        // These Hawk writes must follow clearSession, which would otherwise wipe them; together
        // they skip the intro pages and log the demo user in.
        Hawk.put("APP_FIRST_START", false);
        Hawk.put("token", server.issueToken(Seeds.DEMO_USERNAME));
        Activity splash = AppDriver.launch();
        // Waits up to 20 s until the latest dialog is an UpdateCheckDialog that is showing.
        AppDriver.waitFor("the update dialog", () -> ShadowDialog.getLatestDialog() instanceof UpdateCheckDialog
                && ShadowDialog.getLatestDialog().isShowing(), 20000);
        return splash;
    }

    @Test
    public void updateOfferedAndCancelGoesOn() {
        startWithUpdateOffer(AppDriver.server());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本 9.9.9(9.9.9v)", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
        assertTrue(((TextView) dialog.findViewById(R.id.update_msg)).getText().toString().contains("优化交易体验"));
        // No activity has started while the offer is showing, so the start waits on the dialog.
        assertNull("the start went on behind the offer", Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity());

        // installed 1.0.0 is not below Lowest 1.0.0: the offer may be declined
        View cancel = dialog.findViewById(R.id.update_cancel);
        assertEquals(View.VISIBLE, cancel.getVisibility());
        // Cancelling closes the dialog and lets the start go on to MainActivity.
        cancel.performClick();
        AppDriver.idle(200);
        assertTrue(!dialog.isShowing());
        Activity main = AppDriver.waitForNext(20000);
        assertEquals(MainActivity.class, main.getClass());
        // The user is logged in through the token stored before launch.
        assertTrue(App.isLogin);
    }

    @Test
    public void updateDownloadsAndOpensInstaller() throws Exception {
        StandInServer server = AppDriver.server();
        Activity splash = startWithUpdateOffer(server);
        // Storage permission is granted before go_update is tapped, because the test expects the
        // download to begin at once.
        Shadows.shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowDialog.getLatestDialog().findViewById(R.id.go_update).performClick();
        AppDriver.idle(300);
        assertEquals("正在下载", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, splash.findViewById(R.id.lin_update).getVisibility());

        // Robolectric records started services without running them; getNextStartedService takes
        // the app's intent off the queue.
        Intent download = Shadows.shadowOf(AppDriver.app()).getNextStartedService();
        assertEquals(DownloadService.class.getName(), download.getComponent().getClassName());
        // The download URL is the server's base URL plus a file name built from the offered
        // version.
        assertEquals(server.baseUrl() + "/download/risehill-9.9.9.apk", download.getStringExtra("url"));
        // Runs the service by hand with that intent: create, then onStartCommand with flags 0 and
        // startId 1.
        Robolectric.buildService(DownloadService.class, download).create().startCommand(0, 1);

        // peekNextStartedActivity does not consume the intent, so polling leaves it in place for
        // getNextStartedActivity below.
        AppDriver.waitFor("the installer", () -> {
            Intent next = Shadows.shadowOf(AppDriver.app()).peekNextStartedActivity();
            return next != null && Intent.ACTION_VIEW.equals(next.getAction());
        }, 20000);
        Intent install = Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        // This is the standard MIME type of an Android package, which the installer intent must
        // carry.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals(100, ((ProgressBar) splash.findViewById(R.id.progress)).getProgress());
        // The file is named after the version and saved in the app's external files directory.
        File apk = new File(splash.getExternalFilesDir(null), "risehill-9.9.9.apk");
        byte[] bytes = Files.readAllBytes(apk.toPath());
        // The saved file must be exactly 64 × 1024 = 65536 bytes long.
        assertEquals(64 * 1024, bytes.length);
        // ISO-8859-1 maps each byte to one character, so the first 40 bytes can be compared as
        // text with the head the server serves.
        assertTrue(new String(bytes, 0, 40, StandardCharsets.ISO_8859_1).startsWith("PK stand-in package of RiseHill 9.9.9"));
    }
}
