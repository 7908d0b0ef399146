/*
 * Wires a RecordDetailActivity to its layout: the constructor looks up each required view by id,
 * casts it to the field's type and stores it on the activity, and routes clicks on the back image
 * to the activity's onViewClicked through a debouncing listener. unbind reverses this by nulling
 * every bound field and detaching that listener, and it may run only once per binding, because
 * target is cleared first and a second call throws.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.Group;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;

public class RecordDetailActivity_ViewBinding implements Unbinder {
    /**
     * Held until unbind; a null here marks the binding as already cleared.
     */
    private RecordDetailActivity target;

    /**
     * Kept apart from target.ivBack so unbind can still reach the view to remove its listener
     * after the activity's field has been nulled.
     */
    private View ivBackView;

    @UiThread
    public RecordDetailActivity_ViewBinding(RecordDetailActivity target) {
        // Uses the window's decor view as the root, so every id is searched across the whole
        // activity view tree; the content view must already be set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public RecordDetailActivity_ViewBinding(final RecordDetailActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails instead of returning null when the id is missing from the layout;
        // the description string names the field and method in that failure message.
        view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onViewClicked'");
        target.ivBack = Utils.castView(view, R.id.iv_back, "field 'ivBack'", ImageView.class);
        ivBackView = view;
        // The debouncing listener suppresses repeated clicks arriving in quick succession, so a
        // fast double tap on the back image reaches onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onViewClicked(clickedView);
            }
        });
        // Views without click handlers are found and cast in one step, so a layout view of the
        // wrong type fails here rather than at its first use.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
        target.ivService = Utils.findRequiredViewAsType(source, R.id.iv_service, "field 'ivService'", ImageView.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
        target.tvMoney = Utils.findRequiredViewAsType(source, R.id.tv_money, "field 'tvMoney'", TextView.class);
        target.tvMt4 = Utils.findRequiredViewAsType(source, R.id.tv_mt4, "field 'tvMt4'", TextView.class);
        target.tvRate = Utils.findRequiredViewAsType(source, R.id.tv_rate, "field 'tvRate'", TextView.class);
        target.tvRealPay = Utils.findRequiredViewAsType(source, R.id.tv_real_pay, "field 'tvRealPay'", TextView.class);
        target.tvCreateTime = Utils.findRequiredViewAsType(source, R.id.tv_create_time, "field 'tvCreateTime'", TextView.class);
        target.tvCompleteTime = Utils.findRequiredViewAsType(source, R.id.tv_complete_time, "field 'tvCompleteTime'", TextView.class);
        target.groupComplete = Utils.findRequiredViewAsType(source, R.id.group_complete, "field 'groupComplete'", Group.class);
        target.tvBankCard = Utils.findRequiredViewAsType(source, R.id.tv_bank_card, "field 'tvBankCard'", TextView.class);
        target.groupBankCard = Utils.findRequiredViewAsType(source, R.id.group_bank_card, "field 'groupBankCard'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordDetailActivity target = this.target;
        // Guards against a second unbind; nulling this.target right after is what makes the guard
        // trip next time.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.tvTitle = null;
        target.ivService = null;
        target.tvStatus = null;
        target.tvMoney = null;
        target.tvMt4 = null;
        target.tvRate = null;
        target.tvRealPay = null;
        target.tvCreateTime = null;
        target.tvCompleteTime = null;
        target.groupComplete = null;
        target.tvBankCard = null;
        target.groupBankCard = null;

        // Removing the listener drops the anonymous listener's captured reference to the activity.
        ivBackView.setOnClickListener(null);
        ivBackView = null;
    }
}
