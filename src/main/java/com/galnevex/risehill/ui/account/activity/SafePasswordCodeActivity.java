/*
 * First step of changing the safety password: the user requests a verification code by phone or
 * email and submits it. The type extra (2 for phone, the default, or 3 for email) selects the
 * masked contact shown, the input hint, the channel arguments passed to UserApi for both sending
 * and checking, and the contact forwarded onward. A passing check opens SetSafePasswordActivity
 * with the type, code and contact. This screen stays open until a SAFE_PASSWORD event arrives
 * through mRxManager, which finishes it.
 */
package com.galnevex.risehill.ui.account.activity;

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
import com.galnevex.risehill.net.UserApi;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.widget.AuthCodeView;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Func:修改安全密码：验证码
 */
public class SafePasswordCodeActivity extends BaseActivity {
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

    /**
     * 验证码类型：2，手机；3，邮箱
     */
    int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_one_code;
    }

    @Override
    public void initPresenter() {
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("修改安全密码");

        // A type other than 2 or 3 matches no case: the top hint and code hint stay unset, the
        // bottom hint shows only the support phrase, and sendCode and the next button do nothing.
        type = getIntent().getIntExtra("type", 2);
        String tips = "";
        switch (type) {
            case 2:
                tvTopHint.setText("请通过" + PriceFormatter.formatMobile(App.currentUser.getUser().getMobile()) + "手机号获取验证码");
                acvCode.setHint("请输入手机验证码");
                tips = "若手机不可用,请点击";
                break;
            case 3:
                tvTopHint.setText("请通过邮箱" + PriceFormatter.formatEmail(App.currentUser.getUser().getEmail()) + "获取验证码");
                acvCode.setHint("请输入邮箱验证码");
                tips = "若邮箱不可用,请点击";
                break;
        }
        // The click span applies to the support phrase, the last appended text. Tapping it
        // triggers ivService's click, which reaches onViewClicked's customer-service branch. The
        // span is drawn in mainColor with no underline.
        tvBottomHint.setText(new SpanUtils().append(tips).append("右上角联系客服协助")
                .setClickSpan(new ClickableSpan() {
                    @Override
                    public void onClick(View view) {
                        ivService.performClick();
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        ds.setColor(getResources().getColor(R.color.mainColor));
                        ds.setUnderlineText(false);
                    }
                })
                .create());

        // sendCode runs from the code view's send control; the countdown is started from the
        // callback handed to UserApi, not here.
        acvCode.setListener(this::sendCode);

        // The event's message is ignored; any SAFE_PASSWORD event finishes this screen unless it
        // is already finishing.
        mRxManager.on("SAFE_PASSWORD", this::onSafePasswordSet);

        watchCodeInput();
    }

    private void sendCode(View view) {
        switch (type) {
            case 2:
                // Phone passes "0", "23", the mobile and an empty email; email passes "1", "24",
                // an empty mobile and the email. These are the same pairs used when the code is
                // checked.
                UserApi.sendVerifyCode("0", "23", App.currentUser.getUser().getMobile(), "", this, mRxManager, this::startMobileCountdown);
                break;
            case 3:
                UserApi.sendVerifyCode("1", "24", "", App.currentUser.getUser().getEmail(), this, mRxManager, this::startEmailCountdown);
                break;
        }
    }

    /**
     * Both callbacks simply start the code view's countdown.
     */
    private void startMobileCountdown() {
        acvCode.start();
    }

    private void startEmailCountdown() {
        acvCode.start();
    }

    private void onSafePasswordSet(String message) throws Exception {
        if (!isFinishing()) {
            finish(); // 自己就关了=。=
        }
    }

    private void watchCodeInput() {
        acvCode.getEtCode().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Next is enabled once the code has at least one character; its length is not
                // checked here.
                btnNext.setEnabled(!TextUtils.isEmpty(s));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_next})
    public void onViewClicked(View view) {
        InputMethodUtil.hiddenInputMethod(this);
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
            	ServiceLauncher.startCustomerService(this, this.getClass().getSimpleName(), "修改安全密码");
                break;
            case R.id.btn_next:
                // 提交验证码
                switch (type) {
                    case 2:
                        // The code is checked with the same channel arguments that sent it, and
                        // the matching goTo method runs as the callback.
                        UserApi.checkVerifyCode("0", "23", App.currentUser.getUser().getMobile(), "", acvCode.getCode(), this, mRxManager, this::goToMobileSetPassword);
                        break;
                    case 3:
                        UserApi.checkVerifyCode("1", "24", "", App.currentUser.getUser().getEmail(), acvCode.getCode(), this, mRxManager, this::goToEmailSetPassword);
                        break;
                }
                break;
        }
    }

    private void goToMobileSetPassword() {
        goToSetPassword("0", App.currentUser.getUser().getMobile());
    }

    private void goToEmailSetPassword() {
        goToSetPassword("1", App.currentUser.getUser().getEmail());
    }

    /**
     * Builds the extras for SetSafePasswordActivity. The code is read from acvCode again here, so
     * it is whatever text the field holds when the check's callback runs.
     */
    private void goToSetPassword(String infoType, String no) {
        Bundle data = new Bundle();
        data.putInt("type", type);  // 2手机，3邮箱
        data.putString("code", acvCode.getCode()); // 验证码
        data.putString("infoType", infoType); // 验证信息类型：0手机，1邮箱
        data.putString("no", no);  // 验证相关的信息：手机号或邮箱地址

        startActivity(SetSafePasswordActivity.class, data);
    }

}
