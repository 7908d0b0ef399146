/*
 * Defines the view, model and presenter roles for a balance and withdrawal screen. Presenter
 * fetches line up with model requests returning Observables and with view show methods: bank
 * cards, rate, account names and balance. BasePresenter's generics tie the presenter to
 * BalanceView and BalanceModel.
 */
package com.galnevex.risehill.ui.home.contract;

import com.galnevex.risehill.bean.Rate;
import com.galnevex.risehill.bean.RecordBean;
import com.galnevex.risehill.bean.UserBalance;
import com.galnevex.risehill.bean.UserBankCard;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

public interface BalanceContract {
  interface BalanceView extends BaseView {

    void showRecord(RecordBean data);

    void showRate(Rate rate);

    void showBalance(UserBalance data);

    void showAccountNames(List<String> data);

    void showBankCards(List<UserBankCard> data);

    /**
     * Takes a loosely typed map, so its keys and value types are set by whatever calls it.
     */
    void showData(Map<String, Object> data);

    void showRefresh();
  }

  interface BalanceModel extends BaseModel {
    /**
     * Filters records by login together with mode, status and type; the view gets the result as a
     * single RecordBean.
     */
    Observable<RecordBean> requestRecord(long login,int mode, String status, int type);

    Observable<List<UserBankCard>> requestBankCards();

    Observable<UserBalance> requestBalance(long login);

    Observable<Rate> requestRate();

    Observable<List<String>> requestAccountNames();
  }

  abstract class BalancePresenter extends BasePresenter<BalanceView, BalanceModel> {
    public abstract void fetchBankCards();

    public abstract void fetchRate();

    public abstract void fetchAccountNames();

    public abstract void fetchBalance(long login);

    /**
     * Takes the withdrawal amount as an int, together with the login, the card number as a String
     * and a bank id.
     */
    public abstract void submitWithdraw(long login,int money,String cardNumber,int bankId);
  }
}
