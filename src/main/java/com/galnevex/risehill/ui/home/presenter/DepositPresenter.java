/*
 * Drives the deposit screen: each fetch method subscribes to one DepositModel request and forwards
 * the result to the view. Every subscriber records its Disposable in mRxManage in onSubscribe, so
 * all requests this presenter starts are tracked in one place. On success the view is updated
 * first and then told to stop loading. submitDeposit produces a page for the view to open, and
 * fetchBindingStatus confirms a deposit by its id.
 */
package com.galnevex.risehill.ui.home.presenter;

import com.galnevex.risehill.bean.DepositUrl;
import com.galnevex.risehill.bean.PayBank;
import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.home.contract.DepositContract;

import io.reactivex.disposables.Disposable;

import java.util.List;

public class DepositPresenter extends DepositContract.DepositPresenter {
  @Override public void fetchRate() {
    // Rate failures are handled differently from the other fetches: the message appears as a short
    // toast, and the view gets showRateError instead of showErrorTip.
    mModel.requestRate().subscribe(new RxSubscriber<Rate>(mContext, false) {
      @Override protected void _onNext(Rate rate) {
        handleRate(rate);
      }

      @Override public void onSubscribe(Disposable d) {
        // super.onSubscribe runs first, so RxSubscriber's own subscribe handling still happens
        // before the Disposable is recorded.
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleRate(Rate rate) {
        mView.showRate(rate);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        ToastUitl.showShort(message);
        mView.showRateError();
      }
    });
  }

  @Override public void submitDeposit(long login, int amount, int bankId) {
    // This subscriber passes true to RxSubscriber, while the fetch methods in this class pass
    // false.
    mModel.requestDepositUrl(login, amount, bankId).subscribe(new RxSubscriber<DepositUrl>(mContext, true) {
      @Override protected void _onNext(DepositUrl depositUrl) {
        handleDepositUrl(depositUrl);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleDepositUrl(DepositUrl depositUrl) {
        // The DepositUrl goes to the view unchanged, and openDepositPage decides how to open it.
        mView.openDepositPage(depositUrl);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }

  @Override public void fetchPayBanks() {
    mModel.requestPayBanks().subscribe(new RxSubscriber<List<PayBank>>(mContext, false) {
      @Override protected void _onNext(List<PayBank> payBanks) {
        handlePayBanks(payBanks);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handlePayBanks(List<PayBank> payBanks) {
        mView.showPayBanks(payBanks);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }

  @Override public void fetchAccounts() {
    mModel.requestAccounts().subscribe(new RxSubscriber<List<String>>(mContext, false) {
      @Override protected void _onNext(List<String> accounts) {
        handleAccounts(accounts);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleAccounts(List<String> accounts) {
        mView.showAccounts(accounts);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }

  @Override public void fetchBindingStatus(int id) {
    mModel.requestBindingStatus(id).subscribe(new RxSubscriber<Boolean>(mContext, false) {
      @Override protected void _onNext(Boolean status) {
        handleBindingStatus(status);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      // The status value is never read; any value emitted by the model leads to onDepositSuccess.
      protected void handleBindingStatus(Boolean status) {
        mView.onDepositSuccess();
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }
}
