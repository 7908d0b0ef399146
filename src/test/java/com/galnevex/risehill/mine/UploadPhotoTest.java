/*
 * Tests real-name verification uploads end to end. uploadScreen() signs in, stores a session
 * cookie in Hawk so image previews can load, walks settings → 实名认证 to UploadPhotoActivity, grants
 * storage and camera permissions and returns both activities. photo() writes a generated PNG into
 * the app's files, pick() answers the GET_CONTENT picker the side button opens with that file's
 * Uri, and pickAndUpload() then waits for the side's placeholder to hide as the sign the upload
 * finished. Results are checked on StandInServer's IdCard record for the user, and on the settings
 * hint once the upload screen hands back its result.
 */
package com.galnevex.risehill.mine;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.risehill.ui.account.activity.UploadPhotoActivity;
import com.google.gson.JsonObject;
import com.orhanobut.hawk.Hawk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.mine.MineSteps.hint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** Real-name verification: both sides of the ID card are picked, compressed, uploaded and submitted. */
@RunWith(RobolectricTestRunner.class)
public class UploadPhotoTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** Account settings → 实名认证 → the upload screen, with storage and camera allowed; {settings, upload}. */
    private static Activity[] uploadScreen(String username) {
        Activity main = MineSteps.mineTab(username);
        // a returning user keeps the CRM session cookie of the last login; image previews send it
        Hawk.put("cookie", new HashSet<>(Collections.singleton("CRM_SESSION=" + Hawk.get("token") + "; Path=/; HttpOnly")));
        Activity settings = MineSteps.accountSettings(main);
        AppDriver.click(settings, "sv_real_name");
        Activity upload = AppDriver.waitForNext(5000);
        assertEquals(UploadPhotoActivity.class, upload.getClass());
        // Permissions are granted before any side button is tapped, so taps open the picker
        // straight away.
        Shadows.shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        return new Activity[]{settings, upload};
    }

    /** A small photo in the app's files, as the picker would hand back. */
    private static File photo(String name, int color) {
        // A 320×200 ARGB bitmap where each pixel is color XOR (x*131 + y*71); pixel (1,1), for
        // example, is color ^ 202, so the image is varied rather than one flat colour.
        Bitmap bitmap = Bitmap.createBitmap(320, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 320; x++) {
            for (int y = 0; y < 200; y++) {
                bitmap.setPixel(x, y, color ^ (x * 131 + y * 71));
            }
        }
        File file = new File(AppDriver.app().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the written file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return file;
    }

    /** Taps a side's button and answers the picker it opens with that file. */
    private static void pick(Activity upload, String side, File file) {
        AppDriver.click(upload, side);
        // Takes the intent the tap started; null fails with "no picker opened".
        Intent picker = Shadows.shadowOf(AppDriver.app()).getNextStartedActivity();
        assertNotNull("no picker opened", picker);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
        // Delivers RESULT_OK with the file's Uri to the upload activity, as if the user had chosen
        // that file.
        Shadows.shadowOf(upload).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
    }

    private static void pickAndUpload(Activity upload, String side, File file) {
        pick(upload, side, file);
        View placeholder = AppDriver.view(upload, side);
        // The side's placeholder text hides once that upload is done; uploads may take up to 10000
        // ms.
        AppDriver.waitFor("uploaded " + side, () -> placeholder.getVisibility() == View.GONE, 10000);
    }

    private static JsonObject serverIdCard(String username) {
        return StandInServer.get().profile(username).getAsJsonObject("IdCard");
    }

    @Test
    public void uploadBothSidesAndSubmit() {
        Activity[] s = uploadScreen(Seeds.NEW_USERNAME);
        Activity settings = s[0];
        Activity upload = s[1];
        assertEquals("身份证图片上传", AppDriver.<TextView>view(upload, "tv_title").getText().toString());
        pickAndUpload(upload, "tv_front", photo("front.png", 0x336699));
        pickAndUpload(upload, "tv_verso", photo("verso.png", 0x996633));
        AppDriver.click(upload, "btn_commit");
        AppDriver.waitFor("submitted", upload::isFinishing, 5000);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        // Hands the upload screen's result to settings, which reloads and then shows "待审核" for
        // verification.
        AppDriver.returnResult(settings, upload);
        AppDriver.waitFor("settings reloaded", () -> "待审核".equals(hint(settings, "sv_real_name")), 5000);
        JsonObject card = serverIdCard(Seeds.NEW_USERNAME);
        assertFalse(card.get("FrontUrl").getAsString().isEmpty());
        assertFalse(card.get("VersoUrl").getAsString().isEmpty());
        // After submission the server holds both image URLs and card status 0.
        assertEquals(0, card.get("Status").getAsInt());
    }

    @Test
    public void eachSideIsRequiredAndResubmitStartsOver() {
        Activity upload = uploadScreen(Seeds.NEW_USERNAME)[1];
        AppDriver.click(upload, "btn_commit");
        assertEquals("请上传身份证正面照片", ShadowToast.getTextOfLatestToast());
        // A Uri to a file that does not exist gives the picking-failed toast and uploads nothing.
        pick(upload, "tv_front", new File(AppDriver.app().getFilesDir(), "gone.png"));
        assertEquals("图片选择失败", ShadowToast.getTextOfLatestToast());
        pickAndUpload(upload, "tv_front", photo("front.png", 0x336699));
        AppDriver.click(upload, "btn_commit");
        assertEquals("请上传身份证反面照片", ShadowToast.getTextOfLatestToast());
        assertFalse(upload.isFinishing());
        // An uploaded front alone is not submitted: the server's FrontUrl stays empty.
        assertTrue(serverIdCard(Seeds.NEW_USERNAME).get("FrontUrl").getAsString().isEmpty());

        // both sides on file: they are shown, and 重新提交 clears them for new pictures
        upload = uploadScreen(Seeds.DEMO_USERNAME)[1];
        ImageView front = AppDriver.view(upload, "iv_front");
        // The demo user already has both sides on file, so the previews load over the network with
        // the stored cookie, taking up to 10000 ms.
        AppDriver.waitFor("front preview", () -> front.getDrawable() != null, 10000);
        assertEquals(View.GONE, AppDriver.view(upload, "tv_front").getVisibility());
        TextView commit = AppDriver.view(upload, "btn_commit");
        assertEquals("重新提交", commit.getText().toString());
        // Tapping "重新提交" only resets the screen locally: text back to "提交", placeholder shown,
        // preview cleared, no finish, and the server status still 1.
        AppDriver.click(upload, "btn_commit");
        assertEquals("提交", commit.getText().toString());
        assertEquals(View.VISIBLE, AppDriver.view(upload, "tv_front").getVisibility());
        assertEquals(null, front.getDrawable());
        assertFalse(upload.isFinishing());
        assertEquals(1, serverIdCard(Seeds.DEMO_USERNAME).get("Status").getAsInt());
    }
}
