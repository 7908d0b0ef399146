/*
 * Collects and submits a new safe password in one of three modes chosen by the "type" extra:
 * first-time set, change with the old password, or reset with a verification code sent to mobile
 * or email. A combined text watcher enables the commit button only when all three fields are
 * non-empty. On commit, the two new entries must match and fit the password_regex string resource
 * before the request for that mode goes out. Every successful request opens
 * SafePasswordSucceedActivity with the same type and closes this screen; failures show the error
 * message as a toast.
 */
package com.galnevex.risehill.ui.account.activity;

import android.os.Bundle;
import android.support.constraint.Group;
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
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * Description:安全密码页面(设置+修改+重置)
 */
public class SetSafePasswordActivity extends BaseActivity {

    /**
     * These are the values of the "type" extra. Types 2 and 3 are handled identically here: both
     * read the code and contact extras and call the reset endpoint.
     */
    public static final int TYPE_SET = 0;
    public static final int TYPE_MODIFY = 1;
    public static final int TYPE_RESET_BY_CODE = 2;
    public static final int TYPE_RESET_BY_CODE_ALT = 3;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.et_original_password)
    AppCompatEditText etOriginalPassword;
    @BindView(R.id.et_new_password)
    AppCompatEditText etNewPassword;
    @BindView(R.id.et_new_password2)
    AppCompatEditText etNewPassword2;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    @BindView(R.id.tv_hint_top)
    TextView tvHintTop;
    @BindView(R.id.tv_2)
    TextView tv2;
    @BindView(R.id.group_original)
    Group groupOriginal;

    /**
     * Set once in initView from the extra. It also chooses the customer-service topic, the submit
     * method and the success screen's message.
     */
    private int passwordType;
    /**
     * Used only in reset modes (2 and 3), read from the "code", "infoType" and "no" extras; null
     * in the other modes.
     */
    private String verifyCode;
    private String infoType;
    private String contactInfo;

    @Override
    public int getLayoutId() {
        return R.layout.activity_reset_password;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // An absent extra yields 0, so the screen then behaves as first-time set.
        passwordType = getIntent().getIntExtra("type", 0);
        if (passwordType == TYPE_SET) {
            tvHintTop.setVisibility(View.VISIBLE);
            tv2.setText("安全密码");
            etNewPassword2.setHint("请再次输入安全密码");
            tvTitle.setText("安全密码");
            etOriginalPassword.setText(" ");    //原密码栏不显示，填入占位使提交按钮可用
        } else if (passwordType == TYPE_MODIFY){
            tvTitle.setText("修改安全密码");
            groupOriginal.setVisibility(View.VISIBLE);
        } else {
            // Types 2 and 3 land here and take the code and contact details passed in by the
            // previous screen.
            verifyCode = getIntent().getStringExtra("code");
            infoType = getIntent().getStringExtra("infoType");
            contactInfo = getIntent().getStringExtra("no");
            tvTitle.setText("修改安全密码");
            etOriginalPassword.setText(" ");    //原密码栏不显示，填入占位使提交按钮可用
        }

        watchInputs();
    }

    private void watchInputs() {
        // combineLatest emits only after every field has emitted once. textChanges emits the
        // current text on subscribe, so the button state is computed at once, including the
        // placeholder set above.
        Disposable disposable = Observable.combineLatest(
                RxTextView.textChanges(etOriginalPassword),
                RxTextView.textChanges(etNewPassword),
                RxTextView.textChanges(etNewPassword2),
                (CharSequence original, CharSequence password, CharSequence confirmation) -> inputsValid(original, password, confirmation))
                .subscribe(b -> setCommitEnabled(b));
        // Kept in mRxManager together with the request subscriptions below.
        mRxManager.add(disposable);
    }

    /**
     * A single space counts as non-empty, which is why the original field is filled with " " in
     * set and reset modes. For example, set mode with " ", "a" and "a" gives true.
     */
    private static Boolean inputsValid(CharSequence original, CharSequence password, CharSequence confirmation) throws Exception {
        return !TextUtils.isEmpty(original) && !TextUtils.isEmpty(password) && !TextUtils.isEmpty(confirmation);
    }

    private void setCommitEnabled(Boolean enabled) throws Exception {
        btnCommit.setEnabled(enabled);
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_commit})
    public void onViewClicked(View view) {
        // The keyboard is hidden before every click is handled, including back.
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                // Only set mode uses the first topic label; modify and both reset modes share the
                // second.
                if (passwordType == TYPE_SET) {
                    ServiceLauncher.startCustomerService(this, this.getClass().getSimpleName(), "重置密码");
                } else {
                    ServiceLauncher.startCustomerService(this, this.getClass().getSimpleName(), "修改密码");
                }
                break;
            case R.id.btn_commit:
                // Matching is checked before the pattern, so mismatched entries get the mismatch
                // toast even if neither entry fits the pattern.
                if (!TextUtils.equals(etNewPassword.getText().toString(), etNewPassword2.getText().toString())) {
                    ToastUitl.showShort("两次密码输入不一致");
                    return;
                }
                // The pattern comes from the password_regex string resource and must match the
                // whole new password, since String.matches anchors both ends.
                if (!etNewPassword.getText().toString().matches(getString(R.string.password_regex))) {
                    ToastUitl.showShort("密码不符合要求，请输入8-16位大小写字母和数字");
                    return;
                }

                // The original field is only checked for being non-empty; its value is sent in
                // modify mode alone.
                switch (passwordType) {
                    case TYPE_SET:
                        submitSetPassword();
                        break;
                    case TYPE_MODIFY:
                        submitModifyPassword();
                        break;
                    case TYPE_RESET_BY_CODE:
                    case TYPE_RESET_BY_CODE_ALT:
                        submitResetPassword();
                        break;
                }
                break;
        }
    }


    private void submitSetPassword() {
        // Set mode sends only the new password; the placeholder in the original field is never
        // submitted.
        RequestParams passwordBody = new RequestParams().put("SafePassword", etNewPassword.getText().toString());

        ApiClient.getService().setPassword(ApiEndpoints.SET_SAFE_PASSWORD_URL, RequestBodies.buildBody(passwordBody))
                .compose(RxHelper.handleBooleanResult())
                .subscribe(new RxSubscriber(this, true) {
                    @Override
                    protected void _onNext(Object o) {
                        onSuccess((Boolean) o);
                    }


                    protected void onSuccess(Boolean success) {
                        Bundle bundle = new Bundle();
                        // Forwarding passwordType lets SafePasswordSucceedActivity show the set
                        // message for 0 and the changed message for 1, 2 or 3.
                        bundle.putInt("type", passwordType);
                        startActivity(SafePasswordSucceedActivity.class, bundle);
                        // Finishing removes this form from the back stack, so going back from the
                        // success screen does not return to it.
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        // The request's disposable joins mRxManager alongside the input watcher,
                        // so the same manager holds both.
                        mRxManager.add(disposable);
                    }
                });
    }

    private void submitModifyPassword() {
        // Modify mode is the only one that sends the typed original password, alongside the new
        // one.
        RequestParams passwordBody = new RequestParams()
                .put("OldSafePassword", etOriginalPassword.getText().toString())
                .put("NewSafePassword", etNewPassword.getText().toString());

        ApiClient.getService().updatePassword(ApiEndpoints.UPDATE_SAFE_PASSWORD_URL, RequestBodies.buildBody(passwordBody))
                .compose(RxHelper.handleBooleanResult())
                .subscribe(new RxSubscriber(this, true) {
                    @Override
                    protected void _onNext(Object o) {
                        onSuccess((Boolean) o);
                    }


                    protected void onSuccess(Boolean success) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", passwordType);
                        startActivity(SafePasswordSucceedActivity.class, bundle);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mRxManager.add(disposable);
                    }
                });
    }

    /**
     * For infoType "0" the contact goes under Mobile, for example Mobile with the bound number.
     * Any other value, null included since TextUtils.equals treats null as unequal to "0", sends
     * it under Email. The code from the previous screen is sent unchanged.
     */
    private void submitResetPassword() {
        //InfoType 为 "0" 时提交 Mobile，否则提交 Email
        RequestParams passwordBody = new RequestParams()
                .put("VerifyCode", verifyCode)
                .put("InfoType", infoType)
                .put(TextUtils.equals(infoType, "0") ? "Mobile" : "Email", contactInfo)
                .put("NewSafePassword", etNewPassword.getText().toString());

        // Both reset types share this endpoint, and the success screen still receives 2 or 3, so
        // it shows the changed message.
        ApiClient.getService().resetAccount(ApiEndpoints.RESET_SAFE_PASSWORD_URL, RequestBodies.buildBody(passwordBody))
                .compose(RxHelper.handleBooleanResult())
                .subscribe(new RxSubscriber(this, true) {
                    @Override
                    protected void _onNext(Object o) {
                        onSuccess((Boolean) o);
                    }


                    protected void onSuccess(Boolean success) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", passwordType);
                        startActivity(SafePasswordSucceedActivity.class, bundle);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable disposable) {
                        super.onSubscribe(disposable);
                        mRxManager.add(disposable);
                    }
                });
    }
}
