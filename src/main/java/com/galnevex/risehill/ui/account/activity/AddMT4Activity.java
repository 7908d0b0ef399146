/*
 * Creates an MT4 account from a password typed twice. A combined text stream enables the commit
 * button only while both fields are non-empty. On commit, the two entries must match and pass a
 * resource regex before the request is sent. Success returns RESULT_OK to the caller and closes
 * the screen. A failure shows the server message in a dialog and leaves the form open.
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
import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.InputMethodUtil;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

/**
 * 类说明: 手动新增MT4账户
 */
public class AddMT4Activity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.et_password)
    AppCompatEditText etPassword;
    @BindView(R.id.et_password2)
    AppCompatEditText etPassword2;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;

    @Override
    public int getLayoutId() {
        return R.layout.activity_add_mt4;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // The service icon is made visible here, which suggests it may be hidden by default in
        // this layout.
        ivService.setVisibility(View.VISIBLE);
        tvTitle.setText("新增MT4账户");
        setupCommitButton();
    }

    /*多个输入框的限制：两个密码框都不为空时才可提交*/
    private void setupCommitButton() {
        // combineLatest emits once both fields have emitted, and again on each later change.
        // textChanges emits the current text on subscribe, so the button starts disabled while
        // both fields are empty.
        Disposable subscription = Observable.combineLatest(
                RxTextView.textChanges(etPassword),  // Observable<CharSequence>
                RxTextView.textChanges(etPassword2),  // Observable<CharSequence>
                (email, password) -> {
                    return (!TextUtils.isEmpty(email) && !TextUtils.isEmpty(password));
                }).subscribe(aBoolean -> {
                    setCommitEnabled(aBoolean);
                });
        // The subscription is handed to mRxManager to be held with the request subscriptions.
        mRxManager.add(subscription);
    }

    /**
     * This declares throws Exception so that the subscribe lambda, whose accept method may throw,
     * can call it directly.
     */
    private void setCommitEnabled(Boolean aBoolean) throws Exception {
        btnCommit.setEnabled(aBoolean);
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:{
                InputMethodUtil.hiddenInputMethod(AddMT4Activity.this);
                finish();
            }break;
            case R.id.iv_service:{
                /**顾客服务-客服咨询入口*/
                ServiceLauncher.startCustomerService(this, AddMT4Activity.this.getClass().getSimpleName(), "新增MT4账户");
            }break;
            case R.id.btn_commit:{
                InputMethodUtil.hiddenInputMethod(AddMT4Activity.this);
                // Equality is checked first, so the regex test below runs only on matching input,
                // and checking the first field is enough.
                if (!TextUtils.equals(etPassword.getText().toString(), etPassword2.getText().toString())) {
                    ToastUitl.showShort("两次密码输入不一致");
                    return;
                }
                // The pattern comes from a string resource. The toast describes it as 6 to 15
                // upper and lower case letters and digits.
                if (!etPassword.getText().toString().matches(getString(R.string.mt4_password_regex))) {
                    ToastUitl.showShort("密码不符合要求，请输入6-15位大小写字母和数字");
                    return;
                }
                submitMt4Account();
            }break;
        }
    }

    /*手动新增MT4账户*/
    private void submitMt4Account() {
        // The body sends the password with MType as the string "4" and IsSimulate as the boolean
        // false.
        ApiClient.getService()
                .getMT4Info(ApiEndpoints.ADD_MT_USER_REF_URL, RequestBodies.buildBody(new RequestParams()
                        .put("Password", etPassword.getText().toString())
                        .put("MType", "4")
                        .put("IsSimulate", false)))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber(this, true) {
                    @Override
                    protected void _onNext(Object o) {//Object==MT4Bean
                        // The response is cast without a type check, on the assumption that
                        // handleResult yields an MT4Bean.
                        handleResult((MT4Bean)o);
                    }

                    protected void handleResult(MT4Bean mt4Bean) {
                        // The returned bean is not read. Only RESULT_OK reaches the caller, which
                        // is left to reload its own list.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    protected void _onError(String message) {
                        // The server message is shown in a dialog with a warning icon, and the
                        // form stays open for another try.
                        DialogUtils.showToastDialog(AddMT4Activity.this, message, getDrawable(R.drawable.icon_warming));
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The request is registered with mRxManager so it is held with the
                        // screen's other subscriptions.
                        mRxManager.add(d);
                    }
                });
    }
}
