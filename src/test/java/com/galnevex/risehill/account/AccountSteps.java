package com.galnevex.risehill.account;

import com.galnevex.risehill.mine.MineSteps;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.galnevex.risehill.ui.account.activity.AccountSettingActivity;
import com.galnevex.risehill.ui.mine.fragment.MineFragment;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Steps the login, password and register tests share: typing, captcha rows, the account picker. */
final class AccountSteps {

    private AccountSteps() {
    }


    /** Starts the app signed in, opens Mine and its account settings; returns {main, settings}. */
    static Activity[] accountSettings(String username) {
        Activity main = MineSteps.mineTab(username);
        return new Activity[]{main, MineSteps.accountSettings(main)};
    }




    /** Taps a view and checks the toast the app answers with. */
    static void clickExpectToast(Activity activity, String idName, String toast) {
        ShadowToast.reset();
        AppDriver.click(activity, idName);
        AppDriver.waitFor("toast " + toast, () -> ShadowToast.getTextOfLatestToast() != null, 5000);
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /** Waits until the app asks to start an activity and returns its class, without building it. */
    static Class<?> nextStarted(long timeoutMillis) throws ClassNotFoundException {
        final Intent[] next = new Intent[1];
        AppDriver.waitFor("a started activity",
                () -> (next[0] = Shadows.shadowOf(AppDriver.app()).getNextStartedActivity()) != null, timeoutMillis);
        return Class.forName(next[0].getComponent().getClassName());
    }

    /** In the shown MatchUserDialog: the usernames offered; picks the one given and commits. */
    static String pickUser(Activity activity, String username) {
        AppDriver.waitFor("the account picker", () -> AppDriver.shownDialog(activity) != null, 5000);
        View dialog = AppDriver.shownDialog(activity);
        RadioGroup group = AppDriver.view(dialog, "rg_user");
        StringBuilder offered = new StringBuilder();
        RadioButton chosen = null;
        for (int i = 0; i < group.getChildCount(); i++) {
            if (group.getChildAt(i) instanceof RadioButton) {
                RadioButton b = (RadioButton) group.getChildAt(i);
                offered.append(offered.length() == 0 ? "" : ",").append(b.getText());
                if (username.contentEquals(b.getText())) chosen = b;
            }
        }
        assertNotNull(username + " not offered in " + offered, chosen);
        chosen.performClick();
        AppDriver.click(dialog, "btn_commit");
        return offered.toString();
    }
}
