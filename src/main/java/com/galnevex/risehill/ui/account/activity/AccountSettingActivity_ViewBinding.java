/*
 * Connects the activity's annotated fields and click handler to real views. The constructor finds
 * each required view under a source view, checks its type and assigns it to the activity. For each
 * clickable view it also attaches a debouncing listener that forwards to onViewClicked and keeps
 * the view, so unbind can detach it later. unbind clears the activity fields and listeners and may
 * run only once.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.SettingView;

public class AccountSettingActivity_ViewBinding implements Unbinder {
  /**
   * This stays non-null until unbind. A null value means the bindings are already cleared.
   */
  private AccountSettingActivity target;

  /**
   * There is one field for each clickable view, kept only so unbind can remove its listener.
   * tvTitle has none because it takes no clicks.
   */
  private View viewBtnExit;

  private View viewIvBack;

  private View viewIvService;

  private View viewSvBank;

  private View viewSvPhone;

  private View viewSvEmail;

  private View viewSvPassword;

  private View viewSvSafePassword;

  private View viewSvRealName;

  /**
   * The window's decor view is used as the search root, so the activity's content view must
   * already be set when this runs.
   */
  @UiThread
  public AccountSettingActivity_ViewBinding(AccountSettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSettingActivity_ViewBinding(final AccountSettingActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent from the layout, and its message quotes this
    // description. A missing row therefore fails at bind time, not at first click.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks that the found view really is the field's type before assigning it.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // ButterKnife's debouncing listener drops a click that arrives before the previous click's
    // reset has run. A quick double tap therefore opens one screen, not two.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title is looked up and typed in one call. No listener is attached, since it is not in
    // the OnClick list.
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
    view = Utils.findRequiredView(source, R.id.sv_bank, "field 'svBank' and method 'onViewClicked'");
    target.svBank = Utils.castView(view, R.id.sv_bank, "field 'svBank'", SettingView.class);
    viewSvBank = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_phone, "field 'svPhone' and method 'onViewClicked'");
    target.svPhone = Utils.castView(view, R.id.sv_phone, "field 'svPhone'", SettingView.class);
    viewSvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_email, "field 'svEmail' and method 'onViewClicked'");
    target.svEmail = Utils.castView(view, R.id.sv_email, "field 'svEmail'", SettingView.class);
    viewSvEmail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_password, "field 'svPassword' and method 'onViewClicked'");
    target.svPassword = Utils.castView(view, R.id.sv_password, "field 'svPassword'", SettingView.class);
    viewSvPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_exit, "field 'btnExit' and method 'onViewClicked'");
    target.btnExit = Utils.castView(view, R.id.btn_exit, "field 'btnExit'", AppCompatButton.class);
    viewBtnExit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_safe_password, "field 'svSafePassword' and method 'onViewClicked'");
    target.svSafePassword = Utils.castView(view, R.id.sv_safe_password, "field 'svSafePassword'", SettingView.class);
    viewSvSafePassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_real_name, "field 'svRealName' and method 'onViewClicked'");
    target.svRealName = Utils.castView(view, R.id.sv_real_name, "field 'svRealName'", SettingView.class);
    viewSvRealName = view;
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
    // The target is nulled before any other work, so a second unbind call hits the guard and
    // throws.
    AccountSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity fields drops its references to the layout's views.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.svBank = null;
    target.svPhone = null;
    target.svEmail = null;
    target.svPassword = null;
    target.btnExit = null;
    target.svSafePassword = null;
    target.svRealName = null;

    // Removing each listener breaks the link from the view back to the activity through the
    // anonymous listener.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewSvBank.setOnClickListener(null);
    viewSvBank = null;
    viewSvPhone.setOnClickListener(null);
    viewSvPhone = null;
    viewSvEmail.setOnClickListener(null);
    viewSvEmail = null;
    viewSvPassword.setOnClickListener(null);
    viewSvPassword = null;
    viewBtnExit.setOnClickListener(null);
    viewBtnExit = null;
    viewSvSafePassword.setOnClickListener(null);
    viewSvSafePassword = null;
    viewSvRealName.setOnClickListener(null);
    viewSvRealName = null;
  }
}
