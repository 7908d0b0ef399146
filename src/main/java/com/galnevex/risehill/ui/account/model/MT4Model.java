/*
 * Supplies MT4 account data. verifyAccount posts the set-default request, and fetchAccounts merges
 * the account list with per-account balances, flags the current login and sorts the result.
 * MT4Presenter subscribes to both, and MT4Adapter displays the list.
 */
package com.galnevex.risehill.ui.account.model;

import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.bean.UsersBalance;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.ui.account.contract.MT4Contract;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class MT4Model implements MT4Contract.Model {
    @Override
    public Observable<Boolean> verifyAccount(int MType, long Login) {
        // Sends MType and Login to SET_DEFAULT_URL via updateProfile, which is the request behind
        // the adapter's set-default confirmation; handleBooleanResult reduces the reply to a
        // Boolean.
        return ApiClient.getService()
                .updateProfile(ApiEndpoints.SET_DEFAULT_URL,
                        RequestBodies.buildBody(new RequestParams()
                                .put("MType", MType)
                                .put("Login", Login)))
                .compose(RxHelper.handleBooleanResult());
    }

    @Override
    public Observable<List<MT4Bean>> fetchAccounts() {
        // combineLatest runs the combiner once both requests have emitted, and again on each later
        // emission of either one; the balance request is filtered by MType 4.
        return Observable.combineLatest(ApiClient.getService().getMT4Accounts(ApiEndpoints.LIST_MT_USER_REFS_URL)
                        .compose(RxHelper.handleListResult()),
                ApiClient.getService()
                        .getUsersBalance(ApiEndpoints.USERS_BALANCE_URL,
                                RequestBodies.buildBody(new RequestParams()
                                        .put("MType", 4)))
                        .compose(RxHelper.handleListResult()), (accounts, balances) -> {
                    for (int i = 0; i < accounts.size(); i++) {
                        MT4Bean bean = accounts.get(i);
                        // The account matching App.mt4Login, which MT4Adapter sets after a
                        // switch, is flagged as the current login.
                        if (App.mt4Login == bean.getLogin()) {
                            bean.setLogin(true);
                        }
                        // Every balance entry with a matching login is applied, so with duplicates
                        // the last one wins. An account with no match keeps whatever balance it
                        // already had, and the adapter shows a placeholder when that balance is
                        // empty.
                        for (int j = 0; j < balances.size(); j++) {
                            UsersBalance parent = balances.get(j);
                            if (bean.getLogin() == parent.getLogin()) {
                                bean.setBalance(NumberUtils.formatWithDigits(parent.getBalance(), 2));
                            }
                        }
                    }
                    // Sorting uses MT4Bean's own ordering and runs after the login flag and
                    // balance are set, so those fields are available to that ordering.
                    Collections.sort(accounts);
                    return accounts;
                });
    }
}
