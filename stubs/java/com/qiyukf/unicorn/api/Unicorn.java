// Stand-in for the QiYu Unicorn customer-service SDK (com.qiyukf.unicorn.api.Unicorn): only the members this app calls.
// The hosted chat service is not available here, so a consult opens the source's URI in a browser.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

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

    /**
     * Opens the consult: when the source carries a URI with a scheme (e.g. https://...), it is
     * shown with ACTION_VIEW; a source without one opens nothing.
     */
    public static void openServiceActivity(Context context, String title, ConsultSource source) {
        if (source == null || TextUtils.isEmpty(source.uri)) {
            return;
        }
        Uri uri = Uri.parse(source.uri);
        if (TextUtils.isEmpty(uri.getScheme())) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
