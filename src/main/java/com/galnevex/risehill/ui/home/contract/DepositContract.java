/*
 * Defines the view, model and presenter roles that DepositActivity uses. Presenter calls map onto
 * model Observables, and their results return through DepositView; submitDeposit takes the same
 * account, amount and bank id as requestDepositUrl, whose DepositUrl reaches the view through
 * openDepositPage.
 */
package com.galnevex.risehill.ui.home.contract;

import com.galnevex.risehill.bean.DepositUrl;
import com.galnevex.risehill.bean.PayBank;
import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface DepositContract {
  interface DepositView extends BaseView {
    void showAccounts(List<String> data);

    void showRate(Rate rate);

    /**
     * Called when the rate request fails; DepositActivity answers with a tappable retry.
     */
    void showRateError();

    void openDepositPage(DepositUrl depositUrl);

    void onDepositSuccess();

    void showPayBanks(List<PayBank> payBanks);
  }

  interface DepositModel extends BaseModel {
    /**
     * Answers with a Boolean whether binding exists for the given kind.
     */
    Observable<Boolean> requestBindingStatus(int kind);

    Observable<List<String>> requestAccounts();

    Observable<List<PayBank>> requestPayBanks();

    Observable<Rate> requestRate();

    /**
     * The amount is an int, so it carries no fractional part.
     */
    Observable<DepositUrl> requestDepositUrl(long account,int money,int bankId);
  }

  abstract class DepositPresenter extends BasePresenter<DepositView, DepositModel> {

    public abstract void fetchBindingStatus(int kind);

    public abstract void fetchAccounts();

    public abstract void fetchPayBanks();

    public abstract void fetchRate();

    public abstract void submitDeposit(long account,int money,int bankId);

  }
}
