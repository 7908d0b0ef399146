/*
 * Process-wide implementation of OrderItemUpdater held in one shared static instance. Validation
 * goes straight to TradeUtils. The private binding helper looks up the order's Symbol through
 * SymbolManager, writes the price text, and refreshes the stop-level hints only for orders that
 * are not pending. getInstance() builds a fresh object only after release() has cleared the static
 * field.
 */
package com.galnevex.risehill;

import android.annotation.SuppressLint;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.SLTPButton;

public class OrderManager implements OrderItemUpdater {
    private OrderItem currentOrder;
    private TextView currentPriceView;
    private EditTextWithControl tpControl;
    private EditTextWithControl slControl;
    private TextView tpView;
    private TextView slView;
    private OrderItem orderItem;
    private TextView profitView;
    private Gson gson = new Gson();
    private boolean dirty;

    /**
     * Returns the shared instance. A new one is built only when the field is null, which happens
     * only after release(), because loading SingletonHolder already fills the field.
     */
    public static OrderManager getInstance() {
        if (SingletonHolder.instance == null) {
            SingletonHolder.instance = new OrderManager();
        }
        return SingletonHolder.instance;
    }

    /**
     * Drops the shared instance so the next getInstance() call builds a new OrderManager;
     * references already handed out still point at the old one.
     */
    public void release() {
        SingletonHolder.instance = null;
    }

    /**
     * Looks the symbol up once so the price text and the hints use the same quote; pending orders
     * skip the stop-level hints.
     */
    private void bindOrderViews(OrderItem orderItem, TextView priceView, EditTextWithControl tpControl, EditTextWithControl slControl, TextView tpView, TextView slView, boolean isPending) {
        // bind current price
        Symbol symbol = SymbolManager.getInstance().getSymbol(orderItem.getSymbol());
        bindPriceText(orderItem, symbol, priceView, isPending);

        // sl tp view

        if (!isPending)
            TradeUtils.updateStopLevelHints(symbol, slView, tpView, slControl, tpControl, orderItem.isBuy());
    }

    /**
     * Only the controls, their labels and fromType reach TradeUtils.validateSltpByType. The order
     * item is not read, and that call's boolean is returned unchanged.
     */
    @Override
    public boolean validateSltp(OrderItem orderItem, EditTextWithControl tpControl, EditTextWithControl slControl, TextView tpView, TextView slView, SLTPButton.Type fromType) {
        return TradeUtils.validateSltpByType(tpControl, slControl, tpView, slView, fromType);
    }

    private void bindPriceText(OrderItem item, Symbol symbol, TextView priceView, boolean isPending) {
    }

    private void bindCurrentPrice(OrderItem orderItem, final TextView priceView) {
    }

    @Override
    public void updatePrice(OrderItem orderItem, TextView priceView) {

    }

    @Override
    public void refreshOrderPrices(OrderItem orderItem, final TextView priceView, EditTextWithControl tpControl, EditTextWithControl slControl, TextView tpView, TextView slView, boolean isPending) {

    }

    private static class SingletonHolder {
        /**
         * The instance stays reachable from a static field until release() clears it, which is why
         * the lint warning about static fields leaking Android objects is suppressed.
         */
        @SuppressLint("StaticFieldLeak")
        private static OrderManager instance = new OrderManager();
    }

    private OrderManager() {

    }
}
