/*
 * Holds a fixed log tag and three process-wide mutable string settings that start empty.
 */
package com.galnevex.risehill.corelibs.baseapp;

public class AppConfig {
    public static final String DEBUG_TAG = "logger";

    public static String API_FIRE_TOKEN = "";// 消息推送token
    public static String APP_FIRE_ID = "";// 消息推送id
    public static String APP_ID = "";// 组件appid
}
