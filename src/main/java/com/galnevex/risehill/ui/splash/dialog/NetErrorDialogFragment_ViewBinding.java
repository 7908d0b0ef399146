/*
 * Connects NetErrorDialogFragment to its inflated layout. The constructor looks up the three
 * buttons by id, stores them in the fragment's fields and routes each button's clicks to the
 * fragment's single onViewClicked handler. unbind reverses all of this. The binding keeps its own
 * references to the three views so that unbind can detach their listeners after the fragment's
 * fields are nulled.
 */
package com.galnevex.risehill.ui.splash.dialog;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class NetErrorDialogFragment_ViewBinding implements Unbinder {
  private NetErrorDialogFragment target;

  private View leftView;
  private View midView;
  private View rightView;

  @UiThread
  public NetErrorDialogFragment_ViewBinding(final NetErrorDialogFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent from source. The description string names the
    // field and method for that message.
    view = Utils.findRequiredView(source, R.id.btn_left, "field 'btnLeft' and method 'onViewClicked'");
    target.btnLeft = Utils.castView(view, R.id.btn_left, "field 'btnLeft'", Button.class);
    leftView = view;
    // DebouncingOnClickListener ignores repeat clicks in quick succession. onViewClicked receives
    // the clicked view and switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_mid, "field 'btnMid' and method 'onViewClicked'");
    target.btnMid = Utils.castView(view, R.id.btn_mid, "field 'btnMid'", Button.class);
    midView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_right, "field 'btnRight' and method 'onViewClicked'");
    target.btnRight = Utils.castView(view, R.id.btn_right, "field 'btnRight'", Button.class);
    rightView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetErrorDialogFragment target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.btnLeft = null;
    target.btnMid = null;
    target.btnRight = null;

    // Removing the listeners drops the anonymous classes' hold on the fragment.
    leftView.setOnClickListener(null);
    leftView = null;
    midView.setOnClickListener(null);
    midView = null;
    rightView.setOnClickListener(null);
    rightView = null;
  }
}
