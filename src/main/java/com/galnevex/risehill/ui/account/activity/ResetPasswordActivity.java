/*
 * Lets a signed-in user change their password by entering the old password and a new one twice.
 * initView shows the old-password group and links the three inputs to the commit button, which
 * stays disabled until every field has text. A commit click first checks that the two new entries
 * match and fit the password_regex resource, then posts the old and new passwords to the update
 * endpoint. On success the stored credentials and session are cleared and the app returns to
 * MainActivity. Both the text subscription and the request subscription are handed to mRxManager.
 */
package com.galnevex.risehill.ui.account.activity;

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
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.account.SessionManager;
import com.galnevex.risehill.util.DesKeyStore;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 类描述：修改密码，登录的前提下
 */
public class ResetPasswordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.et_original_password)
    AppCompatEditText etOriginalPassword;
    @BindView(R.id.group_original)
    Group groupOriginal;
    @BindView(R.id.et_new_password)
    AppCompatEditText etNewPassword;
    @BindView(R.id.et_new_password2)
    AppCompatEditText etNewPassword2;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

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
        tvTitle.setText("修改密码");
        // The old-password group is forced visible because this flow sends OldPassword and the
        // enable rule requires that field to be non-empty.
        groupOriginal.setVisibility(View.VISIBLE);
        bindCommitEnabled();
    }

    private void bindCommitEnabled() {
        // RxTextView emits each field's current text on subscribe, so combineLatest fires at once
        // and disables the button while fields are empty; any later edit re-evaluates all three,
        // e.g. old "a", new "b", confirm "" gives false.
        Disposable disposable = Observable.combineLatest(RxTextView.textChanges(etOriginalPassword),
                RxTextView.textChanges(etNewPassword), RxTextView.textChanges(etNewPassword2),
                (charSequence, charSequence2, charSequence3) -> {
                    // filled
                    return (!TextUtils.isEmpty(charSequence))
                            && (!TextUtils.isEmpty(charSequence2))
                            && (!TextUtils.isEmpty(charSequence3));
                }).subscribe(this::setCommitEnabled);
        // The text subscription is handed to mRxManager, the same holder that receives the
        // request's Disposable below.
        mRxManager.add(disposable);
    }

    private void setCommitEnabled(Boolean enabled) throws Exception {
        btnCommit.setEnabled(enabled);
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_commit})
    public void onViewClicked(View view) {
        // The keyboard is hidden before the branch, so back and customer service dismiss it too.
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
            	ServiceLauncher.startCustomerService(this, this.getClass().getSimpleName(), "修改密码");
                break;
            // The checks run in order, mismatch first and then the pattern, and each failure
            // returns before any request is made.
            case R.id.btn_commit:
                // 两次密码输入不一致
                if (!TextUtils.equals(etNewPassword.getText().toString(), etNewPassword2.getText().toString())) {
                    ToastUitl.showShort("两次密码输入不一致");
                    return;
                }
                // 密码不符合规则
                if (!etNewPassword.getText().toString().matches(getString(R.string.password_regex))) {
                    ToastUitl.showShort("密码不符合要求，请输入8-16位大小写字母和数字");
                    return;
                }

                submitPasswordChange();

                break;
        }
    }

    private void submitPasswordChange() {
        // The body carries OldPassword and NewPassword taken from the fields at click time;
        // handleBooleanResult turns the response into the Boolean delivered to _onNext.
        ApiClient.getService().updatePassword(ApiEndpoints.UPDATE_PASSWORD_URL,
                RequestBodies.buildBody(new RequestParams()
                        .put("OldPassword", etOriginalPassword.getText().toString())
                        .put("NewPassword", etNewPassword.getText().toString())))
                .compose(RxHelper.<Boolean>handleBooleanResult())
                .subscribe(new RxSubscriber<Boolean>(this, true) {
                    @Override
                    protected void _onNext(Boolean passed) {
                        onPasswordChanged(passed);
                    }

                    protected void onPasswordChanged(Boolean passed) {
                        // The stored credentials and the session are both cleared before
                        // MainActivity opens, so the user has to sign in again with the new
                        // password; finish keeps this screen off the back stack.
                        ToastUitl.showShort("密码修改成功，请重新登录");
                        DesKeyStore.clearCredentials(App.instance);
                        SessionManager.getInstance().logout();
                        startActivity(MainActivity.class);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // A failure only shows the message and leaves the fields as typed, so the
                        // user can correct them and commit again.
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The request's Disposable also goes to mRxManager, alongside the text
                        // subscription.
                        mRxManager.add(d);
                    }
                });
    }
}
