package com.galnevex.risehill.ui.account.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.util.PriceFormatter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

/**
 * Shown after a phone number is bound or changed. The int "type" is BindPhoneActivity's mode and
 * the String "phone" the new number. BindPhoneActivity closes itself when this screen returns.
 */
public class BindSucceedActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_hint)
    TextView tvHint;
    @BindView(R.id.tv_finish)
    TextView tvFinish;

    @Override
    public int getLayoutId() {
        return R.layout.activity_bind_succeed;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        int type = getIntent().getIntExtra("type", BindPhoneActivity.TYPE_BIND);
        String phone = PriceFormatter.formatMobile(getIntent().getStringExtra("phone"));
        if (type == BindPhoneActivity.TYPE_BIND) {
            tvTitle.setText("绑定手机");
            tvHint.setText("手机号" + phone + "绑定成功");
        } else {
            tvTitle.setText("修改绑定手机");
            tvHint.setText("手机号已修改为" + phone);
        }
    }

    @OnClick(R.id.tv_finish)
    public void onViewClicked(View view) {
        finish();
    }
}
