/*
 * Presenter for the unbind contract. queryCardStatus loads a card's status, and submitCardStatus
 * sends phone, verification code and password. Both subscribe through RxSubscriber, keep the
 * Disposable in mRxManage, call a view callback then stopLoading on success, and call showErrorTip
 * on error. Neither reads the emitted value.
 */
package com.galnevex.risehill.ui.mine.presenter;

import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.mine.bankcard.CardUnbindContract;

import io.reactivex.disposables.Disposable;

public class SafePasswordPresenter extends CardUnbindContract.Presenter {

    @Override
    public void queryCardStatus(String cardNo) {
        // Uses false as RxSubscriber's second argument, while the submit below uses true.
        mModel.requestCardStatus(cardNo)
                .subscribe(new RxSubscriber(mContext, false) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        mView.onStatusLoaded();
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }

    @Override
    public void submitCardStatus(String phone, String verifyCode, String password) {
        mModel.requestCardSubmit(phone, verifyCode, password)
                .subscribe(new RxSubscriber(mContext, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        // onSubmitSuccess fires on any emitted value, before stopLoading.
                        mView.onSubmitSuccess();
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }

}
