/*
 * Declares the MVP contract for binding a bank card. The presenter loads the banks the view offers
 * as choices and then submits the card. The model returns the matching RxJava observables, and the
 * view receives either the bank list or a bare success callback.
 */
package com.galnevex.risehill.ui.mine.bankcard;

import com.galnevex.risehill.bean.BankBean;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

/**
 * Binding a bank card: the list of banks to choose from, then the card itself.
 */
public interface BankCardContract {
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadBankList();

        /**
         * These parameter names differ from Model.requestBindCard's names at the same positions
         * (districtCode sits where bankId does, bankNumber where accountNo does), so map arguments
         * by position.
         */
        public abstract void bindCard(String districtCode, String bankNumber, String realName,
                                      String branchLocation, String regionProvince, String regionCity, String bankPhone);
    }

    public interface View2 extends BaseView {
        void showBankList(List<BankBean> bankBeans);

        void onBindSuccess();
    }

    public interface Model extends BaseModel {
        Observable<List<BankBean>> fetchBankList();

        /**
         * Returns a raw Observable, so subscribers receive untyped items.
         */
        Observable requestBindCard(String bankId, String accountNo, String accountName, String branchName,
                                   String province, String city, String bankMobile);
    }
}
