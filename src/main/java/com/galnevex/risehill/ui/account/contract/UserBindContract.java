package com.galnevex.risehill.ui.account.contract;

import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

/**
 * Groups the account-binding pieces. bindUser takes an account and a code, the Model returns an
 * Observable<UserBean>, and the View2 receives a UserBean through onUserBound.
 */
public interface UserBindContract {
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void bindUser(String account, String code);
    }

    public interface View2 extends BaseView {
        void onUserBound(UserBean data);
    }

    public interface Model extends BaseModel {
        Observable<UserBean> bindUser(String account, String code);
    }
}
