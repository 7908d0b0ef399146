/*
 * Drives the wallet and withdraw screen with the same subscribe pattern as the other presenters.
 * Each call subscribes to one BalanceModel request, records the Disposable in mRxManage, updates
 * the view and then stops loading. loadOverview instead runs the balance, bank card and rate
 * requests together and delivers them as one keyed map. Rate errors go to a toast and showRefresh,
 * and errors from the other calls go to showErrorTip.
 */
package com.galnevex.risehill.ui.home.presenter;

import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.bean.RecordBean;
import com.galnevex.risehill.bean.UserBalance;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.home.contract.BalanceContract;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function3;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WalletPresenter extends BalanceContract.BalancePresenter {
  @Override public void fetchRate() {
    // A failed rate load shows a short toast and calls showRefresh instead of showing an error
    // tip.
    mModel.requestRate().subscribe(new RxSubscriber<Rate>(mContext, false) {
      @Override protected void _onNext(Rate rate) {
        handleRate(rate);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleRate(Rate rate) {
        mView.showRate(rate);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        ToastUitl.showShort(message);
        mView.showRefresh();
      }
    });
  }

  @Override public void fetchBankCards() {
    mModel.requestBankCards().subscribe(new RxSubscriber<List<UserBankCard>>(mContext, true) {
      @Override protected void _onNext(List<UserBankCard> userBankCards) {
        handleBankCards(userBankCards);
      }

      protected void handleBankCards(List<UserBankCard> userBankCards) {
        mView.showBankCards(userBankCards);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }
    });
  }

  /**
   * The login numbers arrive already converted to strings by the model.
   */
  @Override public void fetchAccountNames() {
    mModel.requestAccountNames().subscribe(new RxSubscriber<List<String>>(mContext, false) {
      @Override protected void _onNext(List<String> accountNames) {
        handleAccountNames(accountNames);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleAccountNames(List<String> accountNames) {
        mView.showAccountNames(accountNames);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }

  /**
   * mtId is forwarded as the MTId field, and the model adds the current username itself.
   */
  @Override public void fetchBalance(long mtId) {
    mModel.requestBalance(mtId).subscribe(new RxSubscriber<UserBalance>(mContext, false) {
      @Override protected void _onNext(UserBalance accountNames) {
        handleBalance(accountNames);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleBalance(UserBalance userBalance) {
        mView.showBalance(userBalance);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }

  @Override public void submitWithdraw(long login, int amount, String safePassword, int bankCardId) {
    // The safe password passes from the caller straight into the model request, and nothing here
    // reads or changes it.
    mModel.requestRecord(login, amount, safePassword, bankCardId).subscribe(new RxSubscriber<RecordBean>(mContext, true) {
      @Override protected void _onNext(RecordBean record) {
        handleRecord(record);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      protected void handleRecord(RecordBean records) {
        mView.showRecord(records);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }

  @SuppressWarnings("unchecked")
  public void loadOverview(long mtId) {
    // Issues the same three requests as fetchBalance, fetchBankCards and fetchRate, but
    // combineLatest delivers nothing until each one has produced a value, and any single failure
    // ends the whole load in _onError.
    Observable.combineLatest(mModel.requestBalance(mtId),
        mModel.requestBankCards(),
        mModel.requestRate(),
        new Function3<UserBalance, List<UserBankCard>, Rate, Map<String, Object>>() {
          @Override public Map<String, Object> apply(UserBalance userBalance, List<UserBankCard> userBankCards, Rate rate) throws Exception {
            return buildOverview(userBalance, userBankCards, rate);
          }

          public Map<String, Object> buildOverview(UserBalance userBalance, List<UserBankCard> userBankCards, Rate rate) throws Exception {
            // showData receives the keys "userBalance", "bankCards" and "rate", and capacity 3
            // holds all three without resizing.
            Map<String, Object> overview = new HashMap<>(3);
            overview.put("userBalance", userBalance);
            overview.put("bankCards", userBankCards);
            overview.put("rate", rate);
            return overview;
          }
        }).subscribe(new RxSubscriber<Map<String, Object>>(mContext, true) {
      @Override protected void _onNext(Map<String, Object> stringObjectMap) {
        handleOverview(stringObjectMap);
      }

      @Override public void onSubscribe(Disposable d) {
        super.onSubscribe(d);
        mRxManage.add(d);
      }

      // Each value in the map is typed only as Object, so the receiver must cast it back to
      // UserBalance, List of UserBankCard or Rate.
      protected void handleOverview(Map<String, Object> overview) {
        mView.showData(overview);
        mView.stopLoading();
      }

      @Override protected void _onError(String message) {
        mView.showErrorTip(message);
      }
    });
  }
}
