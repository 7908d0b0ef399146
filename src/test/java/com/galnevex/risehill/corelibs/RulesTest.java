/*
 * Pins two rules that every server call passes through. RxHelper's transformers turn a
 * BaseResponse or BaseListResponse into its data or a ServerException. RxSubscriber.onError maps
 * an error to a user message and ends the session for some causes. The first test builds answers
 * by hand and runs them through a TestObserver. The second logs in with a token the server issues,
 * then feeds errors one by one, checking the message and whether the token and login flag survive.
 * Their order matters, because each step relies on the session state the one before left.
 */
package com.galnevex.risehill.corelibs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.basebean.BaseListResponse;
import com.galnevex.risehill.corelibs.basebean.BaseResponse;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.baserx.ServerException;
import com.orhanobut.hawk.Hawk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;

import java.util.Arrays;
import java.util.Collections;

import io.reactivex.Observable;
import io.reactivex.observers.TestObserver;
import okhttp3.MediaType;
import okhttp3.ResponseBody;
import retrofit2.HttpException;
import retrofit2.Response;
import standin.AppDriver;
import standin.Seeds;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules every server call rests on: RxHelper's answer codes and RxSubscriber's error handling. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @BeforeClass
    public static void trust() {
        StandInServer.installTrust();
    }

    /**
     * Fills the public fields of a BaseResponse directly, so any code and message can be tried.
     */
    private static <T> BaseResponse<T> answer(int code, String message, T data) {
        BaseResponse<T> r = new BaseResponse<>();
        r.Code = code;
        r.Message = message;
        r.Data = data;
        return r;
    }

    /** Runs a transformed answer (work on io, result on the main thread) to its end. */
    private static <T> TestObserver<T> run(Observable<T> observable) {
        // The transformer moves work to another thread, so the observer is polled for up to 5000
        // ms until it completes or fails rather than checked at once.
        TestObserver<T> t = observable.test();
        AppDriver.waitFor("the answer", () -> t.isTerminated(), 5000);
        return t;
    }

    @Test
    public void answerCodesGiveDataOrServerException() {
        // Codes 0 and 1 both count as success and pass the data through.
        run(Observable.just(answer(0, "", "a")).compose(RxHelper.<String>handleResult())).assertResult("a");
        run(Observable.just(answer(1, "", "b")).compose(RxHelper.<String>handleResult())).assertResult("b");
        // Another code, here 4004, yields no value and a ServerException carrying the answer's
        // code and message.
        TestObserver<String> failed = run(Observable.just(answer(4004, "订单类型错误", "c")).compose(RxHelper.<String>handleResult()));
        failed.assertNoValues();
        ServerException e = (ServerException) failed.errors().get(0);
        assertEquals(4004, e.getCode());
        assertEquals("订单类型错误", e.getMessage());

        BaseListResponse<String> list = new BaseListResponse<>();
        list.Data = Arrays.asList("x", "y");
        run(Observable.just(list).compose(RxHelper.<String>handleListResult())).assertResult(Arrays.asList("x", "y"));
        list.Data = null;
        // A null list arrives as an empty list, not as null or an error.
        run(Observable.just(list).compose(RxHelper.<String>handleListResult())).assertResult(Collections.<String>emptyList());
        // a list answer succeeds on 0 only
        list.Code = 1;
        list.Message = "失败";
        assertEquals(1, ((ServerException) run(Observable.just(list).compose(RxHelper.<String>handleListResult()))
                .errors().get(0)).getCode());
    }

    /** What the subscriber of a call passes on as message for an error, and whether the session ends. */
    private static String onError(Throwable error) {
        // A one-element array, so the anonymous subscriber can hand back the message it receives.
        String[] message = new String[1];
        // onError is called directly on the subscriber, so its handling runs with no Observable
        // involved; what _onError receives is the message returned.
        new RxSubscriber<Object>(AppDriver.app(), false) {
            @Override
            protected void _onNext(Object o) {
            }

            @Override
            protected void _onError(String m) {
                message[0] = m;
            }
        }.onError(error);
        return message[0];
    }

    private static void login() {
        // A token the server issued for the demo user goes into both Hawk and App, and the session
        // checks below read those places.
        String token = StandInServer.get().issueToken(Seeds.DEMO_USERNAME);
        Hawk.put("token", token);
        App.token = token;
        App.isLogin = true;
    }

    private static boolean loggedIn() {
        // Both the flag and the stored token must be present; the session-ending cases below clear
        // both.
        return App.isLogin && Hawk.get("token") != null;
    }

    @Test
    public void sessionCodesLogOutOtherErrorsOnlyShowMessage() {
        AppDriver.server();
        AppDriver.clearSession();
        Context app = AppDriver.app();
        login();

        // a code the app does not list: the server's own message
        assertEquals("MT4账户不存在", onError(new ServerException("MT4账户不存在", 1021)));
        // a listed business code: the app's message, the session stays
        assertEquals(app.getString(R.string.error_order_type), onError(new ServerException("x", 4004)));
        // An HTTP 500 shows the app's network error message and also keeps the session.
        assertEquals(app.getString(R.string.net_error),
                onError(new HttpException(Response.error(500, ResponseBody.create(MediaType.parse("text/plain"), "")))));
        assertTrue(loggedIn());

        // without a network nothing else is looked at
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        ShadowConnectivityManager shadowCm = Shadows.shadowOf(cm);
        NetworkInfo network = cm.getActiveNetworkInfo();
        // With no active network, onError answers no_net even for 4014 and the session survives.
        // The saved NetworkInfo is put back right after, so the next checks see a network again.
        shadowCm.setActiveNetworkInfo(null);
        assertEquals(app.getString(R.string.no_net), onError(new ServerException("用户未登录", 4014)));
        shadowCm.setActiveNetworkInfo(network);
        assertTrue(loggedIn());

        // not logged in (4014): the session ends
        assertEquals(app.getString(R.string.no_login), onError(new ServerException("用户未登录", 4014)));
        assertFalse(App.isLogin);
        assertNull(Hawk.get("token"));
        // The in-memory token is cleared along with the stored one.
        assertNull(App.token);

        // HTTP 401 ends it too
        login();
        assertEquals(app.getString(R.string.no_login),
                onError(new HttpException(Response.error(401, ResponseBody.create(MediaType.parse("text/plain"), "")))));
        assertFalse(loggedIn());
    }
}
