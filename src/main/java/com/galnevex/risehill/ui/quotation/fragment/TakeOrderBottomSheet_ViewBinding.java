/*
 * Binds TakeOrderBottomSheet's view fields to views found in an inflated source, in the
 * ButterKnife pattern. The constructor resolves each view by resource id and throws if one is
 * missing. Clicks on the close and commit views go to target.onViewClicked through debouncing
 * listeners. unbind() nulls every bound field and detaches both listeners, and may run only once.
 */
package com.galnevex.risehill.ui.quotation.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.EditTextWithControl;

public class TakeOrderBottomSheet_ViewBinding implements Unbinder {
  /**
   * Non-null only until unbind(); once it is null, the binding counts as cleared.
   */
  private TakeOrderBottomSheet target;

  /**
   * This field and viewBtnCommit keep the clickable views, so unbind() can still detach their
   * listeners after the target's fields are nulled.
   */
  private View viewIvClose;

  private View viewBtnCommit;

  @UiThread
  public TakeOrderBottomSheet_ViewBinding(final TakeOrderBottomSheet target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method, for the exception thrown when the id is
    // absent.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    viewIvClose = view;
    // ButterKnife's debouncing listener ignores clicks that follow another in quick succession, so
    // a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Both buttons call the same method with the clicked view, so the target tells close from
        // commit by that view.
        target.onViewClicked(p0);
      }
    });
    // Lookup and cast happen in one step, and a view of the wrong widget type throws instead of
    // binding.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.radioGroup, "field 'radioGroup'", RadioGroup.class);
    target.rbBuy = Utils.findRequiredViewAsType(source, R.id.rb_buy, "field 'rbBuy'", RadioButton.class);
    target.rbSell = Utils.findRequiredViewAsType(source, R.id.rb_sell, "field 'rbSell'", RadioButton.class);
    target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
    target.tvPriceSell = Utils.findRequiredViewAsType(source, R.id.tv_price_sell, "field 'tvPriceSell'", TextView.class);
    target.tvPriceBuy = Utils.findRequiredViewAsType(source, R.id.tv_price_buy, "field 'tvPriceBuy'", TextView.class);
    target.tvLotHint = Utils.findRequiredViewAsType(source, R.id.tv_lot_hint, "field 'tvLotHint'", TextView.class);
    target.tvUsableMargin = Utils.findRequiredViewAsType(source, R.id.tv_usable_margin, "field 'tvUsableMargin'", TextView.class);
    target.etwcLot = Utils.findRequiredViewAsType(source, R.id.etwc_lot, "field 'etwcLot'", EditTextWithControl.class);
    target.rgLot = Utils.findRequiredViewAsType(source, R.id.rg_lot, "field 'rgLot'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
    target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TakeOrderBottomSheet target = this.target;
    // A second unbind() fails here, before any listener view is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the target from holding views after its layout is gone.
    target.ivClose = null;
    target.radioGroup = null;
    target.rbBuy = null;
    target.rbSell = null;
    target.tvSymbolName = null;
    target.tvPriceSell = null;
    target.tvPriceBuy = null;
    target.tvLotHint = null;
    target.tvUsableMargin = null;
    target.etwcLot = null;
    target.rgLot = null;
    target.btnCommit = null;

    // Removing the listeners drops the anonymous listeners' references to the target.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;
  }
}
