/*
 * Lets the user pick how to change the safe password: with the current password, or with a code
 * sent to the bound mobile number or email. Each choice opens the next screen with an integer
 * "type" extra. The screen closes itself once the "SAFE_PASSWORD" tag arrives, which
 * SafePasswordSucceedActivity posts on RxBus after any successful change.
 */
package com.galnevex.risehill.ui.account.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.SettingView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class SafePasswordModeActivity extends BaseActivity {


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.sv_password)
    SettingView svPassword;
    @BindView(R.id.sv_phone)
    SettingView svPhone;
    @BindView(R.id.sv_email)
    SettingView svEmail;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_password_mode;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("安全密码");

        // Subscribing in initView takes this menu off the back stack once a change succeeds. The
        // isFinishing check skips a second finish when the screen is already closing.
        mRxManager.on("SAFE_PASSWORD", msg -> {
            if (!isFinishing()) {
                finish();
            }
        });
    }


    @OnClick({R.id.iv_back, R.id.iv_service, R.id.sv_password, R.id.sv_phone, R.id.sv_email})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this,this.getClass().getSimpleName(), "修改安全密码");
                break;
            case R.id.sv_password:
                Bundle bundle1 = new Bundle();
                // TYPE_MODIFY (1) makes SetSafePasswordActivity show the original-password group
                // and send the old password.
                bundle1.putInt("type", SetSafePasswordActivity.TYPE_MODIFY);
                startActivity(SetSafePasswordActivity.class, bundle1);
                break;
            case R.id.sv_phone:
                // A code-based reset needs a bound mobile number; with none, a toast is shown and
                // return stops before navigation. App.currentUser and its user must be non-null at
                // this point.
                if (TextUtils.isEmpty(App.currentUser.getUser().getMobile())) {
                    ToastUitl.showShort("请完绑定手机号后再进行此操作");
                    return;
                }

                Bundle bundle2 = new Bundle();
                // 2 equals SetSafePasswordActivity.TYPE_RESET_BY_CODE, and the email branch below
                // passes 3, which equals TYPE_RESET_BY_CODE_ALT.
                bundle2.putInt("type", 2);
                startActivity(SafePasswordCodeActivity.class, bundle2);
                break;
            case R.id.sv_email:
                if (TextUtils.isEmpty(App.currentUser.getUser().getEmail())) {
                    ToastUitl.showShort("请完绑定邮箱后再进行此操作");
                    return;
                }
                Bundle bundle3 = new Bundle();
                bundle3.putInt("type", 3);
                startActivity(SafePasswordCodeActivity.class, bundle3);
                break;
        }
    }
}
