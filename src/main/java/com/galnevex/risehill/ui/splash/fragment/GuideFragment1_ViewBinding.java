/*
 * Binds GuideFragment1's five ImageView fields to the views with ids iv_1 through iv_5 in the
 * inflated layout, and unbind nulls them again. findRequiredViewAsType throws when an id is
 * missing or the view is not an ImageView, and its message names the quoted field.
 */
package com.galnevex.risehill.ui.splash.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class GuideFragment1_ViewBinding implements Unbinder {
  private GuideFragment1 target;

  @UiThread
  public GuideFragment1_ViewBinding(GuideFragment1 target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
    target.iv4 = Utils.findRequiredViewAsType(source, R.id.iv_4, "field 'iv4'", ImageView.class);
    target.iv5 = Utils.findRequiredViewAsType(source, R.id.iv_5, "field 'iv5'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment1 target = this.target;
    // Guards against a second unbind. The first call cleared target, so a repeat throws instead of
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
    target.iv4 = null;
    target.iv5 = null;
  }
}
