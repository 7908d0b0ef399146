/*
 * Chooses where downloads are stored: app-specific external storage first, with the internal files
 * directory as fallback.
 */
package com.galnevex.risehill.util;

import android.content.Context;

import java.io.File;

/**
 * 文件路径工具
 */
public class FileUtils2 {

    /**
     * 下载目录：应用的外部文件目录（同 UpdateCheckDialog），没有外部存储时用内部文件目录。
     */
    public static File getDownloadDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir;
    }
}
