/*
 * Builds the modify-order request for the order-setting contract and sends it to ORDER_EDIT_URL,
 * turning the reply into an Observable<Boolean> through RxHelper.handleBooleanResult.
 */
package com.galnevex.risehill.ui.order.model;

import com.galnevex.risehill.bean.AlterOrder;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.ui.order.presenter.OrderSettingContract;

import io.reactivex.Observable;

public class AlterOrderModel implements OrderSettingContract.OrderSettingModel {
    @Override
    public Observable<Boolean> requestModifyOrder(OrderItem orderItem, double takeProfit, double stopLoss, double openPrice, int expiration) {
        // Starts from the order's current open price, expiration, take profit and stop loss, then
        // replaces each one whose argument is not -1. With takeProfit -1 and stopLoss 1.25, the
        // old take profit is kept and stop loss 1.25 is sent. -1 cannot be sent as a real value,
        // while 0 is sent as given.
        AlterOrder alterOrder = new AlterOrder();
        alterOrder.setTicket(orderItem.getTicket());
        alterOrder.setOpen_price(orderItem.getOpen_price());
        alterOrder.setExpiration(orderItem.getExpiration());
        alterOrder.setTake_profit(orderItem.getTp());
        alterOrder.setStop_loss(orderItem.getSl());
        if (takeProfit!=-1) {
            alterOrder.setTake_profit(takeProfit);
        }
        if (stopLoss!=-1) {
            alterOrder.setStop_loss(stopLoss);
        }
        if (openPrice!=-1) {
            alterOrder.setOpen_price(openPrice);
        }
        if (expiration!=-1) {
            alterOrder.setExpiration(expiration);
        }

        return ApiClient.getService().alterOrder(ApiEndpoints.ORDER_EDIT_URL, alterOrder)
                .compose(RxHelper.handleBooleanResult());
    }
}
