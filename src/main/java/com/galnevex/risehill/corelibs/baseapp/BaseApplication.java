package com.galnevex.risehill.corelibs.baseapp;

import android.app.Application;
import android.content.Context;

/**
 * Application base that makes the application context reachable from static helpers.
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
