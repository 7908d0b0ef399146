/*
 * Binds the pending orders list, passing kind 1 so quotes update each order's current price but
 * not its profit or the account totals. Each row shows entrust price, order type, creation and
 * expiry dates and buttons for chart, modify and revoke. The current price is drawn in
 * bindExtraInfo, which runs at the end of each full bind and again on every quote payload.
 */
package com.galnevex.risehill.ui.order.adapter;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.DeleteOrder;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.order.activity.ModifyPendingActivity;
import com.galnevex.risehill.ui.order.presenter.OrderListPresenter;
import com.galnevex.risehill.ui.order.fragment.OrderListFragment;

import java.util.List;

public class PendingOrderAdapter extends BaseOrderAdapter {

    private final OrderListPresenter presenter;

    @Override
    protected void convert(BaseViewHolder helper, Object md) {
        OrderItem item = (OrderItem) md;
        bindOrder(helper, item);
    }

    public PendingOrderAdapter(@Nullable List<OrderItem> data, OrderListPresenter presenter) {
        super(data, 1);
        addItemType(0, R.layout.item_pending);
        this.presenter = presenter;
    }

    @Override
    protected void bindOrder(BaseViewHolder helper, OrderItem order) {
        super.bindOrder(helper, order);
        helper.setText(R.id.tv_entrust_price, NumberUtils.formatFixed(order.getOpen_price(), order.getDigits()));

        // cmd - 2 indexes pending_cmd, e.g. cmd 3 gives entry 1; codes below 2 leave the type
        // field untouched.
        int idx = order.getCmd() - 2;
        if (idx >= 0) {
            helper.setText(R.id.tv_trade_type, mContext.getResources().getStringArray(R.array.pending_cmd)[idx]);
        }
        // Zero open or expiration times mean unset and show the not_set text.
        helper.setText(R.id.tv_create_date, order.getOpen_time() != 0 ? DateUtil.formatDateTimeSeconds(order.getOpen_time()) : mContext.getString(R.string.not_set));
        helper.setText(R.id.tv_close_date, order.getExpiration() != 0 ? DateUtil.formatDateTimeSeconds(order.getExpiration()) : mContext.getString(R.string.not_set));

        helper.setOnClickListener(R.id.btn_chart, this::onChartClick);
        helper.setOnClickListener(R.id.btn_modify, v -> openModify(order, v));
        helper.setOnClickListener(R.id.btn_revoke, v -> onRevoke(order, v));

        bindExtraInfo(helper, order);
    }

    private void onChartClick(View v) {
        // The adapter context must be MainActivity; this switches its tab bar to tab 1.
        MainActivity activity = (MainActivity) mContext;
        activity.mTabLayout.setCurrentTab(1);
    }

    private void openModify(OrderItem item, View v) {
        Bundle bundle = new Bundle();
        // The order goes as a Parcelable under "OrderItem"; the result returns to the list
        // fragment with request code 10005, so presenter.mView must be an OrderListFragment.
        bundle.putParcelable("OrderItem", item);
        ((OrderListFragment) presenter.mView).startActivityForResult(ModifyPendingActivity.class, bundle, 10005);
    }

    private void onRevoke(OrderItem item, View v) {
        if (presenter != null) {
            // Revoking sends only the order's ticket to the presenter; without a presenter the tap
            // does nothing.
            presenter.deleteOrder(new DeleteOrder(item.getTicket()));
        }
    }

    @Override
    public void bindExtraInfo(BaseViewHolder helper, OrderItem order) {
        super.bindExtraInfo(helper, order);
        // Redrawn on each quote payload, showing the price recalcProfit just stored.
        helper.setText(R.id.tv_current_price, NumberUtils.formatFixed(order.getCurrentPrice(), order.getDigits()));
    }
}
