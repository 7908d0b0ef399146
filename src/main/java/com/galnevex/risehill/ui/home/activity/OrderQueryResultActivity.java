/*
 * Lists order query results that OrderQueryActivity passes under the "queryList" extra, in a
 * vertical RecyclerView with a custom divider between rows. The back icon finishes the activity,
 * and the service icon opens customer service with this class's simple name and a label distinct
 * from the query page's.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.OrderQuery;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.ui.home.adapter.OrderQueryAdapter;
import com.galnevex.risehill.util.ServiceLauncher;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import java.util.ArrayList;

public class OrderQueryResultActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.rv_query)
    RecyclerView rvQuery;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("查询结果");
        ArrayList<OrderQuery.DataBean.LpInfoBean> queryList = getIntent().getParcelableArrayListExtra("queryList");
        // A missing extra falls back to an empty list, so the adapter never receives null and the
        // screen simply shows no rows.
        if (queryList == null) queryList = new ArrayList<>();
        OrderQueryAdapter orderQueryAdapter = new OrderQueryAdapter(queryList);
        rvQuery.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        // Replaces the divider's default drawable with the app's own shape.
        divider.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_9_3));
        rvQuery.addItemDecoration(divider);
        // Connects the adapter to rvQuery only after the layout manager and divider are in place.
        orderQueryAdapter.bindToRecyclerView(rvQuery);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_query_result;
    }

    @OnClick({R.id.iv_back, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "海通订单查询结果");
                break;
        }
    }
}
