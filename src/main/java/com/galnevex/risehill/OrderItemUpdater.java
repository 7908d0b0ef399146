/*
 * Contract for putting an order's live price and stop-loss/take-profit state on screen: one call
 * writes the price text, one refreshes price and both SL/TP controls with their labels for open or
 * pending orders, one validates SL/TP input.
 */
package com.galnevex.risehill;

import android.widget.TextView;

import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.SLTPButton;

public interface OrderItemUpdater {
    void updatePrice(OrderItem orderItem, TextView priceView);

    void refreshOrderPrices(OrderItem orderItem, TextView priceView,
                           EditTextWithControl tpControl, EditTextWithControl slControl,
                           TextView tpView, TextView slView, boolean isPending);

    boolean validateSltp(OrderItem orderItem, EditTextWithControl tpControl,
                        EditTextWithControl slControl, TextView tpView, TextView slView, SLTPButton.Type fromType);

}
