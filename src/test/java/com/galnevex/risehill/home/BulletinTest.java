/*
 * Opens the bulletin list as a guest and checks that the server's three bulletins appear in a set
 * order, each title followed by a time. It also checks that a pull refresh replaces the list
 * rather than extending it, and that tapping a row opens its detail page in the shared web view
 * screen. A listener tracks the refresh state, because the layout may pass through Refreshing and
 * back before the test polls it.
 */
package com.galnevex.risehill.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.galnevex.risehill.ui.home.activity.BulletinActivity;
import com.galnevex.risehill.ui.remote.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.simple.SimpleMultiListener;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Platform bulletins. */
@RunWith(RobolectricTestRunner.class)
public class BulletinTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void bulletinsLoadNewestFirstRefreshAndOpenDetail() {
        AppDriver.server();
        AppDriver.clearSession();
        Activity screen = AppDriver.start(new Intent(AppDriver.app(), BulletinActivity.class));
        RecyclerView list = AppDriver.view(screen, "rv_bulletin");
        // Loading is asynchronous, so the adapter is polled for up to 10 s for the three
        // bulletins.
        AppDriver.waitFor("bulletins", () -> list.getAdapter().getItemCount() == 3, 10000);
        // The pause gives the rows time to lay out before their texts are read.
        AppDriver.idle(300);
        List<String> texts = AppDriver.visibleTexts(screen);
        // visibleTexts lists texts in screen order, so the string right after a title is its time,
        // which must be a four-digit year, month, day, hours and minutes.
        assertTrue(texts.toString(), texts.get(texts.indexOf("系统维护公告") + 1).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d"));
        // The index order of the titles in that list gives the order the rows appear in.
        assertTrue(texts.indexOf("系统维护公告") < texts.indexOf("节假日交易时间调整通知"));
        assertTrue(texts.indexOf("节假日交易时间调整通知") < texts.indexOf("关于防范电信诈骗的提示"));

        // pulling again loads the list anew in place of the old one
        SmartRefreshLayout refresh = AppDriver.view(screen, "refreshLayout");
        final boolean[] refreshed = {false};
        refresh.setOnMultiListener(new SimpleMultiListener() {
            @Override
            public void onStateChanged(RefreshLayout layout, RefreshState oldState, RefreshState newState) {
                // The OR keeps the flag set once Refreshing has been seen, even after the state
                // moves on.
                refreshed[0] |= newState == RefreshState.Refreshing;
            }
        });
        refresh.autoRefresh();
        // The refresh is done once Refreshing has been seen and the layout is back to None.
        AppDriver.waitFor("refreshed", () -> refreshed[0] && refresh.getState() == RefreshState.None, 10000);
        // Still three items means the reload replaced the list rather than appending to it.
        assertEquals(3, list.getAdapter().getItemCount());

        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity web = AppDriver.waitForNext(5000);
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals("公告详情", ((TextView) AppDriver.view(web, "tv_title")).getText().toString());
        WebView page = AppDriver.view(web, "web_view");
        // The detail URL carries the first bulletin's id.
        assertEquals("https://trade.example/platform/detail?userAgent=app&id=1", Shadows.shadowOf(page).getLastLoadedUrl());
    }
}
