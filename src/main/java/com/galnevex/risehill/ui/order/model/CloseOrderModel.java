/*
 * Sends a close request with one order's ticket and a volume to ORDER_CLOSE_URL, and unwraps the
 * reply into a CloseOrderResult with RxHelper.handleResult.
 */
package com.galnevex.risehill.ui.order.model;

import com.galnevex.risehill.bean.CloseOrder;
import com.galnevex.risehill.bean.CloseOrderResult;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.ui.order.contract.CloseOrderContract;

import io.reactivex.Observable;

public class CloseOrderModel implements CloseOrderContract.CloseOrderModel {
    @Override
    public Observable<CloseOrderResult> closeOrder(OrderItem orderItem,int volume) {
        CloseOrder closeOrder = new CloseOrder();
        closeOrder.setTicket(orderItem.getTicket());
        // Volume is in hundredths of a lot, as CloseOrderDialog.submitClose computes it, so 50
        // closes half a lot.
        closeOrder.setVolume(volume);
        return ApiClient.getService().closeOrder(ApiEndpoints.ORDER_CLOSE_URL, closeOrder)
               .compose(RxHelper.handleResult());


    }
}
