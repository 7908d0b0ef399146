/*
 * Links UnBindEmailActivity's layout views to its @BindView fields and links its three click
 * targets to onViewClicked, then undoes both in unbind. Seven views are looked up under one root
 * view. The back icon, the service icon and the next button are also stored here, each with a
 * debouncing listener. unbind may run only once; it clears the activity's fields and removes those
 * listeners.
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

public class UnBindEmailActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null after unbind, which the check for a repeated call depends on.
   */
  private UnBindEmailActivity target;

  /**
   * view1 to view3 hold the back icon, service icon and next button so that their listeners can be
   * removed later.
   */
  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public UnBindEmailActivity_ViewBinding(UnBindEmailActivity target) {
    // The decor view spans the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UnBindEmailActivity_ViewBinding(final UnBindEmailActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing from the layout, and the quoted text goes into that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view1 = view;
    // Debouncing drops a second tap that comes before the first has been processed.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    view2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    // The cast to AuthCodeView is checked here, so a different widget under acv_code fails at bind
    // time.
    target.acvCode = Utils.findRequiredViewAsType(source, R.id.acv_code, "field 'acvCode'", AuthCodeView.class);
    target.tvBottomHint = Utils.findRequiredViewAsType(source, R.id.tv_bottom_hint, "field 'tvBottomHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UnBindEmailActivity target = this.target;
    // Calling unbind twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this the activity's view fields are null, and any use of them afterwards fails.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.tvTopHint = null;
    target.acvCode = null;
    target.tvBottomHint = null;
    target.btnNext = null;

    // Removing the listeners releases the target they capture.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
