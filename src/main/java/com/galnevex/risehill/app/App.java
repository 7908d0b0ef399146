/*
 * Application subclass that boots the app's SDKs and keeps session and trading state in public
 * static fields for the whole process. onCreate publishes the instance first. It then does the
 * heavier setup (price colors, sound, the customer-service SDK, logging, Hawk storage) only in the
 * main process, while screen-size adaptation and Bugly run in every process. Fields such as token,
 * fundInfo, symbolConfigs and the order counters are plain mutable statics shared by any code that
 * touches them. refreshEquity derives equity figures from fundInfo and announces the change over
 * RxBus.
 */
package com.galnevex.risehill.app;

import android.os.Environment;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ProcessUtils;
import com.galnevex.risehill.GlideImageLoader;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.FundInfo;
import com.galnevex.risehill.bean.SymbolConfig;
import com.galnevex.risehill.bean.Time;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.config.EventActions;
import com.galnevex.risehill.corelibs.baseapp.BaseApplication;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.LogUtils;
import com.galnevex.risehill.util.SoundPlayer;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.orhanobut.hawk.Hawk;
import com.qiyukf.unicorn.api.StatusBarNotificationConfig;
import com.qiyukf.unicorn.api.UICustomization;
import com.qiyukf.unicorn.api.Unicorn;
import com.qiyukf.unicorn.api.YSFOptions;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.BuglyStrategy;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import me.jessyan.autosize.AutoSizeConfig;

/**
 * 自定义Application
 */
public class App extends BaseApplication {

    /**
     * Null until onCreate runs. ApiEndpoints reads it in its static initializers, so that class
     * must not be loaded before the Application is created.
     */
    public static App instance;

    /**
     * 是否已登录. Set by SessionManager on login and logout.
     */
    public static boolean isLogin;

    /**
     * 前台可用
     */
    private static boolean foreground;
    /**
     * 登录用户信息
     */
    public static UserBean currentUser;
    /**
     * 登录令牌（XToken）
     */
    public static String token;
    /**
     *  当前MT4账号
     */
    public static long mt4Login;
    /**
     * 服务器设置的 Cookie
     */
    public static HashSet<String> cookies = new HashSet<>();
    /**
     *  当前激活的详情页品种
     */
    public static String activeSymbol = null;
    /**
     * 资金信息
     */
    public static FundInfo fundInfo = new FundInfo();
    /**
     * 品种配置列表
     */
    public static List<SymbolConfig> symbolConfigs = new ArrayList<>();
    /**
     *  服务器时间
     */
    public static Time serverTime;
    /**
     * socket 是否连接成功
     */
    public static boolean isConnected;
    /**
     *  是否为debug模式
     */
    public static boolean isDebugMode;
    /**
     * MT服务器时间（秒）
     */
    public static int mtTime = 0;
    /**
     * 挂单总数
     */
    public static int orderCount = 0;
    /**
     * 持仓总数
     */
    public static int positionCount = 0;
    /**
     *  通知过来的消息
     */
    public static String pendingMessage = "";

    /**
     * Set only during main-process onCreate; in any other process these keep the int default 0.
     */
    public static int redColor;
    public static int greenColor;
    public static int greyColor;

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned before the main-process check, so every process of the app gets a non-null
        // instance.
        instance = this;
        // 仅在主进程中初始化
        if (TextUtils.equals(AppUtils.getAppPackageName(), ProcessUtils.getCurrentProcessName())) {

            // Resolved once here so any code can use the color ints without holding a Context.
            redColor = getResources().getColor(R.color.stock_red);
            greenColor = getResources().getColor(R.color.stock_green);
            greyColor = getResources().getColor(R.color.stock_grey);

            // 初始化声音
            SoundPlayer.getInstance().init(this);
            // 七鱼初始化
            Unicorn.init(this, getString(R.string.APPKEY_Unicorn), buildYsfOptions(), new GlideImageLoader(this));

            // Logging and Hawk are set up only in the main process, so code in another process
            // finds Hawk uninitialized.
            initLog();
            initHawk();

        }

