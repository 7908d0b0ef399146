/*
 * Connects a FindPasswordActivity to its layout by looking up eleven views by id under a root view
 * and assigning them to the activity's fields, including the tab layout and the code-entry widget.
 * Only the back, service and next views get a click listener, and each forwards to onViewClicked
 * through a debouncing wrapper. unbind nulls all eleven fields and detaches the three listeners,
 * and it throws if the binding was already cleared.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.AuthCodeView;

public class FindPasswordActivity_ViewBinding implements Unbinder {
  private FindPasswordActivity target;

  private View ivBackClickView;
  private View ivServiceClickView;
  private View btnNextClickView;

  @UiThread
  public FindPasswordActivity_ViewBinding(FindPasswordActivity target) {
    // Using the decor view as the root lets views anywhere in the activity's window be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindPasswordActivity_ViewBinding(final FindPasswordActivity target,
      View source) {
    this.target = target;

    View view;
    // A missing id or a view of the wrong class fails here with the given description, rather than
    // later as a null field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
    target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
    ivBackClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvFind = Utils.findRequiredViewAsType(source, R.id.tv_find, "field 'tvFind'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onViewClicked'");
    target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
    ivServiceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The tab layout and AuthCodeView are cast to their widget types, so the layout must declare
    // those classes or subclasses for these ids.
    target.ctbFind = Utils.findRequiredViewAsType(source, R.id.stb_find, "field 'ctbFind'", CommonTabLayout.class);
    target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    target.tvHint = Utils.findRequiredViewAsType(source, R.id.tv_hint, "field 'tvHint'", TextView.class);
    target.acvCode = Utils.findRequiredViewAsType(source, R.id.acv_code, "field 'acvCode'", AuthCodeView.class);
    view = Utils.findRequiredView(source, R.id.btn_next, "field 'btnNext' and method 'onViewClicked'");
    target.btnNext = Utils.castView(view, R.id.btn_next, "field 'btnNext'", AppCompatButton.class);
    btnNextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", AppCompatEditText.class);
    target.etNewPassword2 = Utils.findRequiredViewAsType(source, R.id.et_new_password2, "field 'etNewPassword2'", AppCompatEditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindPasswordActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvTitle = null;
    target.tvFind = null;
    target.ivService = null;
    target.ctbFind = null;
    target.etContent = null;
    target.tvHint = null;
    target.acvCode = null;
    target.btnNext = null;
    target.etNewPassword = null;
    target.etNewPassword2 = null;

    // The listeners are removed so the views no longer reach the activity through the anonymous
    // listeners, which capture target.
    ivBackClickView.setOnClickListener(null);
    ivBackClickView = null;
    ivServiceClickView.setOnClickListener(null);
    ivServiceClickView = null;
    btnNextClickView.setOnClickListener(null);
    btnNextClickView = null;
  }
}
