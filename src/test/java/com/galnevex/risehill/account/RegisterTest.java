/*
 * Walks the registration wizard against StandInServer: phone code, account details, face check,
 * risk survey and document consent, up to the success screen. It then logs in with the password
 * the server sent by message. Each step's screen is fetched with next, which asserts the activity
 * class, so a step that opens the wrong screen fails at once. Helpers build valid ID numbers for a
 * chosen birthday, answer the survey and turn the address picker wheels. The other cases check
 * refusals: an incomplete or out-of-range ID, an unfinished survey and a denied camera.
 */
package com.galnevex.risehill.account;

import com.galnevex.risehill.mine.MineSteps;
import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.ui.account.activity.CustomerSurveyRiskActivity;
import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.ui.account.activity.RegisterAccountInfoActivity;
import com.galnevex.risehill.ui.account.activity.RegisterCorrelationFileActivity;
import com.galnevex.risehill.ui.account.activity.RegisterFaceAuthActivity;
import com.galnevex.risehill.ui.account.activity.RegisterPhoneActivity;
import com.galnevex.risehill.ui.account.activity.RegisterSuccessActivity;
import com.galnevex.risehill.ui.remote.WebViewActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import standin.AppDriver;
import standin.StandInServer;

import static com.galnevex.risehill.account.AccountSteps.clickExpectToast;
import static standin.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Register a trading account: phone, account details, face check, risk survey, documents. */
@RunWith(RobolectricTestRunner.class)
public class RegisterTest {

    /**
     * This phone number gets the verification code and later appears as the account name on the
     * success and login screens.
     */
    private static final String MOBILE = "13512340000";
    /**
     * Intent extra under which the platform lists the permissions of a permission request; the
     * refusal test reads it from the recorded request and sends it back in the result.
     */
    private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Before
    public void guest() {
        // Runs before every test, so each starts from the server and a cleared session with no
        // logged-in user.
        AppDriver.server();
        AppDriver.clearSession();
    }

