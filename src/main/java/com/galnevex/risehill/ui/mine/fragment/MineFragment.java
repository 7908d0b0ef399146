/*
 * Drives the profile tab. It shows either a logged-in header (account number, name, and a
 * real-name badge or prompt) or a login prompt, plus a flipping bulletin strip and entries that
 * open other screens. All state comes from the static App fields currentUser, isLogin and
 * mt4Login. refreshUserInfo rebuilds the header from them after initView, after each profile load
 * started on resume or on being shown, and on the LOGIN, EXIT and UPDATE_USER_INFO bus events.
 * Header visibility follows App.currentUser, while click gating follows App.isLogin; these are
 * separate checks. Deposit and withdraw also require a complete account profile before they open.
 */
package com.galnevex.risehill.ui.mine.fragment;

import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.galnevex.risehill.HintDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.net.UserApi;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.GuideUtils;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.ui.account.activity.AccountSettingActivity;
import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.ui.account.activity.MT4Activity;
import com.galnevex.risehill.ui.account.activity.UploadPhotoActivity;
import com.galnevex.risehill.ui.home.activity.BulletinActivity;
import com.galnevex.risehill.ui.home.activity.DepositActivity;
import com.galnevex.risehill.ui.home.activity.OrderQueryActivity;
import com.galnevex.risehill.ui.home.activity.ProblemActivity;
import com.galnevex.risehill.ui.home.activity.WithdrawActivity;
import com.galnevex.risehill.ui.home.adapter.MineNoticeAdapter;
import com.galnevex.risehill.ui.mine.activity.CompanyProfileActivity;
import com.galnevex.risehill.ui.mine.activity.PersonalProfileActivity;
import com.galnevex.risehill.ui.mine.activity.SettingActivity;
import com.galnevex.risehill.ui.mine.bankcard.BankCardExtraContract;
import com.galnevex.risehill.ui.mine.model.EmptyModel;
import com.galnevex.risehill.ui.mine.presenter.EmptyPresenter;
import com.galnevex.risehill.widget.NoticeView.NoticeView;
import com.galnevex.risehill.widget.SettingView;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Paired with the empty presenter and model, so its data comes from UserApi, the mRxManager bus
 * subscriptions and the static App fields rather than from mPresenter.
 */
public class MineFragment extends BaseFragment<EmptyPresenter, EmptyModel> implements BankCardExtraContract.View2 {


