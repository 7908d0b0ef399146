/*
 * Loads and deletes orders for the order list view through the model. Each method subscribes to
 * its model Observable, adds the disposable to mRxManage and casts the emitted item to OrderList
 * or DeleteOrderResult. It passes that item to the view and then calls stopLoading, while errors
 * go only to showErrorTip. The two subscribers differ only in the boolean given to RxSubscriber:
 * false for loading and true for deleting.
 */
package com.galnevex.risehill.ui.order.presenter;

import com.galnevex.risehill.bean.DeleteOrder;
import com.galnevex.risehill.bean.DeleteOrderResult;
import com.galnevex.risehill.bean.GetOrderList;
import com.galnevex.risehill.bean.OrderList;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.order.contract.OrderManageContract;

import io.reactivex.disposables.Disposable;

public class OrderListPresenter extends OrderManageContract.OrderManagePresenter
{
    @Override
    public void loadOrderList(GetOrderList body)
    {
        // The request body goes to the model unchanged, and no loading message is given to
        // RxSubscriber here.
        mModel.loadOrderList(body)
                .subscribe(new RxSubscriber<Object>(mContext, false, 2)
                {
                    @Override
                    protected void _onNext(Object o)
                    {
                        // An emitted item that is not an OrderList throws ClassCastException
                        // before the view is told anything.
                        handleOrderList((OrderList) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        super.onSubscribe(disposable);
                        mRxManage.add(disposable);
                    }

                    protected void handleOrderList(OrderList orderList)
                    {
                        // The view gets the list before stopLoading runs.
                        mView.onOrderListLoaded(orderList);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message)
                    {
                        mView.showErrorTip(message);
                    }
                });
    }

    @Override
    public void deleteOrder(DeleteOrder body)
    {
        // Same flow as loadOrderList except that the boolean is true; both calls pass the same
        // trailing 2.
        mModel.deleteOrder(body)
                .subscribe(new RxSubscriber<Object>(mContext, true, 2)
                {
                    @Override
                    protected void _onNext(Object o)
                    {
                        handleDeleteResult((DeleteOrderResult) o);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable)
                    {
                        super.onSubscribe(disposable);
                        mRxManage.add(disposable);
                    }

                    protected void handleDeleteResult(DeleteOrderResult result)
                    {
                        // The view gets the delete result before stopLoading runs.
                        mView.onDeleteResult(result);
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
