/*
 * Connects a DepositActivity to its inflated layout. The constructor looks up eight views by id,
 * stores each in the matching field of the activity, and gives five of them a debounced click
 * listener that forwards to the activity's onViewClicked(View). unbind reverses this by nulling
 * the activity's fields and detaching the listeners, and it may run only once per binding
 * instance.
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

public class DepositActivity_ViewBinding implements Unbinder {
  private DepositActivity target;

  /**
   * Raw references to the five clickable views, kept only so unbind can remove their listeners;
   * views without a listener get no such field.
   */
  private View ivBackView;

  private View tvRecordView;

  private View tvAccountView;

  private View vPropayView;

  private View btnConfirmView;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    // Uses the window's decor view as the search root, so each lookup covers the whole activity
    // hierarchy; the layout must already be inflated or the first required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    // A missing id makes findRequiredView throw an IllegalStateException whose message includes
    // the quoted description, and castView throws if the view is not an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // All five listeners call the same onViewClicked(v), so the activity must tell the sources
    // apart by v's id; the debouncing base drops further clicks on any debounced view until the
    // main loop has run again.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.etDepositMoney = Utils.findRequiredViewAsType(source, R.id.et_deposit_money, "field 'etDepositMoney'", AppCompatEditText.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    // vPropay is stored as a plain View, so no cast or type check happens for it.
    view = Utils.findRequiredView(source, R.id.v_propay, "field 'vPropay' and method 'onViewClicked'");
    target.vPropay = view;
    vPropayView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", AppCompatButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_realPay, "field 'tvRealPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvRecord = null;
    target.tvAccount = null;
    target.etDepositMoney = null;
    target.tvRate = null;
    target.vPropay = null;
    target.btnConfirm = null;
    target.tvRealPay = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    vPropayView.setOnClickListener(null);
    vPropayView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
  }
}
