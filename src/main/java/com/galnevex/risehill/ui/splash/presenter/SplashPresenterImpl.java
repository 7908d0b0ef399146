/*
 * Runs the splash screen's three requests and reports the outcomes to the view. Each action
 * subscribes to the matching model Observable with an RxSubscriber built from mContext and true,
 * and adds the subscription to mRxManage. On success it passes the result to the view's show
 * method and then calls stopLoading. The error path here calls only the view's matching error
 * method. mModel, mView, mContext and mRxManage come from BasePresenter and must be set before any
 * action runs.
 */
package com.galnevex.risehill.ui.splash.presenter;

import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.UpdateBean;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.splash.contract.SplashContract;

import io.reactivex.disposables.Disposable;

public class SplashPresenterImpl extends SplashContract.SplashPresenter {

    @Override
    public void checkUpdate() {
        mModel.getUpdate().subscribe(new RxSubscriber<UpdateBean>(mContext, true) {
            @Override
            protected void _onNext(UpdateBean updateBean) {
                handleUpdate(updateBean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                // super.onSubscribe runs first so RxSubscriber's own handling still happens. Then
                // the Disposable is registered in mRxManage alongside the presenter's other
                // subscriptions.
                super.onSubscribe(d);
                mRxManage.add(d);
            }

            protected void handleUpdate(UpdateBean bean) {
                mView.showUpdate(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showUpdateError(message);
            }
        });
    }

    @Override
    public void loadMtUser() {
        mModel.getMtUser().subscribe(new RxSubscriber<MtUser>(mContext, true) {
            @Override
            protected void _onNext(MtUser mtUser) {
                handleMtUser(mtUser);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mRxManage.add(d);
            }

            protected void handleMtUser(MtUser mtUser) {
                mView.showMtUser(mtUser);
                mView.stopLoading();
            }

            // A failed MtUser request reports through showUserError, not showUserInfoError, which
            // loadUserInfo uses.
            @Override
            protected void _onError(String message) {
                mView.showUserError(message);
            }
        });
    }

    @Override
    public void loadUserInfo() {
        mModel.getUserInfo().subscribe(new RxSubscriber<UserBean>(mContext, true) {
            @Override
            protected void _onNext(UserBean userBean) {
                handleUserInfo(userBean);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                mRxManage.add(d);
            }

            protected void handleUserInfo(UserBean bean) {
                mView.showUserInfo(bean);
                mView.stopLoading();
            }

            @Override
            protected void _onError(String message) {
                mView.showUserInfoError(message);
            }
        });
    }
}
