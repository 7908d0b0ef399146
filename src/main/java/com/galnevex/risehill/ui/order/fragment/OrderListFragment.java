/*
 * Shows one of three order lists, chosen by the listType argument: 0 holding orders, 1 pending
 * orders, 2 history with a date range and paging. initView picks the adapter, installs the empty
 * view and starts the first refresh. The refresh layout's callbacks ask the presenter for orders,
 * and the presenter answers through onOrderListLoaded, onDeleteResult or showErrorTip.
 * isLoadingMore tells those answers whether to append a page or replace the rows. Rx events for
 * quotes, closed orders, login and account switching either go to the adapter or start a new
 * refresh.
 */
package com.galnevex.risehill.ui.order.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.constraint.ConstraintLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.CloseOrderResult;
import com.galnevex.risehill.bean.DeleteOrderResult;
import com.galnevex.risehill.bean.GetOrderList;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.OrderList;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.MathUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.PickerHelper;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.order.contract.OrderManageContract;
import com.galnevex.risehill.ui.order.adapter.BaseOrderAdapter;
import com.galnevex.risehill.ui.order.adapter.HistoryOrderAdapter;
import com.galnevex.risehill.ui.order.adapter.HoldingOrderAdapter;
import com.galnevex.risehill.ui.order.adapter.PendingOrderAdapter;
import com.galnevex.risehill.ui.order.model.OrderListModel;
import com.galnevex.risehill.ui.order.presenter.OrderListPresenter;
import com.galnevex.risehill.widget.MyPopup;
import com.galnevex.risehill.widget.TradeIcon;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 订单列表（持仓、挂单、历史订单）
 */
public class OrderListFragment extends BaseFragment<OrderListPresenter, OrderListModel> implements OrderManageContract.OrderManageView, OnLoadMoreListener, OnRefreshListener {

    @BindView(R.id.recycler_view_order)
    RecyclerView rvOrder;
    @BindView(R.id.refreshLayout)
    RefreshLayout mRefreshLayout;
    @BindView(R.id.iv_date_range)
    ImageView ivDateRange;
    @BindView(R.id.tv_date_range)
    TextView tvDateRange;
    @BindView(R.id.cl_history_date)
    ConstraintLayout clHistoryDate;
    /**
     * Cleared by the first initView, so the automatic first load and the refresh listeners are set
     * up only once per fragment instance.
     */
    private boolean isFirstLoad = true;
    /**
     * The same list object is passed to the adapter's constructor; refresh results are copied into
     * it in place and then the adapter is notified.
     */
    private List<OrderItem> orders;
    private BaseOrderAdapter adapter;
    /**
     * True from a pull-up request until its answer or error arrives; onOrderListLoaded and
     * showErrorTip read it to choose between ending a load-more and ending a refresh.
     */
    private boolean isLoadingMore;
    private MyPopup datePopup;
    /**
     * Used only by showDateRange to format both ends of the history range label.
     */
    DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");

    private PickerHelper rangePicker;
    /**
     * Paging cursor for history: 0 asks for the first page, otherwise it holds the ticket of the
     * last row already shown.
     */
    private int lastTicket;
    /**
     * Bounds of the history query in whole seconds, taken from a millisecond time divided by 1000;
     * set by the range presets or the custom picker.
     */
    private int startTime;
    private int endTime;

    /**
     * Read from the arguments; selects the adapter, which Rx events are subscribed and which
     * request a refresh sends.
     */
    private int listType;
    private TextView emptyHintView;

    public OrderListFragment() {
    }

    /**
     * Stores listType in the arguments bundle so initView can read it back, including when the
     * system recreates the fragment.
     */
    public static OrderListFragment newInstance(int listType) {
        OrderListFragment fragment = new OrderListFragment();
        Bundle args = new Bundle();
        args.putInt("listType", listType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_order_list;
    }

    @Override
    public void initView() {
        // A missing argument falls back to 0, the holding list.
        listType = getArguments().getInt("listType", 0);
        orders = new ArrayList<>();
        switch (listType) {
            case 0:
                // Holding and pending adapters receive the presenter; the history adapter is built
                // without it.
                adapter = new HoldingOrderAdapter(orders, mPresenter);
                break;
            case 1:
                adapter = new PendingOrderAdapter(orders, mPresenter);
                break;
            case 2:
                adapter = new HistoryOrderAdapter(orders);
                // History only: shows the date bar, starts paging from the first page and
                // preselects the last month, so the first refresh already has a range.
                clHistoryDate.setVisibility(View.VISIBLE);
                lastTicket = 0;
                selectOneMonth();
                break;
        }
        rvOrder.setLayoutManager(new LinearLayoutManager(getContext()));

        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(), LinearLayout.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.shape_divider_order));
        rvOrder.addItemDecoration(itemDecoration);

