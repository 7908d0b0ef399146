/*
 * Runs the four main-screen loads. Each one subscribes to the model's Observable through an
 * RxSubscriber and registers the subscription's disposable with mRxManage. A successful result
 * goes to a protected on-loaded method, which shows it on the view and then calls stopLoading. An
 * error message goes to showErrorTip. mModel, mView and mContext must be set before any load is
 * called, since every load uses them.
 */
package com.galnevex.risehill.ui.main.presenter;

import com.galnevex.risehill.bean.FundInfo;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.SymbolConfig;
import com.galnevex.risehill.bean.Time;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.ui.main.contract.MainContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class MainPresenter extends MainContract.Presenter {

    @Override
    public void loadUser() {
        mModel.getUser()
                .subscribe(new RxSubscriber<MtUser>(mContext, false) {

                    @Override
                    protected void _onNext(MtUser result) {
                        onUserLoaded(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The disposable is held by the presenter's mRxManage along with the other
                        // loads' disposables, rather than being dropped here.
                        mRxManage.add(disposable);
                    }
                });
    }

    /**
     * Protected so a subclass can change what happens on success; the result reaches the view
     * before stopLoading runs.
     */
    protected void onUserLoaded(MtUser result) {
        mView.showUserInfo(result);
        mView.stopLoading();
    }

    @Override
    public void loadTime() {
        mModel.getTime()
                .subscribe(new RxSubscriber<Time>(mContext, false) {

                    @Override
                    protected void _onNext(Time result) {
                        onTimeLoaded(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mRxManage.add(disposable);
                    }
                });
    }

    /**
     * The view stores the time on App and broadcasts it; stopLoading runs only after that.
     */
    protected void onTimeLoaded(Time result) {
        mView.showServerTime(result);
        mView.stopLoading();
    }

    @Override
    public void loadFundInfo() {
        // The values arrive with equity and profit already computed by the model.
        mModel.getFundInfo()
                .subscribe(new RxSubscriber<FundInfo>(mContext, false) {
                    @Override
                    protected void _onNext(FundInfo result) {
                        onFundInfoLoaded(result);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mRxManage.add(disposable);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }

    /**
     * The view stores the fund info on App before it posts the update event, so listeners find it
     * already set.
     */
    protected void onFundInfoLoaded(FundInfo fundInfo) {
        mView.showFundInfo(fundInfo);
        mView.stopLoading();
    }

    @Override
    public void loadSymbolConfigs() {
        // Configs may come back null; the view keeps its old list in that case.
        mModel.getSymbolConfigs()
                .subscribe(new RxSubscriber<List<SymbolConfig>>(mContext, true) {
                    @Override
                    protected void _onNext(List<SymbolConfig> result) {
                        onSymbolConfigsLoaded(result);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mRxManage.add(disposable);
                    }

                    @Override
                    protected void _onError(String message) {
                        mView.showErrorTip(message);
                    }
                });
    }

    /**
     * Passes the list unchanged; the null check is left to showSymbolConfigs.
     */
    protected void onSymbolConfigsLoaded(List<SymbolConfig> result) {
        mView.showSymbolConfigs(result);
        mView.stopLoading();
    }

}
