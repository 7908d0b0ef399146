/*
 * Lists the user's MT4 accounts and keeps one of them marked as default. initView creates an empty
 * list and hands it, with the presenter and mRxManager, to MT4Adapter before asking the presenter
 * to load accounts. showAccounts fills the adapter or, when nothing came back, opens the
 * add-account screen. onAccountChecked applies a default-account change to the rows, and a
 * successful return from AddMT4Activity triggers a reload.
 */
package com.galnevex.risehill.ui.account.activity;

import android.content.Intent;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.MT4Bean;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.account.adapter.MT4Adapter;
import com.galnevex.risehill.ui.account.contract.MT4Contract;
import com.galnevex.risehill.ui.account.model.MT4Model;
import com.galnevex.risehill.ui.account.presenter.MT4Presenter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;
import java.util.List;

public class MT4Activity extends BaseActivity<MT4Presenter, MT4Model> implements MT4Contract.View2 {
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.rv_mt4)
    RecyclerView rvMt4;
    private MT4Adapter adapter;
    private List<MT4Bean> accounts;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_mt4;
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }


    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // The header's right icon is reused as an add button; its click opens AddMT4Activity.
        ivService.setImageResource(R.drawable.icon_add_1);
        tvTitle.setText("MT4账号");
        accounts = new ArrayList<>();
        rvMt4.setLayoutManager(new LinearLayoutManager(this));
        rvMt4.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));
        adapter = new MT4Adapter(accounts, mPresenter, mRxManager);
        adapter.openLoadAnimation(2);
        adapter.bindToRecyclerView(rvMt4);
        // This is the first load; onActivityResult repeats it after an account is added.
        mPresenter.loadAccounts();
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

    @Override
    public void onAccountChecked(boolean isChecked, String msg, long account) {
        // The row whose login equals account becomes default and every other row is cleared. For
        // example, rows 1001 and 1002 with account 1002 end with only 1002 marked. A failure only
        // shows a warning dialog and leaves the flags unchanged.
        if (isChecked) {
            DialogUtils.showToastDialog(MT4Activity.this, "默认账户设置成功", null);
            List<MT4Bean> data = adapter.getData();
            for (int i = 0; i < data.size(); i++) {
                MT4Bean bean = data.get(i);
                if (bean.getLogin() == account) {
                    bean.setDefault(true);
                } else {
                    bean.setDefault(false);
                }
            }
            adapter.notifyDataSetChanged();
        } else {
            DialogUtils.showToastDialog(MT4Activity.this, "默认账户设置失败", getDrawable(R.drawable.icon_warming));
        }
    }

    @Override
    public void showAccounts(List<MT4Bean> data) {
        // An empty result opens the add screen through the same click path as the icon and leaves
        // the current rows as they are; a non-empty result replaces them.
        if (data.size() == 0) {
            ivService.performClick();
        } else {
            adapter.replaceData(data);
        }
    }


    @OnClick({R.id.iv_back, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                // 10004 ties this request to the check in onActivityResult.
                startActivityForResult(AddMT4Activity.class, 10004);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the add screen, or a result for any other request, does nothing; only a
        // successful add shows the confirmation and reloads the list.
        if (resultCode == RESULT_OK && requestCode == 10004) {
            DialogUtils.showToastDialog(MT4Activity.this, "新增MT4账户成功", null);
            mPresenter.loadAccounts();
        }
    }
}