        adapter.bindToRecyclerView(rvOrder);

        View emptyView = ViewInflater.inflate(getActivity(), R.layout.layout_order_empty);
        emptyHintView = emptyView.findViewById(R.id.tv_empty_hint);
        // The hint text carries a clickable span, and taps reach the span only with
        // LinkMovementMethod set.
        emptyHintView.setMovementMethod(LinkMovementMethod.getInstance());
        updateEmptyHint();

        adapter.setEmptyView(emptyView);

        // Runs only while isFirstLoad is still true, so the automatic first load and listener
        // setup happen on the first initView only.
        if (isFirstLoad) {
            isFirstLoad = false;
            mRefreshLayout.autoRefresh();
            mRefreshLayout.setOnRefreshListener(this);
            mRefreshLayout.setOnLoadMoreListener(this);
        }
        // Subscriptions are added on every initView call.
        registerRxEvents();
    }

    /**
     * Rebuilt on login events and by clearOrders. Logged in, the link 立即交易 switches the host to
     * tab 2; logged out, 立即登录 opens LoginActivity with a slide-up animation. Both links are drawn
     * in mainColor without underline.
     */
    private void updateEmptyHint() {
        if (App.isLogin) {
            emptyHintView.setText(
                    new SpanUtils()
                            .append("尚无订单，")
                            .append("立即交易")
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    ((MainActivity) getActivity()).mTabLayout.setCurrentTab(2);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(getResources().getColor(R.color.mainColor));
                                    ds.setUnderlineText(false);
                                }
                            })
                            .create()
            );
        } else {
            emptyHintView.setText(
                    new SpanUtils()
                            .append("尚未登录，")
                            .append("立即登录")
                            .setClickSpan(new ClickableSpan() {
                                @Override
                                public void onClick(View widget) {
                                    startActivity(LoginActivity.class);
                                    getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                                }

                                @Override
                                public void updateDrawState(TextPaint ds) {
                                    ds.setColor(getResources().getColor(R.color.mainColor));
                                    ds.setUnderlineText(false);
                                }
                            })
                            .create()
            );
        }
    }

    /**
     * Every quote is handed to the adapter, which updates its own rows.
     */
    private void onQuoteUpdate(Price price) throws Exception {
        adapter.onPriceUpdate(price);
    }

    private void registerRxEvents() {
        mRxManager.on("QUOTE", (Price price) -> onQuoteUpdate(price));
        // Only the holding list (listType 0) subscribes to closed orders, so only it removes rows
        // on a close.
        if (listType == 0) {
            mRxManager.on("CLOSE_ORDER", (CloseOrderResult result) -> onCloseOrder(result));
        }
        mRxManager.on("LOGIN", (String isLogin) -> onLogin(isLogin));
        mRxManager.on("SWITCH_SUCCEED", (String s) -> onSwitchSucceed(s));
    }

    /**
     * Removes the first row whose ticket equals the closed ticket; when nothing matches, the list
     * stays unchanged.
     */
    private void onCloseOrder(CloseOrderResult result) throws Exception {
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (result.getTicket() == ((OrderItem) adapter.getData().get(i)).getTicket()) {
                adapter.remove(i);
                break;
            }
        }
    }

    /**
     * The payload is not read; any login event rebuilds the hint and reloads.
     */
    private void onLogin(String isLogin) throws Exception {
        updateEmptyHint();
        mRefreshLayout.autoRefresh();
    }

    private void onSwitchSucceed(String s) throws Exception {
        mRefreshLayout.autoRefresh();
    }

    @Override
    public void showLoading(String message) {
    }

    @Override
    public void stopLoading() {
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showLong(msg);
        // finishRefresh() is called only while the state is Refreshing; a failed load-more ends
        // the pull-up and clears its flag.
        if (mRefreshLayout.getState() == RefreshState.Refreshing) {
            mRefreshLayout.finishRefresh();
        }
        if (isLoadingMore) {
            isLoadingMore = false;
            mRefreshLayout.finishLoadMore();
        }
    }

    @Override
    public void onOrderListLoaded(OrderList orderList) {
        List<OrderItem> loadedOrders = orderList.getOrders();
        // The first order of each loaded batch is marked expanded, so on load-more the first row
        // of the new page opens as well.
        if (loadedOrders.size() > 0) {
            loadedOrders.get(0).setExpand(true);
        }
        if (isLoadingMore) {
            isLoadingMore = false;
            adapter.addData(loadedOrders);
            // Ends the pull-up, or the list could neither load nor refresh again.
            mRefreshLayout.finishLoadMore();
        } else {
            // A refresh replaces all rows: the shared list is cleared and refilled, then the whole
            // adapter is redrawn.
            mRefreshLayout.finishRefresh();
            orders.clear();
            orders.addAll(loadedOrders);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDeleteResult(DeleteOrderResult result) {
        // Finds and removes the row whose ticket equals result.getOrder(); if no row matches, no
        // dialog is shown.
        OrderItem order = null;
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (result.getOrder() == ((OrderItem) adapter.getData().get(i)).getTicket()) {
                order = (OrderItem) adapter.getData().get(i);
                adapter.remove(i);
                break;
            }
        }
        if (order == null) {
            return;
        }
        // The symbol comes from the result, while the volume and open price come from the removed
        // row; the price is formatted with the symbol's digit count.
        Symbol symbol = SymbolManager.getInstance().getSymbol(result.getSymbol());

        View customView = ViewInflater.inflate(getActivity(), R.layout.dialog_revoke_succeed);
        ((TextView) customView.findViewById(R.id.tv_symbol_name)).setText(symbol.getName());
        ((TextView) customView.findViewById(R.id.tv_lot)).setText(NumberUtils.formatWithDigits((float) MathUtil.divide(order.getVolume(), 100.0, 2), 2) + "手");
        ((TradeIcon) customView.findViewById(R.id.tv_tradeIcon)).setCMD(result.getCmd());
        TextView tvCMD = customView.findViewById(R.id.tv_trade_type);

        ((TextView) customView.findViewById(R.id.tv_entrust_price)).setText("委托价" + NumberUtils.formatWithDigits(order.getOpen_price(), symbol.getDigits()));

        // cmd values from 2 upward index the pending_cmd array, so cmd 3 reads entry 1; smaller
        // values leave the type text as inflated.
        int index = result.getCmd() - 2;
        if (index >= 0) {
            tvCMD.setText(getResources().getStringArray(R.array.pending_cmd)[index]);
        }

        // The title is the order number followed by 撤单成功; the dialog is built with auto-close on
        // and a width ratio of 0.8.
        CommonDialogFragment commonDialogFragment = new CommonDialogFragment.CommonDialogBuilder()
                .setCustomView(customView)
                .setTitle(result.getOrder() + " 撤单成功")
                .setAutoClose(true)
                .setWidthRatio(0.8f)
                .build();
        commonDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Without login no request is sent; finishRefresh() is called only if the state is Refreshing.
        if (!App.isLogin) {
            ToastUitl.showShort("用户未登录");
            if (mRefreshLayout.getState() == RefreshState.Refreshing) {
                mRefreshLayout.finishRefresh();
            }
            return;
        }
        // Holding and pending lists send a request with only the type set. History resets the
        // cursor to 0, so the first page within the current range is fetched.
        switch (listType) {
            case 0:
                mPresenter.loadOrderList(new GetOrderList(0, 0, 0, 0, 0));
                break;
            case 1:
                mPresenter.loadOrderList(new GetOrderList(1, 0, 0, 0, 0));
                break;
            case 2:
                lastTicket = 0;
                loadOrders();
                break;
        }
    }

    /**
     * 上拉加载更多（仅历史订单）
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        if (listType == 2) {
            List<OrderItem> data = adapter.getData();
            if (data.size() > 0) {
                // The ticket of the last shown row becomes the cursor for the next page. An empty
                // list, or any list other than history, ends the pull-up at once.
                lastTicket = data.get(data.size() - 1).getTicket();
                loadOrders();
                isLoadingMore = true;
                return;
            }
        }
        mRefreshLayout.finishLoadMore();
    }

    @OnClick({R.id.tv_date_range, R.id.iv_date_range})
    public void onViewClicked() {
        // The popup and its menu are built on first use and reused afterwards; every child of the
        // menu gets the same handler, which tells the items apart by view id.
        if (datePopup == null) {
            datePopup = new MyPopup(getActivity());
            LinearLayout menuView = (LinearLayout) ViewInflater.inflate(getActivity(), R.layout.layout_popup_date);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                menuView.getChildAt(i).setOnClickListener(v -> onDateRangeItemClick(v));
            }
            datePopup.setContentView(menuView);
            datePopup.setPositionOffsetYWhenBottom(DisplayUtil.dip2px(-22f));
            datePopup.setAnimStyle(3);
            datePopup.setPreferredDirection(1);
        }
        datePopup.show(ivDateRange);
    }

    private void onDateRangeItemClick(View v) {
        int id = v.getId();
        // The presets span from the current moment a number of months back up to now, then reload.
        // Custom only opens the picker and waits for its callback.
        datePopup.dismiss();
        switch (id) {
            case R.id.tv_one_month:
                selectOneMonth();
                mRefreshLayout.autoRefresh();
                break;
            case R.id.tv_three_month:
                Date date = DateUtil.addToNow(Calendar.MONTH, -3);
                startTime = (int) (date.getTime() / 1000);
                endTime = (int) (System.currentTimeMillis() / 1000);
                showDateRange(date, new Date());
                mRefreshLayout.autoRefresh();
                break;
            case R.id.tv_half_year:
                date = DateUtil.addToNow(Calendar.MONTH, -6);
                startTime = (int) (date.getTime() / 1000);
                endTime = (int) (System.currentTimeMillis() / 1000);
                showDateRange(date, new Date());
                mRefreshLayout.autoRefresh();
                break;
            case R.id.tv_custom:
                // The picker is created on first use and kept for later choices.
                if (rangePicker == null) {
                    rangePicker = new PickerHelper();
                }
                rangePicker.showTimeRangePicker(getActivity(), (startDate, endDate) -> onCustomRangeSelected(startDate, endDate));
                break;
        }
    }

    private void onCustomRangeSelected(Date startDate, Date endDate) {
        // A range that ends before it starts is rejected with a toast, and the old range stays;
        // equal dates pass.
        if (endDate.before(startDate)) {
            ToastUitl.showShort("起始时间不能小于结束时间");
        } else {
            // Custom bounds are widened to whole days, so picking one day for both ends covers
            // that day from its start to its end.
            startTime = (int) (DateUtil.getDayStart(startDate).getTime() / 1000);
            endTime = (int) (DateUtil.getDayEnd(endDate).getTime() / 1000);
            showDateRange(startDate, endDate);
            mRefreshLayout.autoRefresh();
        }
    }

    /**
     * Sets the range from one month back to now and updates the label; callers start the reload
     * themselves.
     */
    private void selectOneMonth() {
        Date date = DateUtil.addToNow(Calendar.MONTH, -1);
        startTime = (int) (date.getTime() / 1000);
        endTime = (int) (System.currentTimeMillis() / 1000);
        showDateRange(date, new Date());
    }

    /**
     * 加载历史订单
     */
    public void loadOrders() {
        // Uses whatever startTime, endTime and lastTicket hold at the moment of the call, so
        // callers set the cursor first.
        mPresenter.loadOrderList(new GetOrderList(2, startTime, endTime, lastTicket, 10));
    }

    public void showDateRange(Date start, Date end) {
        // The label shows both dates as yyyy-MM-dd, joined by 至.
        tvDateRange.setText(dateFormat.format(start) + " 至 " + dateFormat.format(end));
    }

    /**
     * The null check covers calls made before the view is bound or after unbind has cleared the
     * field.
     */
    public void refresh() {
        if (mRefreshLayout != null) {
            mRefreshLayout.autoRefresh();
        }
    }

    public void clearOrders() {
        updateEmptyHint();
        // orders stays null until initView has run; in that case the rows are left alone.
        if (orders != null) {
            orders.clear();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request code 10005 that carry data are used. On the pending list, the
        // row with the returned ticket takes the expiration, sl, open price and tp of the returned
        // order, and only that row is redrawn.
        if (resultCode == Activity.RESULT_OK && requestCode == 10005) {
            if (data == null) {
                return;
            }
            if (listType == 1) {
                OrderItem order = data.getParcelableExtra("OrderItem");
                for (int i = 0; i < adapter.getData().size(); i++) {
                    OrderItem orderItem = (OrderItem) adapter.getData().get(i);
                    if (orderItem.getTicket() == order.getTicket()) {
                        orderItem.setExpiration(order.getExpiration());
                        orderItem.setSl(order.getSl());
                        orderItem.setOpen_price(order.getOpen_price());
                        orderItem.setTp(order.getTp());
                        adapter.notifyItemChanged(i);
                        break;
                    }
                }
            }
        }
    }

}
