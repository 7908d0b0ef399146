/*
 * Stores string and boolean flags in the private "flag_cache" preferences file. Each read falls
 * back to null or false when the key is absent. The put and get methods take a Context and do
 * nothing, or return that fallback, when it is null, while clearAll and getCacheSize work through
 * App.instance instead. getCacheSize estimates the storage used by joining the string form of
 * every stored value and counting its UTF-8 bytes.
 */
package com.galnevex.risehill.cache;

import android.content.Context;
import android.content.SharedPreferences;

import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.commonutils.LogUtils;

import java.io.UnsupportedEncodingException;
import java.util.Iterator;
import java.util.Map;

public class FlagCache {
    public static final String CACHE_NAME = "flag_cache";

    /**
     * apply() updates the in-memory map at once and writes to disk in the background, so a
     * getString right afterwards already sees the new value.
     */
    public static void saveString(Context context, String key, String value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor e = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit();
        e.putString(key, value);
        e.apply();
        LogUtils.d("put key:" + key + "\nvalue:" + value);
    }

    /**
     * A missing key and a null Context both give null, so a null result cannot tell the caller
     * which of the two happened.
     */
    public static String getString(Context context, String key) {
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        String value = sp.getString(key, null);
        LogUtils.d("set key:" + key + "\nvalue:" + value);
        return value;
    }

    public static void saveBoolean(Context context, String key, boolean value) {
        if (context == null) {
            return;
        }
        SharedPreferences.Editor e = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit();
        e.putBoolean(key, value);
        e.apply();
        LogUtils.d("put key:" + key + "\nvalue:" + value);
    }

    public static boolean getBoolean(Context context, String key) {
        if (context == null) {
            return false;
        }
        SharedPreferences sp = context.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
        boolean value = sp.getBoolean(key, false);
        LogUtils.d("set key:" + key + "\nvalue:" + value);
        return value;
    }

    /**
     * After this, getString returns null and getBoolean returns false for every key in this file
     * until something is written again.
     */
    public static void clearAll() {
        SharedPreferences.Editor e = App.instance.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE).edit();
        e.clear();
        e.apply();
    }

    /**
     * Only values are measured and keys are ignored. For example, stored values true and "abc"
     * join into "trueabc", which is 7 bytes, and an empty file gives 0.
     */
    public static long getCacheSize() {
        long cacheSize = 0;
        SharedPreferences sp = App.instance.getSharedPreferences(CACHE_NAME, Context.MODE_PRIVATE);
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
        return cacheSize;
    }
}
