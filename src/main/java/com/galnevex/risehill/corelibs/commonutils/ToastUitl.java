/*
 * Toasts use BaseApplication's static context, so callers need no Context, but that context is set
 * only once the application's onCreate has run.
 */
package com.galnevex.risehill.corelibs.commonutils;

import android.widget.Toast;

import com.galnevex.risehill.corelibs.baseapp.BaseApplication;

/**
 * Toasts shown with the application context.
 */
public class ToastUitl {

    public static void showShort(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_SHORT).show();
    }

    public static void showLong(String message) {
        Toast.makeText(BaseApplication.getAppContext(), message, Toast.LENGTH_LONG).show();
    }
}
