/*
 * Shows the frequently asked questions as swipeable pages, with one tab per question type.
 * initView sets the title and calls loadProblems. loadProblems posts a request and unwraps the
 * reply into a flat list of ProblemBean.Problem. groupByType turns that list into one sorted
 * ProblemBean per type name, and showProblems builds the pages and tabs from the result on the
 * main thread. The subscription's Disposable is handed to mRxManager, which the base activity
 * owns.
 */
package com.galnevex.risehill.ui.home.activity;

import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.tablayout.SlidingTabLayout;
import com.galnevex.risehill.R;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.bean.ProblemBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.ui.home.adapter.ProblemAdapter;
import com.galnevex.risehill.ui.home.adapter.ViewPagerAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ProblemActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.stb_problem)
    SlidingTabLayout stbProblem;
    @BindView(R.id.vp_problem)
    ViewPager vpProblem;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        // Switches the status bar to light mode, which gives dark icons on a light background.
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        tvTitle.setText("常见问题");
        // This runs after the views are bound, which it must, because the eventual showProblems
        // call writes to vpProblem and stbProblem.
        loadProblems();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_problem;
    }

    @OnClick({R.id.iv_back, R.id.iv_service})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.iv_service:
                // Passes the simple class name and the page title to the customer service screen
                // so it knows which page opened it.
                ServiceLauncher.startCustomerService(this, getClass().getSimpleName(), "常见问题");

                break;
        }
    }

    public void loadProblems() {
        // The body asks for Status 0 and Kind as the array [4, 15]. handleListResult unwraps the
        // reply into the list that groupByType regroups, and the result is observed on the main
        // thread because showProblems touches views.
        ApiClient.getService()
                .getProblems(ApiEndpoints.LIST_QAS_URL, RequestBodies.buildBody(new RequestParams()
                        .put("Status", 0)
                        .put("Kind", new int[]{4, 15})))
                .compose(RxHelper.handleListResult())
                .map(list -> groupByType(list))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RxSubscriber<List<ProblemBean>>(this, true) {
                    @Override
                    protected void _onNext(List<ProblemBean> list) {
                        handleList(list);
                    }

                    protected void handleList(List<ProblemBean> data) {
                        showProblems(data);
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // Registering the Disposable with mRxManager ties the request's lifetime
                        // to this activity.
                        mRxManager.add(d);
                    }
                });
    }

    /**
     * Groups the enabled problems by type name and returns one sorted bean per type.
     */
    private static List<ProblemBean> groupByType(List<ProblemBean.Problem> problems) throws Exception {
        // Sorts the caller's list in place by Problem's natural order. Problems are appended to
        // their groups in that sequence, so every group list stays sorted too.
        Collections.sort(problems);
        Map<String, List<ProblemBean.Problem>> problemMap = new HashMap<>();
        for (int i = 0; i < problems.size(); i++) {
            ProblemBean.Problem problem = problems.get(i);
            // Only status 0 problems are kept, and anything else is dropped even if the server
            // returns it.
            if (problem.getStatus() == 0) {
                // Groups by type name alone, so entries from different type ids that share a name
                // land in one group.
                List<ProblemBean.Problem> questions = problemMap.get(problem.getTypeName());
                if (questions == null) {
                    questions = new ArrayList<>();
                    problemMap.put(problem.getTypeName(), questions);
                }
                questions.add(problem);
            }
        }
        List<ProblemBean> problem = new ArrayList<>();
        for (Map.Entry<String, List<ProblemBean.Problem>> entry : problemMap.entrySet()) {
            // The bean's type id comes from the first problem in its group. For example,
            // A("Account", 1), B("Deposit", 2) and C("Account", 1) give the map {"Account": [A,
            // C], "Deposit": [B]}, which yields two beans with ids 1 and 2.
            problem.add(new ProblemBean(entry.getValue().get(0).getTypeId(), entry.getKey(), entry.getValue()));
        }
        // HashMap iteration order is unspecified, so this sort by ProblemBean's natural order is
        // what fixes the tab order.
        Collections.sort(problem);
        return problem;
    }

    private void showProblems(List<ProblemBean> problemBeans) {
        ArrayList<View> views = new ArrayList<>();
        // titles and views are filled in the same loop, so index i of each always describes the
        // same page, which setViewPager relies on.
        String[] titles = new String[problemBeans.size()];
        for (int i = 0; i < problemBeans.size(); i++) {
            titles[i] = problemBeans.get(i).getTypeName();
            RecyclerView rvProblem = new RecyclerView(this);
            rvProblem.setLayoutManager(new LinearLayoutManager(this));
            DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
            dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_order));
            rvProblem.addItemDecoration(dividerDecoration);
            // Each page gets its own adapter over that group's problem list.
            ProblemAdapter adapter = new ProblemAdapter(problemBeans.get(i).getProblem());
            adapter.bindToRecyclerView(rvProblem);
            views.add(rvProblem);
        }
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, views);
        vpProblem.setAdapter(adapter);
        stbProblem.setViewPager(vpProblem, titles);
        // Always opens on the first tab after the pages are rebuilt.
        stbProblem.setCurrentTab(0);

    }
}
