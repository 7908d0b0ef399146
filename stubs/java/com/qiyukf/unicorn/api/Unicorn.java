// Stand-in for the QiYu Unicorn customer-service SDK (com.qiyukf.unicorn.api.Unicorn): only the members this app calls.
// The hosted chat service is not available here; a consult opens the stand-in's ConsultActivity.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class Unicorn {

    private static Context sContext;
    private static String sAppKey;
    private static YSFOptions sOptions;
    private static UnicornImageLoader sImageLoader;

    private Unicorn() {
    }

    /** Keeps the configuration passed by the Application. */
    public static void init(Context context, String appKey, YSFOptions options, UnicornImageLoader imageLoader) {
        sContext = context.getApplicationContext();
        sAppKey = appKey;
        sOptions = options;
        sImageLoader = imageLoader;
    }

    /** Opens the consult screen titled title, for the page the source names. */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        Intent intent = new Intent(context, ConsultActivity.class)
                .putExtra(ConsultActivity.EXTRA_TITLE, title)
                .putExtra(ConsultActivity.EXTRA_SOURCE_TITLE, source == null ? null : source.title);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    static UICustomization uiCustomization() {
        return sOptions == null ? null : sOptions.uiCustomization;
    }
}
