/*
 * Connects SafePasswordModeActivity to its layout. It looks up each bound view by ID, assigns it
 * to the activity's field, and sends clicks on the back, service, password, phone and email views
 * to onViewClicked. References to the clickable views are kept here so unbind can still detach
 * their listeners after it clears the activity's fields. unbind may run only once per binding.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.SettingView;

public class SafePasswordModeActivity_ViewBinding implements Unbinder {
  /**
   * Stays non-null while bound; unbind sets it to null and uses that to reject a second call.
   */
  private SafePasswordModeActivity target;

  private View viewIvBack;

  private View viewIvService;

  private View viewSvPassword;

  private View viewSvPhone;

  private View viewSvEmail;

  @UiThread
  public SafePasswordModeActivity_ViewBinding(SafePasswordModeActivity target) {
    // Without an explicit source view, lookups search the whole window through its decor view, so
    // the layout must already be set or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SafePasswordModeActivity_ViewBinding(final SafePasswordModeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the ID is absent from source; the description string names the
    // field and method for that error message.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    viewIvBack = view;
    // DebouncingOnClickListener drops clicks that follow another too closely, so a double tap
    // cannot, for example, open SetSafePasswordActivity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The title has no click handler, so it is looked up and cast in one step, and no view
    // reference is kept for unbind.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    viewIvService = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_password, "field 'svPassword' and method 'onViewClicked'");
    target.svPassword = Utils.castView(view, R.id.sv_password, "field 'svPassword'", SettingView.class);
    viewSvPassword = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_phone, "field 'svPhone' and method 'onViewClicked'");
    target.svPhone = Utils.castView(view, R.id.sv_phone, "field 'svPhone'", SettingView.class);
    viewSvPhone = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.sv_email, "field 'svEmail' and method 'onViewClicked'");
    target.svEmail = Utils.castView(view, R.id.sv_email, "field 'svEmail'", SettingView.class);
    viewSvEmail = view;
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
    SafePasswordModeActivity target = this.target;
    // Because target was already nulled on the first call, a repeated unbind fails here instead of
    // touching views that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.svPassword = null;
    target.svPhone = null;
    target.svEmail = null;

    // Removing the listeners matters because each anonymous listener captures target; leaving them
    // in place would keep the activity reachable from its views.
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
    viewIvService.setOnClickListener(null);
    viewIvService = null;
    viewSvPassword.setOnClickListener(null);
    viewSvPassword = null;
    viewSvPhone.setOnClickListener(null);
    viewSvPhone = null;
    viewSvEmail.setOnClickListener(null);
    viewSvEmail = null;
  }
}
