/*
 * Shows one category of articles as a paged list that supports pull-to-refresh and load-more. A
 * refresh requests page one and replaces the list. A load-more requests the page held in pageIndex
 * and appends it. Both go through loadArticles, which captures the refresh flag and
 * requestGeneration when the request is sent. The response handlers compare that generation with
 * the current one and ignore results from requests made before a newer refresh. updateArticles
 * then advances pageIndex and tells the adapter whether more pages may follow.
 */
package com.galnevex.risehill.ui.home.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.risehill.R;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.home.adapter.InformationAdapter;
import com.galnevex.risehill.ui.remote.WebViewActivity;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 显示资讯列表
 */

public class InformationFragment extends BaseFragment implements OnRefreshListener {

    @BindView(R.id.rv_info)
    RecyclerView rvInfo;

    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    /**
     * Set by onRefresh and by the load-more listener just before each request; loadArticles reads
     * it once, so later changes do not affect a request already sent.
     */
    private boolean isRefreshing;//是否刷新
    private List<Article> articles;
    private InformationAdapter adapter;

    /**
     * The next page for load-more to request. After any successful response it is one past the
     * page just loaded, so a refresh leaves it at 2.
     */
    private int pageIndex;

    private int requestGeneration; //每次刷新递增，用于丢弃旧请求的结果

    private String categoryName; //类别名称

    /**
     * The category travels in the arguments under "name", and initView reads it back from there.
     */
    public static InformationFragment newInstance(String category) {
        Bundle bundle = new Bundle();
        bundle.putString("name", category);
        InformationFragment fragment = new InformationFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initView() {
        // Reads the category from the arguments, so the fragment must be created through
        // newInstance or with an equivalent bundle; without one, getArguments returns null here.
        categoryName = (String) getArguments().get("name");
        articles = new ArrayList<>();
        adapter = new InformationAdapter(articles);
        rvInfo.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration decoration = new DividerItemDecoration(getActivity(), LinearLayoutManager.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_info_divider));
        rvInfo.addItemDecoration(decoration);
        adapter.bindToRecyclerView(rvInfo);
        refreshLayout.setOnRefreshListener(this);
        // A tap opens the tapped article in WebViewActivity.
        adapter.setOnItemClickListener((adapter, view, position) -> InformationFragment.this.onArticleClick(adapter, view, position));

        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // loadArticles reads this flag when the request is sent, and handleArticles uses
                // that value to decide between refresh and load-more.
                isRefreshing = false;
                loadArticles();
            }
        });
        //自定刷新
        refreshLayout.autoRefresh();
    }

    private void onArticleClick(BaseQuickAdapter adapter, View view, int position) {
        // Takes the article from the adapter by the clicked position and passes its type name as
        // the page title and its id in the detail URL.
        Article article = (Article) adapter.getItem(position);
        Bundle bundle = new Bundle();
        bundle.putString("title", article.getTypeName());
        bundle.putString("type", "TYPE_WEB");
        String url = "https://trade.example/article/detail?userAgent=app&id=" + article.getId();
        bundle.putString("url", url);
        startWebActivity(WebViewActivity.class, bundle);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_information;
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        isRefreshing = true;
        // Pages are 1-based and a refresh requests page one. Load-more stays off until this refresh
        // finishes, so a load-more page cannot be appended to a list that is being replaced.
        requestGeneration++;
        adapter.setEnableLoadMore(false);
        loadArticles();
    }

    public void loadArticles(){
        // Both values are copied into finals so the callbacks judge the response by the state at
        // send time. Example: a refresh sent at generation 1 is followed by a second pull that
        // raises it to 2, so the first response finds 1 != 2 and is dropped.
        final boolean refresh = isRefreshing;
        final int generation = requestGeneration;
        RequestParams params = new RequestParams()
                .put("name", categoryName)
                .put("Status", 0)
                .put("Kind", new int[]{4, 15})
                .put("PageSize", 20)
                .put("PageIndex", refresh ? 1 : pageIndex);
        ApiClient.getService().getArticles(
                ApiEndpoints.PAGE_ARTICLES_URL, RequestBodies.buildBody(params))
                .compose(RxHelper.handleListResult())
                .subscribe(new RxSubscriber<List<Article>>(getActivity(), false) {
                    @Override
                    protected void _onNext(List<Article> articleList) {
                        handleArticles(articleList);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Hands the subscription to mRxManager, which keeps it alongside the
                        // fragment's other subscriptions.
                        mRxManager.add(d);
                    }

                    protected void handleArticles(List<Article> articleList) {
                        // A stale response changes nothing, not even the refresh indicator; the
                        // newer request that replaced it will finish the indicator.
                        if (generation != requestGeneration) {
                            return;
                        }
                        boolean isRefresh = false;
                        // A response counts as a refresh only if its request was a refresh.
                        // Load-more is turned back on only at that point.
                        if (refresh) {
                            isRefresh = true;
                            adapter.setEnableLoadMore(true);
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.loadMoreComplete();
                        }
                        updateArticles(isRefresh, articleList);
                    }

                    @Override
                    protected void _onError(String message) {
                        if (generation != requestGeneration) {
                            return;
                        }
                        // On failure the refresh indicator is closed and load-more is turned back
                        // on. A failed load-more only marks the footer as failed and leaves
                        // pageIndex unchanged, so a retry asks for the same page again.
                        if (refresh) {
                            adapter.setEnableLoadMore(true);
                            refreshLayout.finishRefresh();
                        } else {
                            adapter.loadMoreFail();
                        }
                        ToastUitl.showShort(message);
                    }
                });
    }

    /**
     * Example: a refresh that returns 20 articles sets pageIndex to 1 and then 2, replaces the
     * list and reports load complete. A following load-more requests page 2 and, if 20 more
     * arrive, appends them and moves pageIndex to 3.
     */
    private void updateArticles(boolean isRefresh, List<Article> articleList) {
        if (isRefresh) {
            pageIndex = 1;
        }
        pageIndex++;
        // A null list counts as zero articles, which ends load-more below.
        int count = articleList == null ? 0 : articleList.size();
        if (isRefresh) {
            adapter.replaceData(articleList);
        } else if (count > 0) {
            adapter.addData(articleList);
        }
        // A response with fewer than 10 articles is taken as the last page, and load-more stops
        // until the next refresh turns it back on.
        if (count < 10) {
            adapter.loadMoreEnd(isRefresh);
        } else {
            adapter.loadMoreComplete();
        }
    }
}
