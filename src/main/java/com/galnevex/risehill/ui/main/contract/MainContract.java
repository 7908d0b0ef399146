/*
 * Defines the main screen's model, view and presenter. The model returns an Observable for each of
 * four server resources: user, server time, fund info and symbol configs. Each presenter load
 * method subscribes to one of them and passes the result to the matching view show method.
 */
package com.galnevex.risehill.ui.main.contract;

import com.galnevex.risehill.bean.FundInfo;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.SymbolConfig;
import com.galnevex.risehill.bean.Time;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.corelibs.base.BaseView;

import io.reactivex.Observable;

import java.util.List;

public interface MainContract {

    interface Model extends BaseModel {

        Observable<MtUser> getUser();

        Observable<Time> getTime();

        Observable<FundInfo> getFundInfo();

        Observable<List<SymbolConfig>> getSymbolConfigs();

    }

    interface View2 extends BaseView {

        void showUserInfo(MtUser user);

        void showServerTime(Time result);

        void showFundInfo(FundInfo fundInfo);

        void showSymbolConfigs(List<SymbolConfig> result);
    }

    /**
     * Binds the presenter to View2 and Model through BasePresenter's type parameters, so
     * subclasses use both without casts.
     */
    abstract class Presenter extends BasePresenter<MainContract.View2, MainContract.Model> {

        public abstract void loadUser();

        public abstract void loadTime();

        public abstract void loadFundInfo();

        public abstract void loadSymbolConfigs();

    }
}
