/*
 * Groups the login and registration pieces. The Presenter's void methods take the same account and
 * password as the Model's methods, whose Observable<UserBean> results match the UserBean passed to
 * the View2 success callbacks. BasePresenter is typed on this View2 and Model.
 */
package com.galnevex.risehill.ui.account.contract;

import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

public interface LoginContract {
    abstract class Presenter extends BasePresenter<View2, Model> {
        public abstract void login(String account, String password);

        public abstract void register(String account, String password);
    }

    public interface View2 extends BaseView {
        void onLoginSuccess(UserBean data);

        void onRegisterSuccess(UserBean data);
    }

    public interface Model extends BaseModel {
        Observable<UserBean> login(String account, String password);

        Observable<UserBean> register(String account, String password);
    }
}
