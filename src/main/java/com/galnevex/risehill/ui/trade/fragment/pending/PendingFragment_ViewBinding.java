/*
 * Binds PendingFragment's six view fields to the layout and routes clicks on the type label, the
 * expiry label, the expandable header and the commit button to onViewClicked, after the base trade
 * bindings made by the super call. unbind clears the fields, detaches those four listeners, then
 * clears the base bindings, and throws if it is called a second time.
 */
package com.galnevex.risehill.ui.trade.fragment.pending;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.ui.trade.fragment.BaseTradeFragment_ViewBinding;
import com.galnevex.risehill.widget.EditTextWithControl;

public class PendingFragment_ViewBinding extends BaseTradeFragment_ViewBinding {
  /**
   * Nulled first in unbind; a null here is what the already-cleared check tests.
   */
  private PendingFragment target;

  /**
   * The four click views are held only so unbind can remove their listeners.
   */
  private View viewTvPendingType;

  private View viewTvPendingTime;

  private View viewLinExpandable;

  private View viewBtnCommit;

  @UiThread
  public PendingFragment_ViewBinding(final PendingFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // The type and expiry labels are both fields and click targets, so each is looked up once and
    // then cast. A missing id or a wrong type throws during binding.
    view = Utils.findRequiredView(source, R.id.tv_pending_type, "field 'tvPendingType' and method 'onViewClicked'");
    target.tvPendingType = Utils.castView(view, R.id.tv_pending_type, "field 'tvPendingType'", TextView.class);
    viewTvPendingType = view;
    // Each debounced tap goes to onViewClicked, which switches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // Plain fields need no listener, so one typed lookup each is enough.
    target.tvEntrustRule = Utils.findRequiredViewAsType(source, R.id.tv_entrust_rule, "field 'tvEntrustRule'", TextView.class);
    target.etwcEntrustPrice = Utils.findRequiredViewAsType(source, R.id.etwc_entrust_price, "field 'etwcEntrustPrice'", EditTextWithControl.class);
    view = Utils.findRequiredView(source, R.id.tv_pending_time, "field 'tvPendingTime' and method 'onViewClicked'");
    target.tvPendingTime = Utils.castView(view, R.id.tv_pending_time, "field 'tvPendingTime'", TextView.class);
    viewTvPendingTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
    target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.lin_expandable, "method 'onViewClicked'");
    viewLinExpandable = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
    viewBtnCommit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    PendingFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are cleared so the fragment holds no views after its layout is gone; the listener
    // views are released next.
    target.tvPendingType = null;
    target.tvEntrustRule = null;
    target.etwcEntrustPrice = null;
    target.tvPendingTime = null;
    target.tvSell = null;
    target.tvBuy = null;

    viewTvPendingType.setOnClickListener(null);
    viewTvPendingType = null;
    viewTvPendingTime.setOnClickListener(null);
    viewTvPendingTime = null;
    viewLinExpandable.setOnClickListener(null);
    viewLinExpandable = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;

    // Base bindings are cleared last.
    super.unbind();
  }
}
