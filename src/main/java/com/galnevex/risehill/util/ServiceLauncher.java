/*
 * Opens the in-app customer service screen of the qiyukf Unicorn SDK, titled with the app name,
 * with the source URL and phone passed along as consult source.
 */
package com.galnevex.risehill.util;

import android.content.Context;

import com.galnevex.risehill.R;
import com.qiyukf.unicorn.api.ConsultSource;
import com.qiyukf.unicorn.api.Unicorn;

public class ServiceLauncher {
    /**
     * 启动客服
     */
    public static void startCustomerService(Context context, String serviceUrl, String phone) {
        // The third argument is a fixed literal string, not caller data.
        ConsultSource consultSource = new ConsultSource(serviceUrl, phone, "custom information string");
        Unicorn.openServiceActivity(context, context.getString(R.string.app_name), consultSource);
    }

}
