/*
 * Keeps chart settings in the private "KChartCacheSharePref" preferences file: a shared x-axis
 * maximum count, a digit count per symbol, the last symbol set, and a time range per symbol and
 * account label. The account label is built from App.isLogin and App.activeSymbol at call time. So
 * setSymbolAndTimeRange and getTimeRange only meet on the same key if that state has not changed
 * between the write and the read.
 */
package com.galnevex.risehill.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.commonutils.LogUtils;

public class KChartCache {
    private static final String PREF_NAME = "KChartCacheSharePref";
    private static final String LAST_SYMBOL = "last_symbol";
    private static final String MAX_COUNT_KEY = "X_MAX_COUNT";
    private static final String TIME_RANGE_PREFIX = "time_range_";
    private static final String DIGIT_PREFIX = "digit_";
    private static final String SEPARATOR = "_";

    public static void setMaxCount(Context context, int xMaxCount) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(MAX_COUNT_KEY, xMaxCount);
        editor.apply();
    }

    /**
     * Falls back to 50 for a null Context, a missing key, or a stored value of zero or below, so a
     * saved 0 or -3 reads back as 50.
     */
    public static int getMaxCount(Context context) {
        if (context == null) return 50;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        int count = sp.getInt(MAX_COUNT_KEY, 50);
        return count > 0 ? count : 50;
    }

    public static void setDigit(Context context, String symbolName, int digit) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(DIGIT_PREFIX + symbolName, digit);
        editor.apply();
    }

    /**
     * The key is "digit_" plus the symbol, such as "digit_ABC". A missing key gives 5, but a null
     * Context gives 0.
     */
    public static int getDigit(Context context, String symbolName) {
        if (context == null) return 0;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        return sp.getInt(DIGIT_PREFIX + symbolName, 5);
    }

    public static void setSymbolAndTimeRange(Context context, String symbolName, int timeRange) {
        if (context == null) return;
        String saveAccountName = App.isLogin ? "defaultMT4Account" : App.activeSymbol;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(LAST_SYMBOL, symbolName);
        editor.putInt(TIME_RANGE_PREFIX, timeRange);
        // With symbol "ABC", App.isLogin false and App.activeSymbol "X", the key is
        // "time_range_ABC_X". getTimeRange builds the same string with SEPARATOR, which is also
        // "_".
        editor.putInt(TIME_RANGE_PREFIX + symbolName + "_" + saveAccountName, timeRange);
        editor.apply();
    }

    public static String getLastSymbol(Context context) {
        if (context == null) return null;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String lastSymbol = sp.getString(LAST_SYMBOL, null);
        LogUtils.i("GetSymbolName = " + lastSymbol);
        return lastSymbol;
    }

    public static int getTimeRange(Context context, String symbolName) {
        // Without a Context the fallback depends only on App.instance.getForeground(): 60 when it
        // returns true, otherwise 1440 * 30 = 43200.
        if (context == null) return App.instance.getForeground() ? 60 : 1440 * 30;
        SharedPreferences sp = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        String saveAccountName = App.isLogin ? "defaultMT4Account" : App.activeSymbol;
        String saveKey = TIME_RANGE_PREFIX + symbolName + SEPARATOR + saveAccountName;
        int timeRange = sp.getInt(saveKey, 0);
        // A stored 0 and a missing key are handled the same way. The foreground fallback here is
        // 5, not the 60 returned for a null Context.
        if (timeRange == 0) {
            timeRange = App.instance.getForeground() ? 5 : 1440 * 30;
        }
        LogUtils.e("set Symbol And TimeRange TimeRange = " + timeRange + " symbolName = " + symbolName + "  savekey = " + saveKey);
        return timeRange;
    }

}
