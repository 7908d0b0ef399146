/*
 * Presenter for card recognition and card submission. queryBankInfo asks the model to read bank
 * info from the image at cardPath and shows the returned string; submitCard sends the card and ID
 * numbers and reports success. Each subscription keeps its Disposable in mRxManage, calls
 * stopLoading only after success, and on error just shows the message.
 */
package com.galnevex.risehill.ui.mine.presenter;

import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.mine.bankcard.BankNameContract;

import io.reactivex.disposables.Disposable;

public class CardPresenter extends BankNameContract.Presenter {

    /**
     * 根据图片查询银行信息
     */
    @Override
    public void queryBankInfo(String cardPath) {
        mModel.requestBankInfo(cardPath)
                .subscribe(new RxSubscriber<String>(mContext, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(String info) {
                        // The emitted String reaches mView.showBankInfo unchanged through the
                        // helper below, which then stops loading.
                        showBankInfo(info);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    /**
                     * 显示查询的银行信息
                     * @param info 银行卡信息
                     */
                    protected void showBankInfo(String info) {
                        mView.showBankInfo(info);
                        mView.stopLoading();
                    }

                });
    }

    @Override
    public void submitCard(String cardNo, String idNo, String cardName) {
        // The three strings pass straight through in the order given; the emitted value is
        // ignored, and only its arrival triggers onSubmitSuccess.
        mModel.requestSubmit(cardNo, idNo, cardName)
                .subscribe(new RxSubscriber(mContext, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onNext(Object o) {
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
