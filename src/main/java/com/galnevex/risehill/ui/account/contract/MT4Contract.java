/*
 * Groups the MT4 account list pieces. loadAccounts pairs with fetchAccounts and showAccounts, and
 * updateAccountStatus pairs with verifyAccount's Observable<Boolean>. onAccountChecked receives
 * the success flag and message together with the same accountId that was passed in.
 */
package com.galnevex.risehill.ui.account.contract;

import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface MT4Contract {
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void loadAccounts();

        public abstract void updateAccountStatus(int status, long accountId);
    }

    public interface View2 extends BaseView {
        void showAccounts(List<MT4Bean> list);

        void onAccountChecked(boolean success, String message, long accountId);
    }

    public interface Model extends BaseModel {
        Observable<List<MT4Bean>> fetchAccounts();

        Observable<Boolean> verifyAccount(int status, long accountId);
    }
}
