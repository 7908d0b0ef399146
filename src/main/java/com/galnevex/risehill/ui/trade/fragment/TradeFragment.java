/*
 * Trade screen host: it shows the account's free margin, equity, profit and margin level, lets the
 * user pick a symbol from a radio list, and switches between the market and pending order
 * fragments inside fl_container. The selected symbol is pushed into both child fragments through
 * setSymbol, so they stay on the same instrument whichever one is shown. Account figures are
 * redrawn on UPDATE_FUND and replaced by placeholders on EXIT and SWITCH_SUCCEED, and the GUIDE
 * event chains this screen's step into the next one.
 */
package com.galnevex.risehill.ui.trade.fragment;

import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextClock;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.bean.Time;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.socket.SocketFragment;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.trade.fragment.market.MarketFragment;
import com.galnevex.risehill.ui.trade.fragment.pending.PendingFragment;
import com.galnevex.risehill.util.GuideUtils;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.widget.InputMethodUtil;

import io.reactivex.functions.Consumer;

import net.cachapa.expandablelayout.ExpandableLayout;

public class TradeFragment extends SocketFragment {
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.el_symbol_name)
    ExpandableLayout elSymbolName;
    @BindView(R.id.rg_symbol_name)
    RadioGroup rgSymbolName;
    @BindView(R.id.tv_net_value)
    TextView tvNetValue;
    @BindView(R.id.tv_usable_margin)
    TextView tvUsableMargin;
    @BindView(R.id.iv_service)
    ImageView ivService;
    @BindView(R.id.tv_profit_and_loss)
    TextView tvProfitAndLoss;
    @BindView(R.id.rg_trade_model)
    RadioGroup rgTradeModel;
    @BindView(R.id.tv_mt4)
    TextClock tvMt4;
    @BindView(R.id.fl_container)
    FrameLayout flContainer;
    @BindView(R.id.tv_margin_percent)
    TextView tvMarginPercent;
    @BindView(R.id.rb_trade_pending)
    RadioButton rbTradePending;

    private MarketFragment marketFragment;
    private PendingFragment pendingFragment;

    private String currentSymbol;

    /**
     * Indexed by child position in rgTradeModel: 0 is market, 1 has no fragment, 2 is pending. It
     * must have at least as many entries as the group has children, because the loop indexes it by
     * child position.
     */
    private Fragment[] fragments;

    public static TradeFragment newInstance() {
        return new TradeFragment();
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trade;
    }

    /**
     * This screen has no presenter, so the method is left empty.
     */
    @Override
    public void initPresenter() {

    }

    @Override
    public void initView() {
        super.initView();
        setStatusBarView(-1,
                new LinearLayout.LayoutParams(1, BarUtils.getStatusBarHeight()));

        // 刷新账户信息
        refreshAccountInfo();

        // Starts on the symbol whose display name equals the gold string; findByName must find it,
        // since getSymbol is called on the result directly.
        currentSymbol = SymbolManager.getInstance().findByName(getString(R.string.gold)).getSymbol();

        rgSymbolName.setOnCheckedChangeListener((group, id) -> onSymbolChecked(group, id));

        // 市价挂单 fragment
        marketFragment = MarketFragment.newInstance(currentSymbol);
        pendingFragment = PendingFragment.newInstance(currentSymbol);
        fragments = new Fragment[]{marketFragment, null, pendingFragment};

        // The listener is set before the first button is checked, so that check runs
        // onTradeModeChecked and adds and shows the market fragment at start.
        rgTradeModel.setOnCheckedChangeListener((group, id) -> onTradeModeChecked(group, id));
        ((RadioButton) rgTradeModel.getChildAt(0)).setChecked(true);
    }

    /**
     * Updates the label and toggles the list, then looks the symbol up by the button's text; if
     * nothing matches, the label changes but currentSymbol and the child fragments keep the
     * previous symbol.
     */
    private void onSymbolChecked(RadioGroup group, int checkedId) {
        RadioButton button = (RadioButton) group.findViewById(checkedId);
        tvSymbolName.setText(button.getText());
        elSymbolName.toggle();
        Symbol symbol = SymbolManager.getInstance().findByName(button.getText().toString());
        if (symbol != null) {
            currentSymbol = symbol.getSymbol();
            marketFragment.setSymbol(symbol);
            pendingFragment.setSymbol(symbol);
        }
    }

    private void onTradeModeChecked(RadioGroup group, int checkedId) {
        // One transaction adds any fragment not yet attached and shows only the checked one; the
        // null slot and its button are skipped. For example, checking the third button on first
        // use adds both fragments, hides market, shows pending and makes only that button bold.
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        for (int i = 0; i < group.getChildCount(); i++) {
            if (fragments[i] != null) {
                RadioButton button = (RadioButton) group.getChildAt(i);
                if (!fragments[i].isAdded()) {
                    transaction.add(R.id.fl_container, fragments[i]);
                }
                // Hides the keyboard on each mode switch, so input from the fragment being hidden
                // does not stay open.
                InputMethodUtil.hiddenInputMethod(getActivity());
                if (button.getId() == checkedId) {
                    transaction.show(fragments[i]);
                    button.setTypeface(Typeface.DEFAULT_BOLD);
                } else {
                    transaction.hide(fragments[i]);
                    button.setTypeface(Typeface.DEFAULT);
                }
            }
        }
        // commitAllowingStateLoss does not throw if the state was already saved, but the change
        // can then be lost on restore.
        transaction.commitAllowingStateLoss();
    }

    /**
     * When logged out, every figure shows the placeholder; when logged in, the values from
     * App.fundInfo are formatted to two digits.
     */
    private void refreshAccountInfo() {
        if (!App.isLogin) {
            showAccountPlaceholder();
        } else {
            // When logged in but fundInfo is null, the previous texts stay on screen.
            if (App.fundInfo != null) {
                tvUsableMargin.setText(NumberUtils.formatWithDigits(App.fundInfo.getFree_margin(), 2));
                tvNetValue.setText(NumberUtils.formatWithDigits(App.fundInfo.getEquity(), 2));
                tvProfitAndLoss.setText(NumberUtils.formatWithDigits(App.fundInfo.getProfit(), 2));
                // A margin level of exactly 0 shows the not-set text instead of a percentage; any
                // other value gets two digits and a percent sign.
                tvMarginPercent.setText(
                        App.fundInfo.getMargin_level() == 0D ? getString(R.string.not_set) :
                                NumberUtils.formatWithDigits(App.fundInfo.getMargin_level(), 2) + "%");
            }
        }
    }

    /**
     * Handles the symbol label, which toggles the symbol list, and the service icon, which opens
     * customer service with this class name and a page label.
     */
    @OnClick({R.id.tv_symbol_name, R.id.iv_service})
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.tv_symbol_name:
                elSymbolName.toggle();
                break;
            case R.id.iv_service:
                ServiceLauncher.startCustomerService(getActivity(), getClass().getSimpleName(), "交易页面");
                break;
        }
    }

    @Override
    public void registerEvents() {
        super.registerEvents();

        mRxManager.on("UPDATE_SYMBOL", (Consumer<String>) s -> {
            // Recomputes the code from the label text, so it follows the name picked last; the
            // lookup must return a symbol.
            currentSymbol = SymbolManager.getInstance().findByName(tvSymbolName.getText().toString()).getSymbol();
        });

        mRxManager.on("UPDATE_TIME", (Consumer<Time>) time -> {
            // The sign prefix is passed as its own argument: zone 8 formats with "+" and 8, while
            // zone -5 gets an empty prefix and -5.
            if (time.getZone() >= 0) {
                tvMt4.setTimeZone(getString(R.string.time_zone, "+", time.getZone()));
            } else {
                tvMt4.setTimeZone(getString(R.string.time_zone, "", time.getZone()));
            }
        });

        mRxManager.on("UPDATE_FUND", (Consumer<String>) s -> refreshAccountInfo());

        mRxManager.on("EXIT", (Consumer<String>) s -> showAccountPlaceholder());

        // Raw Consumer: accept casts the payload to String and forwards it to onSwitched, which
        // ignores it and resets the account texts.
        mRxManager.on("SWITCH_SUCCEED", new Consumer() {
            public void onSwitched(String type) throws Exception {
                showAccountPlaceholder();
            }

            @Override
            public void accept(Object o) throws Exception {
                onSwitched((String) o);
            }
        });

        mRxManager.on("GUIDE", (Consumer<Integer>) integer -> {
            // Only guide step 2 belongs here; post queues showGuide on the button's message queue
            // instead of running it inside the event callback.
            if (integer == 2) {
                // 交易类型引导
                rbTradePending.post(() -> showGuide());
            }
        });
    }

    private void showGuide() {
        GuideUtils.showOrderTypesGuide(getActivity(), rbTradePending, view -> onGuideClick(view));
    }

    /**
     * The host activity must be MainActivity; the handler switches to tab index 3 and then posts
     * GUIDE 3 to start the next step.
     */
    private void onGuideClick(View view) {
        ((MainActivity) getActivity()).mTabLayout.setCurrentTab(3);
        // 进入下一个引导
        RxBus.getInstance().post("GUIDE", 3);
    }

    /**
     * Sets all four account texts to the not-set string.
     */
    private void showAccountPlaceholder() {
        String placeholder = getString(R.string.not_set);
        tvUsableMargin.setText(placeholder);
        tvNetValue.setText(placeholder);
        tvProfitAndLoss.setText(placeholder);
        tvMarginPercent.setText(placeholder);
    }
}
