package com.galnevex.risehill.ui.order.model;

import com.galnevex.risehill.bean.DeleteOrder;
import com.galnevex.risehill.bean.DeleteOrderResult;
import com.galnevex.risehill.bean.GetOrderList;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.OrderList;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.ui.order.contract.OrderManageContract;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.TradeUtils;

import io.reactivex.Observable;

import java.util.Collections;

public class OrderListModel implements OrderManageContract.OrderManageModel {

    @Override
    public Observable<OrderList> loadOrderList(GetOrderList queryParam) {
        // For type 2 both bounds are shifted by DateUtil.getTimeZoneOffsetSeconds(), the end minus one
        // (the start stays on its day: a day's start minus one second would add the day before). For
        // example, offset 100 turns to 1000 into 1099. queryParam itself is changed, so passing it in
        // again shifts it twice.
        if (queryParam.getType()==2){
            queryParam.setFrom(queryParam.getFrom() + DateUtil.getTimeZoneOffsetSeconds());
            queryParam.setTo(queryParam.getTo() + DateUtil.getTimeZoneOffsetSeconds()-1);
        }

        return ApiClient.getService().getOrderList(ApiEndpoints.ORDER_LIST_URL, queryParam)
                .compose(RxHelper.handleResult())
                .map(result -> attachSymbolInfo(queryParam, result));
    }

    /**
     * 关联商品信息
     */

    private static OrderList attachSymbolInfo(GetOrderList queryParam , OrderList result) throws Exception{
        // Each order gets its symbol name, the query type and a current price before the list is
        // returned.
        for (OrderItem orderItem : result.getOrders()) {
            Symbol symbol = SymbolManager.getInstance().getSymbol(orderItem.getSymbol());
            orderItem.setName(symbol.getName());
            orderItem.setType(queryParam.getType());
            orderItem.setCurrentPrice(TradeUtils.getOrderPrice(orderItem,queryParam.getType()));
        }
        // Sorts in place using OrderItem's own ordering, after every item has been filled in.
        Collections.sort(result.getOrders());
        return result;
    }

    @Override
    public Observable<DeleteOrderResult> deleteOrder(DeleteOrder deleteOrder) {
        return ApiClient.getService().deleteOrder(ApiEndpoints.ORDER_DEL_URL,deleteOrder)
                .compose((RxHelper.handleResult()));
    }
}
