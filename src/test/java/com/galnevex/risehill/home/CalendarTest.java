/*
 * Opens the economic calendar as a guest and checks that tapping another weekday of the current
 * month swaps the event list for that day's events. tapDay finds the month page in view and taps
 * the cell for a date by its grid position; events reads the list from the quick adapter. The test
 * then folds the calendar by tapping the month title. Last it checks the published values: none
 * for a day after today, all present for a day before.
 */
package com.galnevex.risehill.home;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.risehill.bean.FinanceData;
import com.galnevex.risehill.ui.home.activity.InformationActivity;
import com.haibin.calendarview.CalendarLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import standin.AppDriver;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The economic calendar loads the events of the chosen day. */
@RunWith(RobolectricTestRunner.class)
public class CalendarTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    @SuppressWarnings("unchecked")
    private static List<FinanceData.FinancialGroup.FinanceItem> events(RecyclerView list) {
        // The unchecked cast relies on rv_calendar using a BaseQuickAdapter of FinanceItem.
        return ((BaseQuickAdapter<FinanceData.FinancialGroup.FinanceItem, ?>) list.getAdapter()).getData();
    }

    /** Taps a day of the month the calendar shows (6 x 7 grid, Sunday first). */
    private static void tapDay(Activity screen, LocalDate day) {
        ViewGroup calendar = AppDriver.view(screen, "calendarView");
        ViewPager months = (ViewPager) ((ViewGroup) calendar.getChildAt(0)).getChildAt(1);
        View month = null;
        for (int i = 0; i < months.getChildCount(); i++) {
            // The month in view is the ViewPager child whose left edge equals the pager's scroll
            // position; pages beside it are off screen.
            if (months.getChildAt(i).getLeft() == months.getScrollX()) month = months.getChildAt(i);
        }
        // getValue runs from Monday 1 to Sunday 7, so % 7 gives the first day's column in a grid
        // that starts on Sunday. For a month starting on a Wednesday, day 15 sits at 3 + 14 = 17:
        // row 2, column 3.
        int index = day.withDayOfMonth(1).getDayOfWeek().getValue() % 7 + day.getDayOfMonth() - 1;
        float w = month.getWidth() / 7f;
        float h = month.getHeight() / 6f;
        // The tap lands in the middle of that cell, half a cell in from its corner.
        AppDriver.tap(month, (index % 7 + 0.5f) * w, (index / 7 + 0.5f) * h);
    }

    @Test
    public void choosingADayLoadsThatDaysEvents() {
        AppDriver.server();
        AppDriver.clearSession();
        Activity screen = AppDriver.start(new Intent(AppDriver.app(), InformationActivity.class));
        // The pause lets the calendar and today's events load.
        AppDriver.idle(1000);
        LocalDate today = LocalDate.now();
        assertEquals(today.getYear() + "年" + today.getMonthValue() + "月",
                ((TextView) AppDriver.view(screen, "tv_year")).getText().toString());
        // The today marker shows while today is selected.
        assertEquals(View.VISIBLE, AppDriver.view(screen, "iv_current_day").getVisibility());

        // another weekday of this month: the next one if the month has it, else the one before
        LocalDate day = today.plusDays(1);
        while (day.getMonth() == today.getMonth() && day.getDayOfWeek().getValue() >= 6) day = day.plusDays(1);
        // getValue 6 and 7 are Saturday and Sunday. If today is Friday the 31st, the first day
        // tried is Saturday the 1st of the next month. That leaves the month, so the search turns
        // back to Thursday the 30th.
        if (day.getMonth() != today.getMonth()) {
            day = today.minusDays(1);
            while (day.getDayOfWeek().getValue() >= 6) day = day.minusDays(1);
        }
        RecyclerView list = AppDriver.view(screen, "rv_calendar");
        List<String> before = new ArrayList<>();
        // Each event is keyed by time and content, so the list can be compared before and after
        // the tap.
        for (FinanceData.FinancialGroup.FinanceItem e : events(list)) before.add(e.getTime() + e.getContent());
        tapDay(screen, day);
        final List<String> now = new ArrayList<>();
        AppDriver.waitFor("events of " + day, () -> {
            now.clear();
            for (FinanceData.FinancialGroup.FinanceItem e : events(list)) now.add(e.getTime() + e.getContent());
            // Requiring a non-empty list that differs from the old one keeps the wait from ending
            // on the old day's list or on an empty list mid-load.
            return !now.isEmpty() && !now.equals(before);
        }, 10000);
        // Choosing another day hides the today marker.
        assertEquals(View.GONE, AppDriver.view(screen, "iv_current_day").getVisibility());
        // the month title folds the calendar to the chosen week, leaving room for the list
        CalendarLayout fold = AppDriver.view(screen, "calendarLayout");
        AppDriver.click(screen, "tv_year");
        // Clicking the month title collapsed the calendar layout.
        assertFalse(fold.isExpand());
        List<String> texts = AppDriver.visibleTexts(screen);
        // a day to come has no published values yet; a past day has them all
        boolean future = day.isAfter(today);
        for (FinanceData.FinancialGroup.FinanceItem e : events(list)) {
            // Every event must agree: a future day has null or empty current values throughout, a
            // past day has none empty.
            assertEquals(future, e.getCurrentValue() == null || e.getCurrentValue().isEmpty());
        }
        // The published-value label must show the first event's value, or -- for a future day.
        assertTrue(texts.contains(future ? "公布值:--" : "公布值:" + events(list).get(0).getCurrentValue()));
        // No previous value shows as --, whichever side of today the day falls.
        assertFalse(texts.contains("前值:--"));
    }
}
