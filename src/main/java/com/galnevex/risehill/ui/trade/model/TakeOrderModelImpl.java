/*
 * Submits a TakeOrder to the open-order endpoint through the shared API service, then applies
 * RxHelper.handleResult to the returned Observable before the presenter subscribes to it.
 */
package com.galnevex.risehill.ui.trade.model;

import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.ui.trade.contract.TakeOrderContract;

import io.reactivex.Observable;

public class TakeOrderModelImpl implements TakeOrderContract.TakeOrderModel {
    @Override
    public Observable<OrderItem> takeOrder(TakeOrder takeOrder) {
        return ApiClient.getService().takeOrder(ApiEndpoints.ORDER_OPEN_URL, takeOrder).compose(RxHelper.handleResult());
    }
}
