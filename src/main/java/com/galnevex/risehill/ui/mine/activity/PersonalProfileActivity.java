/*
 * Shows the user's profile from App.currentUser without editing. The real name, a masked ID number
 * and the country are set as hints on three SettingView rows. The not_set string is used when
 * there is no ID card or the country is empty. The back icon closes the page, and the service icon
 * opens customer service with this class name and the page title.
 */
package com.galnevex.risehill.ui.mine.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.UserBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.SettingView;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

public class PersonalProfileActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.sv_name)
    SettingView svName;
    @BindView(R.id.sv_id)
    SettingView svId;
    @BindView(R.id.sv_nation)
    SettingView svNation;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_profile;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        tvTitle.setText("个人资料");

        UserBean.User user = App.currentUser.getUser();
        svName.setHint(user.getRealname());

        // Only the ID card object's presence is checked; its number goes to
        // PriceFormatter.maskIdCard as it is, even if empty.
        if (App.currentUser.getIdCard() != null) {
            String idNo = App.currentUser.getIdCard().getIDNO();
            svId.setHint(PriceFormatter.maskIdCard(idNo));
        }else{
            svId.setHint(getString(R.string.not_set));
        }

        // TextUtils.isEmpty treats null and "" alike, so both show not_set.
        svNation.setHint(TextUtils.isEmpty(user.getCountry())?getString(R.string.not_set):user.getCountry());
    }

    @OnClick({R.id.iv_back, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "个人资料");
                break;
        }
    }
}
