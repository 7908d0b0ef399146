/*
 * Builds the withdrawal-side network calls: withdraw rate, saved bank cards, trading account
 * logins, balance and the withdraw request itself. Each method returns an Observable from
 * ApiClient's service. Where parameters are needed they go into a RequestParams body, and each
 * response is unwrapped by RxHelper. WalletPresenter subscribes to these calls one by one, and
 * loadOverview also combines balance, cards and rate.
 */
package com.galnevex.risehill.ui.home.model;

import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.bean.RecordBean;
import com.galnevex.risehill.bean.UserBalance;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.ui.home.contract.BalanceContract;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class WalletModel implements BalanceContract.BalanceModel {
  @Override public Observable<Rate> requestRate() {
    // Uses the withdraw rate endpoint, not the deposit one that DepositModel.requestRate calls.
    return ApiClient.getService()
        .getRate(ApiEndpoints.WITHDRAW_RATE_URL)
        .compose(RxHelper.handleResult());
  }

  @Override public Observable<List<UserBankCard>> requestBankCards() {
    return ApiClient.getService()
        .getUserBankCards(ApiEndpoints.LIST_BANK_CARDS_URL)
        .compose(RxHelper.handleListResult());
  }

  /**
   * Each MT4Bean's login becomes a string with the order kept, so 12345 becomes "12345"; an empty
   * list gives an empty list.
   */
  @Override public Observable<List<String>> requestAccountNames() {
    return ApiClient.getService()
        .getMT4Accounts(ApiEndpoints.LIST_MT_USER_REFS_URL)
        .compose(RxHelper.handleListResult())
        .map(mt4Beans -> {
          List<String> logins = new ArrayList<>();
          for (MT4Bean mt4Bean : mt4Beans) {
            logins.add(String.valueOf(mt4Bean.getLogin()));
          }
          return logins;
        });
  }

  @Override public Observable<UserBalance> requestBalance(long mtId) {
    return ApiClient.getService()
        .getUserBalance(ApiEndpoints.BILL_BALANCE_URL, RequestBodies.buildBody(new RequestParams()
            .put("UserName", App.currentUser != null ? App.currentUser.getUser().getUsername() : "")
            .put("MTId", mtId)
            .put("MType", 4)))
        .compose(RxHelper.handleResult());
  }

  @Override public Observable<RecordBean> requestRecord(long login, int amount, String safePassword, int bankCardId) {
    // The safe password is placed in the body as given, and MType is fixed at 4, as in the deposit
    // request.
    return ApiClient.getService()
        .applyWithdraw(ApiEndpoints.APPLY_WITHDRAW_URL, RequestBodies.buildBody(new RequestParams()
            .put("Login", login)
            .put("Amount", amount)
            .put("SafePassword", safePassword)
            .put("MType", 4)
            .put("BankCardId", bankCardId)))
        .compose(RxHelper.handleResult());
  }
}
