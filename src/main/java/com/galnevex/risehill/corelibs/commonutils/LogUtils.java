package com.galnevex.risehill.corelibs.commonutils;

import android.util.Log;

import com.orhanobut.a.a_2;
import com.orhanobut.a.j;
import com.orhanobut.a.l;

public class LogUtils {
    public static void logInit(boolean ISDEBUG) {
        // Builds the format strategy that the adapter below is created with.
        final l formatStrategy = l.a()
                .a(false)
                .a(0)
                .b(0)
                .a("logger")
                .a();

        j.a(new a_2(formatStrategy) {
            @Override
            public boolean isLoggable(int priority, String tag) {
                // Returns false for every priority and tag, whatever ISDEBUG holds.
                return false;
            }
        });
    }

    public static void d(String tag, String message) {
        // 单独设置 tag
        j.a(tag).a((Object) message);
    }
    public static void d(String tag,String message, Object... args){
        j.a(tag).a(message,args);
    }
    public static void d(String message) {
        // 全局 tag
        j.a((Object) message);
    }
    public static void e(Throwable t, String message, Object... args) {
        j.a(t, message, args);

    }
    public static void e(String message, Object... args) {
        // Writes straight to android.util.Log under the fixed tag "TAGGGG", bypassing j and the
        // adapter from logInit. The args are not formatted into the message.
        Log.e("TAGGGG", message);
    }

    public static void i(String message, Object... args) {
        j.c(message, args);
    }

    public static void v(String message, Object... args) {
        j.d(message, args);
    }

    public static void w(String message, Object... args) {
        j.d(message, args);
    }

    public static void wtf(String message, Object... args) {
        j.f(message, args);
    }

    public static void json(String json){
        j.b(json);
    }
    public static void xml(String xml){
        j.c(xml);
    }
}
