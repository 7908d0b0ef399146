/*
 * Opens the news screen directly and switches to the second category tab. It checks that the list
 * shows 20 rows first, then 25 after reaching the end. After that the list stops growing and shows
 * an end-of-data message, and every row is strictly newer than the next. A pull-to-refresh then
 * goes back to the first 20. shown reads the adapter's backing data rather than views, so rows not
 * yet laid out still count. scrollToEnd jumps to the last row and idles, so the list's load-more
 * trigger can fire.
 */
package com.galnevex.risehill.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.ui.home.activity.InformationActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** News of one category, 20 a page, more on reaching the end, pull to start over. */
@RunWith(RobolectricTestRunner.class)
public class InformationTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @SuppressWarnings("unchecked")
    private static List<Article> shown(RecyclerView list) {
        // Unchecked cast: the adapter is taken to be a BaseQuickAdapter of Article.
        return ((BaseQuickAdapter<Article, ?>) list.getAdapter()).getData();
    }

    private static void scrollToEnd(RecyclerView list) {
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        // The idle gives the scroll and any load-more request time to start before the caller
        // waits or asserts.
        AppDriver.idle(300);
    }

    @Test
    public void categoryPagesLoadMoreToTheEndAndRefreshStartsOver() {
        AppDriver.server();
        // The screen is started directly rather than through startToMain, so the server and a
        // logged-out session are set up by hand first.
        AppDriver.clearSession();
        Activity screen = AppDriver.start(new Intent(AppDriver.app(), InformationActivity.class));
        AppDriver.chooseTab(AppDriver.view(screen, "stb_info"), 1);
        ViewPager pager = AppDriver.view(screen, "vp_info");
        assertEquals(1, pager.getCurrentItem());
        View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
        RecyclerView list = AppDriver.view(page, "rv_info");
        // The first page holds exactly 20 rows.
        AppDriver.waitFor("first page", () -> shown(list).size() == 20, 10000);
        for (Article a : shown(list)) {
            assertEquals("黄金评论", a.getTypeName());
        }
        assertEquals("美元走弱，金价站稳关键支撑", shown(list).get(0).getSubject());

        // reaching the end loads the last 5 of the 25 reviews, then nothing more
        scrollToEnd(list);
        AppDriver.waitFor("second page", () -> shown(list).size() == 25, 10000);
        scrollToEnd(list);
        // This is a fixed idle rather than a wait, because the expected outcome is that nothing
        // changes.
        AppDriver.idle(1000);
        assertEquals(25, shown(list).size());
        List<String> texts = AppDriver.visibleTexts(screen);
        assertTrue(texts.toString(), texts.contains("没有更多数据"));
        for (int i = 1; i < 25; i++) {
            // The compareTo result must be strictly greater than zero for each neighbouring pair,
            // so two equal publish dates also fail.
            assertTrue(shown(list).get(i - 1).getPublishDate().compareTo(shown(list).get(i).getPublishDate()) > 0);
        }

        // pulling down starts again from the first page
        SmartRefreshLayout refresh = AppDriver.view(page, "refreshLayout");
        refresh.autoRefresh();
        // Requiring state None as well as 20 rows means the refresh has fully finished, not just
        // replaced the data.
        AppDriver.waitFor("first page again", () -> shown(list).size() == 20 && refresh.getState() == RefreshState.None, 10000);
        assertEquals("美元走弱，金价站稳关键支撑", shown(list).get(0).getSubject());
    }
}
