/*
 * Collects an account number and an order ticket, enables the query button only while both are
 * non-empty, and passes them to the presenter's fetchLpInfo. Results return through the view
 * callbacks: showLpInfo opens OrderQueryResultActivity with the list or shows a toast when the
 * list is empty, and showErrorTip toasts the message. The account field is prefilled from
 * App.mt4Login when a current user exists.
 */
package com.galnevex.risehill.ui.home.activity;

import android.os.Bundle;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.AppCompatEditText;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.OrderQuery;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.home.contract.OrderQueryContract;
import com.galnevex.risehill.ui.home.model.OrderQueryModel;
import com.galnevex.risehill.ui.home.presenter.OrderQueryPresenter;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.Observable;

import java.util.ArrayList;

public class OrderQueryActivity extends BaseActivity<OrderQueryPresenter, OrderQueryModel> implements OrderQueryContract.OrderQueryView {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.et_account)
    AppCompatEditText etAccount;
    @BindView(R.id.et_mt4_ticket)
    AppCompatEditText etMt4Ticket;
    @BindView(R.id.btn_query)
    AppCompatButton btnQuery;
    @BindView(R.id.tv_hint)
    TextView tvHint;

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("海通订单查询");
        // setBold and setForegroundColor apply to the segment appended just before them, so only
        // the contact lines are bold and colored; the heading and the numbered notes keep the
        // default style.
        tvHint.setText(new SpanUtils()
                .append("温馨提示:\n")
                .append("查询邮箱：htifs.sg.dealing@htisec.com\n" +
                        "查询电话：+65 65381131\n")
                .setBold()
                .setForegroundColor(getResources().getColor(R.color.color_444444))
                .append("1.仅支持查询2018年7月23日后订单\n" +
                        "2.查单服务时间：新加坡工作日09:00-17:00\n" +
                        "3.由于监管原因，海通新加坡仅核实订单是否成交，不予回复价格、成交量等订单详情及不涉及订单的询问，敬请谅解")
                .create());
        // 设置本地账号
        if (App.currentUser != null) {
            // A stored login of 0 is shown as an empty field and any other value as its decimal
            // text, e.g. 81234 gives "81234"; with no current user the field keeps its layout
            // text.
            etAccount.setText(App.mt4Login == 0 ? "" : String.valueOf(App.mt4Login));
        }
        observeInputs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_query;
    }

    @OnClick({R.id.iv_back, R.id.iv_service, R.id.btn_query})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Hides the soft keyboard first so it is not left open after the activity
                // finishes.
                InputMethodUtil.hiddenInputMethod(this);
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "海通订单查询");
                break;
            case R.id.btn_query:
                // The ticket is the first argument and the account the second; both are passed as
                // typed, without trimming.
                mPresenter.fetchLpInfo(etMt4Ticket.getText().toString(), etAccount.getText().toString());
                break;
        }
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

    // Enables the query button only while both the account and the ticket are filled in
    private void observeInputs() {
        // RxTextView emits each field's current text on subscription, so combineLatest produces a
        // result at once and the button starts in the right state; e.g. account "123" with an
        // empty ticket yields false and a disabled button.
        io.reactivex.disposables.Disposable disposable = Observable.combineLatest(
                RxTextView.textChanges(etAccount), RxTextView.textChanges(etMt4Ticket),
                OrderQueryActivity::isInputValid
        )
                .subscribe(this::setQueryButtonEnabled);
        // Kept in mRxManager instead of being dropped, so the subscription can be disposed along
        // with the activity's others.
        mRxManager.add(disposable);
    }

    /**
     * Whitespace counts as content, since only null or zero-length text is rejected.
     */
    private static Boolean isInputValid(CharSequence account, CharSequence ticket) throws Exception {
        return !TextUtils.isEmpty(account) && !TextUtils.isEmpty(ticket);
    }

    private void setQueryButtonEnabled(Boolean enabled) throws Exception {
        btnQuery.setEnabled(enabled);
    }

    @Override
    public void showLpInfo(ArrayList<OrderQuery.DataBean.LpInfoBean> queryList) {
        if (queryList == null || queryList.size() == 0) {
            ToastUitl.showShort("没有数据");
        } else {
            Bundle bundle = new Bundle();
            // The key "queryList" must match the one OrderQueryResultActivity reads back.
            bundle.putParcelableArrayList("queryList", queryList);
            startActivity(OrderQueryResultActivity.class, bundle);
        }
    }
}
