/*
 * Keys for stored user preferences; changing a value leaves data saved under the old key
 * unreachable.
 */
package com.galnevex.risehill.config;

/**
 * 用户首选项,配置key
 */
public class PreferenceKeys {
    /**
     * 声音开/关
     */
    public final static String PREF_SOUND_ON = "KEY_SOUND_ON_OFF";
    /**
     * 选中的品种列表
     */
    public static final String PREF_SYMBOL_LIST = "KEY_SYMBOL_LIST";

    public static final String PREF_FIRST_START = "APP_FIRST_START";
}
