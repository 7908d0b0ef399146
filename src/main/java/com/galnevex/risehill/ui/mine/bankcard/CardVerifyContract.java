/*
 * Declares the MVP contract for checking a bank card. The presenter sends bank name, card number
 * and phone for verification, or looks up a card's information. The model returns untyped RxJava
 * observables, and the view gets data-free success callbacks.
 */
package com.galnevex.risehill.ui.mine.bankcard;

import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

/**
 * Verifies a card's bank, number and phone, and looks up a card's information.
 */
public interface CardVerifyContract {
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void submitCardInfo(String bankName, String cardNo, String bankPhone);

        public abstract void queryCardInfo(String cardNo);
    }

    public interface View2 extends BaseView {
        void onVerifySuccess();

        void onCardInfoLoaded();
    }

    public interface Model extends BaseModel {
        Observable requestVerify(String bankName, String cardNo, String bankPhone);

        /**
         * The single argument is named cardType, although the presenter's query passes a card
         * number.
         */
        Observable requestCardInfo(String cardType);
    }
}
