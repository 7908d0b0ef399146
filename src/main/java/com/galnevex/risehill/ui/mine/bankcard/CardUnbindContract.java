/*
 * Declares the MVP contract for a card's status. The presenter first queries the status by card
 * number, then submits phone, verification code and password. The model answers with untyped
 * RxJava observables, and the view gets only data-free completion callbacks.
 */
package com.galnevex.risehill.ui.mine.bankcard;

import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

/**
 * Queries a card's status and submits its change with phone, verification code and password.
 */
public interface CardUnbindContract {
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void queryCardStatus(String cardNo);

        public abstract void submitCardStatus(String phone, String verifyCode, String password);
    }

    public interface View2 extends BaseView {
        void onStatusLoaded();

        void onSubmitSuccess();
    }

    public interface Model extends BaseModel {
        Observable requestCardStatus(String cardNo);

        /**
         * Unlike requestCardStatus, this call carries no card number.
         */
        Observable requestCardSubmit(String phone, String verifyCode, String password);
    }
}
