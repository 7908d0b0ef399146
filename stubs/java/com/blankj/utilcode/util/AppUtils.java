// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util.AppUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

public final class AppUtils {

    private AppUtils() {
    }

    public static String getAppPackageName() {
        return Utils.getApp().getPackageName();
    }

    /**
     * versionName of this package, or null when the package manager does not know it.
     */
    public static String getAppVersionName() {
        Context app = Utils.getApp();
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            return info == null ? null : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /**
     * Opens the system installer for the APK at filePath. From API 24 the file is shared through
     * the FileProvider with authority "<package>.utilcode.provider", which the manifest must declare.
     */
    public static void installApp(String filePath) {
        if (filePath == null) {
            return;
        }
        File file = new File(filePath);
        if (!file.isFile()) {
            return;
        }
        Context app = Utils.getApp();
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(app, app.getPackageName() + ".utilcode.provider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        app.startActivity(intent);
    }
}
