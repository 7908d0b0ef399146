/*
 * Binds the history list of closed trades and ended pending orders, passing kind 2 so quotes and
 * account totals never touch it and sorting goes by close time. Item type 0 uses the closed-trade
 * layout with prices, charges, net result and profit; item type 1 uses the second layout for
 * orders that were cancelled or failed as pending orders. Each row first gets the shared fields
 * from the base binding, then its type-specific ones.
 */
package com.galnevex.risehill.ui.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.util.ClipboardUtils;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.NumberUtils;

import java.util.List;

public class HistoryOrderAdapter extends BaseOrderAdapter {
    @Override
    protected void convert(BaseViewHolder helper, Object md) {
        OrderItem item = (OrderItem) md;
        bindOrder(helper, item);
    }

    public HistoryOrderAdapter(@Nullable List<OrderItem> data) {
        super(data, 2);
        // The item type each order reports picks the layout: 0 for closed trades, 1 for ended
        // pending orders.
        addItemType(0, R.layout.item_history);
        addItemType(1, R.layout.item_history_1);
    }


    @Override
    protected void bindOrder(BaseViewHolder helper, OrderItem order) {
        super.bindOrder(helper, order);

        TextView tvProfit = helper.getView(R.id.tv_profit_loss);
        if (order.getOpen_time() != 0) {
            helper.setText(R.id.tv_open_date, DateUtil.formatDateTimeSeconds(order.getOpen_time()));
        }
        if (order.getItemType() == 0) {
            helper.setText(R.id.tv_service_charge, NumberUtils.formatMoney(order.getCommission()));
            helper.setText(R.id.tv_interest, NumberUtils.formatMoney(order.getSwap()));
            // Net result is profit plus swap plus commission, e.g. 20 + (-1.5) + (-2) = 16.5.
            helper.setText(R.id.tv_net_margin, NumberUtils.formatMoney(order.getProfit() + order.getSwap() + order.getCommission()));
            helper.setText(R.id.tv_price_open_and_close, TextUtils.concat(
                    NumberUtils.formatFixed(order.getOpen_price(), order.getDigits()),
                    "   -  ",
                    NumberUtils.formatFixed(order.getClose_price(), order.getDigits())
            ));

            helper.setText(R.id.tv_item_type, "平仓单");
            ClipboardUtils.setProfitText(mContext, tvProfit, order.getProfit(), true, false);
            if (order.getClose_time() != 0)
                helper.setText(R.id.tv_close_date, DateUtil.formatDateTimeSeconds(order.getClose_time()));

        } else {
            //"已取消"或"撤单"
            if (TextUtils.equals(order.getComment(), "cancelled by dealer") || (TextUtils.equals(order.getComment(), "cancelled"))) {
                // Either cancel comment shows the close time as the cancel time; any other comment
                // is treated as a failed pending order and shows its expiration time instead.
                helper.setText(R.id.tv_item_type, "撤单");
                helper.setText(R.id.tv_time_title, "取消  ");
                if (order.getClose_time() != 0)
                    helper.setText(R.id.tv_close_date, DateUtil.formatDateTimeSeconds(order.getClose_time()));
            } else {
                helper.setText(R.id.tv_item_type, "挂单失败");
                helper.setText(R.id.tv_time_title, "截止  ");
                if (order.getExpiration() != 0)
                    helper.setText(R.id.tv_close_date, DateUtil.formatDateTimeSeconds(order.getExpiration()));
            }
            // Profit is not shown for this type; the field shows the not_set text in grey.
            tvProfit.setText(mContext.getString(R.string.not_set));
            tvProfit.setTextColor(mContext.getResources().getColor(R.color.stock_grey));

            // cmd - 2 indexes pending_cmd, so cmd 2 maps to the first entry and cmd 4 to the
            // third.
            helper.setText(R.id.tv_type, mContext.getResources().getStringArray(R.array.pending_cmd)[(order.getCmd() - 2)]);
            // Only the open price is shown, with no closing half.
            helper.setText(R.id.tv_price_open_and_close, TextUtils.concat(
                    NumberUtils.formatFixed(order.getOpen_price(), order.getDigits())
            ));
        }
    }
}
