/*
 * Binds TradeRuleActivity's fields to views under a root, the window decor view by default, and
 * routes clicks on the title text and back image to the same onViewClicked, which tells them apart
 * by view id. Clickable views are also kept in private fields so unbind can detach their listeners
 * after nulling the activity's fields. unbind clears target first, so calling it a second time
 * throws.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

import net.cachapa.expandablelayout.ExpandableLayout;

public class TradeRuleActivity_ViewBinding implements Unbinder {
    private TradeRuleActivity target;

    /**
     * Kept so unbind can still remove this view's listener after target.tvSymbolName is nulled.
     */
    private View tvSymbolNameView;

    /**
     * Kept for the same reason for the back image.
     */
    private View ivBackView;

    @UiThread
    public TradeRuleActivity_ViewBinding(TradeRuleActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public TradeRuleActivity_ViewBinding(final TradeRuleActivity target, View view) {
        this.target = target;

        View clickView;
        // One local is reused for each clickable view, while each listener is created fresh and
        // captures target.
        clickView = Utils.findRequiredView(view, R.id.tv_symbol_name, "field 'tvSymbolName' and method 'onViewClicked'");
        target.tvSymbolName = Utils.castView(clickView, R.id.tv_symbol_name, "field 'tvSymbolName'", TextView.class);
        tvSymbolNameView = clickView;
        // Debouncing suppresses repeated clicks in quick succession, so one fast double tap
        // toggles the panel once.
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        clickView = Utils.findRequiredView(view, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(clickView, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = clickView;
        clickView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // The expandable panel and list have no click handler, so they are only found and cast; a
        // missing id or wrong type fails here.
        target.elSymbolName = Utils.findRequiredViewAsType(view, R.id.el_symbol_name, "field 'elSymbolName'", ExpandableLayout.class);
        target.rvRule = Utils.findRequiredViewAsType(view, R.id.rv_rule, "field 'rvRule'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TradeRuleActivity target = this.target;
        // Guards against a second unbind, which would otherwise find the stored views already
        // nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvSymbolName = null;
        target.ivBack = null;
        target.elSymbolName = null;
        target.rvRule = null;

        // Detaching the listeners drops their captured references to the activity.
        tvSymbolNameView.setOnClickListener(null);
        tvSymbolNameView = null;

        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
