package com.galnevex.risehill.wallet;

import com.galnevex.risehill.mine.MineSteps;
import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.contrarywind.view.WheelView;
import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.ui.mine.fragment.MineFragment;

import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;
import standin.Seeds;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Steps the wallet, bank card, MT4 and settings tests share. */
public final class WalletSteps {

    private WalletSteps() {
    }

    /**
     * Starts the app as a guest, opens the Mine tab and taps one of its rows, which leads to the login
     * screen; signs in there (as a user would, so the session holds the default MT4 account), taps the
     * row again and returns the screen it opens.
     */
    public static Activity fromMine(String username, String password, String rowId, Class<? extends Activity> expected) {
        View mine = mineTab(AppDriver.startToMain(null));
        AppDriver.click(mine, rowId);
        Activity login = next(LoginActivity.class);
        AppDriver.type(login, "cet_account", username);
        AppDriver.type(login, "cet_password", password);
        AppDriver.click(login, "btn_login");
        AppDriver.waitFor("signed in", login::isFinishing, 15000);
        AppDriver.idle(500);
        AppDriver.click(mine, rowId);
        return next(expected);
    }

    /** Opens the Mine tab of the main screen and returns its view tree. */
    public static View mineTab(Activity main) {
        AppDriver.chooseTab(main, 4);
        return MineSteps.mine(main);
    }

    /** As fromMine, signed in as the demo user. */
    public static Activity fromMine(String rowId, Class<? extends Activity> expected) {
        return fromMine(Seeds.DEMO_USERNAME, Seeds.DEMO_PASSWORD, rowId, expected);
    }

    /** The activity the app starts next, checked against the expected class. */
    public static <T extends Activity> T next(Class<T> expected) {
        Activity next = AppDriver.waitForNext(10000);
        assertEquals(expected, next.getClass());
        return expected.cast(next);
    }

    public static String text(View root, String id) {
        TextView v = AppDriver.view(root, id);
        return v.getText().toString();
    }

    public static String text(Activity activity, String id) {
        return text(activity.getWindow().getDecorView(), id);
    }


    /** The title of the dialog fragment the screen shows now (toast dialogs, confirmations). */
    public static String dialogTitle(Activity activity) {
        View dialog = AppDriver.shownDialog(activity);
        assertNotNull("no dialog shown", dialog);
        return text(dialog, "title");
    }

    /** The content view of the plain dialog (bottom sheets) shown last. */
    public static View latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull("no dialog shown", dialog);
        return dialog.getWindow().getDecorView();
    }

    /** In the options picker the screen shows now: checks its title, turns the first wheel to index and confirms. */
    public static void pick(Activity activity, String title, int index) {
        ViewGroup content = activity.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        assertEquals(title, text(picker, "tv_title"));
        AppDriver.<WheelView>view(picker, "options1").setCurrentItem(index);
        AppDriver.click(picker, "tv_affirm");
    }
}
