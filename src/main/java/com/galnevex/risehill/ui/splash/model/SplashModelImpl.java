/*
 * Supplies the splash screen's three network calls through the shared ApiClient service. The
 * update check posts a body built from RequestParams, the MtUser request sends only its endpoint,
 * and the user-info request also carries App.token. Each Observable passes through
 * RxHelper.handleResult() before SplashPresenterImpl subscribes.
 */
package com.galnevex.risehill.ui.splash.model;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.UpdateBean;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.ui.splash.contract.SplashContract;

import io.reactivex.Observable;

public class SplashModelImpl implements SplashContract.SplashModel {

    @Override
    public Observable<UpdateBean> getUpdate() {
        // The body holds the AppID and OS keys. RequestBodies.buildBody turns the params into the
        // request body sent to VERSION_LATEST_URL.
        return ApiClient.getService().checkUpdate(ApiEndpoints.VERSION_LATEST_URL,
                                        RequestBodies.buildBody(new RequestParams().put("AppID", "YOUR_APP_ID")
                                                                                   .put("OS", "1"))).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<MtUser> getMtUser() {
        // Sends no body and no token, unlike the other two requests.
        return ApiClient.getService().getMtUser(ApiEndpoints.MTUSER_URL).compose(RxHelper.handleResult());
    }

    @Override
    public Observable<UserBean> getUserInfo() {
        // Routed through App.token, so the token must be set before this runs. The
        // body sets both IsLoadComm and LoadStatistics to true.
        return ApiClient.getService()
                        .getUserInfo(App.token, ApiEndpoints.ACCOUNT_DETAIL_URL,
                           RequestBodies.buildBody(new RequestParams().put("IsLoadComm", true)
                                                                      .put("LoadStatistics", true)))
                        .compose(RxHelper.handleResult());
    }
}
