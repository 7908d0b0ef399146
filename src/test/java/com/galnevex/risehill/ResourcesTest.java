/*
 * Robolectric checks over the app's resources. One test inflates every layout file under the app's
 * theme and reports all failures together; the other pins the numeric values of a set of R.id
 * constants.
 */
package com.galnevex.risehill;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ContextThemeWrapper;
import android.widget.FrameLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Every layout of src/main/res inflates with the app's theme, and the ids code names by number keep them. */
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {

    @Test
    public void everyLayoutInflates() {
        // Wrapped in the app theme so theme attributes used in layouts resolve as they do in the
        // app.
        Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme);
        LayoutInflater inflater = LayoutInflater.from(context);
        // A relative path, resolved against the test's working directory.
        File[] files = new File("src/main/res/layout").listFiles();
        // A missing folder gives null, and a count above 100 shows the real layout folder was
        // found rather than some other directory.
        assertTrue(files != null && files.length > 100);
        List<String> failed = new ArrayList<>();
        for (File file : files) {
            String name = file.getName().replace(".xml", "");
            int id = context.getResources().getIdentifier(name, "layout", context.getPackageName());
            try {
                // Inflated into a throwaway parent with attachment, so each root's layout params
                // are resolved against a real parent.
                inflater.inflate(id, new FrameLayout(context), true);
            } catch (RuntimeException e) {
                // Failures are collected instead of thrown, so one run lists every broken layout.
                failed.add(name + ": " + e);
            }
        }
        // Comparing with an empty list makes the failure message print every collected name and
        // exception.
        assertEquals(new ArrayList<String>(), failed);
    }

    @Test
    public void numericIdsInOnClickKeepTheirValues() {
        // The values are compared as literals, so any change in id assignment that moves one of
        // these ids fails here.
        assertEquals(0x7f090063, R.id.btn_confirm);
        assertEquals(0x7f09013b, R.id.hqv_gold);
        assertEquals(0x7f09013c, R.id.hqv_silver);
        assertEquals(0x7f09015c, R.id.iv_back);
        assertEquals(0x7f090173, R.id.iv_service);
        assertEquals(0x7f090327, R.id.tv_account);
        assertEquals(0x7f09037c, R.id.tv_money);
        assertEquals(0x7f09037e, R.id.tv_more);
        assertEquals(0x7f09038e, R.id.tv_order_query);
        assertEquals(0x7f0903a0, R.id.tv_record);
        assertEquals(0x7f0903a1, R.id.tv_register);
        assertEquals(0x7f0903be, R.id.tv_trade_rules);
        assertEquals(0x7f0903d5, R.id.v_propay);
    }
}
