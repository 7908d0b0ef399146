package com.galnevex.risehill.corelibs.baseapp;

import android.app.Application;
import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smart.refresh.layout.wrapper.RefreshHeaderWrapper;

/**
 * Application base that makes the application context reachable from static helpers.
 */
public class BaseApplication extends Application {

    private static BaseApplication baseApplication;

    static {
        // SmartRefreshLayout 1.x, which the screens were written for, had a default pull-down header;
        // the 2.x kernel has none, and without a header autoRefresh() never starts a refresh.
        SmartRefreshLayout.setDefaultRefreshHeaderCreator((context, layout) -> new RefreshHeaderWrapper(new ProgressBar(context)));
        // Likewise 1.x had a default pull-up footer; without one a list never loads its next page.
        SmartRefreshLayout.setDefaultRefreshFooterCreator((context, layout) -> new RefreshFooterWrapper(new ProgressBar(context)));
    }

    @Override
    public void onCreate() {
        super.onCreate();
        baseApplication = this;
    }

    public static Context getAppContext() {
        return baseApplication;
    }
}
