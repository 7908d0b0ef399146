/*
 * Connects a HintDialogFragment to its inflated layout. The constructor finds, casts and stores
 * each required view and wires the negative and positive buttons to onViewClicked through click
 * listeners. unbind clears the fields and listeners, and may run only once.
 */
package com.galnevex.risehill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.widget.DividerLine;

public class HintDialogFragment_ViewBinding implements Unbinder {
  private HintDialogFragment target;

  /**
   * The button views are kept only so unbind can detach their listeners.
   */
  private View view2131296726;

  private View view2131296792;

  @UiThread
  public HintDialogFragment_ViewBinding(final HintDialogFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with an error naming the described field when the view is missing or has
    // another type.
    target.divider2 = Utils.findRequiredViewAsType(source, R.id.divider2, "field 'divider2'", DividerLine.class);
    view = Utils.findRequiredView(source, R.id.negativeButton, "field 'negativeButton' and method 'onViewClicked'");
    target.negativeButton = Utils.castView(view, R.id.negativeButton, "field 'negativeButton'", Button.class);
    view2131296726 = view;
    // The debouncing listener drops a click that arrives before the previous one is handled, so
    // one double tap triggers onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.positiveButton, "field 'positiveButton' and method 'onViewClicked'");
    target.positiveButton = Utils.castView(view, R.id.positiveButton, "field 'positiveButton'", Button.class);
    view2131296792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.linCustomDialog = Utils.findRequiredViewAsType(source, R.id.lin_custom_dialog, "field 'linCustomDialog'", LinearLayout.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HintDialogFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.divider2 = null;
    target.negativeButton = null;
    target.positiveButton = null;
    target.linCustomDialog = null;
    target.tvMsg = null;

    // Removing the listeners breaks the link from the button views back to the fragment.
    view2131296726.setOnClickListener(null);
    view2131296726 = null;
    view2131296792.setOnClickListener(null);
    view2131296792 = null;
  }
}
