/*
 * Butterknife binding for TradeFragment, layered on SocketFragment_ViewBinding, which binds the
 * parent class's views first. Besides casting each view to its field type, it attaches click
 * listeners that call target.onclick to the symbol label and the service icon, and keeps those two
 * views so unbind can detach the listeners. unbind nulls the fields, removes both listeners and
 * only then hands over to the parent binding.
 */
package com.galnevex.risehill.ui.trade.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.socket.SocketFragment_ViewBinding;

import net.cachapa.expandablelayout.ExpandableLayout;

public class TradeFragment_ViewBinding extends SocketFragment_ViewBinding {
    /**
     * Holds the target as a TradeFragment next to the parent binding's own reference; it is null
     * after unbind.
     */
    private TradeFragment target;

    /**
     * Kept only so unbind can clear the click listener set in the constructor.
     */
    private View serviceView;
    private View symbolNameView;

    @UiThread
    public TradeFragment_ViewBinding(final TradeFragment target, View source) {
        super(target, source);
        this.target = target;

        View view;
        // The view is fetched untyped first because it serves both as the typed field and as the
        // click target; castView then checks its type.
        view = Utils.findRequiredView(source, R.id.tv_symbol_name, "field 'tvSymbolName' and method 'onclick'");
        target.tvSymbolName = Utils.castView(view, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
        symbolNameView = view;
        // DebouncingOnClickListener is Butterknife's guard against rapid repeated clicks; doClick
        // forwards the view so onclick can tell the two sources apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.elSymbolName = Utils.findRequiredViewAsType(source, R.id.el_symbol_name, "field 'elSymbolName'", ExpandableLayout.class);
        target.rgSymbolName = Utils.findRequiredViewAsType(source, R.id.rg_symbol_name, "field 'rgSymbolName'", RadioGroup.class);
        target.tvNetValue = Utils.findRequiredViewAsType(source, R.id.tv_net_value, "field 'tvNetValue'", TextView.class);
        target.tvUsableMargin = Utils.findRequiredViewAsType(source, R.id.tv_usable_margin, "field 'tvUsableMargin'", TextView.class);

        view = Utils.findRequiredView(source, R.id.iv_service, "field 'ivService' and method 'onclick'");
        target.ivService = Utils.castView(view, R.id.iv_service, "field 'ivService'", ImageView.class);
        serviceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });

        target.tvProfitAndLoss = Utils.findRequiredViewAsType(source, R.id.tv_profit_and_loss, "field 'tvProfitAndLoss'", TextView.class);
        target.rgTradeModel = Utils.findRequiredViewAsType(source, R.id.rg_trade_model, "field 'rgTradeModel'", RadioGroup.class);
        target.tvMt4 = Utils.findRequiredViewAsType(source, R.id.tv_mt4, "field 'tvMt4'", TextClock.class);
        target.flContainer = Utils.findRequiredViewAsType(source, R.id.fl_container, "field 'flContainer'", FrameLayout.class);
        target.tvMarginPercent = Utils.findRequiredViewAsType(source, R.id.tv_margin_percent, "field 'tvMarginPercent'", TextView.class);
        target.rbTradePending = Utils.findRequiredViewAsType(source, R.id.rb_trade_pending, "field 'rbTradePending'", RadioButton.class);
    }

    @Override
    public void unbind() {
        TradeFragment target = this.target;
        // A second unbind throws here, before the parent's own check is reached.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSymbolName = null;
        target.elSymbolName = null;
        target.rgSymbolName = null;
        target.tvNetValue = null;
        target.tvUsableMargin = null;
        target.ivService = null;
        target.tvProfitAndLoss = null;
        target.rgTradeModel = null;
        target.tvMt4 = null;
        target.flContainer = null;
        target.tvMarginPercent = null;
        target.rbTradePending = null;

        // Listeners are removed so the views no longer reference the fragment.
        symbolNameView.setOnClickListener(null);
        symbolNameView = null;
        serviceView.setOnClickListener(null);
        serviceView = null;

        // The parent unbind runs last, after this class has released its own fields and listeners.
        super.unbind();
    }
}
