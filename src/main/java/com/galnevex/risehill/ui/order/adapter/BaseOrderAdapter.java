/*
 * Shared base for the three order lists: it holds the orders, the list kind (0 holding, 1 pending,
 * 2 history, as the subclasses pass it) and the common row binding. A quote passed to
 * onPriceUpdate refreshes the current price of each order with that symbol, and for the holding
 * list also every order's profit and the global account figures, then notifies only the matching
 * rows with a payload. Rows notified with a payload go through bindItem to bindExtraInfo alone,
 * which subclasses override to redraw price and profit fields; a full bind goes through convert
 * and bindOrder. refreshData re-sorts the list newest first and redraws everything.
 */
package com.galnevex.risehill.ui.order.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.TradeIcon;

import io.reactivex.Observable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class BaseOrderAdapter extends BaseMultiItemQuickAdapter {

    /**
     * Set by the subclass constructor: 0 holding, 1 pending, 2 history; it decides whether quotes
     * are handled, whether profit is summed and which time the list sorts by.
     */
    protected int orderType;
    protected final String tag = this.getClass().getSimpleName();
    /**
     * Two decimals with at least one integer digit, so 0.5 formats as "0.50".
     */
    public DecimalFormat priceFormat = new DecimalFormat("#0.00");

    protected BaseOrderAdapter(List<OrderItem> orders, int orderType) {
        super(orders);
        this.orderType = orderType;
    }

    /**
     * 报价更新
     */
    public void onPriceUpdate(Price price) {
        // The history list (kind 2) ignores quotes entirely.
        if (orderType == 2) return;
        // Recalculated and refreshed at once on the main thread that delivers the quote, so the
        // changed positions still match the list and no two totals race.
        Observable.just(price)
                .map(p -> recalcProfit(price, p))
                .subscribe(this::notifyChangedItems, Throwable::printStackTrace);

    }

    /**
     * Walks every order: rows with the quoted symbol get a new current price and their index is
     * recorded; for the holding list each order's profit is recomputed and added, with commission
     * and swap, to the running total whether or not it matched. Returns the changed data indices,
     * e.g. [0, 3] when rows 0 and 3 hold the quoted symbol.
     */
    private ArrayList recalcProfit(Price price, Price p) throws Exception {
        ArrayList<Integer> changedList = new ArrayList<>();
        //盈利总计
        double totalProfit = 0;
        if (mData != null) {
            for (int i = 0; i < mData.size(); i++) {
                OrderItem item = (OrderItem) mData.get(i);
                if (item.getSymbol().equals(price.getSymbol())) {
                    changedList.add(i);
                    //当前价更新
                    item.setClose_price(TradeUtils.getOrderPrice(item, orderType));
                    item.setCurrentPrice(TradeUtils.getOrderPrice(item, orderType));
                }
                //再计算总盈亏
                if (orderType == 0) {
                    item.setProfit(TradeUtils.calculateProfit(item));
                    // The total covers all holdings, not only the quoted symbol, because it
                    // becomes the account profit; e.g. profits 12.5 and -4 with commission -1 and
                    // swap 0 give 7.5.
                    totalProfit += item.getProfit() + item.getCommission() + item.getSwap();
                }
            }

            // Only the holding list sums the floating P/L; a total of 0 (e.g. no position left) is
            // applied too. No fund info leaves the account figures unchanged.
            if (orderType != 0 || App.fundInfo == null) return changedList;
            // Profit is stored first because both formulas below read it back. Example: balance
            // 1000, profit -50, credit 0, margin 200 give free margin 750 and equity 950.
            App.fundInfo.setProfit(totalProfit);

            //可用资金=账户净资产-已占用保证金
            App.fundInfo.setFree_margin(App.fundInfo.getBalance() +
                    App.fundInfo.getProfit() +
                    App.fundInfo.getCredit() -
                    App.fundInfo.getMargin());

            //账户净资产=余额+盈亏+信用
            App.fundInfo.setEquity(App.fundInfo.getBalance() +
                    App.fundInfo.getProfit() +
                    App.fundInfo.getCredit());

            // Tells UPDATE_FUND listeners to redraw the account figures, posted only after all
            // three values are set.
            RxBus.getInstance().post("UPDATE_FUND", "");
        }
        return changedList;
    }

    /**
     * The indices are data positions, so the header count is added to get adapter positions; the
     * payload 1 sends each row through the partial path of bindItem instead of a full rebind.
     */
    private void notifyChangedItems(ArrayList changedList) throws Exception {
        if (changedList.size() > 0) {
            for (Object i : changedList) {
                notifyItemChanged((Integer) i + getHeaderLayoutCount(), 1);
            }
        }
    }

    /**
     * 更新并判断某订单是否匹配Symbol
     *
     * @param item  需计算订单
     * @param price 当前该Symbol的报价
     * @return 是否匹配Symbol
     */
    private boolean updateItemProfit(OrderItem item, Price price) {
        if (item.getSymbol().equals(price.getSymbol())) {
            if (orderType == 0) {
                item.setProfit(TradeUtils.calculateProfit(item));
            }
            return true;
        }
        return false;
    }

    private void onOrderUpdated(OrderItem item) {


    }

    /**
     * 排序刷新
     */
    public void refreshData() {
        if (mData == null) return;
        for (OrderItem item : (List<OrderItem>) mData) {
            if (item == null) continue;
            onOrderUpdated(item);
        }
        // History sorts by close time, the other lists by open time, both newest first.
        if (orderType == 2) {
            Collections.sort((List<OrderItem>) mData, (o1, o2) -> compareCloseTime(o1, o2));
        } else {
            Collections.sort((List<OrderItem>) mData, (o1, o2) -> compareOpenTime(o1, o2));
        }
        notifyDataSetChanged();
    }

    private static int compareCloseTime(OrderItem o1, OrderItem o2) {
        // Descending order: for close times 100 and 200, 200 - 100 = 100 > 0 puts the later order
        // first.
        return o2.getClose_time() - o1.getClose_time();
    }

    private static int compareOpenTime(OrderItem o1, OrderItem o2) {
        return o2.getOpen_time() - o1.getOpen_time();
    }

    String formatPrice(double price, int digit) {
        // Zero counts as no value and renders as an empty string, not "0.00".
        if (0 == price) {
            return "";
        }
        return NumberUtils.formatFixed(price, digit);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List payloads) {
        // Every bind, with or without payloads, is routed to bindItem.
        bindItem((BaseViewHolder) holder, position, payloads);
    }

    @Override
    protected void convert(BaseViewHolder helper, Object md) {
        OrderItem item = (OrderItem) md;
        bindOrder(helper, item);
    }

    protected void bindOrder(BaseViewHolder helper, OrderItem order) {
        helper.setText(R.id.tv_symbol_name, order.getName());
        int buyColor = TradeUtils.getColorByParity(order.getCmd(), mContext);
        helper.setTextColor(R.id.tv_lot, buyColor);
        ((TradeIcon) helper.getView(R.id.tv_tradeIcon)).setCMD(order.getCmd());
        // Volume is divided by 100 before formatting, so 150 shows as "1.50" followed by the hand
        // text.
        float volume = (float) order.getVolume() / 100;
        String volumeStr = priceFormat.format(volume) + mContext.getString(R.string.hand);
        helper.setText(R.id.tv_lot, volumeStr);
        helper.setText(R.id.tv_order_ticket, String.valueOf(order.getTicket()));

        int digits = order.getDigits();

        String notSet = mContext.getString(R.string.not_set);
        // A stop loss or take profit of 0 means not set and shows the not_set text.
        helper.setText(R.id.tv_stop_loss, order.getSl() != 0 ? formatPrice(order.getSl(), digits) : notSet);
        notSet = mContext.getString(R.string.not_set);
        helper.setText(R.id.tv_stop_profit, order.getTp() != 0 ? formatPrice(order.getTp(), digits) : notSet);

        ExpandableLayout expandableLayout = (ExpandableLayout) helper.getView(R.id.el_order);
        // The expanded state lives on the order, not the view, so a recycled row restores it
        // without animation.
        expandableLayout.setExpanded(order.isExpand(), false);
        helper.getView(R.id.cl_title).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The flag is taken from the view before toggling, so it equals the layout's state
                // after the toggle.
                order.setExpand(!expandableLayout.isExpanded());
                expandableLayout.toggle(false);
            }
        });
    }

    /**
     * Empty hook for the fields that change with quotes; subclasses fill it.
     */
    public void bindExtraInfo(BaseViewHolder helper, OrderItem order) {

    }

    public void bindItem(@NonNull BaseViewHolder holder, int position, @NonNull List<Object> payloads) {
        // No payload means a full bind through the library's convert path; any payload redraws
        // only the quote-dependent fields.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(holder, position);
        } else {
            // Subtracts the header count to turn the adapter position back into a data index, the
            // reverse of notifyChangedItems.
            OrderItem order = (OrderItem) getItem(position - this.getHeaderLayoutCount());
            bindExtraInfo(holder, order);
        }
    }
}
