/*
 * Walks account settings through phone binding, using the steps in MineSteps. unbindOldPhone
 * confirms a code sent to the demo user's number and reaches the bind screen. bindNewPhone types
 * NEW_PHONE, confirms its code and passes through the success page. The change test runs both
 * helpers. The bind-when-none test backs out after the unbind and then binds from settings.
 * Results travel back one level at a time through AppDriver.returnResult. A third test checks the
 * refusals: a number already bound elsewhere, a ten-digit number, an empty code and a wrong code.
 */
package com.galnevex.risehill.mine;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galnevex.risehill.ui.account.activity.BindPhoneActivity;
import com.galnevex.risehill.ui.account.activity.BindSucceedActivity;
import com.galnevex.risehill.ui.account.activity.UnBindPhoneActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.mine.MineSteps.hint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bind a phone number, change the bound one. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest {

    /**
     * Used by both binding tests, and as the number that gets a wrong code in the third.
     */
    private static final String NEW_PHONE = "13512345678";

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    private static String text(Activity activity, String id) {
        return AppDriver.<TextView>view(activity, id).getText().toString();
    }

    /** Account settings → 手机 row of a bound user → the old number's code → the bind screen (type 1). */
    private static Activity[] unbindOldPhone() {
        Activity settings = MineSteps.accountSettings(Seeds.DEMO_USERNAME);
        AppDriver.click(settings, "sv_phone");
        Activity unbind = AppDriver.waitForNext(5000);
        assertEquals(UnBindPhoneActivity.class, unbind.getClass());
        // The old number is masked to its first three and last four digits.
        assertEquals("请通过138****8000手机号获取验证码", text(unbind, "tv_top_hint"));
        MineSteps.sendCode(unbind);
        // The code is read back from StandInServer for the old number, after sendCode has issued
        // it.
        MineSteps.enterCode(unbind, StandInServer.get().lastCaptcha(Seeds.DEMO_MOBILE));
        AppDriver.click(unbind, "btn_next");
        Activity bind = AppDriver.waitForNext(5000);
        assertEquals("手机解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BindPhoneActivity.class, bind.getClass());
        return new Activity[]{settings, unbind, bind};
    }

    /** Enters a number and its code, commits, checks the success page and leaves it. */
    private static void bindNewPhone(Activity bind, String expectedHint) {
        AppDriver.type(bind, "et_phone", NEW_PHONE);
        MineSteps.sendCode(bind);
        MineSteps.enterCode(bind, StandInServer.get().lastCaptcha(NEW_PHONE));
        AppDriver.click(bind, "btn_finish");
        // The success page is started by the bind screen instead of finishing it.
        Activity succeed = AppDriver.waitForNext(5000);
        assertEquals(BindSucceedActivity.class, succeed.getClass());
        assertEquals(expectedHint, text(succeed, "tv_hint"));
        AppDriver.click(succeed, "tv_finish");
        // The success page's result is handed back to the bind screen.
        AppDriver.returnResult(bind, succeed);
    }

    @Test
    public void changeBoundPhone() {
        Activity[] s = unbindOldPhone();
        assertEquals("修改绑定手机", text(s[2], "tv_title"));
        // The same masking applies to the new number: 13512345678 becomes 135****5678.
        bindNewPhone(s[2], "手机号已修改为135****5678");
        AppDriver.returnResult(s[1], s[2]);
        // Results go back from bind to unbind, then from unbind to settings, before settings
        // reloads.
        AppDriver.returnResult(s[0], s[1]);
        AppDriver.waitFor("settings reloaded", () -> NEW_PHONE.equals(hint(s[0], "sv_phone")), 5000);
        assertEquals(NEW_PHONE, StandInServer.get().profile(Seeds.DEMO_USERNAME)
                .getAsJsonObject("User").get("Mobile").getAsString());
    }

    @Test
    public void bindPhoneWhenNoneIsBound() {
        // leave the change half-way: the old number is unbound, no new one yet
        Activity[] s = unbindOldPhone();
        // Backing out leaves the account with no phone at all.
        AppDriver.click(s[2], "iv_back");
        AppDriver.returnResult(s[1], s[2]);
        AppDriver.returnResult(s[0], s[1]);
        AppDriver.waitFor("settings reloaded", () -> "未绑定".equals(hint(s[0], "sv_phone")), 5000);

        // With no number bound, the phone row goes straight to the bind screen instead of the
        // unbind screen.
        AppDriver.click(s[0], "sv_phone");
        Activity bind = AppDriver.waitForNext(5000);
        assertEquals(BindPhoneActivity.class, bind.getClass());
        assertEquals("绑定手机", text(bind, "tv_title"));
        bindNewPhone(bind, "手机号135****5678绑定成功");
        AppDriver.returnResult(s[0], bind);
        AppDriver.waitFor("settings reloaded", () -> NEW_PHONE.equals(hint(s[0], "sv_phone")), 5000);
    }

    @Test
    public void bindNeedsElevenDigitsAndTheRightCode() {
        AppDriver.startToMain(Seeds.DEMO_USERNAME);
        // Started directly with type 0, the plain bind variant whose title is 绑定手机.
        Activity bind = AppDriver.start(new Intent(AppDriver.app(), BindPhoneActivity.class).putExtra("type", 0));
        // a number bound to another account gets no code
        AppDriver.type(bind, "et_phone", Seeds.NEW_MOBILE);
        TextView send = MineSteps.tapSend(bind);
        AppDriver.waitFor("error toast", () -> "该手机号已被绑定".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // A refused request starts no countdown, so the send button stays enabled.
        assertTrue(send.isEnabled()); // no countdown
        assertNull(StandInServer.get().lastCaptcha(Seeds.NEW_MOBILE));

        // Ten digits keep finish disabled, even with a code entered.
        AppDriver.type(bind, "et_phone", "1351234567");
        MineSteps.enterCode(bind, "123456");
        assertFalse(AppDriver.view(bind, "btn_finish").isEnabled());
        AppDriver.type(bind, "et_phone", NEW_PHONE);
        assertTrue(AppDriver.view(bind, "btn_finish").isEnabled());
        MineSteps.enterCode(bind, "");
        // An empty code disables finish again, even with a valid number.
        assertFalse(AppDriver.view(bind, "btn_finish").isEnabled());

        // a wrong code is refused by the server and the screen stays
        MineSteps.sendCode(bind);
        String code = StandInServer.get().lastCaptcha(NEW_PHONE);
        // Picks whichever of two six-digit codes differs from the issued one, so the entered code
        // is always wrong.
        MineSteps.enterCode(bind, code.equals("000000") ? "111111" : "000000");
        AppDriver.click(bind, "btn_finish");
        AppDriver.waitFor("error toast", () -> "验证码错误或已过期".equals(ShadowToast.getTextOfLatestToast()), 5000);
        assertFalse(bind.isFinishing());
        // No success page is started.
        assertNull(Shadows.shadowOf(AppDriver.app()).getNextStartedActivity());
        // The server still holds the original number.
        assertEquals(Seeds.DEMO_MOBILE, StandInServer.get().profile(Seeds.DEMO_USERNAME)
                .getAsJsonObject("User").get("Mobile").getAsString());
    }
}
