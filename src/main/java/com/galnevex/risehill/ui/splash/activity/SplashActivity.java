/*
 * Runs the startup chain: a network check, then an update check, then user info if a token is
 * stored, then the MT user, and finally the guide or the main screen. Each presenter result comes
 * back through a SplashContract view callback that starts the next step, so the steps run in
 * sequence. Failures open a retry dialog tagged with the step that failed. Update download
 * progress and completion arrive as events on mRxManager.
 */
package com.galnevex.risehill.ui.splash.activity;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.NetworkUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.MtUser;
import com.galnevex.risehill.bean.UpdateBean;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.socket.WebSocketManager;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.splash.contract.SplashContract;
import com.galnevex.risehill.ui.splash.dialog.NetErrorDialogFragment;
import com.galnevex.risehill.ui.splash.model.SplashModelImpl;
import com.galnevex.risehill.ui.splash.presenter.SplashPresenterImpl;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.widget.UpdateCheckDialog;
import com.orhanobut.hawk.Hawk;

import io.reactivex.functions.Consumer;

/**
 * @function:启动页
 */

public class SplashActivity extends BaseActivity<SplashPresenterImpl, SplashModelImpl> implements SplashContract.SplashView {

    /**
     * Read from Hawk in initView with a default of true, so a missing key counts as a first start
     * and routes to GuideActivity.
     */
    private boolean isFirstStart;

    @BindView(R.id.lin_update)
    LinearLayout linUpdate;
    @BindView(R.id.progress)
    ProgressBar mProgress;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        BarUtils.setNavBarColor(this, Color.parseColor("#303030"));
        tvCopyright.setText(PriceFormatter.copyrightText());
        // With no connection, nothing else in the chain starts until the dialog's retry reruns
        // this method.
        if (!NetworkUtils.isConnected())
            showNetErrorDialog(NET_CONNECT_ERROR);
        else
            mPresenter.checkUpdate();

        isFirstStart = Hawk.get("APP_FIRST_START", true);
        // Download progress and the finished file path arrive as events; the path is handed to
        // AppUtils.installApp.
        mRxManager.on("UPDATE_PROGRESS", (Consumer<Integer>) integer -> updateProgress(integer));
        mRxManager.on("DOWNLOAD_SUCCEED", new Consumer<String>() {
            @Override
            public void accept(String s) throws Exception {
                installApk(s);
            }

            private void installApk(String filePath) throws Exception {
                AppUtils.installApp(filePath);
            }
        });
    }

    private void updateProgress(Integer progress) throws Exception {
        mProgress.setProgress(progress);
    }

    //==========获取用户错误====================================================
    @Override
    public void showUserError(String msg) {
        // A reply equal to the no_login string goes straight on to loadMtUser. Any other message
        // opens the retry dialog for NET_USER_ERROR, whose retry also calls loadMtUser.
        if (TextUtils.equals(getString(R.string.no_login), msg))
            mPresenter.loadMtUser();
        else
            showNetErrorDialog(NET_USER_ERROR);
    }

    //===============获取拉取MT5交易组返回====================================
    @Override
    public void showMtUser(MtUser mtUser) {
        // Symbols are loaded from the MT user before the screen is left, and the socket connects
        // after navigation has started.
        SymbolManager.getInstance().load(mtUser, this);
        navigateToHome();
        //连接Socket，获取行情
        WebSocketManager.getInstance().connect();
    }


    //===================检查更新===========================================================
    @Override
    public void showUpdate(UpdateBean updateBean) {
        App.instance.setForeground(updateBean.isVerify());

        // The dialog appears only when the installed version name is lower than the latest one.
        // Otherwise startup goes straight to the user chain.
        if (UpdateCheckDialog.compareVersions(AppUtils.getAppVersionName(), updateBean.getLatest()) < 0) {
            UpdateCheckDialog checkDialog = new UpdateCheckDialog(this, R.style.DialogStyle, updateBean);
            checkDialog.setUpdateListener(new UpdateCheckDialog.UpdateListener() {
                @Override
                public void update() {
                    // Only the progress row is shown here; the bar is then driven by the
                    // UPDATE_PROGRESS events registered in initView.
                    linUpdate.setVisibility(View.VISIBLE);
                }

                @Override
                public void cancel() {
                    // Declining the update continues exactly like the no-update branch below: an
                    // empty or missing token skips user info and goes to loadMtUser.
                    String token = (String) Hawk.get("token");
                    if (TextUtils.isEmpty(token)) {
                        mPresenter.loadMtUser();
                    } else {
                        App.token = token;
                        mPresenter.loadUserInfo();
                    }
                }
            });
            checkDialog.show();
        } else {
            String token = (String) Hawk.get("token");
            if (TextUtils.isEmpty(token)) {
                mPresenter.loadMtUser();
            } else {
                // The stored token is put on App before loadUserInfo runs.
                App.token = token;
                mPresenter.loadUserInfo();
            }
        }
    }

    @Override
    public void showUpdateError(String errorMsg) {
        showNetErrorDialog(NET_UPDATE_ERROR);
    }

    @Override
    public void showErrorTip(String msg) {

    }

    //=====================获取用户信息================================
    @Override
    public void showUserInfo(UserBean userBean) {
        // Login state is set on App before the MT user load, so it is in place before
        // navigateToHome runs.
        App.currentUser = userBean;
        App.isLogin = true;
        App.token = (String) Hawk.get("token");
        mPresenter.loadMtUser();
    }

    @Override
    public void showUserInfoError(String errorMsg) {
        // A failed user-info load does not stop startup; it still proceeds to the MT user step.
        mPresenter.loadMtUser();
    }

    private void navigateToHome() {
        App.instance.release();

        // The first-start flag picks GuideActivity over MainActivity; finish afterwards keeps the
        // splash off the back stack.
        if (isFirstStart)
            ViewInflater.startActivity(SplashActivity.this, GuideActivity.class);
        else {
            ViewInflater.startActivity(SplashActivity.this, MainActivity.class);
        }
        finish();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_splash;
    }

    /**
     * These are tags for the failed step. showNetErrorDialog captures the tag so that the retry
     * button reruns that step.
     */
    private static final int NET_CONNECT_ERROR = 0;
    private static final int NET_USER_ERROR = 1;
    private static final int NET_UPDATE_ERROR = 2;

    private void showNetErrorDialog(int where) {
        NetErrorDialogFragment netErrorDialogFragment = new NetErrorDialogFragment();
        netErrorDialogFragment.setRightListener(() -> handleNetErrorAction(where));
        netErrorDialogFragment.show(getSupportFragmentManager(), "");
    }

    private void handleNetErrorAction(int where) {
        // Connection errors rerun all of initView, including the network check. User errors retry
        // loadMtUser, and update errors retry checkUpdate. Other values do nothing.
        switch (where) {
            case NET_CONNECT_ERROR:
                initView();
                break;

            case NET_USER_ERROR:
                mPresenter.loadMtUser();
                break;

            case NET_UPDATE_ERROR:
                mPresenter.checkUpdate();
                break;
        }
    }

    @Override
    public void showLoading(String message) {

    }

    @Override
    public void stopLoading() {

    }

}
