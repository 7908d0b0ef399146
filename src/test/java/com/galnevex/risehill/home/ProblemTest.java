/*
 * Opens the FAQ screen directly with no session. It checks that there are three pages whose
 * category labels appear in a fixed order, and that the first page lists three questions. It then
 * checks that tapping a question's title row expands its collapsed answer. Row text is read
 * through HomeTest.text.
 */
package com.galnevex.risehill.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.galnevex.risehill.ui.home.activity.ProblemActivity;

import net.cachapa.expandablelayout.ExpandableLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** FAQ grouped by type; a tapped question shows its answer. */
@RunWith(RobolectricTestRunner.class)
public class ProblemTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @Test
    public void questionsGroupedByTypeExpandToTheirAnswer() {
        AppDriver.server();
        AppDriver.clearSession();
        Activity screen = AppDriver.start(new Intent(AppDriver.app(), ProblemActivity.class));
        ViewPager pager = AppDriver.view(screen, "vp_problem");
        // The pager gets its adapter only after the FAQ data loads, so a null adapter means
        // loading is still in progress.
        AppDriver.waitFor("FAQ pages", () -> pager.getAdapter() != null, 10000);
        AppDriver.idle(300);
        // One page per question type.
        assertEquals(3, pager.getAdapter().getCount());
        List<String> texts = AppDriver.visibleTexts(screen);
        // The tab labels must appear in this order among the screen's visible texts.
        assertTrue(texts.indexOf("账户问题") < texts.indexOf("交易问题"));
        assertTrue(texts.indexOf("交易问题") < texts.indexOf("出入金问题"));

        // Each page's view is the question list itself.
        RecyclerView first = (RecyclerView) pager.getChildAt(0);
        assertEquals(3, first.getAdapter().getItemCount());
        View row = first.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("如何开立交易账户？", HomeTest.text(row, "tv_title"));
        ExpandableLayout answer = row.findViewById(row.getResources().getIdentifier("el_problem", "id", screen.getPackageName()));
        // Answers start collapsed.
        assertFalse(answer.isExpanded());
        // The click goes to the title row lin_title, not to the whole row.
        row.findViewById(row.getResources().getIdentifier("lin_title", "id", screen.getPackageName())).performClick();
        // The idle covers the expand animation before the state is checked.
        AppDriver.idle(500);
        assertTrue(answer.isExpanded());
        // full-width punctuation of the answer is shown half-width
        assertEquals("点击首页“注册”,按步骤完成手机验证、资料填写、人脸识别与风险测评即可。", HomeTest.text(row, "tv_content"));
    }
}
