/*
 * Shows a live candlestick chart and quote panel for one trading symbol, and places market buy and
 * sell orders for it. initView sets up the chart and tabs, then resetChart resolves the symbol and
 * timeframe and loadChartData asks the presenter for a range of bars. The presenter answers
 * through the QuotationView callbacks (showKLines, showKLinesWithPrice, showYesterdayPrices,
 * showOrderResult and the error methods), and the chart's draw-complete listener ends each load.
 * Live ticks arrive as "QUOTE" bus events and update the text views, and the last bar too unless a
 * load is running. The loading, loadingMore and noMoreData flags and the startIndex/endIndex pair
 * are shared between the request side and these callbacks, and fullScreen decides which of two
 * mirrored symbol pickers reacts to a selection.
 */
package com.galnevex.risehill.ui.quotation.fragment;

import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.ConstraintSet;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.GetKData;
import com.galnevex.risehill.bean.KLine;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.bean.Time;
import com.galnevex.risehill.cache.KChartCache;
import com.galnevex.risehill.cache.SettingCache;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.corelibs.commonutils.LogUtils;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.socket.SocketFragment;
import com.galnevex.risehill.ui.main.TabEntity;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.quotation.contract.QuotationContract;
import com.galnevex.risehill.ui.quotation.model.QuotationModelImpl;
import com.galnevex.risehill.ui.quotation.presenter.QuotationPresenterImpl;
import com.galnevex.risehill.util.DateUtils;
import com.galnevex.risehill.util.GuideUtils;
import com.galnevex.risehill.util.MathUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.galnevex.risehill.widget.MPChartView.kchart.KBaseChart;
import com.galnevex.risehill.widget.MPChartView.kchart.KIndexChart;
import com.galnevex.risehill.widget.MyPopup;
import com.galnevex.risehill.widget.OperateView;

import java.util.ArrayList;
import java.util.List;

import net.cachapa.expandablelayout.ExpandableLayout;

