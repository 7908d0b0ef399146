// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util.CleanUtils): only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;

public final class CleanUtils {

    private CleanUtils() {
    }

    /** Deletes everything inside /data/data/<package>/cache. */
    public static boolean cleanInternalCache() {
        return deleteContents(Utils.getApp().getCacheDir());
    }

    /** Deletes everything inside /data/data/<package>/files. */
    public static boolean cleanInternalFiles() {
        return deleteContents(Utils.getApp().getFilesDir());
    }

    /** Deletes everything inside the external cache dir; false when there is none. */
    public static boolean cleanExternalCache() {
        return deleteContents(Utils.getApp().getExternalCacheDir());
    }

    /** Deletes the children of dir, keeping dir itself. A missing dir counts as clean. */
    private static boolean deleteContents(File dir) {
        if (dir == null) {
            return false;
        }
        if (!dir.exists()) {
            return true;
        }
        if (!dir.isDirectory()) {
            return false;
        }
        File[] files = dir.listFiles();
        boolean ok = true;
        if (files != null) {
            for (File file : files) {
                ok &= delete(file);
            }
        }
        return ok;
    }

    private static boolean delete(File file) {
        if (file.isDirectory()) {
            deleteContents(file);
        }
        return file.delete();
    }
}
