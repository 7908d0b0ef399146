package com.galnevex.risehill.bean;

/**
 * 切换 MT 账号（SwitchMTUserReqCMD / SwitchMTUserRspCMD）的数据，字段同握手头 XToken 和 Login
 */
public class SocketSwitch {

    private String XToken;
    private long Login;

    /**
     * For Gson.
     */
    public SocketSwitch() {
    }

    public SocketSwitch(String symbolGroup, long login) {
        this.XToken = symbolGroup;
        this.Login = login;
    }

    public long getLogin() {
        return Login;
    }
}
