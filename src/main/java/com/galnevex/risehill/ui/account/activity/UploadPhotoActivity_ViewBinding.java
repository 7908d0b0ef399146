/*
 * Binds UploadPhotoActivity's views and click handlers. The constructor looks up each required
 * view in the given root and casts it into the activity's field. It routes clicks on the back
 * arrow, service icon, both upload prompts and the commit button to onViewClicked through
 * debouncing listeners. unbind nulls the fields and detaches those listeners, and may run only
 * once.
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

public class UploadPhotoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind throws.
   */
  private UploadPhotoActivity target;

  /**
   * Clickable views are kept so that unbind can remove their listeners.
   */
  private View btnCommitView;

  private View ivBackView;

  private View ivServiceView;

  private View tvFrontView;

  private View tvVersoView;

  @UiThread
  public UploadPhotoActivity_ViewBinding(UploadPhotoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadPhotoActivity_ViewBinding(final UploadPhotoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method in that error.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // DebouncingOnClickListener drops a click that arrives while another click is being handled in
    // the same frame, then forwards to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Views without a click handler are looked up and cast in one call.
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
    target.tvTopHint = Utils.findRequiredViewAsType(source, R.id.tv_top_hint, "field 'tvTopHint'", TextView.class);
    target.ivFront = Utils.findRequiredViewAsType(source, R.id.iv_front, "field 'ivFront'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_front, "field 'tvFront' and method 'onViewClicked'");
    target.tvFront = Utils.castView(view, R.id.tv_front, "field 'tvFront'", TextView.class);
    tvFrontView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.ivVerso = Utils.findRequiredViewAsType(source, R.id.iv_verso, "field 'ivVerso'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_verso, "field 'tvVerso' and method 'onViewClicked'");
    target.tvVerso = Utils.castView(view, R.id.tv_verso, "field 'tvVerso'", TextView.class);
    tvVersoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
    btnCommitView = view;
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
    UploadPhotoActivity target = this.target;
    // Guards against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.tvTopHint = null;
    target.ivFront = null;
    target.tvFront = null;
    target.ivVerso = null;
    target.tvVerso = null;
    target.btnCommit = null;

    // Listeners are removed so the views no longer reference the activity through the anonymous
    // classes.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    ivServiceView.setOnClickListener(null);
    ivServiceView = null;
    tvFrontView.setOnClickListener(null);
    tvFrontView = null;
    tvVersoView.setOnClickListener(null);
    tvVersoView = null;
    btnCommitView.setOnClickListener(null);
    btnCommitView = null;
  }
}
