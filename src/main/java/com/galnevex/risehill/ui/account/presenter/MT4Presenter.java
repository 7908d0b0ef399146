/*
 * Connects MT4Model to the account screen. updateAccountStatus submits the default-account choice
 * made in MT4Adapter, and loadAccounts fetches the merged, sorted account list for display. Both
 * subscribe through RxSubscriber and add their Disposable to mRxManage.
 */
package com.galnevex.risehill.ui.account.presenter;

import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.account.contract.MT4Contract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MT4Presenter extends MT4Contract.Presenter {
    @Override
    public void updateAccountStatus(int MType, long Login) {
        // Login is captured from the parameter, so both outcomes can tell the view which account
        // the result belongs to.
        mModel.verifyAccount(MType, Login)
                .subscribe(new RxSubscriber<Boolean>(mContext, true) {
                    @Override
                    protected void _onNext(Boolean bool) {
                        handleResult(bool);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    protected void handleResult(Boolean bool) {
                        // On success the message is null and the Boolean is passed on unchanged,
                        // so the view can tell a failed request by its non-null message.
                        mView.onAccountChecked(bool, null, Login);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // Errors go into the same callback with false and the message; this path
                        // does not call stopLoading.
                        mView.onAccountChecked(false, message, Login);
                    }
                });
    }

    @Override
    public void loadAccounts() {
        mModel.fetchAccounts()
                .subscribe(new RxSubscriber<List<MT4Bean>>(mContext, false) {
                    @Override
                    protected void _onNext(List<MT4Bean> mt4Beans) {
                        // Because fetchAccounts uses combineLatest, this can run more than once
                        // per load if either request emits again.
                        handleAccounts(mt4Beans);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    protected void handleAccounts(List<MT4Bean> data) {
                        mView.showAccounts(data);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // An error shows the message without calling stopLoading.
                        mView.showErrorTip(message);
                    }
                });
    }
}
