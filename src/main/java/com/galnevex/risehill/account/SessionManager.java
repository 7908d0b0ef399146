/*
 * Singleton that starts and ends the logged-in session, kept in static fields of App and persisted
 * with Hawk. login records the user and token, picks the account login marked as default and has
 * the socket manager reconnect for it. logout deletes the stored cookie and token, resets the same
 * App fields, clears the socket's trade user and posts "EXIT" on RxBus for subscribers.
 */
package com.galnevex.risehill.account;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.socket.WebSocketManager;
import com.orhanobut.hawk.Hawk;

import java.util.List;

/**
 * session管理器
 */
public class SessionManager {

    public static SessionManager getInstance() {
        if (Holder.INSTANCE == null) {
            Holder.INSTANCE = new SessionManager();
        }
        return Holder.INSTANCE;
    }

    public void logout() {
        Hawk.delete("cookie");
        Hawk.delete("token");
        App.token = null;
        App.cookies.clear();
        App.mt4Login = 0;

        App.currentUser = null;
        App.isLogin = false;
        App.isConnected = false;
        App.fundInfo = null;
        WebSocketManager.getInstance().clearTradeUser();

        RxBus.getInstance()
                .post("EXIT", "");
    }

    /**
     * Takes the first MT4Bean flagged as default. If none is flagged, or the list is null,
     * App.mt4Login keeps its previous value (0 after logout), and the reconnect uses that value.
     */
    public void login(UserBean userBean) {
        App.isLogin = true;
        App.currentUser = userBean;
        App.token = userBean.getXToken();
        Hawk.put("token", userBean.getXToken());

        List<MT4Bean> mtList = userBean.getMTUserRef();
        if (mtList != null) {
            for (int i = 0; i < mtList.size(); i++) {
                MT4Bean bean = mtList.get(i);
                if (bean.isDefault()) {
                    App.mt4Login = bean.getLogin();
                    break;
                }
            }
        }

        WebSocketManager.getInstance()
                .switchUserAndReconnect(App.mt4Login);
    }

    /**
     * The JVM initializes Holder on its first access inside getInstance, which creates the
     * instance lazily.
     */
    private static class Holder {
        private static SessionManager INSTANCE = new SessionManager();
    }
}
