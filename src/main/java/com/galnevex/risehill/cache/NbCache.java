/*
 * Wraps the private "nb_cache" preferences file with typed static helpers and with named accessors
 * for prices, a custom list, chart data, per-version first-open flags, a token flag and an x-scale
 * string. Named setters go through saveString or the private saveBoolean, which skip a null
 * Context. Named getters go through getString or readBoolean, which supply the fallback for a
 * missing key. Chart-data keys combine an account label, taken from App.isLogin and
 * App.activeSymbol, with the symbol and type. First-open keys append
 * SettingCache.APP_VERSION_NAME. clearAll, clearEnglishChinese and getCacheSize act through
 * App.instance rather than a passed Context.
 */
package com.galnevex.risehill.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.commonutils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

public class NbCache {

    public static final String PREF_NAME = "nb_cache";
    /**
     * getLong returns this for a missing key, so callers compare against it to tell an absent
     * entry from a stored number.
     */
    public static final int NO_VALUE = -9999;

    private static final String FOREX = "forex";
    private static final String SILVER = "silver";
    private static final String OIL = "oil";
    private static final String ENGLISH_CHINESE = "english_chinese";
    /**
     * Resolves to "havedfind_english_chinese". clearEnglishChinese removes it together with
     * "english_chinese" and "english_chinese_TIME".
     */
    private static final String HAVE_FOUND_ENGLISH_CHINESE = "havedfind" + "_" + ENGLISH_CHINESE;
    private static final String ENGLISH_CHINESE_TIME = ENGLISH_CHINESE + "_" + "TIME";
    private static final String CUSTOM_LIST = "custom_list";
    /**
     * Each first-open prefix is completed with the app version name, as in
     * "first_open_app_version=" plus the version, giving one key per version.
     */
    private static final String FIRST_OPEN_APP_PREFIX = "first_open_app_version=";
    private static final String FIRST_OPEN_SWIPE_PREFIX = "first_open_swipe_version=";
    private static final String FIRST_OPEN_HOME_PREFIX = "first_open_home_version=";
    private static final String FIRST_OPEN_ALARM_PREFIX = "first_open_alarm_version=";
    private static final String HAS_TOKEN = "has_token";
    private static final String SCALE_X_KEY = "scale_x_string";

    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor e = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        e.putString(key, value);
        e.apply();
    }

    public static String getString(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // Returns null both when the key is missing and when the Context is null.
        String s = sp.getString(key, null);
        LogUtils.v("set key:" + key + "\nvalue:" + s);
        return s;
    }

    private static void saveBoolean(Context context, String key, Boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor e = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        e.putBoolean(key, value);
        e.apply();
        LogUtils.d("put key:" + key + "\nvalue:" + value);
    }

    private static boolean getBoolean(Context context, String key) {
        // Delegates with a false fallback, so hasToken reads false until setHasToken has stored a
        // value.
        return readBoolean(context, key, false);
    }

    /**
     * The third parameter is the fallback for a missing key, not a value to store. The isFirstOpen
     * methods pass true, so a version that has never been marked reads as a first open.
     */
    private static boolean readBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        boolean r = sp.getBoolean(key, value);
        LogUtils.d("set key:" + key + "\nvalue:" + r);
        return r;
    }

    public static void saveLong(Context context, String key, Long value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor e = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        e.putLong(key, value);
        e.apply();
        LogUtils.d("put key:" + key + "\nvalue:" + value);
    }

    /**
     * Returns a boxed Long: null when the Context is null, NO_VALUE (-9999) when the key is
     * missing, and the stored number otherwise.
     */
    public static Long getLong(Context context, String key) {

        if (context == null) {
            return null;
        }
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        Long l = sharedPreferences.getLong(key, NO_VALUE);

        LogUtils.d("set key:" + key + "\nvalue:" + l);
        return l;
    }

    /**
     * Removes a single key. apply() makes the removal visible to later reads in this process at
     * once.
     */
    public static void removeKey(Context context, String key) {
        SharedPreferences.Editor e = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        e.remove(key);
        e.apply();
    }

    public static void clearAll() {
        SharedPreferences.Editor e = App.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        e.clear();
        e.apply();
    }

    public static void setChartData(String symbolName, int type, String data) {
        String saveAccountName = "defaultMT4Account";
        if (App.isLogin) {
            saveAccountName = App.activeSymbol;
        }
        // With App.isLogin true, activeSymbol "A", symbol "S" and type 3, the key is
        // "chart_A_S_3". When logged out it is "chart_defaultMT4Account_S_3".
        String savakey = "chart" + "_" + saveAccountName + "_" + symbolName + "_" + type;
        saveString(App.instance, savakey, data);
    }

    public static String getChartData(String symbolName, int type) {
        String saveAccountName = "defaultMT4Account";
        if (App.isLogin) {
            saveAccountName = App.activeSymbol;
        }
        // This builds the identical key to setChartData, so data saved under one login state is
        // not found under the other.
        String savakey = "chart" + "_" + saveAccountName + "_" + symbolName + "_" + type;
        String string = getString(App.instance, savakey);
        return string;
    }

    public static void setForex(Context context, String forex) {
        saveString(context, FOREX, forex);
    }

    public static void setSilver(Context context, String silver) {
        saveString(context, SILVER, silver);
    }

    public static void setOil(Context context, String oil) {
        saveString(context, OIL, oil);
    }

    public static String getForex(Context context) {
        return getString(context, FOREX);
    }

    public static String getSilver(Context context) {
        return getString(context, SILVER);
    }

    public static String getOil(Context context) {
        return getString(context, OIL);
    }

    //Custom
    public static void setCustomList(Context context, String value) {
        // Stored as an opaque string under one fixed key, so each call replaces the whole previous
        // list.
        saveString(context, CUSTOM_LIST, value);
    }

    public static String getCustomList(Context context) {
        return getString(context, CUSTOM_LIST);
    }

    /**
     * 标记 App 首次使用 当版本号改变时，还是被定义为第一次使用
     */
    public static void markFirstOpenApp(Context context) {
        // The key carries the running version name, so this marks only that version.
        // isFirstOpenApp reads the same key with a true fallback and returns false from then on.
        saveBoolean(context, FIRST_OPEN_APP_PREFIX + SettingCache.APP_VERSION_NAME, false);
    }

    public static boolean isFirstOpenApp(Context context) {
        // Returns true until markFirstOpenApp has run for the current APP_VERSION_NAME.
        return readBoolean(context, FIRST_OPEN_APP_PREFIX + SettingCache.APP_VERSION_NAME, true);
    }

    public static void markFirstOpenSwipe(Context context) {
        // The swipe, alarm and home markers follow the same pattern as the app marker, each with
        // its own prefix.
        saveBoolean(context, FIRST_OPEN_SWIPE_PREFIX + SettingCache.APP_VERSION_NAME, false);
    }

    public static boolean isFirstOpenSwipe(Context context) {
        return readBoolean(context, FIRST_OPEN_SWIPE_PREFIX + SettingCache.APP_VERSION_NAME, true);
    }

    public static void markFirstOpenAlarm(Context context) {
        saveBoolean(context, FIRST_OPEN_ALARM_PREFIX + SettingCache.APP_VERSION_NAME, false);
    }

    public static boolean isFirstOpenAlarm(Context context) {
        return readBoolean(context, FIRST_OPEN_ALARM_PREFIX + SettingCache.APP_VERSION_NAME, true);
    }

    public static void markFirstOpenHome(Context context) {
        saveBoolean(context, FIRST_OPEN_HOME_PREFIX + SettingCache.APP_VERSION_NAME, false);
    }

    public static boolean isFirstOpenHome(Context context) {
        return readBoolean(context, FIRST_OPEN_HOME_PREFIX + SettingCache.APP_VERSION_NAME, true);
    }

    public static void setHasToken(Context context, boolean hasToken) {
        // Unlike the first-open flags, this key carries no version name, so the value survives a
        // version change.
        saveBoolean(context, HAS_TOKEN, hasToken);
    }

    public static boolean hasToken(Context context) {
        return getBoolean(context, HAS_TOKEN);
    }

    public static void setScaleX(Context context, String scale) {
        saveString(context, SCALE_X_KEY, scale);
    }

    public static String getScaleX(Context context) {
        return getString(context, SCALE_X_KEY);
    }

    public static void clearEnglishChinese() {
        // Removes only the three english_chinese keys and leaves the rest of the file intact. A
        // single apply() commits all three removals together.
        SharedPreferences.Editor e = App.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE).edit();
        e.remove(ENGLISH_CHINESE_TIME);
        e.remove(ENGLISH_CHINESE);
        e.remove(HAVE_FOUND_ENGLISH_CHINESE);
        e.apply();
    }

    /**
     * Uses the same estimate as FlagCache.getCacheSize, applied to this file, and also logs the
     * result. For example, the values "12" and "ab" give 4 bytes.
     */
    public static long getCacheSize() {
        long cacheSize = 0;
        SharedPreferences sp = App.instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        StringBuilder sb = new StringBuilder();
        for (Iterator<? extends Map.Entry<String, ?>> it = sp.getAll().entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<String, Object> entry = (Map.Entry) it.next();
            sb.append(entry.getValue().toString());
            it.remove();
        }
        try {
            cacheSize = sb.toString().getBytes("utf-8").length;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LogUtils.d("cache sp size " + cacheSize + " byte");
        return cacheSize;
    }
}
