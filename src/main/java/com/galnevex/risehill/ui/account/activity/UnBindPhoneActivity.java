/*
 * Handles one step of changing the account's bound phone number: the user asks for a code for the
 * current mobile number, types it in, and submits it to unbind that number. initView sets up the
 * texts and the code widget. Tapping the widget's send control calls sendVerifyCode, which hands
 * startCountdown to UserApi as a callback, and each edit of the code turns the next button on or
 * off. Tapping next runs submitVerifyCode. On success it opens BindPhoneActivity for a result, and
 * any return from that activity closes this screen with RESULT_OK.
 */
package com.galnevex.risehill.ui.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.net.UserApi;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.AuthCodeView;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

public class UnBindPhoneActivity extends BaseActivity {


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
    @BindView(R.id.tv_bottom_hint)
    TextView tvBottomHint;
    @BindView(R.id.btn_next)
    AppCompatButton btnNext;

    @Override
    public int getLayoutId() {
        // Uses a shared one-code layout, which must contain all seven ids, or binding throws.
        return R.layout.activity_one_code;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // Unlike the email screen, this screen sets no hint on acvCode.
        tvTitle.setText("修改绑定手机");
        // The trailing clickable phrase calls ivService.performClick, so it runs the
        // customer-service branch of onViewClicked.
        tvBottomHint.setText(new SpanUtils().append("若手机不可用,请点击")
                .append("右上角联系客服协助").setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ivService.performClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.mainColor));
                        // Colors the link with the main color and turns off the underline.
                        ds.setUnderlineText(false);
                    }
                }).create());
        // Reads the mobile number from App.currentUser, so a current user must be set when the
        // view is set up. PriceFormatter.formatMobile controls how the number is displayed.
        tvTopHint.setText("请通过" + PriceFormatter.formatMobile(App.currentUser.getUser().getMobile()) + "手机号获取验证码");

        // Called by the code widget when its send control is tapped.
        acvCode.setListener(codeView -> sendVerifyCode(codeView));

        listenCodeInput();
    }

    private void sendVerifyCode(View v) {
        // The user's mobile fills the third argument and the email slot is empty, the reverse of
        // the email screen. The second argument, "3", matches the ValidateType that
        // submitVerifyCode sends.
        UserApi.sendVerifyCode("0", "3", App.currentUser.getUser().getMobile()
                , "", this, mRxManager, () -> startCountdown());
    }

    private void startCountdown() {

        // Starts the widget's countdown. It is reached only through the callback passed to
        // UserApi.sendVerifyCode.
        acvCode.start();
    }

    private void listenCodeInput() {
        acvCode.getEtCode().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Enables next as soon as any text is present and disables it when the field is
                // emptied. The code is not validated here.
                btnNext.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_next})
    public void onViewClicked(View view) {
        // Hides the keyboard first, so it is closed even when the screen finishes.
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                // Sends this class's simple name and the screen title to the customer-service
                // screen.
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "修改绑定手机");
                break;
            case R.id.btn_next:
                submitVerifyCode();
                break;
        }
    }

    private void submitVerifyCode() {

        // Posts ValidateType "3" and the typed code to the unbind-mobile endpoint.
        // RxHelper.handleBooleanResult transforms the reply before _onNext sees it.
        ApiClient.getService().unbindAccount(ApiEndpoints.UNBIND_MOBILE_URL, RequestBodies.buildBody(
                new RequestParams()
                        .put("ValidateType", "3")
                        .put("VerifyCode", acvCode.getCode())
        )).compose(RxHelper.handleBooleanResult()).subscribe(new RxSubscriber<Object>(
                this, true
        ) {
            @Override
            protected void _onNext(Object o) {
                // Casts the value to Boolean, though onUnbindSuccess does not use it.
                onUnbindSuccess((Boolean) o);
            }

            protected void onUnbindSuccess(Boolean result) {
                ToastUitl.showShort("手机解绑成功");
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // Starts the bind screen with type 1 in its extras and waits for its result under
                // request code 10000.
                startActivityForResult(BindPhoneActivity.class, bundle, 10000);
            }

            @Override
            protected void _onError(String message) {
                ToastUitl.showShort(message);
            }

            @Override
            public void onSubscribe(Disposable d) {
                super.onSubscribe(d);
                // Adds the subscription to mRxManager, the same manager used for the code request.
                mRxManager.add(d);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Neither requestCode nor resultCode is checked, so any returning activity makes this
        // screen report RESULT_OK and finish.
        setResult(RESULT_OK);
        finish();

    }
}
