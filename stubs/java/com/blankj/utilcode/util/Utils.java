// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util): application Context holder shared by the util classes.
package com.blankj.utilcode.util;

import android.app.Application;

/**
 * The app never calls Utils.init, so the Application is taken from the running ActivityThread
 * each time a util needs it (one per process on a device; a new one per test under Robolectric).
 */
final class Utils {

    private Utils() {
    }

    static Application getApp() {
        Application app;
        try {
            Class<?> activityThread = Class.forName("android.app.ActivityThread");
            app = (Application) activityThread.getMethod("currentApplication").invoke(null);
        } catch (Exception e) {
            throw new IllegalStateException("no current Application", e);
        }
        if (app == null) {
            throw new IllegalStateException("no current Application");
        }
        return app;
    }
}
