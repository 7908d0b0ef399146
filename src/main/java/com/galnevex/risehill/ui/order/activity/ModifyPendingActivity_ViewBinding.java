/*
 * Connects ModifyPendingActivity's annotated fields to layout views by id and sends clicks on the
 * back, pending-time and commit views to its onViewClicked. Construction looks up each view from a
 * root view, casts it to its field type and assigns it. The three clickable views are kept so that
 * unbind can detach their listeners. unbind clears every field and listener and may run only once
 * per instance.
 */
package com.galnevex.risehill.ui.order.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.TradeIcon;

public class ModifyPendingActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the bindings as already released.
     */
    private ModifyPendingActivity target;

    /**
     * Held only so unbind can remove the click listeners from these views.
     */
    private View viewIvBack;
    private View viewTvPendingTime;
    private View viewBtnCommit;

    @UiThread
    public ModifyPendingActivity_ViewBinding(ModifyPendingActivity target) {
        // Searches the activity window's decor view, so the layout must be set before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyPendingActivity_ViewBinding(final ModifyPendingActivity target, View source) {
        this.target = target;

        View view;
        // Throws if the id is missing from the layout; the description string names the field and
        // method in that error.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        viewIvBack = view;
        // Butter Knife's debouncing listener drops repeat clicks that arrive before the current
        // one has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        // Finds the view and casts it to the field type, failing if the view is missing or of
        // another type.
        target.tvSymbolName = Utils.findRequiredViewAsType(source, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
        target.tvTradeIcon = Utils.findRequiredViewAsType(source, R.id.tv_tradeIcon, "field 'tvTradeIcon'", TradeIcon.class);
        target.tvLot = Utils.findRequiredViewAsType(source, R.id.tv_lot, "field 'tvLot'", TextView.class);
        target.tvPendingType = Utils.findRequiredViewAsType(source, R.id.tv_pending_type, "field 'tvPendingType'", TextView.class);
        target.tvMaxEntrust = Utils.findRequiredViewAsType(source, R.id.tv_max_entrust, "field 'tvMaxEntrust'", TextView.class);
        target.etwcEntrustPrice = Utils.findRequiredViewAsType(source, R.id.etwc_entrust_price, "field 'etwcEntrustPrice'", EditTextWithControl.class);
        view = Utils.findRequiredView(source, R.id.tv_pending_time, "field 'tvPendingTime' and method 'onViewClicked'");
        target.tvPendingTime = Utils.castView(view, R.id.tv_pending_time, "field 'tvPendingTime'", TextView.class);
        viewTvPendingTime = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvMaxStopLoss = Utils.findRequiredViewAsType(source, R.id.tv_max_stop_loss, "field 'tvMaxStopLoss'", TextView.class);
        target.etwcStopLoss = Utils.findRequiredViewAsType(source, R.id.etwc_stop_loss, "field 'etwcStopLoss'", EditTextWithControl.class);
        target.tvMaxStopWin = Utils.findRequiredViewAsType(source, R.id.tv_max_stop_win, "field 'tvMaxStopWin'", TextView.class);
        target.etwcStopProfit = Utils.findRequiredViewAsType(source, R.id.etwc_stop_profit, "field 'etwcStopProfit'", EditTextWithControl.class);
        view = Utils.findRequiredView(source, R.id.btn_commit, "field 'btnCommit' and method 'onViewClicked'");
        target.btnCommit = Utils.castView(view, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
        viewBtnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
        target.tvBuy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyPendingActivity target = this.target;
        // A second unbind throws instead of silently repeating the cleanup.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views.
        target.ivBack = null;
        target.tvSymbolName = null;
        target.tvTradeIcon = null;
        target.tvLot = null;
        target.tvPendingType = null;
        target.tvMaxEntrust = null;
        target.etwcEntrustPrice = null;
        target.tvPendingTime = null;
        target.tvMaxStopLoss = null;
        target.etwcStopLoss = null;
        target.tvMaxStopWin = null;
        target.etwcStopProfit = null;
        target.btnCommit = null;
        target.tvSell = null;
        target.tvBuy = null;

        // Removing the listeners stops the views from holding the activity through the anonymous
        // click handlers.
        viewIvBack.setOnClickListener(null);
        viewIvBack = null;
        viewTvPendingTime.setOnClickListener(null);
        viewTvPendingTime = null;
        viewBtnCommit.setOnClickListener(null);
        viewBtnCommit = null;
    }
}
