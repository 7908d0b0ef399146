/*
 * Model, view and presenter types for checking whether an order may be placed before it is sent.
 */
package com.galnevex.risehill.ui.order.contract;

import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

public interface CheckOrderContract {
    interface CheckOrderModel extends BaseModel {
        //是否可以下单

        Observable<Boolean> checkOrder(OrderItem orderItem, double mc, double mcf, double mmFactor, int freezeType);
    }

    /**
     * The view receives the verdict together with the mc and ml values.
     */
    interface  CheckOrderView extends BaseView {
        //返回是否可以下单
        void onCheckResult(boolean result, double mc, double ml);
    }

    abstract class  CheckOrderPresenter extends BasePresenter<CheckOrderView, CheckOrderModel> {
        /**
         * The parameters differ from the model's: the presenter takes kqzc and orderType, while
         * the model takes mmFactor and freezeType, and mc and mcf sit one position later. The
         * arguments therefore cannot be passed straight through by position.
         */
        public abstract void checkOrder(OrderItem orderItem, double kqzc, double mc, double mcf, int orderType);
    }
}
