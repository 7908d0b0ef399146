/*
 * Binds GuideFragment3's three ImageView fields to ids iv_1, iv_2 and iv_3 of the inflated layout,
 * throwing if any is missing or is not an ImageView. unbind nulls them so hideViews treats the
 * page as unbound.
 */
package com.galnevex.risehill.ui.splash.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class GuideFragment3_ViewBinding implements Unbinder {
  private GuideFragment3 target;

  @UiThread
  public GuideFragment3_ViewBinding(GuideFragment3 target, View source) {
    this.target = target;

    target.iv1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv1'", ImageView.class);
    target.iv2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv2'", ImageView.class);
    target.iv3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv3'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideFragment3 target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv1 = null;
    target.iv2 = null;
    target.iv3 = null;
  }
}
