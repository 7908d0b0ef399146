/*
 * Binds MT4Activity's four view fields from its layout and routes taps on the back and add icons
 * to onViewClicked. Those two views are also held here so unbind, which may run only once, can
 * detach their listeners after clearing the activity's fields.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class MT4Activity_ViewBinding implements Unbinder {
  private MT4Activity target;

  private View viewIvBack;

  private View viewIvService;

  @UiThread
  public MT4Activity_ViewBinding(MT4Activity target) {
    // Searches from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MT4Activity_ViewBinding(final MT4Activity target, View source) {
    this.target = target;

    View view;
    // Fails at bind time with IllegalStateException if the layout lacks this id.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // Debouncing drops a rapid second tap, so finish or the add screen is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    viewIvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.rvMt4 = Utils.findRequiredViewAsType(source, R.id.rv_mt4, "field 'rvMt4'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MT4Activity target = this.target;
    // target becomes null after the first unbind, so a repeat call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.rvMt4 = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvService.setOnClickListener(null);
    viewIvService = null;
  }
}
