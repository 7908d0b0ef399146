/*
 * Builds the account settings screen from the shared App.currentUser. refreshSettingHints turns
 * the user's bank cards, identity card, mobile, email and safe-password flag into a red warning or
 * a grey value on each SettingView row. Clicks go through onViewClicked, which picks a bind or
 * manage screen for a row using the same tests that chose its hint. Screens started for a result
 * come back through onActivityResult, which on RESULT_OK reloads the user profile, redraws the
 * hints and broadcasts UPDATE_USER_INFO. The SAFE_PASSWORD bus event clears the safe-password hint
 * without a reload.
 */
package com.galnevex.risehill.ui.account.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SessionManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.UserApi;
import com.galnevex.risehill.ui.mine.activity.BindCardActivity;
import com.galnevex.risehill.ui.mine.activity.MyBankCardActivity;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.DesKeyStore;
import com.galnevex.risehill.widget.SettingView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * 类说明: 账户设置
 */

public class AccountSettingActivity extends BaseActivity {
    /**
     * These fields are filled by AccountSettingActivity_ViewBinding, which also sends each listed
     * view's clicks to onViewClicked.
     */
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.sv_bank)
    SettingView svBank;
    @BindView(R.id.sv_phone)
    SettingView svPhone;
    @BindView(R.id.sv_email)
    SettingView svEmail;
    @BindView(R.id.sv_password)
    SettingView svPassword;
    @BindView(R.id.btn_exit)
    AppCompatButton btnExit;
    @BindView(R.id.sv_safe_password)
    SettingView svSafePassword;
    @BindView(R.id.sv_real_name)
    SettingView svRealName;

    @Override
    public int getLayoutId() {
        return R.layout.activity_account_setting;
    }

    @Override
    public void initPresenter() {

    }

    /**
     * The hints are drawn once here. The SAFE_PASSWORD listener then clears the safe-password hint
     * as soon as that event is posted, with no profile request, so the row stops showing 未设置 right
     * away.
     */
    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("账户设置");
        refreshSettingHints();
        /*监听交易密码变更及设置*/
        mRxManager.on("SAFE_PASSWORD", s -> {
            svSafePassword.setHint("");
        });
    }

    /**刷新设置项提示*/
    private void refreshSettingHints() {
        // Returning after finish matters, because every line below dereferences currentUser. With
        // no user, the screen closes and no view is touched.
        if (App.currentUser == null) {
            finish();
            return;
        }
        // A null list and an empty list both count as unbound. For example, a list of size 0 gives
        // a red 未绑定, and a list of size 1 clears the hint.
        if ( App.currentUser.getUserBankCard() != null && App.currentUser.getUserBankCard().size() != 0) {
            svBank.setHint("");
        } else {
            svBank.setHint("未绑定", getResources().getColor(R.color.color_e85844));
        }
        // Identity counts as missing when the real name is empty, the id card is null, or its IDNO
        // is empty. getUser() is dereferenced without a null check here.
        if (TextUtils.isEmpty(App.currentUser.getUser().getRealname()) || App.currentUser.getIdCard() == null || TextUtils.isEmpty(App.currentUser.getIdCard().getIDNO())) {
            svRealName.setHint("未认证", getResources().getColor(R.color.color_e85844));
        } else {
            /**认证状态 0未认证或待审核，1认证成功，2审核失败*/
            switch (App.currentUser.getIdCard().getStatus()){
                // Status 0 covers both unverified and pending. The verso URL decides between them:
                // an empty URL gives 未认证, and an uploaded one gives 待审核. A status other than 0, 1
                // or 2 leaves the previous hint in place.
                case 0:{
                    if (TextUtils.isEmpty(App.currentUser.getIdCard().getVersoUrl()) && TextUtils.isEmpty(App.currentUser.getIdCard().getVersoUrl())) {
                        svRealName.setHint("未认证", getResources().getColor(R.color.color_e85844));
                    }else {
                        svRealName.setHint("待审核", getResources().getColor(R.color.color_e85844));
                    }
                }break;
                case 1:svRealName.setHint("认证成功", getResources().getColor(R.color.color_999999));break;
                case 2:svRealName.setHint("审核失败", getResources().getColor(R.color.color_e85844));break;
            }
        }
        // A bound mobile is shown as the hint itself, in grey, rather than as a status word.
        if (TextUtils.isEmpty(App.currentUser.getUser().getMobile())) {
            svPhone.setHint("未绑定", getResources().getColor(R.color.color_e85844));
        } else {
            svPhone.setHint(App.currentUser.getUser().getMobile(), getResources().getColor(R.color.color_999999));
        }
        if (TextUtils.isEmpty(App.currentUser.getUser().getEmail())) {
            svEmail.setHint("未绑定", getResources().getColor(R.color.color_e85844));
        } else {
            svEmail.setHint(App.currentUser.getUser().getEmail(), getResources().getColor(R.color.color_999999));
        }
        // The string "0" marks a safe password as not set. Any other value, including null, clears
        // the hint, because TextUtils.equals("0", null) is false.
        if (TextUtils.equals("0", App.currentUser.getUser().getSafePassword())) {
            svSafePassword.setHint("未设置", getResources().getColor(R.color.color_e85844));
        } else {
            svSafePassword.setHint("");
        }
    }

    /**
     * Each case mirrors a hint test, so a row opens the bind flow exactly when its hint says it is
     * unbound.
     */
    @OnClick({R.id.iv_back, R.id.iv_service, R.id.sv_bank, R.id.sv_phone, R.id.sv_email, R.id.sv_password, R.id.btn_exit, R.id.sv_safe_password, R.id.sv_real_name})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:{
                finish();
            }break;
            case R.id.iv_service:{
                /**顾客服务-客服咨询入口*/
                ServiceLauncher.startCustomerService(this, AccountSettingActivity.this.getClass().getSimpleName(), "账户设置");
            }break;
            case R.id.sv_bank:{
                // Both branches use request code 10001, so returning with RESULT_OK from either
                // the bind screen or the card list refreshes the hints.
                if (App.currentUser.getUserBankCard() == null || App.currentUser.getUserBankCard().size() == 0) {
                    startActivityForResult(BindCardActivity.class, 10001);
                } else {
                    /*银行卡*/
                    startActivityForResult(MyBankCardActivity.class, 10001);
                }
            }break;
            case R.id.sv_phone:{
                // This adds a null-user guard that the hint code lacks. A missing user is treated
                // like an empty mobile and opens the bind screen.
                if (App.currentUser.getUser() == null || TextUtils.isEmpty(App.currentUser.getUser().getMobile())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    startActivityForResult(BindPhoneActivity.class, bundle, BIND_PHONE_CODE);
                } else {
                    /*解绑手机号*/
                    startActivityForResult(UnBindPhoneActivity.class, UNBIND_PHONE_CODE);
                }
            }break;
            case R.id.sv_email:{
                if (App.currentUser.getUser() == null || TextUtils.isEmpty(App.currentUser.getUser().getEmail())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    startActivityForResult(BindEmailActivity.class, bundle, BIND_EMAIL_CODE);
                } else {
                    /*解绑邮箱*/
                    startActivityForResult(UnBindEmailActivity.class, UNBIND_EMAIL_CODE);
                }
            }break;
            // This is started without a result, so finishing a password reset triggers no profile
            // reload here.
            case R.id.sv_password:{
                /*重设登录密码*/
                startActivity(ResetPasswordActivity.class);
            }break;
            case R.id.btn_exit:{
                // Stored credentials are cleared before the session logout, and then the screen
                // closes.
                DesKeyStore.clearCredentials(App.instance);
                SessionManager.getInstance().logout();
                finish();
            }break;
            case R.id.sv_safe_password:{
                // Both targets are started without a result. The safe-password hint therefore
                // changes only through the SAFE_PASSWORD listener or a later refresh, not through
                // onActivityResult.
                if (TextUtils.equals("0", App.currentUser.getUser().getSafePassword())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 0);
                    startActivity(SetSafePasswordActivity.class, bundle);
                } else {
                    /**安全模式设置*/
                    startActivity(SafePasswordModeActivity.class);
                }
            }break;
            case R.id.sv_real_name:{
                // Uploading photos is offered only when name and id number already exist.
                // Otherwise a toast explains that no identity information is present.
                if (TextUtils.isEmpty(App.currentUser.getUser().getRealname()) || App.currentUser.getIdCard() == null || TextUtils.isEmpty(App.currentUser.getIdCard().getIDNO())) {
                    ToastUitl.showShort("用户不存在身份信息");
                } else {
                    /**上传证件照片*/
                    startActivityForResult(UploadPhotoActivity.class, UPLOAD_PHOTO_CODE);
                }
            }break;
        }
    }

    /**
     * onActivityResult looks only at the result code, so each OK return follows the same refresh
     * whatever code came back, including shared values such as 10000 and 10003.
     */
    private static final int UPLOAD_PHOTO_CODE = 10010;//上传证件照片
    private static final int BIND_PHONE_CODE = 10000;//绑定手机号
    private static final int UNBIND_PHONE_CODE = 10000;//解绑手机号
    private static final int BIND_EMAIL_CODE = 10003;//绑定邮箱
    private static final int UNBIND_EMAIL_CODE = 10003;//解绑邮箱
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed child screen leaves the hints as they were, with no network call.
        if (resultCode == Activity.RESULT_OK) {
            refreshAfterResult(requestCode);
        }
    }

    private void refreshAfterResult(int requestCode) {
        // The hints are redrawn only in the callback, after the profile request returns. Every
        // request code takes this same path.
        UserApi.loadUserProfile(this, mRxManager, () -> {
            refreshUserInfo();
        });
    }

    private void refreshUserInfo() {
        // The local rows are redrawn first. Then UPDATE_USER_INFO is posted with an empty payload,
        // so other subscribers can react to the new profile.
        refreshSettingHints();
        RxBus.getInstance().post("UPDATE_USER_INFO", "");
    }

}
