/*
 * Lists one month of deposit or withdrawal records. The "type" extra selects the title and the
 * endpoint, with 1 meaning deposits. The list lives in records, which the adapter shares, and
 * loadRecords refills it in place for a month's start and end bounds. The date label and the
 * choose icon open a month picker that reloads the list, and tapping a row opens
 * RecordDetailActivity with that record and the same type.
 */
package com.galnevex.risehill.ui.home.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.galnevex.risehill.R;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.bean.RecordBean;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.PickerHelper;
import com.galnevex.risehill.ui.home.adapter.RecordAdapter;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class RecordActivity extends BaseActivity {

    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.iv_choose)
    ImageView ivChoose;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    /**
     * 1 shows deposits and any other value shows withdrawals. It is forwarded unchanged to the
     * adapter and to the detail screen.
     */
    private int type;
    /**
     * Created on the first picker open and reused afterwards.
     */
    private PickerHelper timePicker;
    private RecordAdapter adapter;
    private String recordUrl;
    /**
     * This is the same list instance the adapter was given, so loadRecords must mutate it rather
     * than replace it, or the adapter would keep showing stale rows.
     */
    List<RecordBean> records;

    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);
        // When the extra is missing the value defaults to 1, so the deposit view is shown.
        type = getIntent().getIntExtra("type", 1);
        if (type == 1) {
            tvTitle.setText("存入记录");
            recordUrl = ApiEndpoints.PAGE_DEPOSITS_URL;
        } else {
            tvTitle.setText("提取记录");
            recordUrl = ApiEndpoints.PAGE_WITHDRAWS_URL;
        }
        // The layout's service icon is hidden here, and the icon is not wired for clicks in this
        // activity.
        ivService.setVisibility(View.GONE);
        records = new ArrayList<>();
        adapter = new RecordAdapter(records, type);
        rvRecord.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.shape_divider_0_7));
        rvRecord.addItemDecoration(dividerDecoration);
        adapter.bindToRecyclerView(rvRecord);
        Date now = new Date();
        // The first load covers the current month, and the label shows that same month.
        tvDate.setText(DateUtil.formatYearMonth(now));
        loadRecords(DateUtil.formatMonthStart(now), DateUtil.formatMonthEnd(now));
        // The lambda's parameters shadow the adapter and view fields, but onItemClick only uses
        // the parameters.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClick(adapter, view, position));

    }

    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Bundle bundle = new Bundle();
        // Items are RecordBean, and the bean travels as a Parcelable under "recordBean", the key
        // RecordDetailActivity reads.
        bundle.putParcelable("recordBean", (RecordBean) adapter.getData().get(position));
        bundle.putInt("type", type);
        startActivity(RecordDetailActivity.class, bundle);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_record;
    }

    @OnClick({R.id.iv_back, R.id.iv_choose , R.id.tv_date})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;

            case R.id.tv_date : case R.id.iv_choose:
                showDatePicker();
                break;
        }
    }

    private void loadRecords(String start, String end) {
        // CreateTime is sent as a two-element list [start, end] that bounds the month.
        List<String> date = new ArrayList<>();
        date.add(start);
        date.add(end);
        // PageSize Integer.MAX_VALUE with PageIndex 1 asks for the whole month in one page, so no
        // further paging is done.
        ApiClient
                .getService()
                .getRecords(recordUrl, RequestBodies.buildBody(new RequestParams()
                        .put("PageSize", Integer.MAX_VALUE)
                        .put("PageIndex", 1)
                        .put("CreateTime", date)))
                .compose(RxHelper.handleListResult())
                .subscribe(new RxSubscriber<List<RecordBean>>(this, true) {
                    @Override
                    protected void _onNext(List<RecordBean> recordBeans) {
                        showRecords(recordBeans);
                    }

                    protected void showRecords(List<RecordBean> list) {
                        // An empty result shows a "no history records" toast but still clears the
                        // list, so the previous month's rows disappear.
                        if(list.size() == 0){
                            ToastUitl.showShort("无历史记录");
                        }
                        records.clear();
                        records.addAll(list);
                        // A full refresh is needed because the entire contents were replaced.
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        mRxManager.add(d);
                    }
                });
    }

    private void showDatePicker() {
        // The calendars are only passed when the picker is first created
        Calendar startCalendar = null;
        Calendar currentCalendar = null;
        Calendar endCalendar = null;
        if (timePicker == null) {
            timePicker = new PickerHelper();
            startCalendar = Calendar.getInstance();
            // Calendar is lenient by default. Month 0 is January and day 0 rolls back one day, so
            // the earliest selectable date becomes 31 December 2009.
            startCalendar.set(2010, 0, 0);
            currentCalendar = Calendar.getInstance();
            endCalendar = Calendar.getInstance();
        }
        timePicker.showDatePicker(this, startCalendar, currentCalendar, endCalendar, new OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date, View v) {
                tvDate.setText(DateUtil.formatYearMonth(date));
                // Picking a date relabels the header and reloads records for that date's whole
                // month.
                loadRecords(DateUtil.formatMonthStart(date), DateUtil.formatMonthEnd(date));
            }
        });

    }
}
