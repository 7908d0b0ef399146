// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util.FileUtils): only the members this app calls.
package com.blankj.utilcode.util;

import java.io.File;

public final class FileUtils {

    private FileUtils() {
    }

    /**
     * Total size in bytes of all files under dir, or -1 when dir is null or not a directory.
     */
    public static long getDirLength(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return -1;
        }
        long len = 0;
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                len += file.isDirectory() ? getDirLength(file) : file.length();
            }
        }
        return len;
    }
}
