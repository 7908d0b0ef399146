/*
 * Defines the splash screen's model-view-presenter contract. Each of the presenter's three actions
 * maps to one model call that returns an RxJava Observable. Each model result reaches the view
 * through a matching pair of success and error callbacks, for example getUpdate feeding showUpdate
 * or showUpdateError.
 */
package com.galnevex.risehill.ui.splash.contract;

import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.UpdateBean;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

public interface SplashContract {

    interface SplashView extends BaseView {

        void showUpdate(UpdateBean updateBean);

        void showUpdateError(String error);

        /**
         * Pairs with showUserError. showUserInfoError belongs to the separate showUserInfo result.
         */
        void showMtUser(MtUser mtUser);

        void showUserError(String error);

        void showUserInfo(UserBean userBean);

        void showUserInfoError(String error);

    }

    interface SplashModel extends BaseModel {

        Observable<UpdateBean> getUpdate();

        Observable<MtUser> getMtUser();

        Observable<UserBean> getUserInfo();
    }

    abstract class SplashPresenter extends BasePresenter<SplashView, SplashModel> {

        public abstract void checkUpdate();

        public abstract void loadMtUser();

        public abstract void loadUserInfo();

    }
}