        // Runs in every process: AutoSize logging is off and sizes are computed from the full
        // device size. Bugly setup below also runs in every process.
        AutoSizeConfig.getInstance().setLog(false).setUseDeviceSize(true);

        initBugly();
    }

    private void initLog() {
        // LogUtils初始化
        LogUtils.logInit(false);
    }

    /**
     * 初始化Hawk：存储工具类
     */
    private void initHawk() {
        Hawk.init(this)
                .build(); // 初始化Hawk
    }

    /**
     * Configures Bugly's Beta upgrade module through its static fields, then calls Bugly.init. The
     * fields are assigned first so they are already in place when init starts.
     */
    private void initBugly() {
        // 关闭自动初始化和自动检查升级
        Beta.autoInit = false;
        // With both flags off, Beta neither initializes nor checks for upgrades on its own at
        // launch; the init delay below is 1 * 1000 = 1000 ms.
        Beta.autoCheckUpgrade = false;
        //设置延迟初始化
        Beta.initDelay = 1 * 1000;
        //设置大图标为应用程序的图标
        Beta.largeIconId = R.mipmap.ic_launcher;
        //设置小图标为应用程序的图标
        Beta.smallIconId = R.mipmap.ic_launcher;
        //设置更新弹窗默认展示的banner
        Beta.defaultBannerId = R.mipmap.ic_launcher;
        //自定义Dialog布局
        Beta.upgradeDialogLayoutId = R.layout.dialog_update;

        //设置更新时的下载路径
        Beta.storageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
        Beta.showInterruptedStrategy = true;
        // 只允许在MainActivity上弹窗
        Beta.canShowUpgradeActs.add(MainActivity.class);

        //自定义APP渠道
        BuglyStrategy strategy = new BuglyStrategy();
        strategy.setAppChannel("");

        // The third argument, false, turns Bugly's debug mode off.
        Bugly.init(this, "YOUR_BUGLY_APP_ID", false);
    }

    /**
     * 重新计算可用保证金和净值，并通知更新资金
     */
    public static void refreshEquity() {
        // Free margin = balance + profit + credit - margin. For example, balance 1000, profit -50,
        // credit 100 and margin 300 give 1050 - 300 = 750.
        App.fundInfo.setFree_margin((App.fundInfo.getBalance() + App.fundInfo.getProfit() + App.fundInfo.getCredit()) - App.fundInfo.getMargin());
        // Equity is the same sum without the margin term, 1050 in that example. Both values
        // overwrite the shared fundInfo in place.
        App.fundInfo.setEquity((App.fundInfo.getBalance() + App.fundInfo.getProfit() + App.fundInfo.getCredit()));

        // Posted only after both fields are written, so subscribers read updated values. The event
        // carries no fund data, so listeners read App.fundInfo themselves.
        RxBus.getInstance().post(EventActions.EVENT_UPDATE_FUND, "");
    }

    /**
     * Builds the options passed to Unicorn.init in onCreate: a default status-bar notification
     * config plus the UI customization.
     */
    private YSFOptions buildYsfOptions() {
        YSFOptions options = new YSFOptions();
        options.statusBarNotificationConfig = new StatusBarNotificationConfig();
        UICustomization customization = new UICustomization();
        customization.titleCenter = true; // 标题是否居中显示
        customization.hideKeyboardOnEnterConsult = true; // 进入会话界面时是否隐藏软键盘
        options.uiCustomization = customization;
        return options;
    }

    /**
     * Called by the splash screen right before it hands over to the first real screen. Nothing is
     * held only for the splash phase, so there is nothing to free.
     */
    public void release() {
    }

    /**
     * Instance accessors over a static flag, so every reference to the App sees one shared value.
     * The setter writes through the class, not through this.
     */
    public boolean getForeground() {
        return foreground;
    }

    public void setForeground(boolean foreground) {
        App.foreground = foreground;
    }
}
