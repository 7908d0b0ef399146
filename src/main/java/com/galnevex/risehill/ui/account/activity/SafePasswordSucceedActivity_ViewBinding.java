/*
 * Binds SafePasswordSucceedActivity's title, hint, finish text and withdraw button from the
 * layout, and routes clicks on the finish text and the withdraw button to onViewClicked. Only
 * those two views are held here, since only their listeners need removing in unbind, which may run
 * once.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SafePasswordSucceedActivity_ViewBinding implements Unbinder {
  /**
   * Doubles as the bound flag: unbind throws once it is null.
   */
  private SafePasswordSucceedActivity target;

  private View viewTvFinish;

  private View viewBtnWithdraw;

  @UiThread
  public SafePasswordSucceedActivity_ViewBinding(SafePasswordSucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafePasswordSucceedActivity_ViewBinding(final SafePasswordSucceedActivity target,
      View source) {
    this.target = target;

    View view;
    // The title and hint have no click handlers, so no view reference is stored for them.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_withdraw, "field 'btnWithdraw' and method 'onViewClicked'");
    target.btnWithdraw = Utils.castView(view, R.id.btn_withdraw, "field 'btnWithdraw'", QMUIRoundButton.class);
    viewBtnWithdraw = view;
    // The debouncing listener drops taps that follow too closely, so a double tap cannot start
    // WithdrawActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SafePasswordSucceedActivity target = this.target;
    // A second unbind fails here because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvFinish = null;
    target.tvHint = null;
    target.btnWithdraw = null;

    // Clearing the listeners breaks the reference from each view back to the activity that the
    // anonymous listener captured.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
    viewBtnWithdraw.setOnClickListener(null);
    viewBtnWithdraw = null;
  }
}
