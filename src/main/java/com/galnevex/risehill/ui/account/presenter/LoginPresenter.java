/*
 * Runs login and registration against the model and reports the results to the view. Each call
 * subscribes an RxSubscriber and adds its Disposable to mRxManage. On success it passes the
 * UserBean to the view and then stops loading; on failure it only shows the error message.
 */
package com.galnevex.risehill.ui.account.presenter;

import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.account.contract.LoginContract;

import io.reactivex.disposables.Disposable;

public class LoginPresenter extends LoginContract.Presenter {

    @Override
    public void login(String username, String password) {
        mModel.login(username, password)
                .subscribe(new RxSubscriber<UserBean>(mContext, false) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        handleUser(userBean);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        // The Disposable is added to mRxManage alongside the presenter's other
                        // subscriptions, after the base subscriber has handled it.
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    protected void handleUser(UserBean user) {
                        // The success callback is delivered before stopLoading.
                        mView.onLoginSuccess(user);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The error path makes no stopLoading call; only the message is passed to
                        // showErrorTip.
                        mView.showErrorTip(message);
                    }
                });
    }

    @Override
    public void register(String username, String password) {
        mModel.register(username, password)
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
                        // Same flow as login, but the result is reported through
                        // onRegisterSuccess.
                        mView.onRegisterSuccess(user);
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }
}
