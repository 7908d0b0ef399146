/*
 * Binds GuideFragment4's two images, text view and start button to their ids in the inflated
 * layout, and routes start-button clicks to onViewClicked. unbind clears the four fields and
 * removes the click listener. The button view is kept separately so its listener can be detached
 * after the fragment's fields are nulled.
 */
package com.galnevex.risehill.ui.splash.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class GuideFragment4_ViewBinding implements Unbinder {
  private GuideFragment4 target;

  private View startButtonView;

  @UiThread
  public GuideFragment4_ViewBinding(final GuideFragment4 target, View source) {
    this.target = target;

    View view;
    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.tv1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_start, "field 'btnStart' and method 'onViewClicked'");
    target.btnStart = Utils.castView(view, R.id.btn_start, "field 'btnStart'", QMUIRoundButton.class);
    startButtonView = view;
    // Clicks first pass through ButterKnife's DebouncingOnClickListener, a guard separate from the
    // isFastClick check inside onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment4 target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.tv1 = null;
    target.btnStart = null;

    startButtonView.setOnClickListener(null);
    startButtonView = null;
  }
}
