// Stand-in for AndroidAutoSize (me.jessyan.autosize.AutoSizeConfig): only the members this app calls.
// A plain settings holder; no screen adaptation is done.
package me.jessyan.autosize;

public final class AutoSizeConfig {

    private static final AutoSizeConfig INSTANCE = new AutoSizeConfig();

    private boolean mLog;
    private boolean mUseDeviceSize;

    private AutoSizeConfig() {
    }

    public static AutoSizeConfig getInstance() {
        return INSTANCE;
    }

    /** Whether adaptation steps are logged. */
    public AutoSizeConfig setLog(boolean log) {
        mLog = log;
        return this;
    }

    /** Whether the full device screen size (status and navigation bars included) is used. */
    public AutoSizeConfig setUseDeviceSize(boolean useDeviceSize) {
        mUseDeviceSize = useDeviceSize;
        return this;
    }

    public boolean isLog() {
        return mLog;
    }

    public boolean isUseDeviceSize() {
        return mUseDeviceSize;
    }
}
