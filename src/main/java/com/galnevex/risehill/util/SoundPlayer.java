/*
 * Plays short notification sounds from raw resources through one shared SoundPool. init must run
 * before play: it builds the pool for one stream at a time and loads nine clips. play does nothing
 * until a load has completed and the sound switch stored in Hawk is on. setSoundOn, isSoundOn and
 * toggleSoundOn all read or write the same Hawk key. release frees the pool.
 */
package com.galnevex.risehill.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;

import com.galnevex.risehill.R;

public class SoundPlayer {
    private static SoundPlayer instance = null;
    private boolean soundLoaded;
    private SoundPool soundPool;

    /**
     * These values are passed to SoundPool.play unchanged as sample IDs, and 1 to 9 follow the
     * order of the load calls in init.
     */
    public static final int SOUND_ALERT = 1;
    public static final int SOUND_CHANGE_ACCOUNT_SUCCESS = 2;
    public static final int SOUND_CLOSE_SUCCESS = 3;
    public static final int SOUND_COMMON_FAIL = 4;
    public static final int SOUND_NEW_REMIND = 5;
    public static final int SOUND_OPERA_SUCCESS = 6;
    public static final int SOUND_SOCKET_CONNECT = 7;
    public static final int SOUND_SOCKET_DISCONNECT = 8;
    public static final int SOUND_TAKE_ORDER_SUCCESS = 9;

    private SoundPlayer() {
    }

    public static SoundPlayer getInstance() {
        if (instance == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two instances.
            synchronized (SoundPlayer.class) {
                if (instance == null) {
                    instance = new SoundPlayer();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        // SoundPool.Builder exists from API 21; older devices use the constructor with the
        // notification stream.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .build();
            SoundPool.Builder builder = new SoundPool.Builder();
            // A maximum of one stream means only one sound plays at a time.
            builder.setAudioAttributes(attributes).setMaxStreams(1);
            soundPool = builder.build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 0);
        }
        // Registered before any load call so that no completion event is missed.
        soundPool.setOnLoadCompleteListener(this::onLoadComplete);

        soundPool.load(context, R.raw.alert, 1);
        soundPool.load(context, R.raw.change_account_success, 1);
        soundPool.load(context, R.raw.close_success, 1);
        soundPool.load(context, R.raw.common_fail, 1);
        soundPool.load(context, R.raw.new_remind, 1);
        soundPool.load(context, R.raw.opera_success, 1);
        soundPool.load(context, R.raw.socket_connect, 1);
        soundPool.load(context, R.raw.socket_disconnect, 1);
        soundPool.load(context, R.raw.take_order_success, 1);
    }

    /**
     * 加载完成
     */
    private void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
        // Set by the first completion callback, whatever its sampleId or status, and never reset.
        soundLoaded = true;
    }

    /**
     * 播放
     */
    public void play(int sound) {
        if (soundLoaded && isSoundOn()){
            // Full left and right volume, priority 0, no loop, normal playback rate.
            soundPool.play(sound, 1f, 1f, 0, 0, 1);
        }
    }

    /**
     * 释放
     */
    public void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
    }

    /**
     * 设置是否开启声音
     */
    public boolean setSoundOn(boolean isNo) {
        // Returns the success flag from Hawk.put, not the new switch state.
        return com.orhanobut.hawk.Hawk.put("KEY_SOUND_ON_OFF", isNo);
    }

    /**
     * 是否开启声音
     */
    public boolean isSoundOn() {
        // Defaults to false, so sound stays off until setSoundOn(true) or toggleSoundOn turns it
        // on.
        return com.orhanobut.hawk.Hawk.get("KEY_SOUND_ON_OFF", false);
    }

    /**
     * 切换声音开关
     */
    public boolean toggleSoundOn() {
        // A missing key reads as false, so the first toggle stores true and returns true.
        Boolean old = com.orhanobut.hawk.Hawk.get("KEY_SOUND_ON_OFF", false);
        com.orhanobut.hawk.Hawk.put("KEY_SOUND_ON_OFF", !old);
        return !old;
    }
}
