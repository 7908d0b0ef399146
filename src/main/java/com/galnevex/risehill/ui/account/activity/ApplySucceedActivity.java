/*
 * Shows a result screen after an application. It reads the login, amount and realPay extras from
 * the launching intent, writes the login and the formatted realPay into two text rows and a sized
 * dollar amount into the headline, and closes when the finish text is tapped.
 */
package com.galnevex.risehill.ui.account.activity;

import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.util.PriceFormatter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class ApplySucceedActivity extends BaseActivity {


    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_finish)
    TextView tvFinish;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_title_1)
    TextView tvTitle1;
    @BindView(R.id.tv_content_1)
    TextView tvContent1;
    @BindView(R.id.tv_content_2)
    TextView tvContent2;


    @Override
    public void initPresenter() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_apply_succeed;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // A missing login extra yields null, which leaves tvContent1 with empty text.
        String login = getIntent().getStringExtra("login");
        // Missing amount or realPay extras default to 0, so the screen still renders, showing a
        // zero value rather than failing.
        double amount = getIntent().getDoubleExtra("amount", 0);
        double realPay = getIntent().getDoubleExtra("realPay", 0);

        tvContent1.setText(login);
        tvContent2.setText(PriceFormatter.format(realPay));

        // Small currency sign followed by a larger amount
        tvContent.setText(new SpanUtils().append("$ ")
                .setFontSize(17, true)
                .append(PriceFormatter.format(amount))
                .setFontSize(25, true)
                .create());

    }

    /**
     * Bound to tv_finish only; finish returns to whichever screen launched this one.
     */
    @OnClick(R.id.tv_finish)
    public void onViewClicked() {
        finish();
    }
}
