package com.galnevex.risehill.ui.mine.activity;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.ViewInflater;

public class CompanyProfileActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_copyright)
    TextView tvCopyright;

    @Override
    public int getLayoutId() {
        return R.layout.activity_company_profile;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        SetTranslanteBar();
        setStatusBarView(View.VISIBLE,new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT,
                ViewInflater.getStatusBarHeight(this)));
        tvCopyright.setText(PriceFormatter.getCopyright());
    }

    /**
     * Only the two ids listed in the annotation reach this method; any other id falls through the
     * switch and does nothing.
     */
    @OnClick({R.id.iv_back,R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "公司简介");
                break;
        }
    }
}
