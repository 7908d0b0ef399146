/*
 * Walks account settings through e-mail binding, using the steps in MineSteps. The flows are:
 * binding when no address is set, and changing a bound address by confirming a code sent to the
 * old one and then binding the new one. A third flow refuses a malformed address. bindNewEmail is
 * shared: it types NEW_EMAIL, requests a code, reads that code back from StandInServer.lastCaptcha
 * and commits. Activity results are passed back by hand with AppDriver.returnResult. The settings
 * row hint and the server profile must then both show the new address.
 */
package com.galnevex.risehill.mine;

import android.app.Activity;
import android.widget.TextView;

import com.galnevex.risehill.ui.account.activity.BindEmailActivity;
import com.galnevex.risehill.ui.account.activity.UnBindEmailActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.mine.MineSteps.hint;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Bind an e-mail address, change the bound one. */
@RunWith(RobolectricTestRunner.class)
public class BindEmailTest {

    private static final String NEW_EMAIL = "new.owner@risehill.test";

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    private static String text(Activity activity, String id) {
        return AppDriver.<TextView>view(activity, id).getText().toString();
    }

    private static String serverEmail(String username) {
        // Reads User.Email from the profile JSON that StandInServer holds for the user.
        return StandInServer.get().profile(username).getAsJsonObject("User").get("Email").getAsString();
    }

    /** Enters the address and its code and commits; the bind screen closes with RESULT_OK. */
    private static void bindNewEmail(Activity bind) {
        AppDriver.type(bind, "et_email", NEW_EMAIL);
        // sendCode must come first, so that lastCaptcha holds the code issued for NEW_EMAIL.
        MineSteps.sendCode(bind);
        MineSteps.enterCode(bind, StandInServer.get().lastCaptcha(NEW_EMAIL));
        AppDriver.click(bind, "btn_commit");
        // isFinishing is the completion signal, because the screen finishes itself on success.
        AppDriver.waitFor("bound", bind::isFinishing, 5000);
        assertEquals("邮箱绑定成功", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(bind).getResultCode());
    }

    @Test
    public void bindEmailWhenNoneIsBound() {
        Activity settings = MineSteps.accountSettings(Seeds.NEW_USERNAME);
        AppDriver.click(settings, "sv_email");
        Activity bind = AppDriver.waitForNext(5000);
        assertEquals(BindEmailActivity.class, bind.getClass());
        assertEquals("绑定邮箱", text(bind, "tv_title"));
        bindNewEmail(bind);
        // Robolectric does not deliver results between activities, so the bind result is handed to
        // settings by hand; settings then reloads the profile.
        AppDriver.returnResult(settings, bind);
        AppDriver.waitFor("settings reloaded", () -> NEW_EMAIL.equals(hint(settings, "sv_email")), 5000);
        assertEquals(NEW_EMAIL, serverEmail(Seeds.NEW_USERNAME));
    }

    @Test
    public void changeBoundEmail() {
        Activity settings = MineSteps.accountSettings(Seeds.DEMO_USERNAME);
        AppDriver.click(settings, "sv_email");
        Activity unbind = AppDriver.waitForNext(5000);
        assertEquals(UnBindEmailActivity.class, unbind.getClass());
        // Only a masked form of the bound address is shown.
        assertEquals("请通过de****@risehill.test邮箱获取验证码", text(unbind, "tv_top_hint"));
        MineSteps.sendCode(unbind);
        MineSteps.enterCode(unbind, StandInServer.get().lastCaptcha(Seeds.DEMO_EMAIL));
        AppDriver.click(unbind, "btn_next");
        Activity bind = AppDriver.waitForNext(5000);
        assertEquals("邮箱解绑成功", ShadowToast.getTextOfLatestToast());
        assertEquals(BindEmailActivity.class, bind.getClass());
        assertEquals("修改绑定邮箱", text(bind, "tv_title"));

        bindNewEmail(bind);
        AppDriver.returnResult(unbind, bind);
        // Results go back one level at a time, bind to unbind and then unbind to settings, so each
        // screen sees its child's result.
        AppDriver.returnResult(settings, unbind);
        AppDriver.waitFor("settings reloaded", () -> NEW_EMAIL.equals(hint(settings, "sv_email")), 5000);
        assertEquals(NEW_EMAIL, serverEmail(Seeds.DEMO_USERNAME));
    }

    @Test
    public void malformedAddressGetsNoCodeAndIsNotSent() {
        Activity settings = MineSteps.accountSettings(Seeds.NEW_USERNAME);
        AppDriver.click(settings, "sv_email");
        Activity bind = AppDriver.waitForNext(5000);
        AppDriver.type(bind, "et_email", "new.owner@risehill");
        MineSteps.tapSend(bind);
        AppDriver.idle(500);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // No code was issued for the refused address.
        assertNull(StandInServer.get().lastCaptcha("new.owner@risehill"));

        // commit is enabled by any text in both fields, and then refuses the address itself
        assertFalse(AppDriver.view(bind, "btn_commit").isEnabled());
        MineSteps.enterCode(bind, "123456");
        assertTrue(AppDriver.view(bind, "btn_commit").isEnabled());
        ShadowToast.reset();
        AppDriver.click(bind, "btn_commit");
        AppDriver.idle(500);
        assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
        // The bind screen stays open after the refusal.
        assertFalse(bind.isFinishing());
        // The server record is unchanged.
        assertEquals("", serverEmail(Seeds.NEW_USERNAME));
    }
}
