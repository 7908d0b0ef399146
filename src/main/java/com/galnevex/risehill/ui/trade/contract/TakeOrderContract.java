/*
 * Declares the three roles for placing an order: the model turns a TakeOrder into an Observable of
 * the resulting OrderItem, the presenter subscribes to it together with a symbol code, and the
 * view receives onTakeSucceed with that item.
 */
package com.galnevex.risehill.ui.trade.contract;

import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

public interface TakeOrderContract {
    interface TakeOrderView extends BaseView {
        void onTakeSucceed(OrderItem item);
    }

    interface TakeOrderModel extends BaseModel {
        Observable<OrderItem> takeOrder(TakeOrder takeOrder);
    }

    abstract class TakeOrderPresenter extends BasePresenter<TakeOrderView, TakeOrderModel> {
        public abstract void takeOrder(TakeOrder takeOrder, String symbol);
    }
}
