/*
 * Sends a modify-order request for the check-order contract, which SltpDialog uses through
 * ModifyOrderSimplePresenter. Its body matches AlterOrderModel's: it posts to ORDER_EDIT_URL and
 * maps the reply to Observable<Boolean>.
 */
package com.galnevex.risehill.ui.order.model;

import com.galnevex.risehill.bean.AlterOrder;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.ui.order.contract.CheckOrderContract;

import io.reactivex.Observable;

public class AlterOrderSltpModel implements CheckOrderContract.CheckOrderModel {
    @Override
    public Observable<Boolean> checkOrder(OrderItem orderItem, double takeProfit, double stopLoss, double openPrice, int expiration) {
        // The order's current values are the base, and only arguments other than -1 replace them.
        // SltpDialog.submit passes -1 for open price and expiration, so for that call both are
        // taken unchanged from orderItem.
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
