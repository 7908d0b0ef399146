/*
 * Asks the model to check an order's stop-loss, take-profit and price for a cmd and reports the
 * Boolean outcome to the view. checkOrder follows the same flow as modifyOrder: the
 * setting_and_waiting message, the disposable added to mRxManage, the emitted item cast to Boolean
 * and errors passed only to showErrorTip.
 */
package com.galnevex.risehill.ui.order.presenter;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.order.contract.CheckOrderContract;

import io.reactivex.disposables.Disposable;

public class ModifyOrderSimplePresenter extends CheckOrderContract.CheckOrderPresenter
{
    @Override
    public void checkOrder(OrderItem orderItem, double sl, double tp, double price, int cmd)
    {
        mModel.checkOrder(orderItem, sl, tp, price, cmd)
                .subscribe(new RxSubscriber<Object>(mContext, mContext.getString(R.string.setting_and_waiting), true)
                {
                    @Override
                    protected void _onNext(Object o)
                    {
                        // An emitted item that is not a Boolean throws ClassCastException here.
                        handleResult((Boolean) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        super.onSubscribe(disposable);
                        mRxManage.add(disposable);
                    }

                    protected void handleResult(Boolean success)
                    {
                        // Only sl and tp go back with the flag; price and cmd are used only for
                        // the request.
                        mView.onCheckResult(success, sl, tp);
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
