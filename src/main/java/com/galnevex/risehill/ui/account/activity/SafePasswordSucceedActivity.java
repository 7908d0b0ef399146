/*
 * Confirms a successful set or change of the safe password and offers a route to withdrawal. On
 * creation it marks the in-memory user as having a safe password and posts "SAFE_PASSWORD" on
 * RxBus, which closes SafePasswordModeActivity if it is open. The withdraw button continues only
 * when the account has a bank card, a mobile number and an email; otherwise a hint dialog appears.
 */
package com.galnevex.risehill.ui.account.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.HintDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.ui.home.activity.WithdrawActivity;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.qmuiteam.qmui.widget.roundwidget.QMUIRoundButton;

public class SafePasswordSucceedActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.btn_withdraw)
    QMUIRoundButton btnWithdraw;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    private int type;

    @Override
    public int getLayoutId() {
        return R.layout.activity_safe_password_succeed;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("安全密码");

        // A missing extra defaults to 0 (TYPE_SET) and gives the set message; 1, 2 and 3 all give
        // the changed message.
        type = getIntent().getIntExtra("type", 0);

        if (type == 0) {
            tvHint.setText("安全密码设置成功");
        } else {
            tvHint.setText("安全密码修改成功");
        }

        // Only the in-memory user object is updated here, so later checks in this session see a
        // safe password as present.
        App.currentUser.getUser().setSafePassword("1");
        RxBus.getInstance().post("SAFE_PASSWORD", "");
    }

    @OnClick({R.id.tv_finish, R.id.btn_withdraw})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_finish:
                finish();
                break;

            case R.id.btn_withdraw:
                goToWithdraw();
                break;
        }
    }

    private void goToWithdraw() {
        // The null check comes first so size() is never called on null. An empty card list, an
        // empty mobile or an empty email each lead to the dialog.
        if (App.currentUser.getUserBankCard() == null
                || App.currentUser.getUserBankCard().size() == 0
                || TextUtils.isEmpty(App.currentUser.getUser().getMobile())
                || TextUtils.isEmpty(App.currentUser.getUser().getEmail())) {

            showHintDialog("请完成账户设置");
        } else {
            startActivity(WithdrawActivity.class);
            // Finishing means that returning from withdrawal skips this screen.
            finish();
        }
    }

    /**
     * 弹出提示框
     */
    private void showHintDialog(String hint) {
        HintDialogFragment dialogFragment = HintDialogFragment.newInstance(hint,"暂不设置", "立即设置");
        dialogFragment.setButtonListener(new HintDialogFragment.HintButtonListener() {
            @Override
            public void onCancel() {

            }

            // This callback also closes this screen and returns true to let the dialog dismiss;
            // onCancel does nothing and leaves the user here.
            @Override
            public boolean shouldDismiss() {
                SafePasswordSucceedActivity.this.finish();
                return true;
            }
        });
        dialogFragment.show(getSupportFragmentManager(), "");
    }
}
