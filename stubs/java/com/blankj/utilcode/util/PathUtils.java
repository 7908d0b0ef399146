// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util.PathUtils): only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;

public final class PathUtils {

    private PathUtils() {
    }

    /**
     * The app's directory on external storage (/storage/emulated/0/Android/data/<package>),
     * or "" when the system gives the app no external storage.
     */
    public static String getExternalAppDataPath() {
        File cache = Utils.getApp().getExternalCacheDir();
        if (cache == null || cache.getParentFile() == null) {
            return "";
        }
        return cache.getParentFile().getAbsolutePath();
    }
}
