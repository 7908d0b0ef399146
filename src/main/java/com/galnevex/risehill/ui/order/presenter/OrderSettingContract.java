/*
 * Groups the model, view and presenter types for changing an order. The presenter class is bound
 * to the view and model interfaces declared here, so in ModifyOrderPresenter mModel offers
 * requestModifyOrder and mView offers onOrderModified.
 */
package com.galnevex.risehill.ui.order.presenter;

import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

public interface OrderSettingContract
{

    interface OrderSettingModel extends BaseModel
    {
        /**
         * The Observable emits one Boolean per request, which the presenter forwards as the
         * success flag.
         */
        Observable<Boolean> requestModifyOrder(OrderItem orderItem, double sl, double tp, double price, int cmd);
    }

    interface OrderSettingView extends BaseView
    {
        /**
         * The presenter fills the last four parameters with the sl, tp, price and cmd it was
         * called with, so limitType receives the cmd.
         */
        void onOrderModified(boolean success, double stopLossValue, double takeProfitValue, double tradePrice, int limitType);
    }

    abstract class OrderSettingPresenter extends BasePresenter<OrderSettingView, OrderSettingModel>
    {
        public abstract void modifyOrder(OrderItem orderItem, double sl, double tp, double price, int cmd);
    }
}
