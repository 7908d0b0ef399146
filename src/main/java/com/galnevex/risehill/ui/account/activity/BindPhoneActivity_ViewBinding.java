/*
 * Each of the seven views is looked up in the given root and stored in BindPhoneActivity's
 * package-visible field. The three clickable ones also get a debouncing listener that forwards to
 * onViewClicked. Those three views are kept in this object as well, so unbind() can still detach
 * their listeners after it has nulled the activity's fields. Construct this only after the layout
 * is set: a missing id or a view of the wrong type makes the Utils lookups throw. unbind() may be
 * called once only.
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
import com.galnevex.risehill.widget.AuthCodeView;
import com.galnevex.risehill.widget.PhoneView;

/**
 * Binds the seven views of BindPhoneActivity. Back, service and finish clicks go to
 * onViewClicked(View), which switches on the id. unbind() undoes all of it.
 */
public class BindPhoneActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). A null value means the bindings are already
   * cleared, and a second unbind() throws.
   */
  private BindPhoneActivity target;

  /**
   * Held apart from target.ivBack so the listener can still be removed after that field has been
   * set to null.
   */
  private View viewIvBack;

  private View viewIvService;

  private View viewBtnFinish;

  @UiThread
  public BindPhoneActivity_ViewBinding(BindPhoneActivity target) {
    // Searches from the window's decor view, so every id is resolved against the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindPhoneActivity_ViewBinding(final BindPhoneActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener ignores a click that arrives while an earlier one is still pending
    // on the main thread, so a quick double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    viewIvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    target.pvPhone = Utils.findRequiredViewAsType(source, R.id.pv_phone, "field 'pvPhone'", PhoneView.class);
    target.acvCode = Utils.findRequiredViewAsType(source, R.id.acv_code, "field 'acvCode'", AuthCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_finish, "field 'btnFinish' and method 'onViewClicked'");
    target.btnFinish = Utils.castView(view, R.id.btn_finish, "field 'btnFinish'", AppCompatButton.class);
    viewBtnFinish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BindPhoneActivity target = this.target;
    // A second call fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.tvTopHint = null;
    target.pvPhone = null;
    target.acvCode = null;
    target.btnFinish = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewBtnFinish.setOnClickListener(null);
    viewBtnFinish = null;
  }
}
