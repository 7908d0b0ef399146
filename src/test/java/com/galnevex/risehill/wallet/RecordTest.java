/*
 * Tests the deposit and withdrawal record screens. records() reaches RecordActivity from the
 * deposit or withdraw screen and waits for the month's rows, pickMonth() reloads the list through
 * the month picker, and detail() opens one record. The withdrawal test approves a withdrawal on
 * the server and reloads the same month. The row and the detail then change from awaiting review
 * to paid out.
 */
package com.galnevex.risehill.wallet;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.contrarywind.view.WheelView;
import com.galnevex.risehill.ui.home.activity.DepositActivity;
import com.galnevex.risehill.ui.home.activity.RecordActivity;
import com.galnevex.risehill.ui.home.activity.RecordDetailActivity;
import com.galnevex.risehill.ui.home.activity.WithdrawActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static com.galnevex.risehill.wallet.WalletSteps.next;
import static com.galnevex.risehill.wallet.WalletSteps.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Deposit / withdrawal records by month, a record's detail. */
@RunWith(RobolectricTestRunner.class)
public class RecordTest {

    /**
     * The shape of a displayed time: a four-digit year, then two-digit month and day joined by
     * dots, a space, then hours and minutes.
     */
    private static final String TIME = "\\d{4}\\.\\d{2}\\.\\d{2} \\d{2}:\\d{2}";

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /** From the deposit or withdraw screen to its records; waits for the rows. */
    private static RecordActivity records(Class<? extends Activity> from, String row, int rows) {
        // row names the Mine entry that opens the funds screen; the record list is awaited by its
        // laid-out child count because rows are read with getChildAt.
        Activity funds = WalletSteps.fromMine(row, from);
        AppDriver.click(funds, "tv_record");
        RecordActivity records = next(RecordActivity.class);
        AppDriver.waitFor(rows + " records", () -> list(records).getChildCount() == rows, 5000);
        return records;
    }

    private static RecyclerView list(Activity records) {
        return AppDriver.view(records, "rv_record");
    }

    private static RecordDetailActivity detail(Activity records, int position) {
        // Clicks the laid-out row at position, which opens its detail, and next() returns that
        // detail.
        list(records).getChildAt(position).performClick();
        return next(RecordDetailActivity.class);
    }

    /** Opens the month picker, turns the year wheel back by `years` and confirms. */
    private static void pickMonth(Activity records, int years) {
        AppDriver.click(records, "iv_choose");
        // The picker is taken as the last view added to the activity's content frame, so the click
        // just before must have opened it.
        ViewGroup content = records.findViewById(android.R.id.content);
        View picker = content.getChildAt(content.getChildCount() - 1);
        WheelView year = AppDriver.view(picker, "year");
        // Turns the year wheel back by years from its current row; a value of 0 leaves the month
        // unchanged, which the withdrawal test uses to reload the list.
        year.setCurrentItem(year.getCurrentItem() - years);
        AppDriver.click(picker, "tv_affirm");
    }

    @Test
    public void recordsOfTheChosenMonth() {
        RecordActivity records = records(WithdrawActivity.class, "sv_withdraw", 1);
        assertEquals("提取记录", text(records, "tv_title"));
        // The list opens on the current month, formatted yyyy-MM in the JVM's default locale.
        assertEquals(new SimpleDateFormat("yyyy-MM").format(new Date()), text(records, "tv_date"));
        View row = list(records).getChildAt(0);
        assertEquals(String.valueOf(Seeds.DEMO_LOGIN), text(row, "tv_login"));
        // The demo user's withdrawal this month is shown as -200.0 and awaiting review.
        assertEquals("-200.0", text(row, "tv_money"));
        assertEquals("待审核", text(row, "tv_state"));
        assertTrue(text(row, "tv_date").matches(TIME));

        // a year back: nothing; the list empties
        pickMonth(records, 1);
        AppDriver.waitFor("empty month", () -> "无历史记录".equals(ShadowToast.getTextOfLatestToast()), 5000);
        // The expected label is today's month minus one year from Calendar, so the test passes in
        // any month.
        Calendar yearAgo = Calendar.getInstance();
        yearAgo.add(Calendar.YEAR, -1);
        assertEquals(new SimpleDateFormat("yyyy-MM").format(yearAgo.getTime()), text(records, "tv_date"));
        assertEquals(0, list(records).getChildCount());
    }

    @Test
    public void depositDetail() {
        RecordActivity records = records(DepositActivity.class, "sv_deposit", 1);
        assertEquals("存入记录", text(records, "tv_title"));
        RecordDetailActivity detail = detail(records, 0);
        assertEquals("存入记录", text(detail, "tv_title"));
        assertEquals("入金成功", text(detail, "tv_status"));
        // The deposit of 1000.0 at the 1美元=7.1人民币 rate pays 7100.00; a completed deposit shows its
        // completion time and hides the bank card row.
        assertEquals("$1000.0", text(detail, "tv_money"));
        assertEquals(String.valueOf(Seeds.DEMO_LOGIN), text(detail, "tv_mt4"));
        assertEquals("1美元=7.1人民币", text(detail, "tv_rate"));
        assertEquals("¥ 7100.00", text(detail, "tv_real_pay"));
        assertTrue(text(detail, "tv_create_time").matches(TIME));
        assertTrue(text(detail, "tv_complete_time").matches(TIME));
        assertEquals(View.VISIBLE, AppDriver.view(detail, "tv_complete_time").getVisibility());
        assertEquals(View.GONE, AppDriver.view(detail, "tv_bank_card").getVisibility());
    }

    @Test
    public void withdrawalDetailFollowsItsReview() {
        RecordActivity records = records(WithdrawActivity.class, "sv_withdraw", 1);
        RecordDetailActivity pending = detail(records, 0);
        assertEquals("提取记录", text(pending, "tv_title"));
        assertEquals("待审核", text(pending, "tv_status"));
        // A withdrawal shows the card it pays to, and while it awaits review it has no completion
        // time.
        assertEquals(Seeds.DEMO_CARD_NO, text(pending, "tv_bank_card"));
        assertEquals("¥ 1400.00", text(pending, "tv_real_pay"));
        assertEquals(View.GONE, AppDriver.view(pending, "tv_complete_time").getVisibility());

        StandInServer server = StandInServer.get();
        // Approves the demo user's first withdrawal id on the server, then reloads the same month
        // through the picker and polls the row's state.
        assertTrue(server.approveWithdraw(server.withdrawIds(Seeds.DEMO_USERNAME).get(0)));
        pickMonth(records, 0);
        AppDriver.waitFor("paid out", () -> "已出金".equals(text(list(records).getChildAt(0), "tv_state")), 5000);
        // The detail opened after approval shows the paid state and now also a completion time.
        RecordDetailActivity paid = detail(records, 0);
        assertEquals("已出金", text(paid, "tv_status"));
        assertEquals(View.VISIBLE, AppDriver.view(paid, "tv_complete_time").getVisibility());
        assertTrue(text(paid, "tv_complete_time").matches(TIME));
    }
}
