/*
 * Sends the credentials for binding a user: Username and Password go to LOGIN_URL through
 * getUserAccount, just as LoginModel.login sends them, and RxHelper.handleResult unwraps the reply
 * into a UserBean.
 */
package com.galnevex.risehill.ui.account.model;

import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.ui.account.contract.UserBindContract;

import io.reactivex.Observable;

public class SimpleLoginModel implements UserBindContract.Model {
    @Override
    public Observable<UserBean> bindUser(String username, String password) {
        // SimpleLoginPresenter subscribes and reports the result as onUserBound.
        return ApiClient.getService()
                .getUserAccount(ApiEndpoints.LOGIN_URL,
                        RequestBodies.buildBody(new RequestParams()
                                .put("Username", username)
                                .put("Password", password)))
                .compose(RxHelper.handleResult());
    }
}
