/*
 * Sends a stop-loss and take-profit change for a ticket through the model and reports back to the
 * view. adjustOrder never reads the emitted value: any emission calls onSuccess and then
 * stopLoading, and errors go only to showErrorTip.
 */
package com.galnevex.risehill.ui.order.presenter;

import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.order.contract.AdjustOrderContract;

import io.reactivex.disposables.Disposable;

public class ClosePositionPresenter extends AdjustOrderContract.AdjustPresenter
{
    @Override
    public void adjustOrder(int cmd, int ticket, double stopLoss, double takeProfit)
    {
        mModel.adjustOrder(cmd, ticket, stopLoss, takeProfit)
                .subscribe(new RxSubscriber<Object>(mContext, true)
                {
                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        super.onSubscribe(disposable);
                        // The subscription joins mRxManage as soon as it starts.
                        mRxManage.add(disposable);
                    }

                    @Override
                    protected void _onNext(Object o)
                    {
                        // The payload is not read, so an emission of any content is reported as
                        // success.
                        mView.onSuccess();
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
