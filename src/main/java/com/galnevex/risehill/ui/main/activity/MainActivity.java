/*
 * Hosts the app's five-tab bottom navigation and keeps shared app state in step with the server.
 * On setup it starts presenter loads for server time, symbol configs and, if logged in, fund info,
 * then pairs each tab with a fragment by index. Presenter results arrive in the show methods,
 * which write into static fields on App and post RxBus events for other screens. Events posted
 * elsewhere (login, logout, account switch, config change, full screen) come back through
 * registerRxBus and trigger reloads or tab-bar changes. The back button leaves landscape full
 * screen first, and otherwise needs two presses within 2000 ms to quit.
 */
package com.galnevex.risehill.ui.main.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Process;
import android.support.v4.app.Fragment;
import android.view.View;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.FundInfo;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.SymbolConfig;
import com.galnevex.risehill.bean.Time;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.home.fragment.HomeFragment;
import com.galnevex.risehill.ui.main.TabEntity;
import com.galnevex.risehill.ui.main.contract.MainContract;
import com.galnevex.risehill.ui.main.model.MainModel;
import com.galnevex.risehill.ui.main.presenter.MainPresenter;
import com.galnevex.risehill.ui.mine.fragment.MineFragment;
import com.galnevex.risehill.ui.order.fragment.OrderFragment;
import com.galnevex.risehill.ui.quotation.fragment.QuotationFragment;
import com.galnevex.risehill.ui.trade.fragment.TradeFragment;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.tencent.bugly.beta.Beta;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity<MainPresenter, MainModel> implements MainContract.View2 {

    @BindView(R.id.tab_main)
    public CommonTabLayout mTabLayout;

    /**
     * Order must match the tab entries built in initView, because the tab layout pairs tab i with
     * fragment i.
     */
    public ArrayList<Fragment> fragments;
    /**
     * Time in ms of the last back press that only showed the exit prompt; it starts at 0, so the
     * first press always falls outside the 2000 ms window.
     */
    long lastBackPressTime;
    /**
     * Kept separately so onBackPressed can ask it to leave full screen.
     */
    private QuotationFragment quotationFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initPresenter() {
        // Connects the presenter to this view and the model; every presenter callback reaches the
        // screen through this link.
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        Beta.init(getApplicationContext(), false);
        //加载时间
        mPresenter.loadTime();

        //加载品种配置
        mPresenter.loadSymbolConfigs();

        // Fund info needs a logged-in user; after a later login, onLoginEvent loads it instead.
        if (App.isLogin) {
            //加载账户资金信息
            mPresenter.loadFundInfo();
        }

        // 沉浸式状态栏
        SetTranslanteBar();
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Empties Glide's in-memory image cache at startup.
        Glide.get(App.getAppContext()).clearMemory();

        //底部菜单
        ArrayList<CustomTabEntity> mTabEntities = new ArrayList<>();
        mTabEntities.add(new TabEntity(getString(R.string.home), R.drawable.icon_home_on,
                R.drawable.icon_home));
        mTabEntities.add(new TabEntity(getString(R.string.market), R.drawable.icon_market_on,
                R.drawable.icon_market));
        mTabEntities.add(new TabEntity(getString(R.string.trade), R.drawable.icon_trade_on,
                R.drawable.icon_trade));
        mTabEntities.add(new TabEntity(getString(R.string.order), R.drawable.icon_info_on,
                R.drawable.icon_info));
        mTabEntities.add(new TabEntity(getString(R.string.mine), R.drawable.icon_mine_on,
                R.drawable.icon_mine));

        // Created before the list so the same instance is both a tab page and the one
        // onBackPressed talks to.
        quotationFragment = QuotationFragment.newInstance();
        fragments = new ArrayList<>();
        fragments.add(HomeFragment.newInstance());
        fragments.add(quotationFragment);
        fragments.add(TradeFragment.newInstance());
        fragments.add(OrderFragment.newInstance());
        fragments.add(MineFragment.newInstance());

        // The tab layout swaps the fragment shown in fl_container_layout as tabs are picked, using
        // the index pairing of the two lists.
        mTabLayout.setTabData(mTabEntities, this, R.id.fl_container_layout, fragments);

        // Registered last, after the tab layout is set up, since the handlers act on it.
        registerRxBus();
    }

    @Override
    public void showLoading(String type) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showUserInfo(MtUser user) {
        SymbolManager.getInstance().load(user, this);
    }

    @Override
    public void showServerTime(Time result) {
        // Both the whole Time and its timestamp are stored on App so other code can read them
        // without a request; the Time itself travels as the event payload.
        App.serverTime = result;
        App.mtTime = result.getTimestamp();

        RxBus.getInstance().post("UPDATE_TIME", result);
    }

    @Override
    public void showFundInfo(FundInfo fundInfo) {
        App.fundInfo = fundInfo;
        // The payload carries no data; listeners must read App.fundInfo, which is set just above,
        // before the post.
        RxBus.getInstance().post("UPDATE_FUND", "");
    }

    @Override
    public void showSymbolConfigs(List<SymbolConfig> result) {
        // A null result keeps the previous configs; otherwise the shared list is refilled in
        // place, so code holding a reference to App.symbolConfigs sees the new contents.
        if (result != null) {
            App.symbolConfigs.clear();
            App.symbolConfigs.addAll(result);
        }
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

    @Override
    public void onBackPressed() {
        // In landscape, back only restores the normal layout and tab bar and never counts toward
        // exiting.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            quotationFragment.exitFullScreen();
            mTabLayout.setVisibility(View.VISIBLE);
            return;
        }

        // Example: a press at 10000 ms records that time; a second press at 11500 ms is 1500 ms
        // later and quits, while one at 12500 ms shows the prompt again and restarts the window.
        if (System.currentTimeMillis() - lastBackPressTime < 2000) {
            finish();
            // After finish, the process is killed and the VM exited so nothing keeps running in
            // the background.
            Process.killProcess(Process.myPid());
            System.exit(0);
            return;
        }

        ToastUitl.showShort("再次点击退出应用");
        lastBackPressTime = System.currentTimeMillis();
    }

    private void registerRxBus() {
        // FULL carries a Boolean that shows or hides the tab bar; every other event carries a
        // String the handlers ignore.
        mRxManager.on("FULL", (Boolean isFullScreen) -> onFullScreenChanged(isFullScreen));
        mRxManager.on("LOGIN", (String s) -> onLoginEvent(s));
        mRxManager.on("EXIT", (String s) -> onExitEvent(s));
        mRxManager.on("UPDATE_USER", (String s) -> onUpdateUserEvent(s));
        mRxManager.on("UPDATE_CONFIG", (String s) -> onUpdateConfigEvent(s));
        mRxManager.on("RELOAD_SYMBOL", (String s) -> onReloadSymbolEvent(s));
        mRxManager.on("SWITCH_SUCCEED", (String s) -> onSwitchSucceedEvent(s));
        mRxManager.on("SHOW_HOME", (String s) -> onShowHomeEvent(s));
    }

    /**
     * 全屏切换
     */
    private void onFullScreenChanged(Boolean isFullScreen) throws Exception {
        if (isFullScreen) {
            mTabLayout.setVisibility(View.GONE);
        } else {
            mTabLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 用户登录
     */
    private void onLoginEvent(String msg) throws Exception {
        // A login changes both the user and the balance, so both are fetched again.
        mPresenter.loadUser();
        mPresenter.loadFundInfo();
    }

    /**
     * 用户退出
     */
    private void onExitEvent(String msg) throws Exception {
        mPresenter.loadUser();
    }

    /**
     * 用户资料更新后刷新资金信息
     */
    private void onUpdateUserEvent(String msg) throws Exception {
        mPresenter.loadFundInfo();
    }

    /**
     * 配置信息更新
     */
    private void onUpdateConfigEvent(String msg) throws Exception {
        mPresenter.loadSymbolConfigs();
    }

    /**
     * 品种重新加载
     */
    private void onReloadSymbolEvent(String msg) throws Exception {
        // Symbols depend on the user and on the configs, so both are reloaded.
        mPresenter.loadUser();
        mPresenter.loadSymbolConfigs();
    }

    /**
     * 切换成功
     */
    private void onSwitchSucceedEvent(String msg) throws Exception {
        // After a switch, user, funds and configs may all differ, so all three are fetched again.
        mPresenter.loadUser();
        mPresenter.loadFundInfo();
        mPresenter.loadSymbolConfigs();
    }

    /**
     * 切换到首页
     */
    private void onShowHomeEvent(String msg) throws Exception {
        // Index 0 is the home tab, the first one added in initView.
        mTabLayout.setCurrentTab(0);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }
}
