/*
 * Wraps user-related ApiService calls in static helpers that send a request, unwrap the reply
 * through RxHelper and act on the result. They cover sending and checking a verification code and
 * loading the MT user, funds, token and profile. Each helper subscribes with an RxSubscriber whose
 * onSubscribe hands the Disposable to the given RxManager, and each shows errors as a short toast.
 * Success is passed on through ActionCallback or StringCallback, or written to shared App and
 * manager state.
 */
package com.galnevex.risehill.net;

import android.content.Context;

import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.FundInfo;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxManager;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.socket.WebSocketManager;

import io.reactivex.disposables.Disposable;

public class UserApi {

    public static void sendVerifyCode(String infoType,String validateType, String mobile, String email,
                                      Context context, RxManager rxManager, ActionCallback callback) {
        ApiClient.getService().saveBankCard(ApiEndpoints.SEND_CAPTCHA_URL,
                RequestBodies.buildBody(new RequestParams()
                        .put("InfoType", infoType)
                        .put("ValidateType", validateType)
                        .put("Mobile", mobile)
                        .put("AreaCode", "86")
                        .put("Email", email)))
                .compose(RxHelper.handleBooleanResult())
                .subscribe(new RxSubscriber<Boolean>(context, true) {
                    @Override
                    protected void _onNext(Boolean success) {
                        onResult(success);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // rxManager may be null here, and then the subscription is simply not
                        // added; callback may also be null.
                        if(rxManager != null)
                            rxManager.add(d);
                    }

                    // A false result only shows a toast; callback.next runs only on true, so the
                    // next step never starts after a failed send.
                    protected void onResult(boolean success) {
                        if (!success) {
                            ToastUitl.showShort("验证码发送失败");
                        } else if (callback != null) {
                            callback.next();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
    }

    /**
     * Mirrors sendVerifyCode and adds VerifyCode, reusing the unbindAccount declaration with
     * CHECK_CAPTCHA_URL.
     */
    public static void checkVerifyCode(String infoType,String ValidateType, String mobile, String email, String verifyCode,
                                             Context context, RxManager rxManager, ActionCallback callback) {
        ApiClient.getService().unbindAccount(ApiEndpoints.CHECK_CAPTCHA_URL,
                RequestBodies.buildBody(new RequestParams()
                        .put("InfoType", infoType)
                        .put("ValidateType", ValidateType)
                        .put("Mobile", mobile)
                        .put("AreaCode", "86")
                        .put("Email", email)
                        .put("VerifyCode", verifyCode)))
                .compose(RxHelper.handleBooleanResult())
                .subscribe(new RxSubscriber<Boolean>(context, true) {
                    @Override
                    protected void _onNext(Boolean success) {
                        onResult(success);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        if(rxManager != null)
                            rxManager.add(d);
                    }

                    // Same rule as for sending: a failure shows a toast, and a success moves on
                    // through the callback if one was given.
                    protected void onResult(boolean success) {
                        if (!success) {
                            ToastUitl.showShort("验证码验证失败");
                        } else if (callback != null) {
                            callback.next();
                        }
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
    }

    public static void loadUserInfo(Context context, RxManager rxManager) {
        ApiClient.getService().getMtUser(ApiEndpoints.MTUSER_URL)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<MtUser>(context, true) {
                    @Override
                    protected void _onNext(MtUser mtUser) {
                        onMtUser(mtUser);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Unlike in the verify-code helpers, rxManager is used here without a null
                        // check, so it must not be null.
                        rxManager.add(d);
                    }

                    // Symbols are loaded from this MT user before the WebSocket connection is
                    // opened, and no callback reports when this finishes.
                    protected void onMtUser(MtUser mtUser) {
                        SymbolManager.getInstance().load(mtUser, context);
                        WebSocketManager.getInstance().connect();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }
                });
    }

    /**
     * Equity and profit are filled in by computeEquity inside the stream, before the subscriber
     * ever sees the FundInfo.
     */
    public static void loadFundInfo(Context context, RxManager rxManager) {
        ApiClient.getService().getFundInfo(ApiEndpoints.BALANCE_URL)
                .compose(RxHelper.handleResult())
                .map(fundInfo -> computeEquity(fundInfo))
                .subscribe(new RxSubscriber<FundInfo>(context, false) {
                    @Override
                    protected void _onNext(FundInfo fundInfo) {
                        onFundInfo(fundInfo);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        rxManager.add(d);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    protected void onFundInfo(FundInfo info) {}
                });
    }

    /**
     * Signals that a step succeeded, with no data attached.
     */
    public interface ActionCallback {
        void next();
    }

    /**
     * Delivers a string result, such as the token from fetchToken.
     */
    public interface StringCallback {
        void next(String str);
    }

    /**
     * Fetches a token string from FACE_LITE_URL; callback and rxManager must both be non-null,
     * because success calls the callback and subscribing adds to the manager without checks.
     */
    public static void fetchToken(Context context, RxManager rxManager, StringCallback callback) {
        ApiClient.getService().getToken(ApiEndpoints.FACE_LITE_URL)
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<String>(context, true) {
                    @Override
                    protected void _onNext(String token) {
                        onToken(token);
                    }

                    protected void onToken(String token) {
                        callback.next(token);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        rxManager.add(d);
                    }
                });
    }

    public static void loadUserProfile(Context context, RxManager rxManager, ActionCallback callback) {
        // Returns at once when App.isLogin is false, so no request is sent and callback is never
        // called.
        if(!App.isLogin)
            return;

        // App.token is sent as the AuthToken header.
        ApiClient.getService().getUserInfo(App.token,
                ApiEndpoints.ACCOUNT_DETAIL_URL,
                RequestBodies.buildBody(new RequestParams()
                .put("IsLoadComm", true)
                        .put("LoadStatistics", true)))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<UserBean>(context, true) {
                    @Override
                    protected void _onNext(UserBean userBean) {
                        onUser(userBean);
                    }

                    // The profile is stored in App.currentUser before callback.next runs, so the
                    // callback can read it there.
                    protected void onUser(UserBean userBean) {
                        App.currentUser = userBean;
                        callback.next();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        rxManager.add(d);
                    }
                });
    }

    /**
     * Sets equity to margin plus free_margin, then profit to equity minus balance minus credit.
     * For example, margin 200 and free margin 800 give equity 1000, and with balance 950 and
     * credit 0 the profit is 50. A null input becomes a new FundInfo, since an RxJava map step may
     * not emit null.
     */
    private static FundInfo computeEquity(FundInfo fundInfo) throws Exception{
        if(fundInfo == null)
            fundInfo = new FundInfo();
        double equity = fundInfo.getMargin() + fundInfo.getFree_margin();
        fundInfo.setEquity(equity);
        fundInfo.setProfit(fundInfo.getEquity() - fundInfo.getBalance() - fundInfo.getCredit());
        return fundInfo;
    }
}
