// Stand-in for Blankj AndroidUtilCode 1.x (com.blankj.utilcode.util.NetworkUtils): only the members this app calls.
package com.blankj.utilcode.util;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;

public final class NetworkUtils {

    private NetworkUtils() {
    }

    /** True when the active network is connected. Needs ACCESS_NETWORK_STATE. */
    public static boolean isConnected() {
        ConnectivityManager cm = (ConnectivityManager) Utils.getApp().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm == null) {
            return false;
        }
        NetworkInfo info = cm.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /** Opens the system wireless settings screen. */
    public static void openWirelessSettings() {
        Utils.getApp().startActivity(new Intent(Settings.ACTION_WIRELESS_SETTINGS)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
