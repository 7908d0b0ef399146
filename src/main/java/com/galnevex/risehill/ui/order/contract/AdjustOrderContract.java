package com.galnevex.risehill.ui.order.contract;

import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

/**
 * Changes sl and tp on the order with this ticket. The model's Observable has no element type, so the view
 * only hears onSuccess.
 */
public interface AdjustOrderContract {
    interface AdjustOrderModel extends BaseModel{
        Observable adjustOrder(int ticket,int type,double sl,double tp);
    }

    interface AdjustOrderView extends BaseView{
        void  onSuccess();
    }

    abstract class AdjustPresenter extends BasePresenter<AdjustOrderView,AdjustOrderModel>{

        public abstract void adjustOrder(int ticket,int type,double sl,double tp);

    }
}
