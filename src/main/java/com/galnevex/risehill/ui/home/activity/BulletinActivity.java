/*
 * Shows a pull-to-refresh list of bulletins loaded from the server and opens a tapped bulletin's
 * detail page in WebViewActivity. initView wires the adapter, divider and refresh listener, then
 * calls autoRefresh, which runs onRefresh for the first load; later pull gestures run the same
 * request. Each response is sorted and swapped into the adapter, and the refresh header is closed
 * on both success and error. openDetail reads the tapped item from the bulletins field, the same
 * list handed to the adapter's constructor, so adapter positions index into it.
 */
package com.galnevex.risehill.ui.home.activity;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.risehill.R;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.ui.home.adapter.BulletinAdapter;
import com.galnevex.risehill.ui.remote.WebViewActivity;
import com.galnevex.risehill.util.ServiceLauncher;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BulletinActivity extends BaseActivity implements OnRefreshListener {

  List<Bulletin> bulletins;
  private BulletinAdapter bulletinAdapter;
  @BindView(R.id.iv_back)
  ImageView ivBack;
  @BindView(R.id.tv_title)
  TextView tvTitle;
  @BindView(R.id.iv_service)
  ImageView ivService;
  @BindView(R.id.rv_bulletin)
  RecyclerView rvBulletin;
  @BindView(R.id.refreshLayout)
  SmartRefreshLayout refreshLayout;

  /**
   * No presenter is used here; the data is requested directly in onRefresh.
   */
  @Override
  public void initPresenter() {

  }

  @Override
  public int getLayoutId() {
    return R.layout.activity_bulletin;
  }

  @Override
  public void initView() {
    QMUIStatusBarHelper.setStatusBarLightMode(this);
    tvTitle.setText("平台公告");
    // Pull gestures and autoRefresh both reach onRefresh through this listener.
    refreshLayout.setOnRefreshListener(this);
    bulletins = new ArrayList<>();
    bulletinAdapter = new BulletinAdapter(bulletins);
    rvBulletin.setLayoutManager(new LinearLayoutManager(this));
    DividerItemDecoration itemDecoration =
        new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
    // Swaps the default divider drawable for shape_1dp_divider between the vertical rows.
    itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_1dp_divider));
    rvBulletin.addItemDecoration(itemDecoration);
    bulletinAdapter.bindToRecyclerView(rvBulletin);
    bulletinAdapter.setOnItemClickListener((adapter, view, position) -> {
      openDetail(adapter, view, position);
    });
    // Starts the refresh animation and fires onRefresh, so the first load needs no separate
    // request call.
    refreshLayout.autoRefresh();
  }

  /**
   * Passes WebViewActivity a title, the TYPE_WEB type and a detail URL ending in the bulletin id,
   * so a bulletin with id 42 opens a URL ending in id=42.
   */
  private void openDetail(BaseQuickAdapter adapter, View view, int position) {
    Bulletin bulletin = bulletins.get(position);
    Bundle bundle = new Bundle();
    bundle.putString("title","公告详情");
    bundle.putString("type","TYPE_WEB");
    String url = "https://trade.example/platform/detail?userAgent=app&id="+bulletin.getId();
    bundle.putString("url",url);
    startWebActivity(WebViewActivity.class,bundle);
  }

  /**
   * Back closes the screen; the service icon opens customer service, tagged with this class's
   * simple name and the screen title.
   */
  @OnClick({R.id.iv_back, R.id.iv_service})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.iv_back:
        finish();
        break;
      case R.id.iv_service:
        ServiceLauncher.startCustomerService(BulletinActivity.this, getClass().getSimpleName(),
            "平台公告");
        break;
    }
  }

  @Override
  public void onRefresh(@NonNull final RefreshLayout refresh) {
    // Posts a body with a Kind array and a Status value to the bulletin list endpoint; the
    // composed stream delivers the object that _onNext casts to List<Bulletin>.
    ApiClient.getService()
        .getBulletins(ApiEndpoints.LIST_BULLETINS_URL,
            RequestBodies.buildBody(new RequestParams().put("Kind", new int[] { 4, 15 })
                .put("Status", 0)))
        .compose(RxHelper.handleListResult())
        .subscribe(new RxSubscriber(BulletinActivity.this, false) {
          @Override protected void _onNext(Object o) {
            onBulletins((List<Bulletin>) o);
          }

          protected void onBulletins(List<Bulletin> list) {
            // Finishes the header only while it is still in the Refreshing state; the error path
            // below does the same.
            if (refresh.getState() == RefreshState.Refreshing) {
              refresh.finishRefresh();
            }
            // Sorts in place by Bulletin's natural order, so Bulletin must be Comparable;
            // replaceData then shows the whole sorted list in place of the old rows.
            Collections.sort(list);
            bulletinAdapter.replaceData(list);
          }

          @Override protected void _onError(String message) {
            if (refresh.getState() == RefreshState.Refreshing) {
              refresh.finishRefresh();
            }
            // On error the current rows stay on screen and the message is only shown as a toast.
            ToastUitl.showShort(message);
          }

          // Keeps the base subscribe step, then registers the subscription with mRxManager
          // alongside the screen's other subscriptions.
          @Override public void onSubscribe(Disposable d) {
            super.onSubscribe(d);
            mRxManager.add(d);
          }
        });
  }
}
