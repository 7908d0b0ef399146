package com.galnevex.risehill.ui.mine.bankcard;

import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

/**
 * Reads the bank from a photo of the card, then submits the card with the owner's name and ID.
 */
public interface BankNameContract {
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void queryBankInfo(String cardPath);

        public abstract void submitCard(String cardNo, String idNo, String cardName);
    }

    public interface View2 extends BaseView {
        void showBankInfo(String info);

        void onSubmitSuccess();
    }

    public interface Model extends BaseModel {
        Observable<String> requestBankInfo(String path);

        Observable requestSubmit(String realName, String idNo, String bankNo);
    }
}
