// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util.DeviceUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.os.Build;

public final class DeviceUtils {

    private DeviceUtils() {
    }

    /** Device manufacturer, e.g. "Xiaomi". */
    public static String getManufacturer() {
        return Build.MANUFACTURER;
    }

    /** Device model with surrounding blanks removed, e.g. "MI 8". */
    public static String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL.trim();
    }
}
