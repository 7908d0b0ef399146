/*
 * Binds a user by sending the username and password through the model. A returned UserBean goes to
 * the view's onUserBound, followed by stopLoading, and an error message goes to showErrorTip. The
 * subscription's Disposable is added to mRxManage when it starts.
 */
package com.galnevex.risehill.ui.account.presenter;

import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.account.contract.UserBindContract;

import io.reactivex.disposables.Disposable;

public class SimpleLoginPresenter extends UserBindContract.Presenter {
    @Override
    public void bindUser(String username, String password) {
        mModel.bindUser(username, password)
                .subscribe(new RxSubscriber<UserBean>(mContext, false) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        handleUser(userBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    protected void handleUser(UserBean user) {
                        mView.onUserBound(user);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error path leaves loading to the view; stopLoading is called only
                        // after success.
                        mView.showErrorTip(message);
                    }
                });
    }
}
