/*
 * Builds the login and registration requests. Each one puts Username and Password into a request
 * body, posts it through ApiClient and passes the reply through RxHelper.handleResult to yield a
 * UserBean. LoginPresenter subscribes to both.
 */
package com.galnevex.risehill.ui.account.model;

import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.ui.account.contract.LoginContract;

import io.reactivex.Observable;

public class LoginModel implements LoginContract.Model {

    @Override
    public Observable<UserBean> login(String username, String password) {
        // Posts to LOGIN_URL through getUserAccount; SimpleLoginModel.bindUser sends the same
        // request.
        return ApiClient.getService()
                .getUserAccount(ApiEndpoints.LOGIN_URL,
                        RequestBodies.buildBody(new RequestParams()
                                .put("Username", username)
                                .put("Password", password)))
                .compose(RxHelper.handleResult());
    }

    /**
     * Registration posts the same two fields to getUser at LIST_MATCH_USERS_URL, not to the
     * login endpoint.
     */
    @Override
    public Observable<UserBean> register(String username, String password) {
        return ApiClient.getService()
                .getUser(ApiEndpoints.LIST_MATCH_USERS_URL,
                        RequestBodies.buildBody(new RequestParams()
                                .put("Username", username)
                                .put("Password", password)))
                .compose(RxHelper.handleResult());
    }
}
