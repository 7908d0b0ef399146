/*
 * Holds boolean user settings in the private "setting" preferences file. Push, trader sound and
 * remind-news use fixed keys. The first-take-order, quick-take-order and first-position flags are
 * keyed by the app version name plus App.activeSymbol, so they start afresh whenever either
 * changes. Every setter goes through saveSetting. Each getter reads its key with a true fallback,
 * except quick take order, which falls back to false.
 */
package com.galnevex.risehill.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.blankj.utilcode.util.AppUtils;
import com.galnevex.risehill.app.App;

public class SettingCache {

    public static final String PREF_NAME = "setting";

    public static final String PUSH_KEY = "push";
    public static final String REMIND_NEWS_KEY = "remind_news";
    public static final String TRADER_SOUND_KEY = "trader_sound";
    /**
     * The version name and App.activeSymbol are appended with no separator. For example, version
     * "2.1" and symbol "S" give "is_first_take_order&version=2.1S".
     */
    public static final String FIRST_TAKE_ORDER_KEY = "is_first_take_order&version=";
    public static final String QUICK_TAKE_ORDER_KEY = "is_quick_take_order&version=";
    public static final String FIRST_POSITION_KEY = "is_first_position&version=";
    /**
     * Evaluated once when SettingCache is initialised. NbCache's first-open keys read it too, so
     * calling those methods also initialises this class.
     */
    public static final String APP_VERSION_NAME = AppUtils.getAppVersionName();

    /**
     * The argument order is value then key, the reverse of the save helpers in the other caches.
     */
    private static void saveSetting(Context context, boolean value, String key) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    public static void setFirstTakeOrder(Context context, boolean is) {
        saveSetting(context, is, FIRST_TAKE_ORDER_KEY + APP_VERSION_NAME + App.activeSymbol);
    }

    /**
     * The setter and this getter must see the same App.activeSymbol. If it changes in between, the
     * read hits a fresh key and returns the default true.
     */
    public static boolean isFirstTakeOrder(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(FIRST_TAKE_ORDER_KEY + APP_VERSION_NAME + App.activeSymbol, true);
    }

    public static void setQuickTakeOrder(Context context, boolean is) {
        saveSetting(context, is, QUICK_TAKE_ORDER_KEY + APP_VERSION_NAME + App.activeSymbol);
    }

    public static boolean isQuickTakeOrder(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // An unset flag reads as false here, so quick take order is off until
        // setQuickTakeOrder(true) is called for the current version and symbol.
        return sp.getBoolean(QUICK_TAKE_ORDER_KEY + APP_VERSION_NAME + App.activeSymbol, false);
    }

    public static void setFirstPosition(Context context, boolean is) {
        saveSetting(context, is, FIRST_POSITION_KEY + APP_VERSION_NAME + App.activeSymbol);
    }

    public static boolean isFirstPosition(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(FIRST_POSITION_KEY + APP_VERSION_NAME + App.activeSymbol, true);
    }

    public static void setPush(Context context, boolean is) {
        saveSetting(context, is, PUSH_KEY);
    }

    public static boolean isPush(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Push is treated as on until setPush(false) is stored.
        return sp.getBoolean(PUSH_KEY, true);
    }

    public static boolean isRemindNews(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(REMIND_NEWS_KEY, true);
    }

    public static void setTraderSound(Context context, boolean is) {
        saveSetting(context, is, TRADER_SOUND_KEY);
    }

    public static boolean isTraderSound(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(TRADER_SOUND_KEY, true);
    }

    /**
     * Wipes every setting, including all version- and symbol-keyed flags, so each getter returns
     * its default afterwards.
     */
    public static void clearAll() {
        SharedPreferences.Editor e = App.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        e.clear();
        e.apply();
    }
}
