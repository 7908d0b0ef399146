/*
 * Shows a month calendar above a list of economic-calendar entries, and reloads the list for
 * whichever day the user selects. initView wires the calendar listeners and binds FinanceAdapter
 * to the shared items list. Each selection goes through onCalendarSelect, which parses the day,
 * calls loadFinanceData and toggles the today marker. The response is flattened from groups into
 * items in place, each item gets a flag drawable from getCountryImageRes, and the adapter is told
 * to redraw. Tapping the year/month header expands or shrinks the CalendarLayout, and month
 * changes rewrite that header.
 */
package com.galnevex.risehill.ui.home.fragment;

import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.galnevex.risehill.R;
import com.galnevex.risehill.config.ApiEndpoints;
import com.galnevex.risehill.net.ApiClient;
import com.galnevex.risehill.net.RequestBodies;
import com.galnevex.risehill.net.RequestParams;
import com.galnevex.risehill.bean.FinanceData;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.corelibs.baserx.RxHelper;
import com.galnevex.risehill.corelibs.baserx.RxSubscriber;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.ui.home.adapter.FinanceAdapter;

import io.reactivex.disposables.Disposable;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * @describe 财经日历
 */

public class CalendarFragment extends BaseFragment
        implements CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener {

    @BindView(R.id.tv_year)
    TextView mTextYear;
    @BindView(R.id.iv_current_day)
    ImageView ivCurrentDay;
    @BindView(R.id.calendarView)
    CalendarView mCalendarView;
    @BindView(R.id.rv_calendar)
    RecyclerView mRecyclerView;
    @BindView(R.id.calendarLayout)
    CalendarLayout mCalendarLayout;
    @BindView(R.id.rl_tool)
    LinearLayout rlTool;
    /**
     * The one list instance that FinanceAdapter reads from; it is cleared and refilled in place,
     * never replaced, so the adapter keeps seeing current rows.
     */
    private List<FinanceData.FinancialGroup.FinanceItem> items;

    private FinanceAdapter adapter;

    public static CalendarFragment newInstance() {
        return new CalendarFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_calendar;
    }

    @Override
    public void initPresenter() {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * The list must exist before the adapter is built, because the adapter is given this same
     * reference and later only notifyDataSetChanged tells it about changes.
     */
    @Override
    public void initView() {
        items = new ArrayList<>();
        mCalendarView.setOnYearChangeListener(this);
        mCalendarView.setOnCalendarSelectListener(this);
        mCalendarView.setOnMonthChangeListener(this::updateYearMonthText);
        // Initial header text is the year, the year character, the month, then the month
        // character, the same form updateYearMonthText writes on each month change.
        mTextYear.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");

        adapter = new FinanceAdapter(items);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        // The default divider is replaced by a project drawable, so row separators come from that
        // shape rather than the theme.
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_0_7));
        mRecyclerView.addItemDecoration(itemDecoration);
        adapter.bindToRecyclerView(mRecyclerView);

    }

    private void updateYearMonthText(int year, int month) {
        mTextYear.setText(year + "年" + month + "月");
    }

    /**
     * Toggles on the layout's current state, so each tap flips the calendar between the expanded
     * month view and the shrunk week view.
     */
    @OnClick(R.id.tv_year)
    public void onViewClicked() {

        if (!mCalendarLayout.isExpand()) {
            mCalendarLayout.expand();
        } else {
            mCalendarLayout.shrink();
        }
    }

    @Override
    public void onYearChange(int year) {
        // Ignores the year argument and rebuilds the header from the calendar view's getCurYear
        // and getCurMonth.
        mTextYear.setText(mCalendarView.getCurYear() + "年" + mCalendarView.getCurMonth() + "月");
    }

    @Override
    public void onCalendarOutOfRange(Calendar calendar) {

    }

    /**
     * Pattern used to read calendar.toString() in onCalendarSelect; a string that does not fit it
     * throws ParseException there.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyyMMdd");

    @Override
    public void onCalendarSelect(Calendar calendar, boolean isClick) {
        // The selected day arrives as a Calendar object and is turned into a Date through its
        // string form, then reformatted with DateUtil.dateOnlyFormat for the request.
        String date = calendar.toString();
        try {
            Date d = dateFormat.parse(date);
            loadFinanceData(DateUtil.dateOnlyFormat.format(d));
            // The today marker is shown only when the chosen day is the current date and hidden
            // otherwise, so picking yesterday hides it.
            ivCurrentDay.setVisibility(DateUtil.isToday(d.getTime()) ? View.VISIBLE : View.GONE);
        } catch (ParseException e) {
            e.printStackTrace();
        }
    }

    /**
     * Posts the date as the "Date" field of the request body; results are delivered through
     * RxSubscriber callbacks, with errors shown as a short toast.
     */
    private void loadFinanceData(String date) {
        ApiClient.getService().getFinanceData(ApiEndpoints.LIST_FINANCE_NEWS_URL
                , RequestBodies.buildBody(new RequestParams().put("Date", date)))
                .compose(RxHelper.handleResult())
                .subscribe(new RxSubscriber<FinanceData>(getActivity(), false) {
                    @Override
                    protected void _onNext(FinanceData financeData) {
                        showFinanceData(financeData);
                    }

                    protected void showFinanceData(FinanceData financeData) {
                        // Clearing first means one day's entries never mix with another's; for
                        // example, two groups holding 3 and 2 items give exactly 5 rows.
                        items.clear();

                        for (FinanceData.FinancialGroup financialGroup : financeData.getFinancialCalendarGroupData()) {
                            for(int i=0; i<financialGroup.getItems().size();i++){
                                FinanceData.FinancialGroup.FinanceItem item = financialGroup.getItems().get(i);
                                // The flag is resolved before adding, so the adapter can read an
                                // image id from each item; unknown countries get 0.
                                item.setImgRes(getCountryImageRes(item.getCountryName()));
                                items.add(item);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }

                    @Override
                    protected void _onError(String message) {
                        ToastUitl.showShort(message);
                    }

                    @Override
                    public void onSubscribe(Disposable d) {
                        super.onSubscribe(d);
                        // The subscription is also handed to mRxManager from the base fragment, so
                        // the fragment keeps a handle on this request.
                        mRxManager.add(d);
                    }
                });
    }

    /**
     * Maps a Chinese country or region name to its flag drawable id, for example "日本" to
     * pic_japan; names not listed return 0.
     */
    private int getCountryImageRes(String country) {
        int ret ;
        switch (country) {
            case "中国":
                ret = R.drawable.pic_china;
                break;
            case "美国":
                ret = R.drawable.pic_america;
                break;
            case "澳大利亚":
                ret = R.drawable.pic_australia;
                break;
            case "韩国":
                ret = R.drawable.pic_korea;
                break;
            case "日本":
                ret = R.drawable.pic_japan;
                break;
            case "德国":
                ret = R.drawable.pic_germany;
                break;
            case "瑞士":
                ret = R.drawable.pic_switzerland;
                break;
            case "意大利":
                ret = R.drawable.pic_italy;
                break;
            case "法国":
                ret = R.drawable.pic_france;
                break;
            case "欧元区":
                ret = R.drawable.pic_eu;
                break;
            case "台湾":
                ret = R.drawable.pic_taiwan;
                break;
            case "英国":
                ret = R.drawable.pic_england;
                break;
            case "香港":
                ret = R.drawable.pic_hongkong;
                break;
            case "新加坡":
                ret = R.drawable.pic_singapore;
                break;
            case "加拿大":
                ret = R.drawable.pic_canada;
                break;
            case "新西兰":
                ret = R.drawable.pic_newzealand;
                break;
            default: {
                ret = 0;
            }
        }
        return ret;
    }
}