public class QuotationFragment extends SocketFragment<QuotationPresenterImpl, QuotationModelImpl> implements RadioGroup
        .OnCheckedChangeListener, QuotationContract.QuotationView, OperateView.IButtonClickListener {

    /**
     * Bundle key for the symbol given to newInstance(String); initSymbolName reads it back and
     * falls back to cached or default symbols when it is absent or empty.
     */
    private static final String ARG_SYMBOL_NAME = "symbol_name";
    /**
     * Lot-size input: updateVolumeInput sets its start value and step from the symbol's minimum
     * lot, and onTradeClick reads it on both order paths.
     */
    @BindView(R.id.etwc_shoushu)
    EditTextWithControl mEtVolume;

    //报价视图
    @BindView(R.id.transaction_change_view)
    OperateView mOperateView;
    @BindView(R.id.top_view_fast_trade)
    LinearLayout mFastTradeLayout;
    @BindView(R.id.graph_load_progress)
    ProgressBar mProgressBar;
    @BindView(R.id.img_screen_status)
    ImageView imgScreenStatus;


    /**
     * Range bounds sent with each bar request: loadChartData takes both from
     * DateUtils.getRemindTimes, and loadMoreHistory moves the old start into endIndex and restarts
     * from 0 to fetch the older span.
     */
    private int startIndex;
    private int endIndex = 0; //右侧index

    private SymbolManager dataManager;
    private Symbol currentSymbol;
    private String symbolName;
    /**
     * Set once a returned batch has fewer than 202 bars; makes nextPageListener.haveNext return
     * false and loadMoreHistory return at once until a tab switch or symbol change clears it.
     */
    private boolean noMoreData;//是否已无更多数据
    /**
     * True only while a history page is in flight, so showKLines prepends the batch instead of
     * replacing the chart data.
     */
    private boolean loadingMore;
    /**
     * Bar length in minutes, one of the values in timeframeMinutes; KChartCache keeps it per
     * symbol.
     */
    private int timeframe;
    /**
     * True from a bar request until drawing finishes or an error arrives; while set, live quotes
     * leave the chart alone and loadMoreHistory does nothing.
     */
    private boolean loading;
    /**
     * Filled by initTimeframes as parallel lists: the tab label at index i names the minute count
     * at index i.
     */
    private List<Integer> timeframeMinutes;
    private List<String> timeframeLabels;
    /**
     * Landscape mode flag; it also selects whether the portrait radio group or the landscape popup
     * acts on a check change.
     */
    private boolean fullScreen;//是否横屏
    /**
     * Created on the first showSymbolPopup call and reused afterwards; popupGroup stays null until
     * then, which onCheckedChanged checks before mirroring into it.
     */
    private MyPopup symbolPopup;
    private RadioGroup popupGroup;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trade_graph;
    }

    /**
     * Without arguments, initSymbolName picks the symbol from the cache or its defaults.
     */
    public static QuotationFragment newInstance() {
        return new QuotationFragment();
    }

    public static QuotationFragment newInstance(String symbolName) {
        QuotationFragment fragment = new QuotationFragment();
        Bundle bundle = new Bundle();
        bundle.putString(ARG_SYMBOL_NAME, symbolName);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Symbol store used for symbol lookups, the display-name map and the symbol list.
        dataManager = SymbolManager.getInstance();
    }

    @Override
    public void initPresenter() {
        // Links the presenter to this view and the model, so its results come back through the
        // QuotationView methods below.
        mPresenter.setVM(this, mModel);
    }

    @BindView(R.id.k_chart)
    KIndexChart kAndBarChart;

    /**
     * Listeners are wired before resetChart because resetChart sends the first load request.
     * initTimeframes must run before the tab data is built and before resetChart, since
     * refreshQuoteViews looks the timeframe up in timeframeMinutes.
     */
    @Override
    protected void initView() {
        super.initView();
        // Status-bar placeholder whose height is the system status-bar height.
        setStatusBarView(Color.WHITE, new LinearLayout.LayoutParams(1, BarUtils.getStatusBarHeight()));

        mOperateView.setClickListener(this);

        // The chart asks for fresh bars around an index; the presenter's reply comes back through
        // showKLinesWithPrice.
        kAndBarChart.setOnRefreshListener((data, index, price) -> QuotationFragment.this
                .requestRefresh(data, index, price));
        rgSymbolName.setOnCheckedChangeListener(QuotationFragment.this);
        // Tab position maps to minutes through timeframeMinutes (position 5 gives 240), and paging
        // state is cleared so the new timeframe starts from a fresh range.
        tabQuote.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                timeframe = timeframeMinutes.get(position);
                startIndex = 0;
                endIndex = 0;
                noMoreData = false;
                loadChartData();
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        // Fast-trade bar is shown only if the app reports itself in the foreground here; the
        // full-screen toggles set it again later.
        mFastTradeLayout.setVisibility(App.instance.getForeground() ? View.VISIBLE : View.GONE);

        initChartListeners();

        initTimeframes();


        // One tab per label in the same order as timeframeMinutes, so a tab position is also a
        // list index.
        ArrayList<CustomTabEntity> tabEntities = new ArrayList<>();
        for (int i = 0; i < timeframeLabels.size(); i++) {
            tabEntities.add(new TabEntity(timeframeLabels.get(i), 0, 0));
        }
        tabQuote.setTabData(tabEntities);

        final int headColor = getResources().getColor(R.color.color_333333);

        // The chart reports open, close, low and high for the bar it highlights; they fill the
        // four header labels.
        kAndBarChart.setOnPriceListener((open, close, low, high) -> QuotationFragment.this
                .showOhlcPrices(headColor, open, close, low, high));


        resetChart();

        // Both sets start as copies of clDetail's portrait constraints: exitFullScreen restores
        // the portrait one, and applyLandscapeLayout edits the landscape one.
        portraitConstraints.clone(clDetail);
        landscapeConstraints.clone(clDetail);

    }

    @BindView(R.id.lin_mt4_clock)
    LinearLayout linMt4Clock;


    private void requestRefresh(GetKData data, int positionIndex, Price price) {
        mPresenter.loadKLines(data, positionIndex, price);
    }

    /**
     * Each label is a one-character caption and a line break followed by the price; SpanUtils
     * colours the last appended span, so only the number takes headColor. Needs currentSymbol, set
     * in refreshQuoteViews, for the digit count.
     */
    private void showOhlcPrices(int headColor, double open, double close, double low, double
            high) {
        //处理开盘
        tvOpenPrice.setText(new SpanUtils().append("开\n").append(NumberUtils.formatWithDigits(open, currentSymbol.getDigits())).setForegroundColor(headColor).create());
        //处理收盘
        tvClosePrice.setText(new SpanUtils().append("收\n").append(NumberUtils.formatWithDigits
                (close, currentSymbol.getDigits())).setForegroundColor(headColor).create());
        //处理低
        tvLowPrice.setText(new SpanUtils().append("低\n").append(NumberUtils.formatWithDigits
                (low, currentSymbol.getDigits())).setForegroundColor(headColor).create());
        //处理高
        tvHighPrice.setText(new SpanUtils().append("高\n").append(NumberUtils.formatWithDigits
                (high, currentSymbol.getDigits())).setForegroundColor(headColor).create());
    }

    private KBaseChart.NextPageListener nextPageListener;
    private KBaseChart.DrawListener drawListener;

    /**
     * haveNext mirrors noMoreData so the chart stops asking for pages after a short batch; the
     * draw listener ends each load.
     */
    private void initChartListeners() {
        /**可加载更多图表数据*/
        nextPageListener = new KBaseChart.NextPageListener() {
            @Override
            public boolean haveNext() {
                return !noMoreData;
            }
            @Override
            public void getNextPage() {
            }
        };
        kAndBarChart.setNextPageListener(nextPageListener);
        drawListener = () -> onDrawComplete();
        kAndBarChart.setDrawChartCompleteListener(drawListener);
    }

    /**
     * Runs when the chart finishes drawing: clearing loading lets quote ticks update the chart
     * again, and drag is restarted after loadChartData or loadMoreHistory stopped it.
     */
    private void onDrawComplete() {
        loading = false;
        kAndBarChart.setLoading(false);
        kAndBarChart.startDrag();
    }


    @Override
    public void onResume() {
        super.onResume();
        // Jumps to the newest bar only when the fragment is marked visible to the user.
        if (getUserVisibleHint())
            moveChartToEnd();
    }

    /**
     * Returns early when detached, since getActivity() is then null. Full screen scrolls to the
     * newest bar; portrait shows the detail panel again; both then register the chart.
     */
    private void updateScreenStatus(boolean fullScreen) {
        if (getActivity() == null)
            return;
        if (fullScreen) {
            imgScreenStatus.setImageResource(R.drawable.icon_sp);
            moveChartToEnd();
        } else {
            clDetail.setVisibility(View.VISIBLE);
            imgScreenStatus.setImageResource(R.drawable.icon_hp);
        }
        kAndBarChart.registerKAndroidChart(true);
    }

    /**
     * Fetches older bars only when the leftmost visible index has reached 0 and no load is
     * running. With a window that started at 400, the request becomes start 0, end 400. Drag and
     * fling are stopped so the view stays put while data is prepended, and loadingMore makes
     * showKLines prepend rather than replace.
     */
    private void loadMoreHistory() {
        if (noMoreData) {
            return;
        }
        if (kAndBarChart != null && kAndBarChart.getLowestVisibleXIndex() <= 0 && !loading) {
            kAndBarChart.stopDrag();       //停止拖动
            kAndBarChart.stopDeceleration();
            mProgressBar.setVisibility(View.VISIBLE);
            endIndex = startIndex;
            startIndex = 0;                      //从0开始
            loading = true;
            loadingMore = true;
            kAndBarChart.setLoading(true);
            mPresenter.loadKLineData(symbolName, currentSymbol.getDigits(), timeframe,
                    startIndex, endIndex);
        }


    }


    /**
     * Does nothing when the chart view is not bound.
     */
    public void moveChartToEnd() {
        if (kAndBarChart != null) {

            kAndBarChart.moveToEnd();
        }
    }

    /**
     * Full reset used at view setup. initSymbolName must come first because updateVolumeInput and
     * loadChartData read symbolName and timeframe.
     */
    protected void resetChart() {
        initSymbolName();
        loading = false;
        noMoreData = false;
        fullScreen = false;
        kAndBarChart.setLoading(false);
        updateVolumeInput();
        loadChartData();

    }

    /**
     * Order matters: the symbol and timeframe are cached first, then the chart range is saved,
     * then refreshQuoteViews sets currentSymbol, and only then is the request sent, and only if
     * currentSymbol is known. showKLines or an error callback hides the progress bar again.
     */
    private void loadChartData() {
        //将当前显示的品种名和时间帧保存到本地
        KChartCache.setSymbolAndTimeRange(getContext(), symbolName, timeframe);

        //保存当前选中的索引
        kAndBarChart.saveChartRange();
        //首先获取价格信息及1天的最高最低开盘收盘价，然后获取k线数据
        refreshQuoteViews();


        // Index range for this timeframe from DateUtils; overwrites any values a caller reset
        // beforehand.
        int[] times = DateUtils.getRemindTimes(timeframe);
        startIndex = times[0];
        endIndex = times[1];

        mProgressBar.setVisibility(View.VISIBLE);

        kAndBarChart.stopDrag();                 //停止拖拽
        // loading is set before the request so onPriceUpdate leaves the chart alone until
        // onDrawComplete or an error clears it.
        if (currentSymbol != null) {
            loading = true;
            kAndBarChart.setLoading(true);
            mPresenter.loadKLineData(symbolName, currentSymbol.getDigits(), timeframe, startIndex,
                    endIndex);
        }
    }

    //---------------------------下单--------------------------
    @Override
    public void onSellClick(View v) {
        // cmd 1 means sell and 0 means buy; the value goes into TakeOrder unchanged.
        onTradeClick(1, v);
    }

    @Override
    public void onBuyClick(View v) {
        onTradeClick(0, v);
    }

    /**
     * The step is derived from the symbol's minimum lot via MathUtil.scale with arguments 100 and
     * 2, and the same value serves as starting volume and as step. An unknown symbol leaves the
     * input as it was.
     */
    private void updateVolumeInput() {

        Symbol symbol = dataManager.getSymbol(symbolName);
        if (symbol != null) {
            float step = (float) MathUtil.scale(symbol.getLot_min(), 100D, 2);
            mEtVolume.setValue(step);
            mEtVolume.setStep(step);
            mEtVolume.setLimitDigitNumberTwice(true);
        }

    }

    /**
     * Fallback chain: the bundle argument, then the last cached symbol, then the name-map entry
     * for the localized gold label, then the fixed "XAGUSD" literal. Each step runs only while
     * symbolName is still empty.
     */
    private void initSymbolName() {
        Bundle b = getArguments();
        if (b != null) {
            symbolName = b.getString(ARG_SYMBOL_NAME, null);
        }

        if (TextUtils.isEmpty(symbolName)) {
            String lastSymbol = KChartCache.getLastSymbol(getActivity());
            if (lastSymbol != null) {
                symbolName = lastSymbol;
            }
            if (TextUtils.isEmpty(symbolName)) {
                symbolName = dataManager.getNameMap().get(getString(R.string.gold));
            }
            if (TextUtils.isEmpty(symbolName)) {
                symbolName = "XAGUSD";
            }

        }

        // Timeframe is cached per symbol, so each symbol reopens on the timeframe it last used.
        timeframe = KChartCache.getTimeRange(getActivity(), symbolName);

    }

    private void refreshQuoteViews() {
        // Fills the quote views from the last cached price, if any, before any chart data arrives.
        Price price = SymbolManager.getInstance().getPriceQuote(symbolName);
        if (price != null) {
            updatePriceViews(price);
        }
        // A stored timeframe missing from the list selects the first tab.
        int index = timeframeMinutes.indexOf(timeframe);
        if (index < 0) {
            index = 0;
        }
        tabQuote.setCurrentTab(index);
        this.currentSymbol = getCurrentSymbol();
        if (currentSymbol != null) {
            tvSymbolName.setText(currentSymbol.getName());
        }

        // Asks for day statistics for every known symbol; showYesterdayPrices then ignores all but
        // the current one.
        List<Symbol> list = dataManager.getSymbolList();
        for (int i = 0; i < list.size(); i++) {
            Symbol symbol = list.get(i);
            mPresenter.loadYesterdayClose(symbol); // 获取今日开盘/最高/最低
        }
        updateDigits();
    }

    private Symbol getCurrentSymbol() {
        return dataManager.getSymbol(symbolName);
    }

    /**
     * Starts from the cached digit count and uses the symbol's own digits when the symbol is
     * known; the chart formats prices with the result.
     */
    private int updateDigits() {
        int digit = KChartCache.getDigit(getActivity(), symbolName);
        Symbol currentSymbol = dataManager.getSymbol(symbolName);
        if (currentSymbol != null) {
            digit = currentSymbol.getDigits();
            //仓位初始化 修改仓位
            mOperateView.setValue(currentSymbol);
        }
        kAndBarChart.setDigit(digit);
        return digit;
    }

    /**
     * Logged-out users get the login dialog and no order. Otherwise the quick-order setting, held
     * in App.isConnected, picks between sending at once and opening a confirmation sheet.
     */
    private void onTradeClick(int cmd, View v) {
        if (!App.isLogin) {
            showLoginDialog();
            return;
        }
        //交易是否免密下单开关
        App.isConnected = SettingCache.isQuickTakeOrder(getActivity());
        //首次显示免密下单弹窗，弹窗仅显示一次
        if (SettingCache.isFirstTakeOrder(getActivity()) && App.isConnected == false) {
            // First time with quick order off: the dialog is shown once, marked as shown, and this
            // click places no order. Confirming turns the setting on and clicks the originating
            // view again; cancelling leaves the setting off.
            DialogUtils.showQuickTakeDialog(getActivity(), new CommonDialogFragment
                    .DialogButtonListener() {
                @Override
                public void onCancel() {
                    //取消后，为免密下单参数重新赋值
                    App.isConnected = false;
                }

                @Override
                public boolean shouldDismiss() {
                    //免密下单弹窗消失后，去再次开启免密下单
                    SettingCache.setQuickTakeOrder(getActivity(), true);
                    //为免密下单参数重新赋值
                    App.isConnected = true;

                    if (v != null) {
                        v.performClick();
                    }
                    return true;
                }
            });
            //保存免密下单弹窗显示数据
            SettingCache.setFirstTakeOrder(getActivity(), false);
            return;
        }
        //是否免密下单
        if (App.isConnected == true) {
            // The quick path checks volume and margin, then sends lots times 100 rounded. Rounding
            // matters: in double arithmetic 0.29 * 100 is 28.999999999999996, so a plain cast
            // would give 28.
            Symbol symbol = SymbolManager.getInstance().getSymbol(symbolName);
            if (TradeUtils.validateVolume(symbol, mEtVolume) == false) {
                return;
            }

            //验证仓位与余额
            if (!TradeUtils.checkMargin(getContext(), symbol, cmd, mEtVolume.getValue())) {
                return;
            }
            // The server volume is the lot value times 100 rounded to int, e.g. 0.29 lots becomes 29.
            submitOrder(cmd, (int) Math.round(mEtVolume.getValue() * 100.0));
        } else {
            // The confirmation sheet starts from the typed volume; its listener passes back the
            // cmd and the integer volume to submit.
            TakeOrderBottomSheet sheet = TakeOrderBottomSheet.newInstance(cmd, mEtVolume.getValue
                    (), symbolName);
            sheet.setListener((cmd1, volume) -> QuotationFragment.this.submitOrder(cmd1, volume));
            sheet.show(getFragmentManager(), "");
        }
    }

    /**
     * Builds the request for the current symbolName; the result comes back through
     * showOrderResult, or showErrorTip on failure.
     */
    private void submitOrder(int cmd, int volume) {
        //下单行为
        TakeOrder to = new TakeOrder();
        to.setSymbol(symbolName);
        to.setVolume(volume);
        to.setCmd(cmd);
        mPresenter.takeOrder(to);
    }

    private void refreshChartPrice(Price price, int digit) {
        kAndBarChart.refresh(price, digit);
    }

    /**
     * Symbol change: clears paging state, restores that symbol's cached timeframe, points the
     * chart at the symbol, resets the lot input and reloads. Unlike resetChart it does not read
     * the arguments again, so the symbol passed to newInstance cannot override a picked symbol.
     */
    public void reloadSymbol2() {
        startIndex = 0;
        endIndex = 0;
        noMoreData = false;
        timeframe = KChartCache.getTimeRange(getActivity(), symbolName);
        kAndBarChart.setCurrentSymbol(symbolName);
        updateVolumeInput();
        loadChartData();


    }

    /**
     * Two parallel lists whose order must match. The minute values are 1440 for a day, 10080 for a
     * week and 43200 for a 30-day month.
     */
    private void initTimeframes() {
        timeframeLabels = new ArrayList<String>() {{
            this.add(getString(R.string.one_minute));
            this.add(getString(R.string.five_minute));
            this.add(getString(R.string.fifty_minute));
            this.add(getString(R.string.half_hour));
            this.add(getString(R.string.one_hour));
            this.add(getString(R.string.four_hour));
            this.add(getString(R.string.one_day));
            this.add(getString(R.string.one_week));
            this.add(getString(R.string.one_month));
        }};
        timeframeMinutes = new ArrayList<Integer>() {{
            this.add(1);
            this.add(5);
            this.add(15);
            this.add(30);
            this.add(60);
            this.add(240);
            this.add(60 * 24);
            this.add(60 * 24 * 7);
            this.add(60 * 24 * 30);
        }};
    }

    /**
     * Clears every load flag, loadingMore included, so the next successful batch replaces the
     * chart data instead of being prepended.
     */
    @Override
    public void showErrorTip(String tipInfo) {
        if (loadingMore) {
            loadingMore = false;
        }
        loading = false;
        kAndBarChart.setLoading(false);
        mProgressBar.setVisibility(View.GONE);
        ToastUitl.showShort(tipInfo);
    }

    //----------------------初次加载 及 获取更多加载-----------------------
    @Override
    public void showKLines(final ArrayList<KLine> list, int positionIndex) {
        LogUtils.e("开始画图：time = " + System.currentTimeMillis());
        // A batch of fewer than 202 bars is treated as the last page.
        if (list.size() < 202) {
            this.noMoreData = true;
        }

        // A history page goes in at index 0, before the existing bars. A fresh load first targets
        // the last index (499 for 500 bars), then replaces the data.
        if (loadingMore) {
            kAndBarChart.addAll(list, 0);
            loadingMore = false;
        } else {
            kAndBarChart.toWitchXIndex(list.size()-1);
            kAndBarChart.initData(list, symbolName, timeframe);
        }

        mProgressBar.setVisibility(View.GONE);
    }

    @Override
    public void showOrderResult(OrderItem item) {
        // Success dialog; its callback opens the orders tab.
        DialogUtils.showQuotationTakeSucceedDialog(getActivity(), item, () -> openOrdersTab());
    }

    /**
     * Assumes the host is MainActivity. It switches to tab 3, then posts REFRESH_ORDER so the
     * orders screen reloads.
     */
    private void openOrdersTab() {

        ((MainActivity) getActivity()).mTabLayout.setCurrentTab(3);
        RxBus.getInstance().post("REFRESH_ORDER", 0);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {


    }

    /**
     * Same reset as showErrorTip, with a fixed message, except that loadingMore is left as it is.
     */
    @Override
    public void showLoadError() {
        loading = false;
        kAndBarChart.setLoading(false);
        mProgressBar.setVisibility(View.GONE);
        ToastUitl.showShort(getString(R.string.load_chart_data_failure));
    }


    /**
     * Subscribes to bus events through the base class's mRxManager; the handlers are below.
     */
    @Override
    public void registerEvents() {
        super.registerEvents();
        mRxManager.on("QUOTE", this::onPriceUpdate);
        mRxManager.on("YESTERDAY", this::onYesterdayUpdate);
        mRxManager.on("UPDATE_TIME", this::onTimeZoneUpdate);
        mRxManager.on("GUIDE", this::onGuideEvent);
    }

    /**
     * Acts only on ticks for the shown symbol. The chart's last bar updates only when no load is
     * running. Uses currentSymbol's digits, so currentSymbol must already be set.
     */
    private void onPriceUpdate(Price price) throws Exception {
        if (TextUtils.equals(price.getSymbol(), symbolName)) {
            updatePriceViews(price);
            mOperateView.setValue(currentSymbol);  //修改 仓位

            if (!loading) {
                refreshChartPrice(price, currentSymbol.getDigits());
            }

        }
    }


    /**
     * For this symbol, redraws the quote panel from the cached price.
     */
    private void onYesterdayUpdate(KLine yesterdayPrice) throws Exception {
        if (TextUtils.equals(yesterdayPrice.getSymbolName(), symbolName)) {
            Price price = SymbolManager.getInstance().getPriceQuote(symbolName);
            if (price != null) {
                this.updatePriceViews(price);
            }
        }
    }

    /**
     * The sign argument is "+" for zero and positive offsets and empty for negative ones, since
     * the integer already prints its minus: 8 yields "+", 8 and -5 yields "", -5.
     */
    private void onTimeZoneUpdate(Time time) throws Exception {
        if (time.getZone() >= 0) {
            tvMt4.setTimeZone(getString(R.string.time_zone, "+", time.getZone()));
        } else {
            tvMt4.setTimeZone(getString(R.string.time_zone, "", time.getZone()));
        }
    }

    @BindView(R.id.tv_open_price)
    TextView tvOpenPrice;

    @BindView(R.id.tv_close_price)
    TextView tvClosePrice;

    @BindView(R.id.tv_low_price)
    TextView tvLowPrice;

    @BindView(R.id.tv_high_price)
    TextView tvHighPrice;

    @BindView(R.id.tv_mt4)
    TextClock tvMt4;
    @BindView(R.id.tv_change)
    TextView tvChange;
    @BindView(R.id.tv_change_percent)
    TextView tvChangePercent;
    @BindView(R.id.tv_bid_price)
    TextView tvBidPrice;
    @BindView(R.id.iv_arrow)
    ImageView ivArrow;
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;

    @BindView(R.id.tv_today_open)
    TextView tvTodayOpen;

    @BindView(R.id.tv_yesterday_close)
    TextView tvYesterdayClose;

    @BindView(R.id.tv_min)
    TextView tvMin;

    @BindView(R.id.tv_max)
    TextView tvMax;

    @BindView(R.id.tab_quote)
    public CommonTabLayout tabQuote;

    @BindView(R.id.rg_symbol_name)
    RadioGroup rgSymbolName;

    @BindView(R.id.rb_gold)
    RadioButton rbGold;
    @BindView(R.id.rb_silver)
    RadioButton rbSilver;
    @BindView(R.id.cl_detail)
    ConstraintLayout clDetail;
    @BindView(R.id.el_symbol_name)
    ExpandableLayout elSymbolName;
    @BindView(R.id.view_statusbar)
    View viewStatusbar;


    /**
     * Only guide step 1 is handled here. The post defers the guide until the anchor layout has
     * been laid out.
     */
    private void onGuideEvent(Integer id) throws Exception {
        if (id == 1) {
            mFastTradeLayout.post(() -> QuotationFragment.this.showFastTradeGuide());
        }
    }
    private void showFastTradeGuide() {
        GuideUtils.showFollowMarketGuide(getActivity(), mFastTradeLayout, view -> QuotationFragment.this
                .onGuideClick(view));
    }
    /**
     * Assumes the host is MainActivity. It switches to tab 2, then posts GUIDE with 2 for the next
     * guide step.
     */
    private void onGuideClick(View view) {
        //fragment 切换
        ((MainActivity) getActivity()).mTabLayout.setCurrentTab(2);
        RxBus.getInstance().post("GUIDE", 2);
    }

    /**
     * Change is measured against SymbolManager.getValue for this symbol; a zero reference gives 0
     * change and 0% instead of dividing by zero. Example: reference 1800, bid 1809 gives change 9
     * and ratio 0.005, shown as "0.50%". The change views are coloured by the sign of the change;
     * the bid and the arrow follow the tick's bid change.
     */
    private void updatePriceViews(Price price) {
        tvBidPrice.setText(NumberUtils.formatWithDigits(price.getBid(), price.getDigits()));
        double old = SymbolManager.getInstance().getValue(symbolName);

        double change = old == 0 ? 0 : price.getBid() - old;
        double changePercent = old != 0 ? change / old : 0;


        int color = TradeUtils.getChangeColor(change, getActivity());
        tvChange.setTextColor(color);
        tvChangePercent.setTextColor(color);
        tvBidPrice.setTextColor(TradeUtils.getChangeColor(price.getBidChange(), getActivity()));
        //设置箭头
        if (price.getBidChange() > 0) {
            ivArrow.setImageResource(R.drawable.icon_up);
        } else if (price.getBidChange() < 0) {
            ivArrow.setImageResource(R.drawable.icon_down);
        } else {
            ivArrow.setImageDrawable(null);
        }

        tvChange.setText(NumberUtils.formatWithDigits(change, price.getDigits()));
        tvChangePercent.setText(NumberUtils.formatWithDigits(changePercent * 100, 2) + "%");
        tvBidPrice.setText(NumberUtils.formatWithDigits(price.getBid(), price.getDigits()));
    }

    @OnClick({R.id.img_screen_status,R.id.tv_symbol_name})
    public void onViewClicked(View view) {
        // The screen button hides the keyboard before rotating, then posts FULL with the new flag,
        // but only when the host is MainActivity. The symbol name opens the popup in full screen
        // and toggles the expandable list otherwise.
        switch (view.getId()) {
            case R.id.img_screen_status:
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    //切换到横屏凭借输入法弹出后不消失
                    InputMethodUtil.hiddenInputMethod(activity);
                    if (fullScreen) {
                        exitFullScreen();
                    } else {
                        enterFullScreen();
                    }
                    if (activity instanceof MainActivity)
                        RxBus.getInstance().post("FULL", fullScreen);

                } else {
                    LogUtils.e("getActivity() == null");
                }
                break;

            case R.id.tv_symbol_name:
                if (fullScreen) {
                    showSymbolPopup();
                } else {
                    elSymbolName.toggle();
                }
                break;
        }

    }


    /**
     * Shows the title followed by the value; SpanUtils colours only the value span.
     */
    public void setQuoteLabel(TextView view, int titleId, String value) {
        view.setText(new SpanUtils().append(getString(titleId)).append(value).setForegroundColor
                (getContext().getResources().getColor(R.color.color_333333)).create());
    }


    /**
     * Ignores other symbols. A null todayMax puts "--" in all four fields, whatever the other
     * values are.
     */
    @Override
    public void showYesterdayPrices(String symbol, String todayMax, String todayMin, String
            todayOpen, String yesterdayClose) {
        if (TextUtils.equals(symbol, symbolName)) {
            if (todayMax == null) {
                setQuoteLabel(tvMin, R.string.lowest, "--");
                setQuoteLabel(tvMax, R.string.highest, "--");
                setQuoteLabel(tvTodayOpen, R.string.today_open, "--");
                setQuoteLabel(tvYesterdayClose, R.string.yesterday_close, "--");
            } else {
                setQuoteLabel(tvMin, R.string.lowest, todayMin);
                setQuoteLabel(tvMax, R.string.highest, todayMax);
                setQuoteLabel(tvTodayOpen, R.string.today_open, todayOpen);
                setQuoteLabel(tvYesterdayClose, R.string.yesterday_close, yesterdayClose);
            }

        }
    }

    /**
     * The chart merges the refreshed bars and the latest price at the given index.
     */
    @Override
    public void showKLinesWithPrice(ArrayList<KLine> list, Price price, int positionIndex) {
        kAndBarChart.onRefresh(list, price, positionIndex);
        if (list.size() > 0) {
            KLine lastKLine = list.get(list.size() - 1);
        }
    }



    /**
     * Both sets are cloned from clDetail in initView. The portrait set is reapplied on exit, and
     * the landscape set is edited and applied on each entry.
     */
    private ConstraintSet portraitConstraints = new ConstraintSet();
    private ConstraintSet landscapeConstraints = new ConstraintSet();

    /**
     * Hides the portrait-only views, resets the chart position and applies the landscape
     * constraints before hiding the status bar and forcing landscape. Needs an attached activity;
     * onViewClicked checks this before calling.
     */
    public void enterFullScreen() {
        fullScreen = true;
        mFastTradeLayout.setVisibility(View.GONE);
        linMt4Clock.setVisibility(View.GONE);
        viewStatusbar.setVisibility(View.GONE);

        clDetail.setBackgroundColor(getResources().getColor(R.color.windowBg));
        imgScreenStatus.setImageResource(R.drawable.icon_sp);
        kAndBarChart.moveToOriginal();
        applyLandscapeLayout();
        BarUtils.setStatusBarVisibility(getActivity(), false);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Undoes enterFullScreen by restoring the portrait constraint set cloned in initView.
     */
    public void exitFullScreen() {
        fullScreen = false;
        mFastTradeLayout.setVisibility(View.VISIBLE);
        linMt4Clock.setVisibility(View.VISIBLE);
        viewStatusbar.setVisibility(View.VISIBLE);
        kAndBarChart.moveToOriginal();
        imgScreenStatus.setImageResource(R.drawable.icon_hp);

        clDetail.setBackgroundColor(getResources().getColor(R.color.white));

        portraitConstraints.applyTo(clDetail);
        BarUtils.setStatusBarVisibility(getActivity(), true);
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

    }

    /**
     * The popup is built on first use. Its initial check copies rbGold: gold checks popup child 0,
     * anything else checks child 1. The animation style and direction numbers go to MyPopup as
     * they are.
     */
    private void showSymbolPopup() {
        if (symbolPopup == null) {

            symbolPopup = new MyPopup(getActivity());

            popupGroup = (RadioGroup) ViewInflater.inflate(getActivity(), R.layout
                    .layout_landscape_popup);

            if (rbGold.isChecked()) {
                ((RadioButton) popupGroup.getChildAt(0)).setChecked(true);
            } else {
                ((RadioButton) popupGroup.getChildAt(1)).setChecked(true);
            }
            popupGroup.setOnCheckedChangeListener((group, checkedId) -> onPopupChecked(group,
                    checkedId));
            symbolPopup.setContentView(popupGroup);
            symbolPopup.setAnimStyle(3);
            symbolPopup.setPreferredDirection(1);

        }
        symbolPopup.show(tvSymbolName);
    }

    /**
     * Returns outside full screen, so the mirroring done by onCheckedChanged does not load the
     * symbol a second time. Popup child 0 maps to group child 0 and any other child to group child
     * 2; that setChecked fires onCheckedChanged, which returns because fullScreen is true.
     */
    private void onPopupChecked(RadioGroup group, int checkedId) {
        if (!fullScreen) {
            return;
        }

        RadioButton checked = (RadioButton) group.findViewById(checkedId);
        selectSymbol(checked.getText().toString());
        if (popupGroup.indexOfChild(checked) == 0) {
            ((RadioButton) rgSymbolName.getChildAt(0)).setChecked(true);
        } else {
            ((RadioButton) rgSymbolName.getChildAt(2)).setChecked(true);
        }
        symbolPopup.dismiss();

    }

    /**
     * Returns in full screen, where the popup handles selection. It collapses the list, loads the
     * symbol, then mirrors into the popup if one exists: group index 0 checks popup child 0 and
     * any other index checks child 1.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        if (fullScreen) {
            return;
        }
        RadioButton checked = (RadioButton) group.findViewById(checkedId);
        if (elSymbolName.isExpanded()) {
            elSymbolName.collapse();
        }

        selectSymbol(checked.getText().toString());
        int i = group.indexOfChild(checked);
        if (popupGroup != null) {
            if (i == 0) {
                ((RadioButton) popupGroup.getChildAt(0)).setChecked(true);
            } else {
                ((RadioButton) popupGroup.getChildAt(1)).setChecked(true);
            }
        }

    }

    /**
     * The button text is a display name; findByName maps it to the symbol code. If nothing
     * matches, the label shows the text but the previous symbolName is reloaded.
     */
    private void selectSymbol(String symbolName) {
        tvSymbolName.setText(symbolName);
        Symbol symbol = SymbolManager.getInstance().findByName(symbolName);
        if (symbol != null) {
            this.symbolName = symbol.getSymbol();
        }
        reloadSymbol2();
    }


    /**
     * Each call edits the landscape set the same way, so entering full screen repeatedly gives the
     * same layout: the panel is 48dp wide, the name is vertically centred with a 25dp start
     * margin, the bid price sits 35dp after the name, the percent 23dp after the bid and
     * top-aligned with it, and the change below the percent. The portrait group is hidden and the
     * landscape group shown.
     */
    private void applyLandscapeLayout() {
        landscapeConstraints.constrainWidth(R.id.cl_detail, DisplayUtil.dip2px(48));


        landscapeConstraints.clear(R.id.tv_change_percent);


        landscapeConstraints.clear(R.id.tv_symbol_name, ConstraintSet.END);
        landscapeConstraints.clear(R.id.tv_symbol_name, ConstraintSet.TOP);
        landscapeConstraints.setMargin(R.id.tv_symbol_name, ConstraintSet.START, DisplayUtil
                .dip2px(25));
        landscapeConstraints.connect(R.id.tv_symbol_name, ConstraintSet.TOP, ConstraintSet
                .PARENT_ID, ConstraintSet.TOP);
        landscapeConstraints.connect(R.id.tv_symbol_name, ConstraintSet.BOTTOM, ConstraintSet
                .PARENT_ID, ConstraintSet.BOTTOM);


        landscapeConstraints.setVisibility(R.id.group_portrait, View.GONE);
        landscapeConstraints.setVisibility(R.id.group_landscape, View.VISIBLE);

        //竖屏到横屏，竖屏的均保持不变，同一处的重新设置
        landscapeConstraints.centerVertically(R.id.tv_bid_price, R.id.cl_detail);

        landscapeConstraints.connect(R.id.tv_bid_price, ConstraintSet.START, R.id
                .tv_symbol_name, ConstraintSet.END, DisplayUtil.dip2px(35));


        //设置百分比
        landscapeConstraints.constrainWidth(R.id.tv_change_percent, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        landscapeConstraints.constrainHeight(R.id.tv_change_percent, ViewGroup.LayoutParams
                .WRAP_CONTENT);
        //左对齐
        landscapeConstraints.connect(R.id.tv_change_percent, ConstraintSet.START, R.id
                .tv_bid_price, ConstraintSet.END, DisplayUtil.dip2px(23));

        landscapeConstraints.connect(R.id.tv_change_percent, ConstraintSet.TOP, R.id
                .tv_bid_price, ConstraintSet.TOP);

        landscapeConstraints.clear(R.id.tv_change);
        landscapeConstraints.constrainWidth(R.id.tv_change, ViewGroup.LayoutParams.WRAP_CONTENT);
        landscapeConstraints.constrainHeight(R.id.tv_change, ViewGroup.LayoutParams.WRAP_CONTENT);
        landscapeConstraints.connect(R.id.tv_change, ConstraintSet.START, R.id
                .tv_change_percent, ConstraintSet.START);
        landscapeConstraints.connect(R.id.tv_change, ConstraintSet.TOP, R.id.tv_change_percent,
                ConstraintSet.BOTTOM);


        landscapeConstraints.applyTo(clDetail);

    }


}
