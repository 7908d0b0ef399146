/*
 * Butterknife view binding for BaseTradeFragment: the constructor looks up each of the ten
 * annotated views in source by id and stores it, cast to its declared type, in the matching field,
 * and unbind sets those fields back to null. Utils.findRequiredViewAsType throws if a view is
 * missing or of another type, and puts the quoted field name in the message.
 */
package com.galnevex.risehill.ui.trade.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.widget.EditTextWithControl;

import net.cachapa.expandablelayout.ExpandableLayout;

public class BaseTradeFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the binding as already released.
     */
    private BaseTradeFragment target;

    @UiThread
    public BaseTradeFragment_ViewBinding(BaseTradeFragment target, View source) {
        this.target = target;

        // Ids and types here must match the @BindView declarations in BaseTradeFragment and the
        // inflated layout.
        target.tvLotHint = Utils.findRequiredViewAsType(source, R.id.tv_lot_hint, "field 'tvLotHint'", TextView.class);
        target.etwcLot = Utils.findRequiredViewAsType(source, R.id.etwc_lot, "field 'etwcLot'", EditTextWithControl.class);
        target.ivExpandable = Utils.findRequiredViewAsType(source, R.id.iv_expandable, "field 'ivExpandable'", ImageView.class);
        target.linExpandable = Utils.findRequiredViewAsType(source, R.id.lin_expandable, "field 'linExpandable'", LinearLayout.class);
        target.tvMaxStopLoss = Utils.findRequiredViewAsType(source, R.id.tv_max_stop_loss, "field 'tvMaxStopLoss'", TextView.class);
        target.etwcStopLoss = Utils.findRequiredViewAsType(source, R.id.etwc_stop_loss, "field 'etwcStopLoss'", EditTextWithControl.class);
        target.tvMaxStopProfit = Utils.findRequiredViewAsType(source, R.id.tv_max_stop_profit, "field 'tvMaxStopProfit'", TextView.class);
        target.etwcStopProfit = Utils.findRequiredViewAsType(source, R.id.etwc_stop_profit, "field 'etwcStopProfit'", EditTextWithControl.class);
        target.elTrade = Utils.findRequiredViewAsType(source, R.id.el_trade, "field 'elTrade'", ExpandableLayout.class);
        target.btnCommit = Utils.findRequiredViewAsType(source, R.id.btn_commit, "field 'btnCommit'", AppCompatButton.class);
    }

    /**
     * Subclass bindings that override unbind must call this.
     */
    @CallSuper
    @Override
    public void unbind() {
        BaseTradeFragment target = this.target;
        // A second call throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLotHint = null;
        target.etwcLot = null;
        target.ivExpandable = null;
        target.linExpandable = null;
        target.tvMaxStopLoss = null;
        target.etwcStopLoss = null;
        target.tvMaxStopProfit = null;
        target.etwcStopProfit = null;
        target.elTrade = null;
        target.btnCommit = null;
    }
}
