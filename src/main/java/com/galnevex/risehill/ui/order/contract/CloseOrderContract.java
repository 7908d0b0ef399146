package com.galnevex.risehill.ui.order.contract;

import com.galnevex.risehill.bean.CloseOrderResult;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

/**
 * Model, view and presenter types for closing an order. The model returns an Observable of the result, and
 * the view receives it in onCloseOrderResult.
 */
public interface CloseOrderContract {

    interface CloseOrderModel extends BaseModel {
        Observable<CloseOrderResult> closeOrder(OrderItem orderItem, int type);
    }

    interface CloseOrderView extends BaseView {
        void onCloseOrderResult(CloseOrderResult result);
    }

    abstract class ClosePresenter extends BasePresenter<CloseOrderView, CloseOrderModel> {
        public abstract void closeOrder(OrderItem orderItem, int type);
    }
}