    @BindView(R.id.nv_mine)
    NoticeView nvMine;
    @BindView(R.id.sv_personal)
    SettingView svPersonal;
    @BindView(R.id.sv_account)
    SettingView svAccount;
    @BindView(R.id.sv_deposit)
    SettingView svDeposit;
    @BindView(R.id.sv_withdraw)
    SettingView svWithdraw;
    @BindView(R.id.sv_system)
    SettingView svSystem;
    @BindView(R.id.sv_about)
    SettingView svAbout;
    @BindView(R.id.sv_MT4_change)
    SettingView svMT4Change;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.tv_info)
    TextView tvInfo;
    @BindView(R.id.tv_login)
    TextView tvLogin;
    @BindView(R.id.imageView)
    ImageView imageView;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.iv_order_query)
    ImageView ivOrderQuery;
    @BindView(R.id.group_no_login)
    Group groupNoLogin;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.group_is_login)
    Group groupIsLogin;
    @BindView(R.id.sv_issue)
    SettingView svIssue;

    /**
     * Created in initView with bulletinList as its data; both fields are null until initView runs.
     */
    private MineNoticeAdapter bulletinAdapter;
    List<Bulletin> bulletinList;
    @BindView(R.id.tv_real_name_icon)
    TextView tvRealNameIcon;
    @BindView(R.id.rel_real_name)
    LinearLayout relRealName;
    @BindView(R.id.btn_real_name)
    QMUIRoundButton btnRealName;

    public static MineFragment newInstance() {
        return new MineFragment();
    }

    /**
     * The profile request is skipped while the fragment is hidden; onHiddenChanged makes the
     * request when it is shown again.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            // On load, refreshUserInfo is invoked as the callback, so the header is redrawn from
            // the refreshed App state.
            UserApi.loadUserProfile(getActivity(), mRxManager, this::refreshUserInfo);
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            UserApi.loadUserProfile(getActivity(), mRxManager, this::refreshUserInfo);
        }
    }

    @Override
    public void initPresenter() {
        // Binds this fragment as the view and mModel as the model; the empty presenter adds no
        // requests of its own.
        mPresenter.setVM(this, mModel);
    }


    @Override
    protected void initView() {
        // Passes layout params 1 px wide and as tall as the status bar, read from BarUtils, to
        // setStatusBarView with index 0.
        setStatusBarView(0, new ConstraintLayout.LayoutParams(1, BarUtils.getStatusBarHeight()));
        // Draws the header from current App state before any bus event or profile load arrives.
        refreshUserInfo();

        // The list must exist before the BULLETIN subscription below, because onBulletinsUpdated
        // clears and refills it.
        bulletinList = new ArrayList<>();
        bulletinAdapter = new MineNoticeAdapter(bulletinList);

        nvMine.setAdapter(bulletinAdapter);
        // Any notice tap opens BulletinActivity, whatever position was tapped.
        nvMine.setOnNoticeClickListener(position -> openBulletin(position));
        nvMine.startFlipping();

        // Subscriptions keyed by event name. LOGIN, EXIT and UPDATE_USER_INFO only redraw the
        // header. BULLETIN replaces the notices, SWITCH_MTUSER rewrites the account line, and
        // GUIDE step 4 starts the account guide.
        mRxManager.on("LOGIN", (String event) -> onLoginEvent(event));
        mRxManager.on("EXIT", (String event) -> onExitEvent(event));
        mRxManager.on("UPDATE_USER_INFO", (String info) -> onUserInfoUpdate(info));
        mRxManager.on("BULLETIN", (List data) -> onBulletinsUpdated(data));
        mRxManager.on("SWITCH_MTUSER", (Integer syncStage) -> onAccountSwitched(syncStage));
        mRxManager.on("GUIDE", (Integer guideStep) -> onGuideStep(guideStep));
    }

    private void openBulletin(int position) {
        startActivity(BulletinActivity.class);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {

    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_mine;
    }


    private void onLoginEvent(String event) throws Exception {
        refreshUserInfo();
    }

    private void onExitEvent(String event) throws Exception {
        refreshUserInfo();
    }

    private void onUserInfoUpdate(String newInfo) throws Exception {
        refreshUserInfo();
    }

    private void onBulletinsUpdated(List data) throws Exception {
        // Refills bulletinList in place, keeping the instance the adapter was constructed with,
        // and also hands the incoming list to setData; a null list throws in addAll.
        bulletinList.clear();
        bulletinList.addAll(data);

        bulletinAdapter.setData(data);
    }

    /**
     * Reads App.mt4Login, not the event value. A value of 0 shows not_set; 42 shows "42".
     */
    private void onAccountSwitched(Integer syncStage) throws Exception {
        tvAccount.setText(getString(R.string.account, App.mt4Login == 0 ? getString(R.string.not_set) : String.valueOf(App.mt4Login)));
    }

    private void onGuideStep(Integer step) throws Exception {
        // Only step 4 reacts; any other value is ignored, and a null step throws when unboxed for
        // the comparison.
        if (step == 4) {
            // Posting through svAccount defers the guide to a later UI-thread message, after the
            // current event handling, giving the anchor view time to be laid out.
            svAccount.post(() -> showAccountGuide());
        }
    }

    /**
     * 显示 个人账户 页的新手引导
     */
    private void showAccountGuide() {
        GuideUtils.showAccountInfoGuide(getActivity(), svAccount, view -> onGuideClick(view));
    }

    /**
     * Runs when the account guide is clicked. It posts SHOW_HOME with an empty payload on the
     * RxBus, then opens SettingActivity with showGuide set to true in its extras.
     */
    private void onGuideClick(View view) {
        RxBus.getInstance().post("SHOW_HOME", "");  //显示首页
        Bundle bundle = new Bundle();
        bundle.putBoolean("showGuide", true);
        startActivity(SettingActivity.class, bundle);
    }

    @OnClick({R.id.tv_login, R.id.tv_info, R.id.sv_MT4_change, R.id.sv_personal, R.id.tv_account, R.id.sv_account, R.id.sv_deposit, R.id.sv_withdraw, R.id.sv_system, R.id.sv_issue, R.id.sv_about, R.id.iv_service, R.id.iv_order_query, R.id.btn_real_name})
    public void onViewClicked(View view) {
        // When ViewInflater.isFastClick() reports true, the click is dropped before any screen
        // opens.
        if (ViewInflater.isFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_login:
            case R.id.tv_info:
                goToLogin();
                break;
            case R.id.sv_personal:
                if (App.isLogin) {
                    startActivity(PersonalProfileActivity.class);
                } else {
                    goToLogin();
                }
                break;
            case R.id.tv_account:
            case R.id.sv_MT4_change:
                if(App.isLogin){
                    startActivity(MT4Activity.class);
                } else {
                    goToLogin();
                }
                break;
            case R.id.sv_account:
                if(App.isLogin){
                    startActivity(AccountSettingActivity.class);
                } else {
                    goToLogin();
                }
                break;
            case R.id.sv_deposit:
                if(App.isLogin){
                    openFundsPage(false);
                } else {
                    goToLogin();
                }
                break;
            case R.id.sv_withdraw:
                if(App.isLogin){
                    openFundsPage(true);
                } else {
                    goToLogin();
                }
                break;
            case R.id.iv_order_query:
                startActivity(OrderQueryActivity.class);
                break;
            case R.id.sv_system:
                startActivity(SettingActivity.class);
                break;
            case R.id.sv_issue:
                startActivity(ProblemActivity.class);
                break;
            case R.id.sv_about:
                startActivity(CompanyProfileActivity.class);
                break;
            case R.id.iv_service:
                //显示客服圈
                ServiceLauncher.startCustomerService(getActivity(), getClass().getSimpleName(), "我的页面");
                break;
            case R.id.btn_real_name:
                // Needs App.currentUser non-null, a non-empty real name and an ID card with a
                // non-empty IDNO; otherwise it toasts and returns. The ID status is not checked
                // here, so a user with status 0 but name and IDNO set, who sees the prompt in
                // refreshUserInfo, reaches UploadPhotoActivity with request code 10010.
                if(TextUtils.isEmpty(App.currentUser.getUser().getRealname())||App.currentUser.getIdCard()==null||TextUtils.isEmpty(App.currentUser.getIdCard().getIDNO())){
                    ToastUitl.showShort("用户不存在身份信息");
                    return;
                }
                startActivityForResult(UploadPhotoActivity.class,10010);
                break;
        }
    }

    private boolean isLoggedIn() {
        if (App.isLogin && App.currentUser != null) {
            return true;
        }
        ToastUitl.showShort("请先登录");
        return false;
    }

    /**
     * overridePendingTransition must directly follow startActivity so the login screen slides up
     * while the current one holds; the fragment must be attached for getActivity() to be non-null.
     */
    private void goToLogin() {
        startActivity(LoginActivity.class);
        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
    }

    /**
     * Picks the logged-in or logged-out header by App.currentUser alone, not App.isLogin, and
     * writes to bound views, so it can only run once initView's views are bound.
     */
    public void refreshUserInfo() {
        if (App.currentUser != null) {
            groupIsLogin.setVisibility(View.VISIBLE);
            groupNoLogin.setVisibility(View.GONE);
            // Builds the same account line as onAccountSwitched.
            tvAccount.setText(getString(R.string.account, App.mt4Login == 0 ? getString(R.string.not_set) : String.valueOf(App.mt4Login)));
            tvName.setText(App.currentUser.getUser().getRealname());
            // Counts as verified only when all four hold: real name present, ID card present, IDNO
            // present and status exactly 1. Then the badge shows and the prompt hides; for
            // example, name and IDNO set with status 0 shows the prompt.
            if(TextUtils.isEmpty(App.currentUser.getUser().getRealname())
                    ||App.currentUser.getIdCard()==null
                    ||TextUtils.isEmpty(App.currentUser.getIdCard().getIDNO())
                    ||App.currentUser.getIdCard().getStatus()!=1){   //没实名
                tvRealNameIcon.setVisibility(View.GONE);
                relRealName.setVisibility(View.VISIBLE);
            }else {
                tvRealNameIcon.setVisibility(View.VISIBLE);
                relRealName.setVisibility(View.GONE);
            }
            // Marks the account entry incomplete when any of nine checks fails. This must match
            // the gate in openFundsPage, or the hint and the deposit/withdraw dialog disagree.
            // Example: everything filled and status 1 but an empty getVersoUrl gives the hint, and
            // deposit then shows the dialog.
            if (App.currentUser.getUserBankCard()==null ||App.currentUser.getUserBankCard().size()== 0 ||//没绑定银行卡
                    TextUtils.isEmpty(App.currentUser.getUser().getMobile())||  //没有手机号
                    TextUtils.isEmpty(App.currentUser.getUser().getEmail())||  //没有邮箱号
                    TextUtils.isEmpty(App.currentUser.getUser().getRealname())||  //没有名字
                    App.currentUser.getIdCard()==null||
                    TextUtils.isEmpty(App.currentUser.getIdCard().getIDNO())||
                    App.currentUser.getIdCard().getStatus()!=1||
                    TextUtils.isEmpty(App.currentUser.getIdCard().getFrontUrl())||
                    TextUtils.isEmpty(App.currentUser.getIdCard().getVersoUrl())) { //账户信息不完整
                svAccount.setHint("未完善");
            } else {
                svAccount.setHint("");
            }
        } else {
            // Clears every logged-in field so nothing from the previous user stays when the
            // logged-in group is shown again.
            groupIsLogin.setVisibility(View.GONE);
            groupNoLogin.setVisibility(View.VISIBLE);
            tvRealNameIcon.setVisibility(View.GONE);
            relRealName.setVisibility(View.GONE);
            tvAccount.setText("");
            tvName.setText("");
            svAccount.setHint("");
        }
    }

    /**
     * Reached only after App.isLogin was checked, and it reads App.currentUser without a null
     * check. Completeness is checked first for both directions; withdraw then also needs a safe
     * password, where the string "0" counts as not set while null or any other value passes.
     */
    private void openFundsPage(boolean isWithdraw) {
        if (App.currentUser.getUserBankCard()==null ||App.currentUser.getUserBankCard().size()== 0 ||//没绑定银行卡
                TextUtils.isEmpty(App.currentUser.getUser().getMobile())||  //没有手机号
                TextUtils.isEmpty(App.currentUser.getUser().getEmail())||  //没有邮箱号
                TextUtils.isEmpty(App.currentUser.getUser().getRealname())||  //没有名字
                App.currentUser.getIdCard()==null||
                TextUtils.isEmpty(App.currentUser.getIdCard().getIDNO())||
                App.currentUser.getIdCard().getStatus()!=1||
                TextUtils.isEmpty(App.currentUser.getIdCard().getFrontUrl())||
                TextUtils.isEmpty(App.currentUser.getIdCard().getVersoUrl())) {
            showCompleteInfoDialog("请完成账户设置");
        } else {
            if (isWithdraw) {
                if(TextUtils.equals("0",App.currentUser.getUser().getSafePassword())){
                    showCompleteInfoDialog("未设置安全密码");
                }else {
                    startActivity(WithdrawActivity.class);
                }
            } else {
                startActivity(DepositActivity.class);
            }

        }
    }

    /**
     * 弹出完成信息弹窗
     */
    private void showCompleteInfoDialog(String text) {
        // The same dialog serves a missing profile and a missing safe password. onCancel does
        // nothing; shouldDismiss opens AccountSettingActivity and returns true.
        HintDialogFragment hintDialogFragment = HintDialogFragment.newInstance(text, "暂不设置", "立即设置");
        hintDialogFragment.setButtonListener(new HintDialogFragment.HintButtonListener() {
            @Override
            public void onCancel() {
            }

            @Override
            public boolean shouldDismiss() {
                startActivity(AccountSettingActivity.class);
                return true;
            }
        });
        hintDialogFragment.show(getFragmentManager(), "");
    }
}
