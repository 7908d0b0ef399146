/*
 * Presenter for bank-card screens. loadBankList delivers the icon-filtered bank list to the view;
 * bindCard sends the seven card fields and reports success. Both subscribe through RxSubscriber
 * with its flag true and keep the Disposable in mRxManage. They call stopLoading only after a
 * successful result and only call showErrorTip on error.
 */
package com.galnevex.risehill.ui.mine.presenter;

import com.galnevex.risehill.bean.BankBean;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.mine.bankcard.BankCardContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class BankPresenter extends  BankCardContract.Presenter {

    /**
     * 加载我的银行卡列表
     */
    @Override
    public void loadBankList() {
        mModel.fetchBankList()
                .subscribe(new RxSubscriber<List<BankBean>>(mContext, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    protected void _onNext(List<BankBean> bankBeans) {
                        // Goes through the helper below, whose cast needs mView to implement
                        // BankCardContract.View2; any other view type throws ClassCastException
                        // there.
                        showBankList(bankBeans);
                    }

                    /**
                     * 显示银行卡列表
                     */
                    protected void showBankList(List<BankBean> bankBeans) {
                        ((BankCardContract.View2) mView).showBankList(bankBeans);
                        mView.stopLoading();
                    }
                });
    }

    @Override
    public void bindCard(String districtCode, String bankNumber, String realName,
                         String branchLocation, String regionProvince, String regionCity, String bankPhone) {
        // Arguments go to requestBindCard in the order received, so districtCode fills its bankId
        // slot and bankNumber its accountNo slot; the emitted value is not read.
        mModel.requestBindCard(districtCode, bankNumber, realName, branchLocation,  regionProvince, regionCity, bankPhone)
                .subscribe(new RxSubscriber(mContext, true) {
                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManage.add(d);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    protected void _onNext(Object o) {
                        mView.onBindSuccess();
                        mView.stopLoading();
                    }
                });
    }
}
