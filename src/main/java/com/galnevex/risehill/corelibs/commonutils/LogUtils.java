/*
 * Provides a static logging front end that passes messages to the Logger library, with optional
 * per-call tags, format arguments, and pretty-printed JSON or XML. logInit registers the adapter
 * built here with a pretty format strategy, so it is meant to run before the other calls. Error
 * messages given without a Throwable go to android.util.Log instead.
 */
package com.galnevex.risehill.corelibs.commonutils;

import android.util.Log;

import com.orhanobut.logger.AndroidLogAdapter;
import com.orhanobut.logger.Logger;
import com.orhanobut.logger.PrettyFormatStrategy;

public class LogUtils {
    public static void logInit(boolean ISDEBUG) {
        // The format omits the thread line and stack-trace method lines and uses the tag "logger".
        final PrettyFormatStrategy formatStrategy = PrettyFormatStrategy.newBuilder()
                .showThreadInfo(false)
                .methodCount(0)
                .methodOffset(0)
                .tag("logger")
                .build();

        Logger.addLogAdapter(new AndroidLogAdapter(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returns false for every priority and tag, so nothing that reaches this adapter
                // is printed.
                return false;
            }
        });
    }

    /**
     * Casting to Object picks Logger.d(Object), so a % in the message is printed as is instead of
     * being read as a format pattern.
     */
    public static void d(String tag, String message) {
        // 单独设置 tag
        Logger.t(tag).d((Object) message);
    }
    public static void d(String tag,String message, Object... args){
        // Logger.t applies the tag to this one call only.
        Logger.t(tag).d(message,args);
    }
    public static void d(String message) {
        // 全局 tag
        Logger.d((Object) message);
    }
    public static void e(Throwable t, String message, Object... args) {
        Logger.e(t, message, args);

    }
    public static void e(String message, Object... args) {
        // Writes straight to android.util.Log under the fixed tag "TAGGGG", bypassing Logger and the
        // adapter from logInit. The args are not formatted into the message.
        Log.e("TAGGGG", message);
    }

    public static void i(String message, Object... args) {
        Logger.i(message, args);
    }

    public static void v(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void w(String message, Object... args) {
        Logger.v(message, args);
    }

    public static void wtf(String message, Object... args) {
        Logger.wtf(message, args);
    }

    public static void json(String json){
        Logger.json(json);
    }
    public static void xml(String xml){
        Logger.xml(xml);
    }
}
