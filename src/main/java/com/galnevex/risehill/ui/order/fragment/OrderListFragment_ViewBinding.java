/*
 * Binds the fragment's five views from the inflated layout and sends clicks on both date-range
 * views to onViewClicked. The constructor fills the fields marked with BindView and keeps the two
 * clickable views. unbind later uses those two views to remove their listeners, nulls every field,
 * and throws if it is called a second time.
 */
package com.galnevex.risehill.ui.order.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

public class OrderListFragment_ViewBinding implements Unbinder {
  private OrderListFragment target;

  /**
   * Kept only so that unbind can detach its click listener.
   */
  private View viewDateRangeIcon;

  private View viewDateRangeText;

  @UiThread
  public OrderListFragment_ViewBinding(final OrderListFragment target, View source) {
    this.target = target;

    View view;
    target.rvOrder = Utils.findRequiredViewAsType(source, R.id.recycler_view_order, "field 'rvOrder'", RecyclerView.class);
    target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'mRefreshLayout'", RefreshLayout.class);
    // Required lookups throw when the view is missing; the message names the field and method that
    // need it.
    view = Utils.findRequiredView(source, R.id.iv_date_range, "field 'ivDateRange' and method 'onViewClicked'");
    target.ivDateRange = Utils.castView(view, R.id.iv_date_range, "field 'ivDateRange'", ImageView.class);
    viewDateRangeIcon = view;
    // DebouncingOnClickListener ignores rapid repeat clicks, so a single double tap does not open
    // the popup twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_date_range, "field 'tvDateRange' and method 'onViewClicked'");
    target.tvDateRange = Utils.castView(view, R.id.tv_date_range, "field 'tvDateRange'", TextView.class);
    viewDateRangeText = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.clHistoryDate = Utils.findRequiredViewAsType(source, R.id.cl_history_date, "field 'clHistoryDate'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListFragment target = this.target;
    // Clearing target first makes a second unbind fail here, before it can touch views that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvOrder = null;
    target.mRefreshLayout = null;
    target.ivDateRange = null;
    target.tvDateRange = null;
    target.clHistoryDate = null;

    viewDateRangeIcon.setOnClickListener(null);
    viewDateRangeIcon = null;
    viewDateRangeText.setOnClickListener(null);
    viewDateRangeText = null;
  }
}
