/*
 * Lets the user bind or replace a phone number, with the mode taken from the "type" intent extra.
 * initView sets the mode's texts, connects the code widget's send action to sendPhoneCode and
 * starts observeInput, which enables the finish button only for an 11-character phone field with a
 * non-empty code. Tapping finish posts the phone, validate type and code to the bind endpoint. On
 * success it opens BindSucceedActivity for result, and whatever comes back from there closes this
 * screen with RESULT_OK.
 */
package com.galnevex.risehill.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galnevex.risehill.R;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.net.UserApi;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.AuthCodeView;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.galnevex.risehill.widget.PhoneView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class BindPhoneActivity extends BaseActivity {

    /**
     * Values of the "type" extra; the value is also forwarded to BindSucceedActivity on success.
     */
    public static final int TYPE_BIND = 0;
    public static final int TYPE_MODIFY = 1;

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_top_hint)
    TextView tvTopHint;
    @BindView(R.id.pv_phone)
    PhoneView pvPhone;
    @BindView(R.id.acv_code)
    AuthCodeView acvCode;
    @BindView(R.id.btn_finish)
    AppCompatButton btnFinish;

    /**
     * Set in initView from the intent and read by the click, back and success handlers.
     */
    private int type;

    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Without the extra the screen opens in bind mode.
        type = getIntent().getIntExtra("type", TYPE_BIND);
        if (type == TYPE_BIND) {
            tvTitle.setText("绑定手机");
            tvTopHint.setText("请输入您要绑定的手机号码，获取验证码完成绑定");
        } else {
            tvTitle.setText("修改绑定手机");
            tvTopHint.setText("请输入您的新手机号，通过手机号获取验证码完成换绑");
        }

        acvCode.setListener(view -> sendPhoneCode(view));
        observeInput();
    }

    /**
     * There is no format check before sending; the number from pvPhone goes straight to
     * sendVerifyCode, and the countdown starts only through its success callback.
     */
    private void sendPhoneCode(View view) {
        // The "2" here is the same value that commitBind sends as ValidateType.
        UserApi.sendVerifyCode("0", "2",pvPhone.getPhone(),
                "", this, mRxManager, () -> startCountdown());
    }

    private void startCountdown() {
        acvCode.start();
    }

    private void observeInput() {
        // The phone observable reads the raw EditText inside pvPhone, while the requests use
        // pvPhone.getPhone().
        Observable<CharSequence> phone = RxTextView.textChanges(pvPhone.getEtPhone());
        Observable<CharSequence> code = RxTextView.textChanges(acvCode.getEtCode());
        // combineLatest waits for one value from each field; textChanges supplies the current text
        // on subscribe, so the button state is set at once.
        Observable<Boolean> allInput = Observable.combineLatest(phone, code, (p, c) -> isInputValid(p, c));
        mRxManager.add(allInput.subscribe(b -> setFinishEnabled(b)));

    }

    // Requires an 11-digit phone number and a non-empty code
    private static Boolean isInputValid(CharSequence p, CharSequence c) throws Exception {
        // For example, "1380013800" has 10 characters and gives false; one more digit with a code
        // present gives true.
        return !TextUtils.isEmpty(p) && !TextUtils.isEmpty(c) && p.length() == 11;
    }

    private void setFinishEnabled(Boolean inputValid) throws Exception {
        btnFinish.setEnabled(inputValid);
    }

    @OnClick({R.id.btn_finish, R.id.iv_back, R.id.iv_service})
    public void onViewClicked(View view) {
        // The keyboard is hidden before handling any of the three views.
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.btn_finish:
                commitBind();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_service:
                // 0 is TYPE_BIND; the label sent along with the class name follows the current
                // mode.
                if (type == 0) {
                    ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "绑定手机");

                } else {
                    ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "修改绑定手机");
                }

                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // RESULT_OK on back only for exactly TYPE_MODIFY; type 2 would show the modify texts but
        // set no result here.
        if (type == TYPE_MODIFY) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void commitBind() {
        // No length or format check happens here; the enabled state that observeInput gives the
        // button is the only gate.
        ApiClient.getService().bindAccount(ApiEndpoints.BIND_MOBILE_URL,
                RequestBodies.buildBody(new RequestParams()
                        .put("Mobile", pvPhone.getPhone())
                        .put("ValidateType","2")
                        .put("VerifyCode", acvCode.getCode())))
                .compose(RxHelper.handleBooleanResult())
                .subscribe(new RxSubscriber<Boolean>(this, true) {
                    @Override
                    protected void _onNext(Boolean result) {
                        onBindSuccess(result);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManager.add(d);
                    }
                });
    }

    /**
     * result is not inspected; the type and phone travel in the bundle so the success page can
     * reflect the mode and the number.
     */
    protected void onBindSuccess(Boolean result) {
        Bundle bundle = new Bundle();
        bundle.putInt("type",type);
        bundle.putString("phone",pvPhone.getPhone());
        // Request code 10000 marks this launch, though onActivityResult does not compare it.
        startActivityForResult(BindSucceedActivity.class, bundle, 10000);
    }

    // Any return from the success page closes this screen with RESULT_OK
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Runs for any request code and any result code, including a cancel from the success page.
        super.onActivityResult(requestCode, resultCode, data);
        setResult(RESULT_OK);
        finish();
    }


}
