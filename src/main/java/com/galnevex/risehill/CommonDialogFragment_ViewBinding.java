/*
 * Connects a CommonDialogFragment to its inflated layout. The constructor looks up each required
 * view in source, casts it and stores it in the fragment's fields. It gives the negative, positive
 * and notify buttons click listeners that forward to onViewClicked. unbind reverses all of this
 * and may run only once per instance.
 */
package com.galnevex.risehill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.widget.DividerLine;

public class CommonDialogFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which uses null to detect a second call.
   */
  private CommonDialogFragment target;

  /**
   * The three button views are kept only so unbind can remove their click listeners.
   */
  private View view2131296726;

  private View view2131296792;

  private View view2131296365;

  @UiThread
  public CommonDialogFragment_ViewBinding(final CommonDialogFragment target, View source) {
    this.target = target;

    View view;
    // A missing view, or one of another type, raises an error that names the field given in the
    // description string.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.divider1 = Utils.findRequiredViewAsType(source, R.id.divider1, "field 'divider1'", DividerLine.class);
    target.fmContainer = Utils.findRequiredViewAsType(source, R.id.fm_container, "field 'fmContainer'", FrameLayout.class);
    target.divider2 = Utils.findRequiredViewAsType(source, R.id.divider2, "field 'divider2'", DividerLine.class);
    view = Utils.findRequiredView(source, R.id.negativeButton, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.negativeButton, "field 'btnLeft'", Button.class);
    view2131296726 = view;
    // DebouncingOnClickListener ignores a click that arrives before the previous one has been
    // handled, so a double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.positiveButton, "field 'btnRight'", Button.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linButton = Utils.findRequiredViewAsType(source, R.id.lin_button, "field 'linButton'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_notify, "field 'btnNotify' and method 'onViewClicked'");
    target.btnNotify = Utils.castView(view, R.id.btn_notify, "field 'btnNotify'", Button.class);
    view2131296365 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommonDialogFragment target = this.target;
    // target is cleared first, so any later call throws instead of clearing fields a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.divider1 = null;
    target.fmContainer = null;
    target.divider2 = null;
    target.btnLeft = null;
    target.btnRight = null;
    target.linButton = null;
    target.btnNotify = null;
    target.tvMsg = null;

    // Removing the listeners means the button views no longer reach the fragment through the
    // forwarding callbacks.
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
    view2131296365.setOnClickListener(null);
    view2131296365 = null;
  }
}
