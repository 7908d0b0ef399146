/*
 * Binds BulletinActivity's views by id and routes taps on the back and service icons to its
 * onViewClicked; unbind undoes all of it. The one-argument constructor looks views up under the
 * window's decor view, so it only works once the activity's content view is in place. unbind
 * clears the target first, so it can run once and a second call throws.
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
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class BulletinActivity_ViewBinding implements Unbinder {
  private BulletinActivity target;

  /**
   * Kept so unbind can detach the click listener from the back icon; serviceView plays the same
   * role for the service icon.
   */
  private View backView;

  private View serviceView;

  @UiThread
  public BulletinActivity_ViewBinding(BulletinActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulletinActivity_ViewBinding(final BulletinActivity target, View source) {
    this.target = target;

    View view;
    // The description string is what the error from findRequiredView reports when the id is absent
    // from the layout.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    backView = view;
    // DebouncingOnClickListener filters rapid repeat taps before forwarding the click to
    // onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    serviceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.rvBulletin = Utils.findRequiredViewAsType(source, R.id.rv_bulletin, "field 'rvBulletin'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulletinActivity target = this.target;
    // A null target means unbind already ran, so a second call fails loudly.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.rvBulletin = null;
    target.refreshLayout = null;

    // Detaching the listeners drops the anonymous classes that hold the activity before the stored
    // views are released.
    backView.setOnClickListener(null);
    backView = null;
    serviceView.setOnClickListener(null);
    serviceView = null;
  }
}
