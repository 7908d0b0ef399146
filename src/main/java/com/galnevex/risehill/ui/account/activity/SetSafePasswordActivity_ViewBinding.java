/*
 * Connects SetSafePasswordActivity's layout views to its fields and sends taps on three of them to
 * its click handler, then reverses both in unbind. The constructor finds each required view under
 * one root view and assigns it to the matching activity field. For the back icon, the service icon
 * and the commit button it also keeps the view here and attaches a debouncing listener that calls
 * target.onViewClicked. unbind may run only once after construction: it nulls the activity's
 * fields and detaches those three listeners.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class SetSafePasswordActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound. unbind sets it to null, and that null is how a second unbind call is
   * detected.
   */
  private SetSafePasswordActivity target;

  /**
   * Back icon, kept so unbind can remove its click listener; view2 and view3 hold the service icon
   * and the commit button for the same reason.
   */
  private View view1;

  private View view2;

  private View view3;

  @UiThread
  public SetSafePasswordActivity_ViewBinding(SetSafePasswordActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetSafePasswordActivity_ViewBinding(final SetSafePasswordActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is not under source. The string names the field and the
    // method so that the error says what is missing.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    // castView checks the found view against ImageView, so a different widget type in the layout
    // fails here at bind time rather than later.
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    view1 = view;
    // The debouncing listener ignores a repeat tap that arrives before the earlier one is handled,
    // so a double tap does not run onViewClicked twice.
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
    // Views that have no click handler are found and type-checked in a single call, and nothing
    // extra is stored for unbind.
    target.etOriginalPassword = Utils.findRequiredViewAsType(source, R.id.et_original_password, "field 'etOriginalPassword'", AppCompatEditText.class);
    target.groupOriginal = Utils.findRequiredViewAsType(source, R.id.group_original, "field 'groupOriginal'", Group.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", AppCompatEditText.class);
    target.etNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'etNewPassword2'", AppCompatEditText.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
    view3 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvHintTop = Utils.findRequiredViewAsType(source, R.id.tv_hint_top, "field 'tvHintTop'", TextView.class);
    target.tv2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv2'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetSafePasswordActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the activity from holding views after unbind; any later use of
    // these fields will find null.
    target.ivBack = null;
    target.tvTitle = null;
    target.ivService = null;
    target.etOriginalPassword = null;
    target.groupOriginal = null;
    target.etNewPassword = null;
    target.etNewPassword2 = null;
    target.btnCommit = null;
    target.tvHintTop = null;
    target.tv2 = null;

    // Removing the listeners also drops the anonymous classes that capture target.
    view1.setOnClickListener(null);
    view1 = null;
    view2.setOnClickListener(null);
    view2 = null;
    view3.setOnClickListener(null);
    view3 = null;
  }
}
