/*
 * Reads the mobile that RegisterPhoneActivity stored in RegisterInfo.request into tvAccount. That
 * text is handed on as an extra when the login button is tapped.
 */
package com.galnevex.risehill.ui.account.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.account.RegisterInfo;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.util.ServiceLauncher;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Last registration screen. It shows the registered mobile, which is the login account, and
 * opens LoginActivity with it filled in.
 */
public class RegisterSuccessActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_account)
    TextView tvAccount;
    @BindView(R.id.btn_login)
    AppCompatButton btnLogin;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_success;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("注册");
        // The mobile is shown unmasked, since it is the account the user logs in with.
        tvAccount.setText(RegisterInfo.request.getMobile());
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "注册");
                break;
            case R.id.btn_login:
                // LoginActivity fills its account field from this extra.
                Bundle bundle = new Bundle();
                // The value is read back from tvAccount, so the extra is exactly what the screen
                // showed.
                bundle.putString("account", tvAccount.getText().toString());
                startActivity(LoginActivity.class, bundle);
                // Finishing here means back from the login screen does not return to this
                // registration step.
                finish();
                break;
            default:
        }
    }
}
