/*
 * Fills BindSucceedActivity's three view fields from the given root and hooks the finish view to a
 * debouncing listener. Only that view is kept here, so unbind() can detach its listener after
 * clearing the activity's fields.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

/**
 * Binds the three views of BindSucceedActivity and sends finish clicks to its onViewClicked.
 * unbind() undoes all of it.
 */
public class BindSucceedActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind(), which is how a repeated unbind() is detected.
   */
  private BindSucceedActivity target;

  private View viewTvFinish;

  @UiThread
  public BindSucceedActivity_ViewBinding(BindSucceedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindSucceedActivity_ViewBinding(final BindSucceedActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or the view found is not
    // a TextView.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish, "field 'tvFinish' and method 'onViewClicked'");
    target.tvFinish = Utils.castView(view, R.id.tv_finish, "field 'tvFinish'", TextView.class);
    viewTvFinish = view;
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
    BindSucceedActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHint = null;
    target.tvFinish = null;

    // Clearing the listener drops the view's reference to the anonymous listener, which holds the
    // activity.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
