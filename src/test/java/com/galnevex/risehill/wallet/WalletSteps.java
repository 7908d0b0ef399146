package com.galnevex.risehill.wallet;

import android.app.Activity;
import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galnevex.risehill.ui.mine.fragment.MineFragment;

import org.robolectric.shadows.ShadowDialog;

import standin.AppDriver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/** Steps the wallet, bank card, MT4 and settings tests share. */
public final class WalletSteps {

    private WalletSteps() {
    }

    /** Starts the app signed in, opens the Mine tab, taps one of its rows and returns the screen it opens. */
    public static Activity fromMine(String username, String rowId, Class<? extends Activity> expected) {
        Activity main = AppDriver.startToMain(username);
        AppDriver.chooseTab(main, 4);
        View mine = null;
        for (Fragment f : ((AppCompatActivity) main).getSupportFragmentManager().getFragments()) {
            if (f instanceof MineFragment) {
                mine = f.getView();
            }
        }
        assertNotNull("no Mine tab", mine);
        AppDriver.click(mine, rowId);
        return next(expected);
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

    public static void type(Activity activity, String id, String value) {
        EditText field = AppDriver.view(activity, id);
        field.setText(value);
        AppDriver.idle(100);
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
}
