package com.galnevex.risehill.config;

/**
 * 数值类常量
 */
public interface LimitConstants {

    /**
     *  socket连接超时
     */
    int CONNECT_TIMEOUT_MS = 2000;

    /**
     *  最多进行30次重连
     */
    int MAX_RETRY_COUNT = 30;

    /**
     * 每次加载最多 30 条
     */
    int PAGE_SIZE = 30;

    /**
     *  最多保存150个
     */
    int MAX_ITEMS = 150;

    /**
     * 一次最多处理 100 条
     */
    int BATCH_SIZE = 100;


    /**
     * 每秒刷新一次
     */
    int REFRESH_INTERVAL = 1 * 1000;
    /**
     * 每秒更新一次
     */
    int UPDATE_INTERVAL = 1 * 1000;


    /**
     *  读超时：10s
     */
    int READ_TIMEOUT_MS = 10000;

    /**
     * 写超时: 12s
     */
    int WRITE_TIMEOUT_MS = 12000;

    /**
     * 保活间隔：5s
     */
    int HEARTBEAT_INTERVAL = 5 * 1000;

    /**
     * 重连间隔：5s
     */
    int RECONNECT_INTERVAL = 5 * 1000;

    /**
     * 延时 1s
     */
    int DELAY_MS = 1 * 1000;

}
