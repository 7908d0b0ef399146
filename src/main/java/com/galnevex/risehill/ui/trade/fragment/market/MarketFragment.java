/*
 * Market-order ticket: each quote sets the buy and sell buttons to the live ask and bid and adds a
 * point to the real-time chart, and a commit tap turns the form into a TakeOrder sent through the
 * presenter. The symbol, orderType, lot and stop inputs, expandable panel and commit button all
 * come from BaseTradeFragment and are shared with the pending screen. A commit tap runs the login
 * check, then validateInput, buildOrder and presenter.takeOrder. The presenter answers through
 * onTakeSucceed or showErrorTip.
 */
package com.galnevex.risehill.ui.trade.fragment.market;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.TakeOrder;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.trade.contract.TakeOrderContract;
import com.galnevex.risehill.ui.trade.fragment.BaseTradeFragment;
import com.galnevex.risehill.ui.trade.model.TakeOrderModelImpl;
import com.galnevex.risehill.ui.trade.presenter.TakeOrderPresenterImpl;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.InputMethodUtil;
import com.galnevex.risehill.widget.MPChartView.realPriceChart.RealTimePriceChart;

/**
 * Listens to its own radio group so a side change updates hints and button text, and serves as the
 * take-order view the presenter calls back.
 */
public class MarketFragment extends BaseTradeFragment<TakeOrderPresenterImpl, TakeOrderModelImpl>
        implements RadioGroup.OnCheckedChangeListener, TakeOrderContract.TakeOrderView {

    @BindView(R.id.rb_sell)
    RadioButton rbSell;

    @BindView(R.id.rb_buy)
    RadioButton rbBuy;

    @BindView(R.id.rg_trade_market_type)
    RadioGroup rgTradeMarketType;

    @BindView(R.id.rtpc_market)
    RealTimePriceChart rtpcMarket;

    /**
     * The code travels as the "symbol" argument rather than a constructor parameter, so it
     * survives the system recreating the fragment.
     */
    public static MarketFragment newInstance(String code) {
        MarketFragment fragment = new MarketFragment();
        Bundle bundle = new Bundle();
        bundle.putString("symbol", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trade_market;
    }

    @Override
    public void initData() {

    }

    /**
     * Runs for each incoming quote and once from refreshLotInputs with the cached quote. The arrow
     * points up when the change is zero or more, so an unchanged price shows an up arrow. The
     * chart is fed from the symbol field, not the price argument. Stop hints are then recomputed
     * for whichever side is checked.
     */
    @Override
    protected void onPriceChanged(Price price) {
        rtpcMarket.addEntry(symbol);
        rbBuy.setText(getString(R.string.buy_in) + "\n"
                + NumberUtils.formatBoxedDigits(price.getAsk(), price.getDigits())
                + (price.getAskChange() >= 0 ? "\u2191" : "\u2193"));
        rbSell.setText(getString(R.string.sold_out) + "\n"
                + NumberUtils.formatBoxedDigits(price.getBid(), price.getDigits())
                + (price.getBidChange() >= 0 ? "\u2191" : "\u2193"));
        TradeUtils.updateStopLevelHints(symbol, tvMaxStopLoss, tvMaxStopProfit, etwcStopLoss, etwcStopProfit, rbBuy.isChecked());
    }

    @Override
    protected void initView() {
        super.initView();
        refreshLotInputs();
        rgTradeMarketType.setOnCheckedChangeListener(this);
        bindInputListeners();
    }

    /**
     * Clears the chart before replaying the cached quote, so a new symbol's series does not
     * continue the old one. With no cached quote the buttons keep their earlier text until the
     * first update arrives.
     */
    @Override
    public void refreshLotInputs() {
        super.refreshLotInputs();
        rtpcMarket.reset();
        Price price = SymbolManager.getInstance().getPriceQuote(symbolCode);
        if (price != null) {
            onPriceChanged(price);
        }
    }

    /**
     * The view argument is not read; the order goes to the presenter together with the progress
     * text.
     */
    private void submitOrder(View view) {
        mPresenter.takeOrder(buildOrder(), getString(R.string.on_take_order));
    }

    /**
     * Volume is lots times 100, rounded: 0.15 lots becomes 15. Stop loss and take profit are set
     * only while the panel is expanded; otherwise they stay unset.
     */
    protected TakeOrder buildOrder() {
        TakeOrder takeOrder = new TakeOrder();
        takeOrder.setSymbol(symbolCode);
        takeOrder.setVolume((int) Math.round(etwcLot.getValue() * 100));
        if (elTrade.isExpanded()) {
            takeOrder.setStop_loss(etwcStopLoss.getValue());
            takeOrder.setTake_profit(etwcStopProfit.getValue());
        }
        // The side comes from the sell button's checked state, not from orderType: cmd 1 when sell
        // is checked, otherwise 0, so buy is chosen whenever sell is unchecked.
        if (rbSell.isChecked()) {
            takeOrder.setCmd(1);
        } else {
            takeOrder.setCmd(0);
        }
        return takeOrder;
    }


    /**
     * When collapsed, shows the taking-order text and disables the button, so a commit only goes
     * through while the panel is open. When expanded, the text is confirm-sell or confirm-buy
     * according to the checked side.
     */
    @Override
    protected void onExpandStateChanged(boolean expand) {
        btnCommit.setText(expand ? rbSell.isChecked() ? (getActivity().getResources().getString(R.string.confirm_sell)) : (getActivity().getResources().getString(R.string.confirm_buy)) : getActivity().getResources().getString(R.string.taking_order));
        btnCommit.setEnabled(expand);
        btnCommit.setClickable(expand);
    }

    /**
     * Short-circuits left to right: a bad lot stops before stops are looked at, stop values count
     * only while the panel is expanded, and checkOrderParams runs last.
     */
    private boolean validateInput() {
        boolean valid = checkLot() && (!elTrade.isExpanded() || areStopsValid()) && checkOrderParams();
        return valid;
    }

    /**
     * Refreshes stop hints first, then finds the checked child by id to hide the keyboard and set
     * the button text and orderType: 1 for the sell button, 0 for any other. If no child matches
     * the id, only the hints change.
     */
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
        TradeUtils.updateStopLevelHints(symbol, tvMaxStopLoss, tvMaxStopProfit, etwcStopLoss, etwcStopProfit, rbBuy.isChecked());
        for (int i = 0; i < radioGroup.getChildCount(); i++) {
            if (radioGroup.getChildAt(i).getId() == checkedId) {
                RadioButton rb = (RadioButton) radioGroup.getChildAt(i);
                InputMethodUtil.hiddenInputMethod(getActivity());
                if (rb == rbSell) {
                    btnCommit.setText(R.string.confirm_sell);
                    orderType = 1;
                } else {
                    btnCommit.setText(R.string.confirm_buy);
                    orderType = 0;
                }
            }
        }
    }

    /**
     * Login is checked before validation, so a logged-out user gets the login dialog without any
     * field errors being shown.
     */
    @OnClick({R.id.lin_expandable, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (!App.isLogin) {
                    showLoginDialog();
                    return;
                }
                if (validateInput()) {
                    submitOrder(view);
                }
                break;

            case R.id.lin_expandable:
                elTrade.toggle();
                break;

            default:
                break;
        }
    }

    /**
     * Called by the presenter after the order is accepted; the dialog's callback moves to the
     * orders view.
     */
    @Override
    public void onTakeSucceed(OrderItem trade) {
        DialogUtils.showMarketTakeSucceedDialog(getActivity(), trade, () -> navigateToOrders());
    }

    /**
     * Casts the host to MainActivity, so this fragment must be hosted there. Selects tab 3 and
     * posts REFRESH_ORDER with 0; the pending screen posts 1.
     */
    private void navigateToOrders() {
        ((MainActivity) getActivity()).mTabLayout.setCurrentTab(3);
        RxBus.getInstance().post("REFRESH_ORDER", 0);
    }

    /**
     * Left empty: this view shows no progress of its own.
     */
    @Override
    public void showLoading(String desc) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Presenter errors appear as a short toast, and the form is left as it is.
     */
    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }

}