    /** An 18-character mainland ID number with this birthday and a valid check character. */
    private static String idNumber(int year, int month, int day) {
        // The first 17 characters are a fixed area prefix, the birthday as yyyyMMdd and the fixed
        // sequence 123.
        String first = String.format("320102%04d%02d%02d123", year, month, day);
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first.charAt(i) - '0') * weights[i];
        // The weighted digit sum mod 11 indexes this table for the check character. For 1990-05-20
        // the body 32010219900520123 sums to 204. 204 mod 11 is 6, and index 6 holds '6', giving
        // 320102199005201236.
        return first + "10X98765432".charAt(sum % 11);
    }

    private static Activity next(Class<?> expected) {
        Activity next = AppDriver.waitForNext(5000);
        assertEquals(expected, next.getClass());
        return next;
    }

    private static Activity survey(Activity screen) {
        LinearLayout questions = AppDriver.view(screen, "lin_container");
        // Questions load asynchronously, and answer reads the child count, so this waits up to
        // 5000 ms for them.
        AppDriver.waitFor("the survey questions", () -> questions.getChildCount() > 0, 5000);
        return screen;
    }

    /** Checks the first option of each survey question but the last `skip` ones. */
    private static void answer(Activity survey, int skip) {
        LinearLayout questions = AppDriver.view(survey, "lin_container");
        // Children alternate between a question and its option group. So 10 children mean 5
        // questions whose options sit at indexes 1, 3, 5, 7 and 9, and with skip 1 the group at 9
        // stays unanswered.
        int groups = questions.getChildCount() / 2;
        for (int i = 0; i < groups - skip; i++) {
            ((ViewGroup) questions.getChildAt(2 * i + 1)).getChildAt(0).performClick();
        }
    }

    /** Taps the row `rows` below the middle of a picker wheel (seven rows high), as a user turns it there. */
    private static void turn(Activity screen, String wheel, int rows) {
        View w = AppDriver.view(screen, wheel);
        // The middle row sits at half the height and each row is a seventh of it; on a 700 px
        // wheel, rows 2 taps at y 350 + 200 = 550.
        AppDriver.tap(w, w.getWidth() / 2f, w.getHeight() / 2f + rows * w.getHeight() / 7f);
        // The pause lets the wheel settle on the tapped row before the next step reads it.
        AppDriver.idle(300);
    }

    @Test
    public void registersAndLogsInWithTheSentPassword() {
        Activity phone = AppDriver.start(new Intent(AppDriver.app(), RegisterPhoneActivity.class));
        type(phone, "et_phone", MOBILE);
        MineSteps.sendCode(phone);
        // The code typed in is the one the server last issued for MOBILE.
        MineSteps.enterCode(phone, StandInServer.get().lastCaptcha(MOBILE));
        AppDriver.click(phone, "btn_next");

        Activity info = next(RegisterAccountInfoActivity.class);
        // A birth year 30 years back keeps the age inside the accepted 18 to 75 range whatever the
        // current date.
        int year = Calendar.getInstance().get(Calendar.YEAR) - 30;
        type(info, "et_real_name", "张三");
        type(info, "et_id_num", idNumber(year, 5, 20));
        // The birthday field fills itself from the ID number.
        assertEquals(year + "/05/20", AppDriver.<TextView>view(info, "tv_birthday").getText().toString());
        // 河北省/唐山市, a city without counties
        AppDriver.click(info, "tv_address");
        // Two rows down on the province wheel and one on the city wheel reach the place named
        // above. The address text ends with a slash and nothing after it, matching the empty
        // county checked on the next screen.
        turn(info, "options1", 2);
        turn(info, "options2", 1);
        AppDriver.click(info, "tv_affirm");
        assertEquals("河北省/唐山市/", AppDriver.<TextView>view(info, "tv_address").getText().toString());
        AppDriver.click(info, "btn_next");

        Activity face = next(RegisterFaceAuthActivity.class);
        // RegisterInfo.request holds the details collected so far; the county is an empty string,
        // not null.
        assertEquals("唐山市", RegisterInfo.request.getCity());
        assertEquals("", RegisterInfo.request.getCounty());
        // Both permissions are granted before btn_start, so the face page opens without a
        // permission request.
        Shadows.shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AppDriver.click(face, "btn_start");
        Activity web = next(WebViewActivity.class);
        String page = Shadows.shadowOf(AppDriver.<WebView>view(web, "web_view")).getLastLoadedUrl();
        // The face page is loaded from the server's base URL with a token query.
        assertTrue(page, page.startsWith(StandInServer.get().baseUrl() + "/faceid/lite?token="));
        AppDriver.click(web, "iv_back");
        // Backing out of the web page and handing its result to the face screen moves the wizard
        // on to the survey.
        AppDriver.returnResult(face, web);

        Activity survey = survey(next(CustomerSurveyRiskActivity.class));
        // skip 0 answers every question, which the survey needs before btn_agree moves on.
        answer(survey, 0);
        AppDriver.click(survey, "btn_agree");
        Activity files = next(RegisterCorrelationFileActivity.class);
        AppDriver.click(files, "btn_agree");

        Activity success = next(RegisterSuccessActivity.class);
        assertEquals(MOBILE, AppDriver.<TextView>view(success, "tv_account").getText().toString());
        // The server's last message to MOBILE carries the initial password after the fixed prefix;
        // group 1 captures its word characters.
        Matcher sms = Pattern.compile("初始登录密码(\\w+)").matcher(StandInServer.get().lastMessage(MOBILE));
        assertTrue(sms.find());
        AppDriver.click(success, "btn_login");
        Activity login = next(LoginActivity.class);
        // The login screen opens with MOBILE already in the account field.
        assertEquals(MOBILE, AppDriver.<TextView>view(login, "cet_account").getText().toString());
        type(login, "cet_password", sms.group(1));
        AppDriver.click(login, "btn_login");
        AppDriver.waitFor("login to finish", login::isFinishing, 10000);
        // The real name given in the details step comes back on the logged-in user.
        assertEquals("张三", App.currentUser.getUser().getRealname());
    }

    /** The details step wants a full ID number of someone aged 18 to 75; the survey wants every answer. */
    @Test
    public void refusesIncompleteDetailsAndSurvey() {
        Activity info = AppDriver.start(new Intent(AppDriver.app(), RegisterAccountInfoActivity.class));
        int year = Calendar.getInstance().get(Calendar.YEAR);
        type(info, "et_real_name", "张三");
        // Seventeen characters, one short of a full number, keep btn_next disabled.
        type(info, "et_id_num", idNumber(year - 30, 5, 20).substring(0, 17));
        assertFalse(AppDriver.view(info, "btn_next").isEnabled());
        // Born on the last day of the year 17 years back, the holder is at most 17 today, under
        // the minimum.
        type(info, "et_id_num", idNumber(year - 17, 12, 31));
        clickExpectToast(info, "btn_next", "请输入年龄在18-75岁之间的身份证号码");
        // Born on 1 January 76 years back, the holder is 76 today, over the maximum.
        type(info, "et_id_num", idNumber(year - 76, 1, 1));
        clickExpectToast(info, "btn_next", "请输入年龄在18-75岁之间的身份证号码");
        // No activity was started, so both refusals kept the user on the details screen.
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());

        Activity survey = survey(AppDriver.start(new Intent(AppDriver.app(), CustomerSurveyRiskActivity.class)));
        // skip 1 leaves the last question blank.
        answer(survey, 1);
        clickExpectToast(survey, "btn_agree", "请完成全部题目");
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());
    }

    /** A camera refused at the face step shows why and opens no face page. */
    @Test
    public void faceStepStopsWhenTheCameraIsRefused() {
        Activity face = AppDriver.start(new Intent(AppDriver.app(), RegisterFaceAuthActivity.class));
        // Only storage is granted and the camera is marked as needing a rationale, so pressing
        // start must ask for the camera.
        Shadows.shadowOf(AppDriver.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Shadows.shadowOf(face.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CAMERA, true);
        AppDriver.click(face, "btn_start");
        ShadowActivity shadow = Shadows.shadowOf(face);
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // The permission request is recorded as an activity started for a result; the one-element
        // array lets the lambda store it.
        AppDriver.waitFor("the permission request", () -> (request[0] = shadow.getNextStartedActivityForResult()) != null, 5000);
        String[] asked = request[0].intent.getStringArrayExtra(PERMISSION_NAMES);
        // Only CAMERA is asked for, because storage was already granted.
        assertEquals(Manifest.permission.CAMERA, String.join(",", asked));
        // Clearing the recorded starts makes the final assertNull see only what happens after the
        // refusal.
        Shadows.shadowOf(AppDriver.app()).clearNextStartedActivities();

        // the user refuses in the system dialog
        ShadowToast.reset();
        // With the toasts reset just before, the latest toast is the one caused by this denial.
        // The denial comes back as the result of the recorded request, with the same names and
        // PERMISSION_DENIED for the camera.
        shadow.receiveResult(request[0].intent, Activity.RESULT_OK, new Intent()
                .putExtra(PERMISSION_NAMES, asked)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{PackageManager.PERMISSION_DENIED}));
        // The pause lets the screen handle the result and show its toast.
        AppDriver.idle(300);
        assertEquals("您已拒绝权限，无法使用相机功能", ShadowToast.getTextOfLatestToast());
        // No face page was opened after the refusal.
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());
    }
}
