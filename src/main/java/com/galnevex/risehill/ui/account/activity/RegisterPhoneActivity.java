/*
 * Wires two server calls to the screen. The code view's send action asks UserApi to text a code to
 * the number, and Next asks UserApi to check the typed code, passing a callback that UserApi runs
 * to continue. An RxJava stream over both text fields keeps Next's enabled state in step with the
 * input. Its subscription is held in the same mRxManager that the UserApi calls receive.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.RegisterInfo;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.UserApi;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.AuthCodeView;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.galnevex.risehill.widget.PhoneView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;

/**
 * First registration step: the mobile number and its SMS code. Once the server accepts the code,
 * a new RegisterInfo.request is started with that number and the account details follow in
 * RegisterAccountInfoActivity.
 */
public class RegisterPhoneActivity extends BaseActivity {

    /**
     * InfoType "0" is a mobile number. ValidateType "1" is the registration code; sending and
     * checking must use the same pair.
     */
    private static final String INFO_TYPE_MOBILE = "0";
    private static final String VALIDATE_TYPE_REGISTER = "1";

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.pv_phone)
    PhoneView pvPhone;
    @BindView(R.id.acv_code)
    AuthCodeView acvCode;
    @BindView(R.id.btn_next)
    AppCompatButton btnNext;

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_phone;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("注册");
        // The code view calls back here when its send action is used. The countdown starts only in
        // the callback handed to UserApi.
        acvCode.setListener(view -> sendCode(view));
        observeInput();
    }

    private void sendCode(View view) {
        // Only the length is checked: any 11 characters pass, while 10 or 12 are rejected here
        // without a request.
        if (pvPhone.getPhone().length() != 11) {
            ToastUitl.showShort("请输入正确的手机号");
            return;
        }
        UserApi.sendVerifyCode(INFO_TYPE_MOBILE, VALIDATE_TYPE_REGISTER, pvPhone.getPhone(), "",
                this, mRxManager, () -> acvCode.start());
    }

    /**
     * Next is enabled only for an 11-character number and a non-empty code.
     */
    private void observeInput() {
        Observable<CharSequence> phone = RxTextView.textChanges(pvPhone.getEtPhone());
        Observable<CharSequence> code = RxTextView.textChanges(acvCode.getEtCode());
        // combineLatest emits once both fields have emitted, and textChanges emits the current
        // text on subscribe. So Next's state is set right away: disabled while both fields are
        // empty.
        mRxManager.add(Observable.combineLatest(phone, code,
                (p, c) -> p.length() == 11 && !TextUtils.isEmpty(c))
                .subscribe(enabled -> btnNext.setEnabled(enabled)));
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_next})
    public void onViewClicked(View view) {
        // Runs for every click, including back, so the keyboard is closed before leaving or
        // starting a request.
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "注册");
                break;
            case R.id.btn_next:
                // The number is read once and captured, so the value checked is the value later
                // stored, even if the field changes while the check is pending.
                String mobile = pvPhone.getPhone();
                UserApi.checkVerifyCode(INFO_TYPE_MOBILE, VALIDATE_TYPE_REGISTER, mobile, "", acvCode.getCode(),
                        this, mRxManager, () -> startAccountInfo(mobile));
                break;
            default:
        }
    }

    private void startAccountInfo(String mobile) {
        // reset() must come before setMobile. Otherwise the number would be set on the previous
        // request and lost when a new one is started.
        RegisterInfo.reset();
        RegisterInfo.request.setMobile(mobile);
        startActivity(RegisterAccountInfoActivity.class);
    }
}
