/*
 * Robolectric tests cover the first-run path: GuideActivity's four intro pages with their skip
 * button, then the coach-mark tour across MainActivity's tabs and SettingActivity, and skipping
 * that tour. startToGuide clears the session before launching, so the app treats the start as a
 * first run. find walks the window's view tree depth first for a shown tv_tip with a given text
 * and returns its parent, the coach mark; follow waits for it, taps btn_know and checks that it
 * has gone. Hawk's APP_FIRST_START is read with a default of true, so false means the tour has
 * cleared it.
 */
package com.galnevex.risehill.splash;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.mine.activity.SettingActivity;
import com.galnevex.risehill.ui.splash.activity.GuideActivity;
import com.galnevex.risehill.ui.splash.fragment.GuideFragment3;
import com.galnevex.risehill.ui.splash.fragment.GuideFragment4;
import com.orhanobut.hawk.Hawk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The first-run intro pages and the coach-mark tour across the main tabs. */
@RunWith(RobolectricTestRunner.class)
public class GuideTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** A first start from the launcher up to the intro pages. */
    private static GuideActivity startToGuide() {
        AppDriver.server();
        AppDriver.clearSession();
        AppDriver.launch();
        // The next started activity is cast straight to GuideActivity, so a start that lands
        // elsewhere fails here with a ClassCastException.
        return (GuideActivity) AppDriver.waitForNext(30000);
    }

    /** The page's pictures iv_1 to iv_count are drawn in full: the view and its image both opaque. */
    private static void assertPicturesShow(GuideActivity guide, Class<? extends Fragment> page, int count) {
        // If several fragments match, the last one's view is used; if none matches, root stays
        // null.
        View root = null;
        for (Fragment f : guide.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) root = f.getView();
        }
        for (int i = 1; i <= count; i++) {
            ImageView picture = AppDriver.view(root, "iv_" + i);
            // A delta of 0 requires a view alpha of exactly 1 and an image alpha of 255, so a fade
            // that is still running fails.
            assertEquals(1f, picture.getAlpha(), 0f);
            assertEquals(255, picture.getImageAlpha());
        }
    }

    /** The coach mark (tip and its button) showing this tip on the screen; null when none does. */
    private static View coachMark(Activity activity, String tip) {
        return find(activity.getWindow().getDecorView(), tip);
    }

    private static View find(View view, String text) {
        // Only a tv_tip that is on screen and whose text matches exactly counts; its parent holds
        // both the tip and the btn_know button.
        if (view instanceof TextView && view.getId() == R.id.tv_tip && text.equals(((TextView) view).getText().toString())
                && view.isShown()) {
            return (View) view.getParent();
        }
        // Children are searched in order, and the first match anywhere in the tree is returned.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** Waits for the coach mark with this tip and taps its "got it" button. */
    private static void follow(Activity activity, String tip) {
        AppDriver.waitFor("coach mark " + tip, () -> coachMark(activity, tip) != null, 10000);
        // The mark is looked up again because the waitFor condition does not keep the view it
        // found.
        coachMark(activity, tip).findViewById(R.id.btn_know).performClick();
        // The 800 ms idle gives the dismissal time to finish before the check that this tip has
        // gone.
        AppDriver.idle(800);
        assertNull(coachMark(activity, tip));
    }

    @Test
    public void introPagesSkipToMain() {
        GuideActivity guide = startToGuide();
        ViewPager pager = guide.findViewById(R.id.guide_vp);
        assertEquals(4, pager.getAdapter().getCount());
        View skip = guide.findViewById(R.id.btn_skip);
        // Visiting page index 1 first puts page 3 beside the shown page before page 3 itself is
        // shown.
        pager.setCurrentItem(1, false);
        AppDriver.idle(300);
        // pages 3 and 4 show their pictures once faded in, though a neighbour hid them before
        pager.setCurrentItem(2, false);
        // The one-second idle lets the fade-in finish before the alpha checks.
        AppDriver.idle(1000);
        assertPicturesShow(guide, GuideFragment3.class, 3);
        pager.setCurrentItem(3, false);
        AppDriver.idle(1000);
        assertPicturesShow(guide, GuideFragment4.class, 2);
        assertEquals("skip on the last page", View.GONE, skip.getVisibility());
        pager.setCurrentItem(0, false);
        AppDriver.idle(300);
        // Skip shows again once the pager leaves the last page.
        assertEquals(View.VISIBLE, skip.getVisibility());

        skip.performClick();
        // Skip finishes the guide, and MainActivity must be the next activity started.
        assertTrue(guide.isFinishing());
        assertEquals(MainActivity.class, AppDriver.waitForNext(10000).getClass());
        // the intro pages leave the first-run flag to the coach-mark tour
        assertTrue(Hawk.get("APP_FIRST_START", true));
    }

    /** On the app's design screen (360x640 dp): on a smaller one the Orders header leaves the list no height. */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void coachMarkTourRunsAcrossTabs() {
        // Skipping the intro pages leads into the coach-mark tour on MainActivity.
        startToGuide().findViewById(R.id.btn_skip).performClick();
        MainActivity main = (MainActivity) AppDriver.waitForNext(10000);
        follow(main, "查询东岚证券成交单号");
        assertEquals(1, main.mTabLayout.getCurrentTab());
        // The first-run flag is cleared once the first tip is dismissed, not at the end of the
        // tour.
        assertFalse(Hawk.get("APP_FIRST_START", true));
        follow(main, "紧跟行情，一键下单(需开通)");
        assertEquals(2, main.mTabLayout.getCurrentTab());
        follow(main, "支持4种挂单类型");
        assertEquals(3, main.mTabLayout.getCurrentTab());
        follow(main, "展开查看订单详情");
        assertEquals(4, main.mTabLayout.getCurrentTab());
        follow(main, "完善账户信息后才能出入金");
        assertEquals("back on the home tab", 0, main.mTabLayout.getCurrentTab());

        // After the last tip on the main tabs, the tour opens SettingActivity, and dismissing its
        // tip finishes that activity.
        Activity setting = AppDriver.waitForNext(10000);
        assertEquals(SettingActivity.class, setting.getClass());
        follow(setting, "开启一键下单以及交易音效功能");
        assertTrue(setting.isFinishing());
    }

    @Test
    public void coachMarkSkipEndsTheTour() {
        startToGuide().findViewById(R.id.btn_skip).performClick();
        MainActivity main = (MainActivity) AppDriver.waitForNext(10000);
        AppDriver.waitFor("the first coach mark", () -> coachMark(main, "查询东岚证券成交单号") != null, 10000);
        // The coach mark's parent is the mask overlay that also holds the skip text.
        ViewGroup mask = (ViewGroup) coachMark(main, "查询东岚证券成交单号").getParent();
        View skip = null;
        // Only the mask's direct children are searched, and the last TextView whose text matches
        // wins; skip stays null if none matches.
        for (int i = 0; i < mask.getChildCount(); i++) {
            View child = mask.getChildAt(i);
            if (child instanceof TextView && "跳过指引".equals(((TextView) child).getText().toString())) skip = child;
        }
        skip.performClick();
        // After 1.5 s the mask must be detached, the home tab kept, the flag cleared and no later
        // tip shown.
        AppDriver.idle(1500);
        assertNull(mask.getParent());
        assertEquals(0, main.mTabLayout.getCurrentTab());
        assertFalse(Hawk.get("APP_FIRST_START", true));
        assertNull(coachMark(main, "紧跟行情，一键下单(需开通)"));
    }
}
