/*
 * Binds the quotation fragment's layout views to its fields and wires click handling. The
 * superclass constructor binds the inherited socket-fragment fields first. Then each required id
 * is looked up in `source`, cast to its widget type and stored on `target`. The symbol-name text
 * and the screen-status image forward debounced clicks to `target.onViewClicked`. `unbind`
 * reverses all of this, and a second call throws.
 */
package com.galnevex.risehill.ui.quotation.fragment;

import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.galnevex.risehill.R;
import com.galnevex.risehill.socket.SocketFragment_ViewBinding;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.MPChartView.kchart.KIndexChart;
import com.galnevex.risehill.widget.OperateView;

import net.cachapa.expandablelayout.ExpandableLayout;

/**
 * 行情页 Butterknife view id 绑定
 */
public class QuotationFragment_ViewBinding extends SocketFragment_ViewBinding {

    /**
     * Set by the constructor and nulled by `unbind`. A null value is how a second unbind is
     * detected.
     */
    private QuotationFragment target;
    /**
     * Kept only so `unbind` can detach its click listener.
     */
    private View symbolNameView;
    /**
     * Kept only so `unbind` can detach its click listener.
     */
    private View screenStatusView;

    /**
     * Every view below is required. A missing id fails here, and the quoted field description
     * becomes part of the error message.
     */
    @UiThread
    public QuotationFragment_ViewBinding(QuotationFragment target, View source) {
        super(target, source);

        this.target = target;

        // Reused for the two views that need both a field and a click listener.
        View view;
        // The description names both the field and the click method, because this view serves
        // both.
        view = Utils.findRequiredView(source, R.id.tv_symbol_name, "field 'tvSymbolName' and method 'onViewClicked'");
        target.tvSymbolName = Utils.castView(view, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
        symbolNameView = view;
        // The debouncing listener drops repeat clicks that arrive before the earlier one has been
        // handled. Both views share `target.onViewClicked`, which must branch on the clicked
        // view's id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        view = Utils.findRequiredView(source, R.id.img_screen_status, "field 'imgScreenStatus' and method 'onViewClicked'");
        target.imgScreenStatus = Utils.castView(view, R.id.img_screen_status, "field 'imgScreenStatus'", ImageView.class);
        screenStatusView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });

        // The remaining views need only a field, so lookup and cast are done in one call.
        target.rbGold = Utils.findRequiredViewAsType(source, R.id.rb_gold, "field 'rbGold'", RadioButton.class);
        target.rbSilver = Utils.findRequiredViewAsType(source, R.id.rb_silver, "field 'rbSilver'", RadioButton.class);
        target.rgSymbolName = Utils.findRequiredViewAsType(source, R.id.rg_symbol_name, "field 'rgSymbolName'", RadioGroup.class);
        target.elSymbolName = Utils.findRequiredViewAsType(source, R.id.el_symbol_name, "field 'elSymbolName'", ExpandableLayout.class);
        target.tvBidPrice = Utils.findRequiredViewAsType(source, R.id.tv_bid_price, "field 'tvBidPrice'", TextView.class);
        target.ivArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'ivArrow'", ImageView.class);
        target.tvChangePercent = Utils.findRequiredViewAsType(source, R.id.tv_change_percent, "field 'tvChangePercent'", TextView.class);
        target.tvChange = Utils.findRequiredViewAsType(source, R.id.tv_change, "field 'tvChange'", TextView.class);
        target.tvTodayOpen = Utils.findRequiredViewAsType(source, R.id.tv_today_open, "field 'tvTodayOpen'", TextView.class);
        target.tvYesterdayClose = Utils.findRequiredViewAsType(source, R.id.tv_yesterday_close, "field 'tvYesterdayClose'", TextView.class);
        target.tvMin = Utils.findRequiredViewAsType(source, R.id.tv_min, "field 'tvMin'", TextView.class);
        target.tvMax = Utils.findRequiredViewAsType(source, R.id.tv_max, "field 'tvMax'", TextView.class);
        target.kAndBarChart = Utils.findRequiredViewAsType(source, R.id.k_chart, "field 'kAndBarChart'", KIndexChart.class);
        target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.graph_load_progress, "field 'mProgressBar'", ProgressBar.class);
        target.mEtVolume = Utils.findRequiredViewAsType(source, R.id.etwc_shoushu, "field 'mEtVolume'", EditTextWithControl.class);
        target.mOperateView = Utils.findRequiredViewAsType(source, R.id.transaction_change_view, "field 'mOperateView'", OperateView.class);
        target.mFastTradeLayout = Utils.findRequiredViewAsType(source, R.id.top_view_fast_trade, "field 'mFastTradeLayout'", LinearLayout.class);
        target.linMt4Clock = Utils.findRequiredViewAsType(source, R.id.lin_mt4_clock, "field 'linMt4Clock'", LinearLayout.class);
        target.clDetail = Utils.findRequiredViewAsType(source, R.id.cl_detail, "field 'clDetail'", ConstraintLayout.class);
        target.tvMt4 = Utils.findRequiredViewAsType(source, R.id.tv_mt4, "field 'tvMt4'", TextClock.class);
        // Bound as a plain View, because the field needs no specific widget type.
        target.viewStatusbar = Utils.findRequiredView(source, R.id.view_statusbar, "field 'viewStatusbar'");
        target.tabQuote = Utils.findRequiredViewAsType(source, R.id.tab_quote, "field 'tabQuote'", CommonTabLayout.class);
        target.tvOpenPrice = Utils.findRequiredViewAsType(source, R.id.tv_open_price, "field 'tvOpenPrice'", TextView.class);
        target.tvClosePrice = Utils.findRequiredViewAsType(source, R.id.tv_close_price, "field 'tvClosePrice'", TextView.class);
        target.tvLowPrice = Utils.findRequiredViewAsType(source, R.id.tv_low_price, "field 'tvLowPrice'", TextView.class);
        target.tvHighPrice = Utils.findRequiredViewAsType(source, R.id.tv_high_price, "field 'tvHighPrice'", TextView.class);
    }

    /**
     * Must be called at most once, after which the fragment's view fields are null.
     */
    @Override
    public void unbind() {
        QuotationFragment target = this.target;
        // Guards against double unbinding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared before the fields, so a call that fails partway still counts as unbound.
        this.target = null;

        target.tvSymbolName = null;
        target.imgScreenStatus = null;
        target.rbGold = null;
        target.rbSilver = null;
        target.rgSymbolName = null;
        target.elSymbolName = null;
        target.tvBidPrice = null;
        target.ivArrow = null;
        target.tvChangePercent = null;
        target.tvChange = null;
        target.tvTodayOpen = null;
        target.tvYesterdayClose = null;
        target.tvMin = null;
        target.tvMax = null;
        target.kAndBarChart = null;
        target.mProgressBar = null;
        target.mEtVolume = null;
        target.mOperateView = null;
        target.mFastTradeLayout = null;
        target.linMt4Clock = null;
        target.clDetail = null;
        target.tvMt4 = null;
        target.viewStatusbar = null;
        target.tabQuote = null;
        target.tvOpenPrice = null;
        target.tvClosePrice = null;
        target.tvLowPrice = null;
        target.tvHighPrice = null;

        // Detaches the listeners, so the views no longer hold callbacks into the fragment.
        symbolNameView.setOnClickListener(null);
        symbolNameView = null;
        screenStatusView.setOnClickListener(null);
        screenStatusView = null;

        // The superclass clears its own bindings last, mirroring the constructor's order.
        super.unbind();
    }
}
