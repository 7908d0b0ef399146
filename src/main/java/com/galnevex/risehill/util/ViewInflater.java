package com.galnevex.risehill.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.SystemClock;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.View;

import java.util.regex.Pattern;

/**
 * 视图与界面的小工具：加载布局、状态栏高度、User-Agent、邮箱校验、防重复点击
 */
public class ViewInflater {

    private static final long FAST_CLICK_INTERVAL = 500;
    // starts one interval back, so the first click after start-up always passes
    private static long lastClickTime = -FAST_CLICK_INTERVAL;

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");

    public static View inflate(Context context, @LayoutRes int layoutId) {
        return View.inflate(context, layoutId, null);
    }

    public static int getStatusBarHeight(Context context) {
        int resId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resId > 0 ? context.getResources().getDimensionPixelSize(resId) : 0;
    }

    /**
     * The platform's http.agent, or "Android <release>; <model>" when it is not set.
     * Characters OkHttp refuses in a header value are replaced by '?'.
     */
    public static String getUserAgent() {
        String agent = System.getProperty("http.agent");
        if (TextUtils.isEmpty(agent)) {
            agent = "Android " + Build.VERSION.RELEASE + "; " + Build.MODEL;
        }
        StringBuilder sb = new StringBuilder(agent.length());
        for (int i = 0; i < agent.length(); i++) {
            char c = agent.charAt(i);
            sb.append(c == '\t' || (c > '\u001f' && c < '\u007f') ? c : '?');
        }
        return sb.toString();
    }

    public static boolean isEmail(String email) {
        return !TextUtils.isEmpty(email) && EMAIL.matcher(email).matches();
    }

    /**
     * True when called again within 500 ms of the last accepted click.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < FAST_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static void startActivity(Activity activity, Class<?> cls) {
        activity.startActivity(new Intent(activity, cls));
    }
}
