// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util): application Context holder shared by the util classes.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * The app never calls Utils.init, so the Application is taken from the running ActivityThread
 * the first time a util needs it.
 */
final class Utils {

    private static Application sApp;

    private Utils() {
    }

    static Application getApp() {
        if (sApp != null) {
            return sApp;
        }
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            sApp = (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no current Application", e);
        }
        if (sApp == null) {
            throw new IllegalStateException("no current Application");
        }
        return sApp;
    }
}
