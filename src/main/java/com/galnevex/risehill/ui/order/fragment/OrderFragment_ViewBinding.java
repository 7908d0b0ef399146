/*
 * Connects OrderFragment's view fields and its click handler to the inflated layout, and later
 * releases them. The constructor lets the parent binding run first. It then looks up each required
 * view by id, assigns it to the fragment's package-private field and routes clicks on the customer
 * service icon to onclick. unbind reverses this in one pass and may run only once per binding.
 */
package com.galnevex.risehill.ui.order.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.galnevex.risehill.R;
import com.galnevex.risehill.socket.SocketFragment_ViewBinding;

public class OrderFragment_ViewBinding extends SocketFragment_ViewBinding
{
    /**
     * Set in the constructor and cleared in unbind; null marks a binding that was already
     * released.
     */
    private OrderFragment target;

    /**
     * Kept so unbind can still detach the click listener after the fragment's own field has been
     * nulled.
     */
    private View customServiceView;

    @UiThread
    public OrderFragment_ViewBinding(OrderFragment target, View source)
    {
        // The parent binding runs first, so inherited fields are bound before this class's fields.
        super(target, source);
        this.target = target;

        View view;
        // findRequiredView throws, naming the field and the method, if the layout lacks this id.
        view = Utils.findRequiredView(source, R.id.iv_custom_service,
                "field 'ivCustomService' and method 'onclick'");
        target.ivCustomService = Utils.castView(view, R.id.iv_custom_service,
                "field 'ivCustomService'", ImageView.class);
        customServiceView = view;
        // DebouncingOnClickListener drops a click that follows another too closely, so a fast
        // double tap calls onclick once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onclick(v);
            }
        });
        target.tvFPAL = Utils.findRequiredViewAsType(source, R.id.tv_floating_profit_and_loss, "field 'tvFPAL'", TextView.class);
        target.tvBalance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tvBalance'", TextView.class);
        target.tvNetValue = Utils.findRequiredViewAsType(source, R.id.tv_net_value, "field 'tvNetValue'", TextView.class);
        target.tvUsableMargin = Utils.findRequiredViewAsType(source, R.id.tv_usable_margin, "field 'tvUsableMargin'", TextView.class);
        target.tvUsedMargin = Utils.findRequiredViewAsType(source, R.id.tv_used_margin, "field 'tvUsedMargin'", TextView.class);
        target.tvMarginPercent = Utils.findRequiredViewAsType(source, R.id.tv_margin_percent, "field 'tvMarginPercent'", TextView.class);

        target.rg_order = Utils.findRequiredViewAsType(source, R.id.rg_order, "field 'rg_order'", RadioGroup.class);
    }

    @Override
    public void unbind()
    {
        OrderFragment target = this.target;
        if (target == null)
        {
            // A second unbind throws here instead of clearing the fields again.
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.ivCustomService = null;

        target.tvFPAL = null;
        target.tvBalance = null;
        target.tvNetValue = null;
        target.tvUsableMargin = null;
        target.tvUsedMargin = null;
        target.tvMarginPercent = null;

        target.rg_order = null;

        // The click listener is removed before super.unbind, so the parent clears its own bindings
        // last.
        customServiceView.setOnClickListener(null);
        customServiceView = null;
        super.unbind();
    }
}
