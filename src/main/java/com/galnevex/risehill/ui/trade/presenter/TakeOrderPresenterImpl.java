/*
 * Presenter for placing an order: it subscribes to the model's takeOrder call and reports the
 * outcome to the view. On success it passes the returned OrderItem to the view and then stops the
 * loading state; on error it shows the order-failure string followed by the message.
 */
package com.galnevex.risehill.ui.trade.presenter;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.trade.contract.TakeOrderContract;

import io.reactivex.disposables.Disposable;

public class TakeOrderPresenterImpl extends TakeOrderContract.TakeOrderPresenter {
    @Override
    public void takeOrder(TakeOrder takeOrder, String symbol) {
        mModel.takeOrder(takeOrder)
                .subscribe(new RxSubscriber<OrderItem>(mContext, symbol, true, 2) {
                    @Override
                    protected void _onNext(OrderItem orderItem) {
                        onTakeSucceed(orderItem);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // Registers the subscription with mRxManage after the base subscriber has
                        // handled it.
                        mRxManage.add(disposable);
                    }

                    protected void onTakeSucceed(OrderItem orderItem) {
                        mView.onTakeSucceed(orderItem);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The failure text and the message are joined directly, with no separator
                        // between them.
                        mView.showErrorTip(TakeOrderPresenterImpl.this.mContext.getString(R.string.take_order_fail) + message);
                    }
                });
    }
}
