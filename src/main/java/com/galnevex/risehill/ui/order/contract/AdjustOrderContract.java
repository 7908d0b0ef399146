package com.galnevex.risehill.ui.order.contract;

import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.a.ab;

/**
 * Changes sl and tp on the order with this ticket. The model's ab has no element type, so the view
 * only hears onSuccess.
 */
public interface AdjustOrderContract {
    interface AdjustOrderModel extends BaseModel{
        ab adjustOrder(int ticket,int type,double sl,double tp);
    }

    interface AdjustOrderView extends BaseView{
        void  onSuccess();
    }

    abstract class AdjustPresenter extends BasePresenter<AdjustOrderView,AdjustOrderModel>{

        public abstract void adjustOrder(int ticket,int type,double sl,double tp);

    }
}
