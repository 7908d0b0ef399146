/*
 * Drives the sign-in screen. Tapping the login button starts its progress morph, and when the
 * morph finishes, submitLogin sends the account and password to the presenter's register call.
 * onRegisterSuccess either passes the result on to onLoginSuccess or, when the reply lists
 * matching users, shows MatchUserDialog so the chosen username is sent through the presenter's
 * login call. onLoginSuccess accepts the user only if one is present and its nationality equals
 * the expected literal. It then stores the session, saves or clears the remembered credentials,
 * broadcasts "LOGIN" on RxBus and closes with a transition. The submitting flag and the button
 * animation are the shared state that each rejecting outcome resets.
 */
package com.galnevex.risehill.ui.account.activity;

import android.support.constraint.ConstraintLayout;
import android.support.design.widget.TextInputLayout;
import android.support.v7.widget.AppCompatCheckBox;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galnevex.risehill.MatchUserDialog;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SessionManager;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.account.contract.LoginContract;
import com.galnevex.risehill.ui.account.model.LoginModel;
import com.galnevex.risehill.ui.account.presenter.LoginPresenter;
import com.galnevex.risehill.util.DesKeyStore;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.widget.ActSwitchAnimTool;
import com.galnevex.risehill.widget.ClearEditText;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.galnevex.risehill.widget.loadButton.CircularProgressButton;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class LoginActivity extends BaseActivity<LoginPresenter, LoginModel> implements LoginContract.View2 {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_go_register)
    TextView tvGoRegister;
    @BindView(R.id.cet_account)
    ClearEditText cetAccount;
    @BindView(R.id.til_account)
    TextInputLayout tilAccount;
    @BindView(R.id.cet_password)
    ClearEditText cetPassword;
    @BindView(R.id.til_password)
    TextInputLayout tilPassword;
    @BindView(R.id.cb_remember)
    AppCompatCheckBox cbRemember;
    @BindView(R.id.tv_forget_password)
    TextView tvForgetPassword;
    @BindView(R.id.btn_login)
    CircularProgressButton btnLogin;
    @BindView(R.id.root)
    LinearLayout root;
    /**
     * Stays true after an accepted login, because the screen finishes then and nothing resets it.
     */
    boolean submitting;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_login;
    }

    /**
     * Left empty because progress feedback comes from btnLogin's morph animation.
     */
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }


    @Override
    public void initView() {
        // An account passed in the intent pre-fills the field, but stored credentials loaded below
        // overwrite it, so remembered values win when both exist.
        String account = getIntent().getStringExtra("account");
        if (!TextUtils.isEmpty(account)) {
            cetAccount.setText(account);
        }
        // -1 is MATCH_PARENT, so the status bar spacer spans the full width and is exactly the
        // status bar's height.
        setStatusBarView(0, new ConstraintLayout.LayoutParams(-1, ViewInflater.getStatusBarHeight(this)));
        SetTranslanteBar();
        // Submission happens only when the button finishes morphing, not directly on tap;
        // onViewClicked just starts the animation.
        btnLogin.setDoneMorphingListener(() -> {
            submitLogin();
        });
        bindInputValidation();
        // Stored credentials are one string of account and password joined by a comma; for example
        // "u1,p1" splits into "u1" and "p1". A single part such as "u1" leaves both fields as they
        // were.
        String credentials = DesKeyStore.loadCredentials(this);
        if (!TextUtils.isEmpty(credentials)) {
            String[] split = credentials.split(",");
            if (split.length > 1) {
                cetAccount.setText(split[0]);
                cetPassword.setText(split[1]);
            }
        }
        // Lets the keyboard's action key on the password field act like a tap on the login button.
        cetPassword.setOnEditorActionListener((tv, actionId, event) -> {
            return onEditorAction(tv, actionId, event);
        });
    }


    /**
     * 提交登录
     */
    private void submitLogin() {
        // Only the flag guards against a second submit; it is set in loginWithMatchUser and
        // cleared by showErrorTip or a rejected login result.
        if (submitting) {
            return;
        }
        // The first attempt goes through the presenter's register call, not login; login is used
        // only after a matching user is picked in loginWithMatchUser.
        mPresenter.register(cetAccount.getText().toString(), cetPassword.getText().toString());

    }

    private boolean onEditorAction(TextView tv, int actionId, KeyEvent event) {
        // Only IME_ACTION_GO is consumed and routed through performClick, so it follows the same
        // morph-then-submit path as a tap; other actions return false and keep their default
        // handling.
        if (actionId == EditorInfo.IME_ACTION_GO) {
            InputMethodUtil.hiddenInputMethod(this);
            btnLogin.performClick();
            return true;
        }
        return false;
    }


    @Override
    public void showErrorTip(String msg) {
        // Clearing the flag and reverting the morph returns the button to a tappable state after
        // any failure.
        submitting = false;
        ToastUitl.showShort(msg);
        btnLogin.revertAnimation();
    }

    @Override
    public void onLoginSuccess(UserBean userBean) {
        // A reply without a user object is treated as a failure, with the same reset as
        // showErrorTip.
        if (userBean.getUser() == null) {
            submitting = false;
            ToastUitl.showShort("无法获取用户信息");
            btnLogin.revertAnimation();
            return;
        }
        // Only users whose nationality equals this literal may sign in; a null nationality is
        // rejected as well.
        if (userBean.getUser().getNationality() == null || !TextUtils.equals(userBean.getUser().getNationality(), "中国")) {
            submitting = false;
            ToastUitl.showShort("暂不支持非大陆用户登录");
            btnLogin.revertAnimation();
            return;
        }
        SessionManager.getInstance().login(userBean);
        // On each accepted login, the checkbox decides whether the typed pair is saved for the
        // next initView or any saved pair is removed.
        if (cbRemember.isChecked()) {
            DesKeyStore.saveCredentials(LoginActivity.this, cetAccount.getText().toString(), cetPassword.getText().toString());
        } else {
            DesKeyStore.clearCredentials(this);
        }
        btnLogin.stopAnimation();
        // Listeners on RxBus for the "LOGIN" tag learn that the user has signed in; the payload is
        // empty.
        RxBus.getInstance().post("LOGIN", "");

        // The activity is finished only from onAnimationEnd, so the screen stays until this
        // transition completes.
        new ActSwitchAnimTool(this)
                .setAnimType(0)//设置动画效果
                .target(btnLogin)//执行动画的View
                .setShrinkBack(true)
                .setmColorStart(getResources().getColor(R.color.mainColor))//设置开始颜色
                .setmColorEnd(getResources().getColor(R.color.mainColor))//设置结束颜色
                .setCustomEndCallBack(new ActSwitchAnimTool.SwitchAnimCallback() {
                    @Override
                    public void onAnimationStart() {
                    }

                    @Override
                    public void onAnimationUpdate(int currentPlayTime) {
                    }

                    @Override
                    public void onAnimationEnd() {
                        //动画结束回调
                        InputMethodUtil.hiddenInputMethod(LoginActivity.this);
                        finish();
                        overridePendingTransition(0, R.anim.alpha_out);
                    }
                }).build();

    }

    @Override
    public void onRegisterSuccess(UserBean userBean) {
        // A non-empty match list means an account must be chosen. The button is reverted so it is
        // usable while the dialog is up, and the choice continues in loginWithMatchUser. A null or
        // empty list goes straight to onLoginSuccess.
        List<UserBean.User> matchUsers = userBean.getMatchUser();
        if (matchUsers != null && matchUsers.size() > 0) {
            btnLogin.revertAnimation();
            MatchUserDialog dialog = MatchUserDialog.newInstance((ArrayList<UserBean.User>) matchUsers);
            dialog.setCommitListener(user -> {
                loginWithMatchUser(user);
            });
            dialog.show(getSupportFragmentManager(), "");
        } else {
            onLoginSuccess(userBean);
        }
    }

    private void loginWithMatchUser(UserBean.User user) {
        // Setting the flag before startAnimation means that if the morph finishes and fires its
        // listener, submitLogin returns instead of calling register again. Only the account is
        // replaced by the selected username; the password is the one typed in the field.
        submitting = true;
        mPresenter.login(user.getUsername(), cetPassword.getText().toString());
        btnLogin.startAnimation();
    }


    private void bindInputValidation() {
        // combineLatest emits only once both fields have emitted, and textChanges emits each
        // field's current text on subscribe. The button's enabled state is therefore set at once
        // and again after every edit. The subscription is handed to mRxManager rather than kept
        // here.
        Disposable disposable = Observable.combineLatest(RxTextView.textChanges(cetAccount),
                RxTextView.textChanges(cetPassword), (newText, newText2) -> {
                    return isInputValid(newText, newText2);
                }).subscribe(valid -> {
            setLoginEnabled(valid);
        });
        mRxManager.add(disposable);
    }

    /**
     * For example, account "a" with an empty password gives false, which disables the login
     * button.
     */
    private static Boolean isInputValid(CharSequence newText, CharSequence newText2) throws Exception {
        return !TextUtils.isEmpty(newText) && !TextUtils.isEmpty(newText2);
    }

    private void setLoginEnabled(Boolean valid) throws Exception {
        btnLogin.setEnabled(valid);
    }


    @OnClick({R.id.iv_back, R.id.iv_service, R.id.tv_go_register, R.id.tv_forget_password, R.id.btn_login})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            // Hides the keyboard and leaves with the same slide-down animation as onBackPressed.
            case R.id.iv_back:
                finish();
                InputMethodUtil.hiddenInputMethod(this);
                overridePendingTransition(0, R.anim.slide_out_down);
                break;
            case R.id.iv_service:
                // The simple class name and the page label tell the support screen where it was
                // opened from.
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "登录页面");
                break;
            case R.id.tv_go_register:
                startActivity(RegisterPhoneActivity.class);
                break;
            case R.id.tv_forget_password:
                startActivity(FindPasswordActivity.class);
                break;
            case R.id.btn_login:
                // Only the animation starts here; the request is sent when the morph's done
                // listener calls submitLogin.
                btnLogin.startAnimation();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(0, R.anim.slide_out_down);
    }
}
