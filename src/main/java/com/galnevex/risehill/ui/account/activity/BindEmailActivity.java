/*
 * Lets the user bind a new email address or replace the bound one, with the mode chosen by the
 * "type" intent extra. initView sets the titles, wires the code widget's send action to
 * sendEmailCode and starts observeInput, which keeps the commit button enabled only while both the
 * email and code fields have text. Tapping commit checks the email format, posts the email,
 * validate type and code to the bind endpoint, and on success shows a toast, sets RESULT_OK and
 * finishes. In modify mode the back path also returns RESULT_OK.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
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
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.widget.AuthCodeView;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

public class BindEmailActivity extends BaseActivity {

    /**
     * Values of the "type" extra; any value other than TYPE_BIND gets the modify titles in
     * initView.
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
    @BindView(R.id.acv_code)
    AuthCodeView acvCode;
    @BindView(R.id.et_email)
    AppCompatEditText etEmail;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    /**
     * Read from the intent in initView and read again by the service and back handlers, so it must
     * be set before any click arrives.
     */
    private int type;


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_email;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // A missing extra falls back to TYPE_BIND.
        type = getIntent().getIntExtra("type", TYPE_BIND);
        if (type == TYPE_BIND) {
            tvTitle.setText("绑定邮箱");
            tvTopHint.setText("请输入您要绑定的邮箱地址，获取验证码完成绑定");
        } else {
            tvTitle.setText("修改绑定邮箱");
            tvTopHint.setText("请输入您的新邮箱地址，获取验证码完成换绑");
        }
        acvCode.setHint("请输入邮箱验证码");
        // The code widget calls back here when the user asks for a code. The countdown is started
        // only through the callback handed to sendVerifyCode, not at the moment of the request.
        acvCode.setListener(view -> sendEmailCode(view));
        observeInput();
    }

    private void sendEmailCode(View view) {
        // The format check runs before any request; an invalid address only shows a toast and
        // sends nothing.
        if (ViewInflater.isEmail(etEmail.getText().toString())) {
            // The "15" here is the same value that commitBind later sends as ValidateType.
            UserApi.sendVerifyCode("1", "15","",
                    etEmail.getText().toString(), this, mRxManager, () -> startCountdown());
        } else {
            ToastUitl.showShort("邮箱格式不正确");
        }
    }

    private void startCountdown() {
        acvCode.start();
    }

    private void observeInput() {
        Observable<CharSequence> email = RxTextView.textChanges(etEmail);
        Observable<CharSequence> code = RxTextView.textChanges(acvCode.getEtCode());
        // combineLatest emits only after both fields have emitted. RxTextView.textChanges emits
        // the current text on subscribe, so the button state is set once right away and then again
        // on every keystroke in either field.
        Observable<Boolean> allInput = Observable.combineLatest(email, code, (e, c) -> isInputValid(e, c));
        // The subscription is registered with mRxManager, the same holder the commit request uses.
        mRxManager.add(allInput.subscribe(b -> setCommitEnabled(b)));

    }

    /**
     * Checks emptiness only. The email format is checked later in commitBind, so "abc" plus a code
     * enables the button, and the commit then stops at the format toast.
     */
    private static Boolean isInputValid(CharSequence e, CharSequence c) throws Exception {
        return !TextUtils.isEmpty(e) && !TextUtils.isEmpty(c);
    }

    private void setCommitEnabled(Boolean inputValid) throws Exception {
        btnCommit.setEnabled(inputValid);
    }


    @OnClick({R.id.btn_commit, R.id.iv_back, R.id.iv_service})
    public void onViewClicked(View view) {
        // Hides the keyboard before acting on any of the three views.
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.iv_service:
                // 0 is TYPE_BIND; the service page receives this class's simple name and a label
                // that matches the current mode.
                if (type == 0) {
                    ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "绑定邮箱");

                } else {
                    ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "修改绑定邮箱");
                }

                break;
            case R.id.btn_commit:
                commitBind();
                break;
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Only an exact TYPE_MODIFY gives RESULT_OK on back; for example, type 2 shows the modify
        // titles but returns no result here.
        if (type == TYPE_MODIFY) {
            setResult(RESULT_OK);
        }
        finish();
    }

    private void commitBind() {
        String email = etEmail.getText().toString();
        if (ViewInflater.isEmail(email)) {

            // RxHelper.handleBooleanResult turns the response into a Boolean for _onNext. Failures
            // arrive as a message string in _onError and are shown as a toast.
            ApiClient.getService().bindAccount(ApiEndpoints.BIND_EMAIL_URL,
                    RequestBodies.buildBody(new RequestParams()
                            .put("Email", email)
                            .put("ValidateType","15")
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
                            // The super call runs before the disposable is added to mRxManager.
                            super.onSubscribe(d);
                            mRxManager.add(d);
                        }
                    });
        } else {
            ToastUitl.showShort("邮箱格式不正确");
        }
    }

    /**
     * result is not inspected; reaching _onNext is treated as success.
     */
    protected void onBindSuccess(Boolean result) {
        ToastUitl.showShort("邮箱绑定成功");

        // Passes RESULT_OK with no data Intent, so the caller learns only that the binding went
        // through.
        setResult(RESULT_OK,null);
        BindEmailActivity.this.finish();

    }

}
