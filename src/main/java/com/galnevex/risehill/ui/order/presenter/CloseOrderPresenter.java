/*
 * Closes an order through the model and passes the outcome to the view. closeOrder subscribes to
 * mModel.closeOrder with an RxSubscriber built from mContext, a waiting message and a flag. The
 * emitted item goes to onCloseOrderResult and then stopLoading, while errors go only to
 * showErrorTip.
 */
package com.galnevex.risehill.ui.order.presenter;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.CloseOrderResult;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.order.contract.CloseOrderContract;

import io.reactivex.disposables.Disposable;

public class CloseOrderPresenter extends CloseOrderContract.ClosePresenter
{
    @Override
    public void closeOrder(OrderItem item, int cmd)
    {
        mModel.closeOrder(item, cmd)
                .subscribe(new RxSubscriber<Object>(mContext, mContext.getString(R.string.waiting, "平仓中"), true)
                {
                    @Override
                    protected void _onNext(Object o)
                    {
                        // An emitted value that is not a CloseOrderResult throws
                        // ClassCastException here.
                        handleResult((CloseOrderResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        super.onSubscribe(disposable);
                        // Adds the request to mRxManage alongside this presenter's other
                        // subscriptions as soon as it starts.
                        mRxManage.add(disposable);
                    }

                    protected void handleResult(CloseOrderResult result)
                    {
                        mView.onCloseOrderResult(result);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.showErrorTip(message);
                    }
                });
    }
}
