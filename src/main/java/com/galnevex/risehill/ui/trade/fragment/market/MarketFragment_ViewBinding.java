/*
 * Connects MarketFragment's four view fields to the layout and routes clicks on the expandable
 * header and the commit button to onViewClicked, on top of the base trade bindings made by the
 * super call. The constructor is marked for the UI thread. unbind reverses all of it and may run
 * only once.
 */
package com.galnevex.risehill.ui.trade.fragment.market;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.ui.trade.fragment.BaseTradeFragment_ViewBinding;
import com.galnevex.risehill.widget.MPChartView.realPriceChart.RealTimePriceChart;

public class MarketFragment_ViewBinding extends BaseTradeFragment_ViewBinding {
  /**
   * Held so unbind can clear the fragment's fields; it is null after unbind, which is how a second
   * call is detected.
   */
  private MarketFragment target;

  /**
   * Kept only so unbind can detach its click listener.
   */
  private View viewLinExpandable;

  private View viewBtnCommit;

  @UiThread
  public MarketFragment_ViewBinding(final MarketFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type, so a layout
    // missing one of these fails at bind time rather than later.
    target.rbSell = Utils.findRequiredViewAsType(source, R.id.rb_sell, "field 'rbSell'", RadioButton.class);
    target.rbBuy = Utils.findRequiredViewAsType(source, R.id.rb_buy, "field 'rbBuy'", RadioButton.class);
    target.rgTradeMarketType = Utils.findRequiredViewAsType(source, R.id.rg_trade_market_type, "field 'rgTradeMarketType'", RadioGroup.class);
    target.rtpcMarket = Utils.findRequiredViewAsType(source, R.id.rtpc_market, "field 'rtpcMarket'", RealTimePriceChart.class);
    view = Utils.findRequiredView(source, R.id.lin_expandable, "method 'onViewClicked'");
    viewLinExpandable = view;
    // The debouncing listener drops a tap that arrives before the previous one has been handled on
    // the main thread, which guards against a double commit.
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
    MarketFragment target = this.target;
    // The second call fails here because target is nulled just below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rbSell = null;
    target.rbBuy = null;
    target.rgTradeMarketType = null;
    target.rtpcMarket = null;

    // Listeners are detached before the references are dropped, so these views no longer call into
    // an unbound fragment.
    viewLinExpandable.setOnClickListener(null);
    viewLinExpandable = null;
    viewBtnCommit.setOnClickListener(null);
    viewBtnCommit = null;

    // Base bindings are cleared last, after this class's own.
    super.unbind();
  }
}
