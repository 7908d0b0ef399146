/*
 * Holds the string event keys used with RxBus; each value is the constant's name without the
 * EVENT_ prefix. App.refreshEquity posts EVENT_UPDATE_FUND.
 */
package com.galnevex.risehill.config;

/**
 * 事件类型
 */
public class EventActions {
    /**
     * Values must stay unique, because two constants sharing a string would deliver one event to
     * the other's subscribers.
     */
    public static final String EVENT_SAFE_PASSWORD = "SAFE_PASSWORD"; // 安全密码

    public static final String EVENT_UPDATE_PROGRESS = "UPDATE_PROGRESS"; // 更新进度
    public static final String EVENT_DOWNLOAD_SUCCEED = "DOWNLOAD_SUCCEED"; // 下载完成
    public static final String EVENT_GUIDE = "GUIDE"; // 引导
    public static final String EVENT_SHOW_HOME = "SHOW_HOME"; // 显示首页
    public static final String EVENT_BIND_CARD = "BIND_CARD"; // 绑定银行卡
    public static final String EVENT_UPDATE_USER_INFO = "UPDATE_USER_INFO"; // 更新用户信息
    public static final String EVENT_QUOTE = "QUOTE"; // 行情消息
    public static final String EVENT_ORDER = "ORDER"; // 交易消息 Order

    public static final String EVENT_UPDATE_SYMBOL = "UPDATE_SYMBOL"; // 更新品种
    /**
     * RELOAD_SYMBOL is a separate key from UPDATE_SYMBOL, so subscribers to one do not receive the
     * other.
     */
    public static final String EVENT_RELOAD_SYMBOL = "RELOAD_SYMBOL"; // 重新加载品种
    public static final String EVENT_LOAD_FAILURE = "LOAD_FAILURE";//  加载失败

    public static final String EVENT_CLOSE_ORDER = "CLOSE_ORDER"; // 平仓
    public static final String EVENT_YESTERDAY = "YESTERDAY"; // 昨日
    public static final String EVENT_EXIT = "EXIT"; // 退出
    public static final String EVENT_LOGIN = "LOGIN"; // 登录
    public static final String EVENT_UPDATE_TIME = "UPDATE_TIME"; // 更新时间
    public static final String EVENT_FULL = "FULL"; // 全屏
    public static final String EVENT_UPDATE_PASSWORD = "UPDATE_PASSWORD"; // 更新密码
    public static final String EVENT_UPDATE_MOBILE = "UPDATE_MOBILE"; // 更新手机
    public static final String EVENT_UPDATE_EMAIL = "UPDATE_EMAIL"; // 更新邮箱
    public static final String EVENT_UPDATE_CARD = "UPDATE_CARD"; // 更新银行卡
    public static final String EVENT_UPLOAD_ID = "UPLOAD_ID"; // 上传身份证
    /**
     * Posted by App.refreshEquity after free margin and equity are recomputed.
     */
    public static final String EVENT_UPDATE_FUND = "UPDATE_FUND"; // 更新资金
    public static final String EVENT_REFRESH_ORDER = "REFRESH_ORDER"; // 刷新订单
    public static final String EVENT_SWITCH_MTUSER = "SWITCH_MTUSER"; // 切换账户
    public static final String EVENT_SWITCH_SUCCEED = "SWITCH_SUCCEED"; // 切换成功
    /**
     * Three separate socket lifecycle keys: reconnect, close and open.
     */
    public static final String EVENT_SOCKET_RECONNECT = "SOCKET_RECONNECT"; //  socket 重连
    public static final String EVENT_SOCKET_CLOSE = "SOCKET_CLOSE"; // socket 断开
    public static final String EVENT_SOCKET_OPEN = "SOCKET_OPEN"; // socket 开启

    public static final String EVENT_UPDATE_USER = "UPDATE_USER"; // 更新用户
    public static final String EVENT_UPDATE_CONFIG = "UPDATE_CONFIG"; // 更新配置
    public static final String EVENT_BULLETIN = "BULLETIN"; // 公告
}
