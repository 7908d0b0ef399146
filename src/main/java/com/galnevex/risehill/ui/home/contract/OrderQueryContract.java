/*
 * Defines the roles for looking up LP info by order and login, both passed as Strings from
 * presenter to model, with the list returned to the view.
 */
package com.galnevex.risehill.ui.home.contract;

import com.galnevex.risehill.bean.OrderQuery;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.ArrayList;

public interface OrderQueryContract {
  interface OrderQueryView extends BaseView {
    void showLpInfo(ArrayList<OrderQuery.DataBean.LpInfoBean> data);

  }

  interface OrderQueryModel extends BaseModel {
    /**
     * Answers with the LP info entries for the given order and login.
     */
    Observable<ArrayList<OrderQuery.DataBean.LpInfoBean>> requestLpInfo(String order,String login);
  }

  abstract class OrderQueryPresenter extends BasePresenter<OrderQueryView, OrderQueryModel> {
    public abstract void fetchLpInfo(String order,String login);


  }
}
