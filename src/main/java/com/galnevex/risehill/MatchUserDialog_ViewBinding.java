/*
 * Connects a MatchUserDialog to its inflated layout. The close image and commit button are found,
 * cast, stored and given debouncing click listeners that forward to onViewClicked. rgUser is found
 * and stored as well. unbind clears all of it and throws if called again.
 */
package com.galnevex.risehill;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class MatchUserDialog_ViewBinding implements Unbinder {
  private MatchUserDialog target;

  /**
   * The clickable views are kept only so unbind can remove their listeners.
   */
  private View view2131296608;

  private View view2131296354;

  @UiThread
  public MatchUserDialog_ViewBinding(final MatchUserDialog target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    view2131296608 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
    view2131296354 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The radio group gets no listener; the selection is read when commit is clicked.
    target.rgUser = Utils.findRequiredViewAsType(source, R.id.rg_user, "field 'rgUser'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MatchUserDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.btnCommit = null;
    target.rgUser = null;

    // Detaching the listeners drops the references from these views back to the fragment.
    view2131296608.setOnClickListener(null);
    view2131296608 = null;
    view2131296354.setOnClickListener(null);
    view2131296354 = null;
  }
}
