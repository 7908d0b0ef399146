/*
 * Builds the network calls behind the deposit screen: exchange rate, deposit page URL, payment
 * banks, trading account logins and deposit confirmation. Each method asks ApiClient's service for
 * one endpoint from ApiEndpoints, putting parameters into a RequestParams body through
 * RequestBodies.buildBody where needed. The response is passed through an RxHelper transformer,
 * which yields the typed result. Nothing is cached between calls, and each invocation returns a
 * new Observable for DepositPresenter to subscribe to.
 */
package com.galnevex.risehill.ui.home.model;

import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.bean.DepositUrl;
import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.bean.PayBank;
import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.ui.home.contract.DepositContract;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

public class DepositModel implements DepositContract.DepositModel {
  @Override public Observable<Rate> requestRate() {
    return ApiClient.getService()
        .getRate(ApiEndpoints.DEPOSIT_RATE_URL)
        .compose(RxHelper.handleResult());
  }

  @Override public Observable<DepositUrl> requestDepositUrl(long login, int amount, int bankId) {
    // Login, Amount and BankId come straight from the caller, while MType is always sent as 4
    // whatever the arguments are.
    return ApiClient.getService().getDepositUrl(ApiEndpoints.APPLY_DEPOSIT_URL, RequestBodies.buildBody(new RequestParams()
        .put("Login", login)
        .put("MType", 4)
        .put("Amount", amount)
        .put("BankId", bankId)))
        .compose(RxHelper.handleResult());
  }

  @Override public Observable<List<PayBank>> requestPayBanks() {
    return ApiClient.getService().getPayBanks(ApiEndpoints.LIST_PAY_BANKS_URL, RequestBodies.buildBody(new RequestParams()
        .put("ChannelBankKind", new int[]{4, 15})
        .put("Status", 0)))
        .compose(RxHelper.handleListResult());
  }

  @Override public Observable<List<String>> requestAccounts() {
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

  @Override public Observable requestBindingStatus(int id) {
    // The caller's id is the only field in the body, and the result is typed as a raw Observable;
    // DepositPresenter subscribes to it as Boolean.
    return ApiClient.getService().confirmDeposit(ApiEndpoints.QUERY_DEPOSIT_URL, RequestBodies.buildBody(new RequestParams()
        .put("Id", id)))
        .compose(RxHelper.handleBooleanResult());
  }
}
