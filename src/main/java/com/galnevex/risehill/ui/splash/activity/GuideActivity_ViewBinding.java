/*
 * Connects GuideActivity's fields to the views in its layout and routes skip button clicks to
 * onViewClicked; unbind reverses all of it.
 */
package com.galnevex.risehill.ui.splash.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class GuideActivity_ViewBinding implements Unbinder {
  private GuideActivity target;

  private View skipView;

  @UiThread
  public GuideActivity_ViewBinding(GuideActivity target) {
    // Without an explicit root, views are looked up under the activity's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GuideActivity_ViewBinding(final GuideActivity target, View source) {
    this.target = target;

    target.guideVp = Utils.findRequiredViewAsType(source, R.id.guide_vp, "field 'guideVp'", ViewPager.class);
    View view;
    // One lookup serves both the field and the click listener. The view is kept in skipView so
    // unbind can detach that listener.
    view = Utils.findRequiredView(source, R.id.btn_skip, "field 'guideSkip' and method 'onViewClicked'");
    target.guideSkip = Utils.castView(view, R.id.btn_skip, "field 'guideSkip'", Button.class);
    skipView = view;
    // The debouncing listener drops clicks that arrive right after another, on top of the
    // activity's own fast-click check.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.linDot = Utils.findRequiredViewAsType(source, R.id.lin_dot, "field 'linDot'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideActivity target = this.target;
    // A second unbind call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.guideVp = null;
    target.guideSkip = null;
    target.linDot = null;

    skipView.setOnClickListener(null);
    skipView = null;
  }
}
