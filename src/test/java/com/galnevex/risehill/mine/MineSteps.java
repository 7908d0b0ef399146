package com.galnevex.risehill.mine;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevex.risehill.ui.account.activity.AccountSettingActivity;
import com.galnevex.risehill.ui.mine.fragment.MineFragment;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;

/** Steps the Mine/account tests share: reaching the screens and reading and filling their rows. */
public final class MineSteps {

    private MineSteps() {
    }

    /** Starts the app signed in (or as a guest for null) and opens the Mine tab; returns the main screen. */
    public static Activity mineTab(String username) {
        Activity main = AppDriver.startToMain(username);
        AppDriver.chooseTab(main, 4);
        AppDriver.idle(500);
        return main;
    }

    /** The Mine fragment's own view tree (other tabs reuse some ids). */
    public static View mine(Activity main) {
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                return f.getView();
            }
        }
        throw new AssertionError("no Mine tab");
    }

    /** From the Mine tab of a signed-in user to the account settings screen. */
    public static Activity accountSettings(String username) {
        return accountSettings(mineTab(username));
    }

    /** From the Mine tab on the main screen to the account settings screen. */
    public static Activity accountSettings(Activity main) {
        AppDriver.click(mine(main), "sv_account");
        Activity settings = AppDriver.waitForNext(5000);
        assertEquals(AccountSettingActivity.class, settings.getClass());
        return settings;
    }

    /** The hint (right-hand text) of a SettingView row. */
    public static String hint(Activity activity, String rowId) {
        return hint(AppDriver.view(activity, rowId));
    }

    public static String hint(View row) {
        return ((TextView) AppDriver.view(row, "tv_item_hint")).getText().toString();
    }


    /** Taps the AuthCodeView's send button; returns it. */
    public static TextView tapSend(Activity activity) {
        ViewGroup codeView = AppDriver.view(activity, "acv_code");
        TextView send = (TextView) codeView.getChildAt(1);
        send.performClick();
        return send;
    }

    /** Taps send and waits for the countdown the app starts once the code is sent. */
    public static void sendCode(Activity activity) {
        TextView send = tapSend(activity);
        AppDriver.waitFor("code sent", () -> !send.isEnabled(), 5000);
    }

    /** Types a code into the AuthCodeView. */
    public static void enterCode(Activity activity, String code) {
        ViewGroup codeView = AppDriver.view(activity, "acv_code");
        ((EditText) codeView.getChildAt(0)).setText(code);
        AppDriver.idle(100);
    }
}
