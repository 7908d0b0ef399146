/*
 * Card-verification presenter. Each method subscribes to the model's Observable through
 * RxSubscriber and stores the Disposable in mRxManage. On a value it calls the matching view
 * success callback, then stopLoading; on error it passes the message to showErrorTip and makes no
 * stopLoading call. Only the arrival of a value is used, never its content.
 */
package com.galnevex.risehill.ui.mine.presenter;

import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.mine.bankcard.CardVerifyContract;

import io.reactivex.disposables.Disposable;

public class AccountPresenter extends CardVerifyContract.Presenter {

    /*
     * 验证卡信息
     */
    @Override
    public void submitCardInfo(String bankName, String cardNo, String bankPhone) {
        mModel.requestVerify(bankName, cardNo, bankPhone)
                .subscribe(new RxSubscriber(mContext, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        // The success callback runs before stopLoading, so the view reacts while
                        // its loading state is still on.
                        mView.onVerifySuccess();
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }

    /**
     * 查询卡信息
     */
    @Override
    public void queryCardInfo(String cardNo) {
        // cardNo is passed into requestCardInfo's single cardType parameter.
        mModel.requestCardInfo(cardNo)
                .subscribe(new RxSubscriber(mContext, false) {

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        mView.onCardInfoLoaded();
                        mView.stopLoading();
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }

}
