/*
 * Sends an order change through the model and returns the outcome to the view together with the
 * values that were asked for. modifyOrder subscribes with the setting_and_waiting message and adds
 * the disposable to mRxManage. It casts the emitted item to Boolean, and errors go only to
 * showErrorTip.
 */
package com.galnevex.risehill.ui.order.presenter;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;

import io.reactivex.disposables.Disposable;

public class ModifyOrderPresenter extends OrderSettingContract.OrderSettingPresenter
{
    @Override
    public void modifyOrder(OrderItem orderItem, double sl, double tp, double price, int cmd)
    {
        mModel.requestModifyOrder(orderItem, sl, tp, price, cmd)
                .subscribe(new RxSubscriber<Object>(mContext, mContext.getString(R.string.setting_and_waiting), true)
                {
                    @Override
                    protected void _onNext(Object o)
                    {
                        // A null Boolean reaches onOrderModified's primitive boolean parameter,
                        // where unboxing throws.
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
                        // The sl, tp, price and cmd passed back are the ones captured from the
                        // call, not read from the reply.
                        mView.onOrderModified(success, sl, tp, price, cmd);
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
