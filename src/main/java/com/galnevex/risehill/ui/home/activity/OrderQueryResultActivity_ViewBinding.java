/*
 * Binds an OrderQueryResultActivity's back icon, title, service icon and result list from its
 * layout; the two icons get debounced listeners that call onViewClicked(View) with the clicked
 * view. unbind clears the four fields and both listeners and may run only once.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class OrderQueryResultActivity_ViewBinding implements Unbinder {
  private OrderQueryResultActivity target;

  /**
   * Held only so unbind can detach the two icon listeners.
   */
  private View ivBackView;

  private View ivServiceView;

  @UiThread
  public OrderQueryResultActivity_ViewBinding(OrderQueryResultActivity target) {
    // Looks up views under the window's decor view, which requires the layout to be inflated
    // already.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderQueryResultActivity_ViewBinding(final OrderQueryResultActivity target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException with this description if iv_back is missing, or if castView
    // finds a type other than ImageView.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // rvQuery has no listener, so it is only looked up and cast.
    target.rvQuery = Utils.findRequiredViewAsType(source, R.id.rv_query, "field 'rvQuery'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderQueryResultActivity target = this.target;
    // A second unbind throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.rvQuery = null;

    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
  }
}
