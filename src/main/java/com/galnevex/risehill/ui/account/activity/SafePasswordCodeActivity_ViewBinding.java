/*
 * Wires SafePasswordCodeActivity's views: each required view is found under the root and assigned
 * to the activity's field, and clicks on back, service and next are sent to onViewClicked; unbind
 * undoes all of it. The code input is bound as a single AuthCodeView, so its inner edit text and
 * send control are not touched here. The three click-wired views are kept privately so their
 * listeners can be removed on unbind.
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

public class SafePasswordCodeActivity_ViewBinding implements Unbinder {
  private SafePasswordCodeActivity target;

  private View viewIvBack;

  private View viewIvService;

  private View viewBtnNext;

  @UiThread
  public SafePasswordCodeActivity_ViewBinding(SafePasswordCodeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafePasswordCodeActivity_ViewBinding(final SafePasswordCodeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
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
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    // findRequiredViewAsType fails if acv_code is missing or is not an AuthCodeView in the layout.
    target.acvCode = Utils.findRequiredViewAsType(source, R.id.acv_code, "field 'acvCode'", AuthCodeView.class);
    target.tvBottomHint = Utils.findRequiredViewAsType(source, R.id.tv_bottom_hint, "field 'tvBottomHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
    viewBtnNext = view;
    // Debouncing means a quick double tap on next reaches onViewClicked once, so a single code
    // check is sent for it.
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
    SafePasswordCodeActivity target = this.target;
    // The first call nulls target, so unbinding twice throws.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // The fields are cleared before the listeners, which works because the listener views are held
    // separately.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.tvTopHint = null;
    target.acvCode = null;
    target.tvBottomHint = null;
    target.btnNext = null;

    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewBtnNext.setOnClickListener(null);
    viewBtnNext = null;
  }
}
