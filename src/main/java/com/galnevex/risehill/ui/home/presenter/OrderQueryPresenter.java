/*
 * Requests an order's flattened LP records through the model, hands the list to the view and then
 * stops loading; failures go to showErrorTip. As in the other presenters, the subscription is
 * recorded in mRxManage.
 */
package com.galnevex.risehill.ui.home.presenter;

import com.galnevex.risehill.bean.OrderQuery;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.home.contract.OrderQueryContract;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class OrderQueryPresenter extends OrderQueryContract.OrderQueryPresenter {
  @Override public void fetchLpInfo(String comment, String symbol) {
    mModel.requestLpInfo(comment, symbol).subscribe(new RxSubscriber<ArrayList<OrderQuery.DataBean.LpInfoBean>>(mContext, true) {
      @Override protected void _onNext(ArrayList<OrderQuery.DataBean.LpInfoBean> lpInfoBeans) {
        handleLpInfo(lpInfoBeans);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      // The list arrives with opening records before closing ones, already labelled and filled in
      // by the model.
      protected void handleLpInfo(ArrayList<OrderQuery.DataBean.LpInfoBean> lpInfoBeans) {
        mView.showLpInfo(lpInfoBeans);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }
}
