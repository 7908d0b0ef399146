/*
 * Binds an OrderQueryActivity's seven views from its layout and gives the back icon, service icon
 * and query button debounced click listeners that all call onViewClicked(View). unbind clears the
 * seven fields, detaches those three listeners, and throws if called twice.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class OrderQueryActivity_ViewBinding implements Unbinder {
  private OrderQueryActivity target;

  /**
   * References to the three clickable views, held only so unbind can remove their listeners.
   */
  private View ivBackView;

  private View ivServiceView;

  private View btnQueryView;

  @UiThread
  public OrderQueryActivity_ViewBinding(OrderQueryActivity target) {
    // The decor view is the lookup root, so the content view must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderQueryActivity_ViewBinding(final OrderQueryActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is missing;
    // castView throws if the view has another type.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All three listeners pass the clicked view itself, and the activity switches on its id; the
    // debouncing base ignores clicks that arrive before the main loop has run again after the last
    // one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views with no click handler are looked up and cast in one call and get no extra reference
    // field.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", AppCompatEditText.class);
    target.etMt4Ticket = Utils.findRequiredViewAsType(source, R.id.et_mt4_ticket, "field 'etMt4Ticket'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_query, "field 'btnQuery' and method 'onViewClicked'");
    target.btnQuery = Utils.castView(view, R.id.btn_query, "field 'btnQuery'", AppCompatButton.class);
    btnQueryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderQueryActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.etAccount = null;
    target.etMt4Ticket = null;
    target.btnQuery = null;
    target.tvHint = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    btnQueryView.setOnClickListener(null);
    btnQueryView = null;
  }
}
