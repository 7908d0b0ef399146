/*
 * Binds CalendarFragment's annotated fields to views found in the layout and routes clicks on the
 * year header to onViewClicked. The constructor fills the fields, and unbind reverses this, so it
 * can run once per binding.
 */
package com.galnevex.risehill.ui.home.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.galnevex.risehill.R;

public class CalendarFragment_ViewBinding implements Unbinder {
  private CalendarFragment target;

  /**
   * Kept so unbind can remove the click listener from the header view after the fragment's field
   * is cleared.
   */
  private View yearView;

  @UiThread
  public CalendarFragment_ViewBinding(final CalendarFragment target, View source) {
    this.target = target;

    View view;
    // Throws if tv_year is missing from the layout, so a layout without it fails at bind time
    // rather than later.
    view = Utils.findRequiredView(source, R.id.tv_year, "field 'mTextYear' and method 'onViewClicked'");
    target.mTextYear = Utils.castView(view, R.id.tv_year, "field 'mTextYear'", TextView.class);
    yearView = view;
    // The debouncing listener drops rapid repeat taps before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.ivCurrentDay = Utils.findRequiredViewAsType(source, R.id.iv_current_day, "field 'ivCurrentDay'", ImageView.class);
    target.mCalendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'mCalendarView'", CalendarView.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv_calendar, "field 'mRecyclerView'", RecyclerView.class);
    target.mCalendarLayout = Utils.findRequiredViewAsType(source, R.id.calendarLayout, "field 'mCalendarLayout'", CalendarLayout.class);
    target.rlTool = Utils.findRequiredViewAsType(source, R.id.rl_tool, "field 'rlTool'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CalendarFragment target = this.target;
    // A second unbind fails here because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTextYear = null;
    target.ivCurrentDay = null;
    target.mCalendarView = null;
    target.mRecyclerView = null;
    target.mCalendarLayout = null;
    target.rlTool = null;

    yearView.setOnClickListener(null);
    yearView = null;
  }
}
