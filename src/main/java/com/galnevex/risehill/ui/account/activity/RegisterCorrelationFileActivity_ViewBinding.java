/*
 * Connects the related-documents screen's layout views to the activity's fields and sends clicks
 * on back, service and agree to onViewClicked. Lookups run once in the constructor and throw when
 * a required id is missing or has the wrong type. unbind undoes the work by clearing the fields
 * and removing the three click listeners, and it throws if called a second time.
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

public class RegisterCorrelationFileActivity_ViewBinding implements Unbinder {
  private RegisterCorrelationFileActivity target;

  private View ivBackView;
  private View ivServiceView;
  private View btnAgreeView;

  @UiThread
  public RegisterCorrelationFileActivity_ViewBinding(RegisterCorrelationFileActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterCorrelationFileActivity_ViewBinding(final RegisterCorrelationFileActivity target,
      View source) {
    this.target = target;

    View view;
    // The description string is used only in the exception message when the view is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTab = Utils.findRequiredViewAsType(source, R.id.tv_tab, "field 'tvTab'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_agree, "field 'btnAgree' and method 'onViewClicked'");
    target.btnAgree = Utils.castView(view, R.id.btn_agree, "field 'btnAgree'", AppCompatButton.class);
    btnAgreeView = view;
    // A debounced listener on agree means a fast double tap sends one register request, not two.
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
    RegisterCorrelationFileActivity target = this.target;
    // Clearing target before the fields makes any repeated unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.tvTab = null;
    target.btnAgree = null;

    // Each stored view loses its listener so it stops referencing the activity.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    btnAgreeView.setOnClickListener(null);
    btnAgreeView = null;
  }
}
