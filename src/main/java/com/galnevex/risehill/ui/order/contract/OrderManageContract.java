/*
 * Model, view and presenter types for listing orders and deleting one order. Each presenter method
 * mirrors a model method, whose Observable result reaches the matching view callback.
 */
package com.galnevex.risehill.ui.order.contract;

import com.galnevex.risehill.bean.DeleteOrder;
import com.galnevex.risehill.bean.DeleteOrderResult;
import com.galnevex.risehill.bean.GetOrderList;
import com.galnevex.risehill.bean.OrderList;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

public interface OrderManageContract {

    interface OrderManageModel extends BaseModel {
        Observable<OrderList> loadOrderList(GetOrderList getOrderList);
        Observable<DeleteOrderResult> deleteOrder(DeleteOrder deleteOrder);
    }

    /**
     * There is one callback per model call, and load and delete results arrive separately, because
     * nothing here orders one relative to the other.
     */
    interface OrderManageView extends BaseView {
        void onOrderListLoaded(OrderList orderList);
        void onDeleteResult(DeleteOrderResult deleteOrderResult);
    }

    abstract class OrderManagePresenter extends BasePresenter<OrderManageView, OrderManageModel> {
        public abstract void loadOrderList(GetOrderList getOrderList);
        public abstract void deleteOrder(DeleteOrder deleteOrder);
    }
}
