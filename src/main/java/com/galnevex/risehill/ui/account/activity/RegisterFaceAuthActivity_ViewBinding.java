/*
 * Looks up RegisterFaceAuthActivity's five views in the given root and assigns them to its fields.
 * Back, service and start each get a debouncing listener that calls onViewClicked with the tapped
 * view. The three clickable views are also kept here, so unbind() can remove their listeners once
 * the activity's fields are cleared. Any missing or wrongly typed view makes the constructor
 * throw. unbind() throws if run a second time.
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

/**
 * Binds the five views of RegisterFaceAuthActivity. Back, service and start clicks go to
 * onViewClicked(View), which switches on the id. unbind() undoes all of it.
 */
public class RegisterFaceAuthActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(). A null value makes a second unbind() throw.
   */
  private RegisterFaceAuthActivity target;

  private View viewIvBack;

  private View viewIvService;

  private View viewBtnStart;

  @UiThread
  public RegisterFaceAuthActivity_ViewBinding(RegisterFaceAuthActivity target) {
    // The decor view is the search root, so ids are found anywhere in the activity's window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterFaceAuthActivity_ViewBinding(final RegisterFaceAuthActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // The debouncing listener drops a click that comes while an earlier click is still pending on
    // the main thread, so a double tap on start triggers onViewClicked only once.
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
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", AppCompatButton.class);
    viewBtnStart = view;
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
    RegisterFaceAuthActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.tvTab = null;
    target.btnStart = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewBtnStart.setOnClickListener(null);
    viewBtnStart = null;
  }
}
