/*
 * Binds WithdrawActivity's annotated fields to views found by id under a given root, and sends
 * clicks on five of those views to the activity's onViewClicked. Each required view missing from
 * the root makes the Butter Knife lookup throw, with the quoted field description in the message,
 * so the layout must already be in place. The clickable views are kept in fields so unbind can
 * detach their listeners and null every activity field it set.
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

public class WithdrawActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled by unbind, which uses it to detect a second unbind.
   */
  private WithdrawActivity target;

  /**
   * Held only so unbind can remove these click listeners.
   */
  private View ivBackView;
  private View tvRecordView;
  private View tvAccountView;
  private View btnConfirmView;
  private View tvBankCardView;

  @UiThread
  public WithdrawActivity_ViewBinding(WithdrawActivity target) {
    // Without an explicit root, the window's decor view is searched, so the content view must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawActivity_ViewBinding(final WithdrawActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener forwards the click through doClick and drops further clicks that
    // arrive before it re-enables, so a quick double tap runs onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_record, "field 'tvRecord' and method 'onViewClicked'");
    target.tvRecord = Utils.castView(view, R.id.tv_record, "field 'tvRecord'", TextView.class);
    tvRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_account, "field 'tvAccount' and method 'onViewClicked'");
    target.tvAccount = Utils.castView(view, R.id.tv_account, "field 'tvAccount'", TextView.class);
    tvAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views with no click handler are looked up and cast in a single step.
    target.etWithdrawMoney = Utils.findRequiredViewAsType(source, R.id.et_withdraw_money, "field 'etWithdrawMoney'", AppCompatEditText.class);
    target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_confirm, "field 'btnConfirm' and method 'onViewClicked'");
    target.btnConfirm = Utils.castView(view, R.id.btn_confirm, "field 'btnConfirm'", AppCompatButton.class);
    btnConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvAccountBalance = Utils.findRequiredViewAsType(source, R.id.tv_account_balance, "field 'tvAccountBalance'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_bank_card, "field 'tvBankCard' and method 'onViewClicked'");
    target.tvBankCard = Utils.castView(view, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
    tvBankCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etPassword = Utils.findRequiredViewAsType(source, R.id.et_password, "field 'etPassword'", AppCompatEditText.class);
    target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_realPay, "field 'tvRealPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvRecord = null;
    target.tvAccount = null;
    target.etWithdrawMoney = null;
    target.tvRate = null;
    target.btnConfirm = null;
    target.tvAccountBalance = null;
    target.tvBankCard = null;
    target.etPassword = null;
    target.tvRealPay = null;

    // Listeners are removed so these views no longer call back into the activity after unbinding.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    tvRecordView.setOnClickListener(null);
    tvRecordView = null;
    tvAccountView.setOnClickListener(null);
    tvAccountView = null;
    btnConfirmView.setOnClickListener(null);
    btnConfirmView = null;
    tvBankCardView.setOnClickListener(null);
    tvBankCardView = null;
  }
}
