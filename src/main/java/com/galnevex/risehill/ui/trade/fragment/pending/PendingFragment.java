/*
 * Pending-order ticket: the user picks an order type, an entrust price, lots, optional stops and
 * an optional expiry day, and the form is sent as a TakeOrder through the presenter. orderType
 * starts at 2 and becomes the picked option's index plus 2. Listeners installed in
 * bindEditListeners check the entrust price against the symbol's current ask or bid and its stop
 * level through isEntrustPriceValid. Stop-loss and take-profit limit hints are recomputed on every
 * quote, type change and entrust edit. initData enables commit only while both price and lot text
 * are present, and commit disables the button until onTakeSucceed or showErrorTip enables it
 * again.
 */
package com.galnevex.risehill.ui.trade.fragment.pending;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.jakewharton.rxbinding2.widget.RxTextView;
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
import com.galnevex.risehill.ui.trade.fragment.BaseTradeFragment;
import com.galnevex.risehill.ui.trade.contract.TakeOrderContract;
import com.galnevex.risehill.ui.trade.model.TakeOrderModelImpl;
import com.galnevex.risehill.ui.trade.presenter.TakeOrderPresenterImpl;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.PickerHelper;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.EditTextWithControl;

import io.reactivex.Observable;

import java.text.ParseException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class PendingFragment extends BaseTradeFragment<TakeOrderPresenterImpl, TakeOrderModelImpl> implements TakeOrderContract.TakeOrderView {

    @BindView(R.id.tv_pending_type)
    TextView tvPendingType;

    @BindView(R.id.tv_entrust_rule)
    TextView tvEntrustRule;

    @BindView(R.id.etwc_entrust_price)
    EditTextWithControl etwcEntrustPrice;

    @BindView(R.id.tv_pending_time)
    TextView tvPendingTime;

    @BindView(R.id.tv_sell)
    TextView tvSell;

    @BindView(R.id.tv_buy)
    TextView tvBuy;

    public static PendingFragment newInstance(String code) {
        PendingFragment fragment = new PendingFragment();
        Bundle bundle = new Bundle();
        bundle.putString("symbol", code);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Option labels for the type picker, loaded in initView; position i maps to orderType i + 2,
     * so the first entry matches the starting orderType of 2.
     */
    List<String> cmdList;

    /**
     * Created in initView and used for both the expiry day picker and the order type picker.
     */
    private PickerHelper datePicker;

    /**
     * orderType is set to 2 before refreshLotInputs, so the first rule hint and limit hints are
     * computed for the first pending type.
     */
    @Override
    protected void initView() {
        super.initView();
        orderType = 2;
        cmdList = Arrays.asList(getResources().getStringArray(R.array.pending_cmd));
        tvPendingType.setText(cmdList.get(0));
        refreshLotInputs();
        bindEditListeners();
        datePicker = new PickerHelper();
    }

    /**
     * Does nothing beyond the base refresh until a symbol is known. Clears the entrust price, then
     * sets its decimal places and plus/minus step from the symbol's digits: 3 digits give a step
     * of 0.001. Limit hints are computed from the now-empty price, and the quote row is filled if
     * a cached quote exists.
     */
    @Override
    public void refreshLotInputs() {
        super.refreshLotInputs();
        if (symbol != null) {
            etwcEntrustPrice.setValue("");
            TradeUtils.setStopLevelHint(tvEntrustRule, etwcEntrustPrice, orderType, symbol);
            etwcEntrustPrice.setDigitsAfterZero(symbol.getDigits());
            etwcEntrustPrice.setStep((float) NumberUtils.tenToNegativePower(symbol.getDigits()));
            TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopProfit, etwcStopLoss, etwcStopProfit, isBuyOrder());
            Price price = SymbolManager.getInstance().getPriceQuote(symbolCode);
            if (price != null) {
                TradeUtils.showQuote(getContext(), tvBuy, tvSell, price);
            }
        }
    }

    /**
     * Each quote can move the allowed entrust range, so the rule hint, the quote row and the limit
     * hints are all refreshed.
     */
    @Override
    protected void onPriceChanged(Price price) {
        TradeUtils.setStopLevelHint(tvEntrustRule, etwcEntrustPrice, orderType, symbol);
        TradeUtils.showQuote(getContext(), tvBuy, tvSell, price);
        TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopProfit, etwcStopLoss, etwcStopProfit, isBuyOrder());
    }

    /**
     * Even types count as buy and odd types as sell, which matches isEntrustPriceValid, where 2
     * and 4 are compared with the ask and 3 and 5 with the bid.
     */
    private boolean isBuyOrder() {
        if (orderType % 2 == 0) {
            return true;
        } else {
            return false;
        }
    }

    // The entrust price must keep the symbol's stop level distance from the current quote,
    // on the side required by the selected pending order type.
    protected boolean isEntrustPriceValid() {
        if (symbol == null) {
            return false;
        }
        // One point is 10 to the minus digits, and the stop level is given in points. With 5
        // digits and stop level 30 the gap is 0.0003. For type 2 with ask 1.10050 the price must
        // then be at most 1.10020, and for type 4 at least 1.10080.
        double point = 1 / Math.pow(10, symbol.getDigits());
        double entrust_price = etwcEntrustPrice.getValue();
        double deltaprice = symbol.getStop_level() * point;
        switch (orderType) {
            case 2:
                if (entrust_price <= symbol.getAsk() - deltaprice) {
                    return true;
                }
                break;
            case 3:
                if (entrust_price >= symbol.getBid() + deltaprice) {
                    return true;
                }
                break;
            case 4:
                if (entrust_price >= symbol.getAsk() + deltaprice) {
                    return true;
                }
                break;
            case 5:
                if (entrust_price <= symbol.getBid() - deltaprice) {
                    return true;
                }
                break;
            // Any orderType outside 2 to 5 is never valid.
            default:
                break;
        }
        return false;
    }

    /**
     * Typing, plus and minus each refresh the limit hints and report validity back to the field.
     * An emptied field is refilled from the rule hint, and the verify hook runs validatePrice. The
     * base class's lot and stop listeners are attached last.
     */
    private void bindEditListeners() {
        etwcEntrustPrice.setTextChangeListener(s -> isStopLossValidOnChange(s));
        etwcEntrustPrice.setEmptyChangeListener(() -> restoreDefaultPrice());
        etwcEntrustPrice.setClickListener(new EditTextWithControl.ClickListener() {
            @Override
            public boolean onPlusClick() {
                TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopProfit, etwcStopLoss, etwcStopProfit, isBuyOrder());
                return isEntrustPriceValid();
            }

            @Override
            public boolean onMiusClick() {
                TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopProfit, etwcStopLoss, etwcStopProfit, isBuyOrder());
                return isEntrustPriceValid();
            }

        });
        etwcEntrustPrice.setVerifyListener(() -> validatePrice());
        bindInputListeners();
    }

    /**
     * The typed text is not used; the field's value is read again instead.
     */
    private boolean isStopLossValidOnChange(String s) {
        TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopProfit, etwcStopLoss, etwcStopProfit, isBuyOrder());
        return isEntrustPriceValid();
    }

    /**
     * Uses the rule hint text without its first two characters and its last one as the default
     * price, so the hint must be at least three characters long or substring throws.
     */
    private void restoreDefaultPrice() {
        String rule = tvEntrustRule.getText().toString();
        etwcEntrustPrice.setValue(rule.substring(2, rule.length() - 1));
    }

    /**
     * A price of zero or less is flagged on the field and rejected before any comparison with the
     * quote.
     */
    private boolean validatePrice() {
        if (etwcEntrustPrice.getValue() <= 0) {
            etwcEntrustPrice.showError();
            return false;
        } else {
            return isEntrustPriceValid();
        }
    }

    /**
     * combineLatest emits once both streams have a value, and textChanges emits the current text
     * on subscribe. The button's state is therefore set right away and again on each edit of
     * either field. The subscription is handed to mRxManager.
     */
    @Override
    public void initData() {
        mRxManager.add(Observable.combineLatest(RxTextView.textChanges(etwcEntrustPrice.getmEtContent()),
                RxTextView.textChanges(etwcLot.getmEtContent()), (entrustPrice, lots) ->
                        isInputFilled(entrustPrice, lots)).subscribe(this::setSubmitEnabled));
    }

    private static Boolean isInputFilled(CharSequence entrustPrice, CharSequence lots) throws Exception {
        return !TextUtils.isEmpty(entrustPrice) && !TextUtils.isEmpty(lots);
    }

    private void setSubmitEnabled(Boolean isInputFilled) throws Exception {
        btnCommit.setEnabled(isInputFilled);
    }

    /**
     * Collapsed disables commit. The commit path also calls this with false, so repeat taps are
     * blocked while a request is in flight.
     */
    @Override
    protected void onExpandStateChanged(boolean expand) {
        btnCommit.setText(expand ? getString(R.string.confirm_guadan) :
                getString(R.string.making_order));
        btnCommit.setEnabled(expand);
        btnCommit.setClickable(expand);
    }

    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Rejects the text "0." outright, then any price outside (0, 100000], then a bad lot. A stop
     * failure counts only while the panel is expanded, and checkOrderParams decides the rest.
     */
    private boolean validateInput() {
        if (TextUtils.equals(etwcEntrustPrice.getValueStr(), "0.")) {
            etwcEntrustPrice.showError();
            return false;
        }
        if (etwcEntrustPrice.getValue() <= 0 || etwcEntrustPrice.getValue() > 100000) {
            etwcEntrustPrice.showError();
            return false;
        } else if (!checkLot()) {
            return false;
        } else if (!areStopsValid() && elTrade.isExpanded()) {
            return false;
        }
        return checkOrderParams();
    }

    /**
     * Re-enables the commit button that was disabled on submit, then shows the success dialog.
     */
    @Override
    public void onTakeSucceed(OrderItem trade) {
        onExpandStateChanged(true);
        DialogUtils.showPendingTakeSucceedDialog(getActivity(), trade, () -> navigateToOrders());
    }

    /**
     * Requires MainActivity as host; moves to tab 3 and posts REFRESH_ORDER with 1, where the
     * market screen posts 0.
     */
    private void navigateToOrders() {
        ((MainActivity) getActivity()).mTabLayout.setCurrentTab(3);
        RxBus.getInstance().post("REFRESH_ORDER", 1);
    }

    /**
     * Re-enables the commit button after a failed request so the user can retry.
     */
    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
        onExpandStateChanged(true);
    }

    /**
     * The button is disabled only after validation passes, so a rejected form can still be
     * submitted again.
     */
    @OnClick({R.id.tv_pending_time, R.id.lin_expandable, R.id.tv_pending_type, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_commit:
                if (!App.isLogin) {
                    showLoginDialog();
                    return;
                }
                if (!validateInput()) return;
                TakeOrder takeOrder = buildOrder();
                if (takeOrder == null) {
                    return;
                }
                onExpandStateChanged(false);
                mPresenter.takeOrder(takeOrder, "下单中...");
                break;

            case R.id.tv_pending_time:
                pickExpiration();
                break;
            case R.id.tv_pending_type:
                pickOrderType();
                break;
            case R.id.lin_expandable:
                elTrade.toggle();
                break;

            default:
                break;
        }
    }

    /**
     * An empty expiry label sends no expiration. A label that fails to parse, or a null
     * App.serverTime, sends 0.
     */
    private TakeOrder buildOrder() {
        TakeOrder takeOrder = new TakeOrder();
        if (!TextUtils.isEmpty(tvPendingTime.getText())) {
            String tv_pending_time = tvPendingTime.getText().toString();
            int expiration = 0;
            try {
                Date expirationDate = DateUtil.slashDateFormat.parse(tv_pending_time);
                if (App.serverTime != null) {
                    // Takes the parsed midnight in seconds, adds the time zone offset plus 86400
                    // and subtracts 1: for midnight S the result is S + offset + 86399. The int
                    // cast limits it to the signed 32-bit range.
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTime(expirationDate);
                    // last second of the chosen day, shifted by the time zone offset
                    expiration = (int) (calendar.getTimeInMillis() / 1000 + (DateUtil.getTimeZoneOffsetSeconds() + 86400) - 1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
            takeOrder.setExpiration(expiration);
        }
        takeOrder.setOpen_price(etwcEntrustPrice.getValue());
        // symbol must be loaded here because its getter is called directly.
        takeOrder.setSymbol(symbol.getSymbol());
        // Same volume rule as market orders: lots × 100, rounded. Unlike market orders, stops
        // are sent whether or not the panel is expanded.
        takeOrder.setVolume((int) Math.round(etwcLot.getValue() * 100));
        takeOrder.setStop_loss(etwcStopLoss.getValue());
        takeOrder.setTake_profit(etwcStopProfit.getValue());
        takeOrder.setCmd(orderType);
        return takeOrder;
    }

    /**
     * DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so for days 1 to 6 the end date moves
     * forward to day 6, Friday. On Wednesday (4) that is 2 days ahead, and on Saturday the range
     * ends today. The lenient Calendar rolls a day past the end of the month into the next month.
     */
    private void pickExpiration() {
        Calendar startDate = Calendar.getInstance();
        Calendar endDate = Calendar.getInstance();
        int w = endDate.get(Calendar.DAY_OF_WEEK);
        if (6 - w >= 0) {
            endDate.set(endDate.get(Calendar.YEAR), endDate.get(Calendar.MONTH), endDate.get(Calendar.DATE) + 6 - w);
        }
        datePicker.showWeekPicker(getActivity(), startDate, endDate, date -> showExpiration(date));
    }

    /**
     * Written in the same slash format that buildOrder parses back.
     */
    private void showExpiration(Date date) {
        tvPendingTime.setText(DateUtil.slashDateFormat.format(date));
    }

    /**
     * The current label is passed as the preselected option.
     */
    private void pickOrderType() {
        datePicker.showOptionPicker(getActivity(), "选择交易类型", cmdList, tvPendingType.getText().toString(),
                (option, index) -> onOrderTypeSelected(option, index));
    }

    /**
     * Recomputes the rule hint and limit hints for the new type. The entered price is kept as it
     * is, even if it falls outside the new type's allowed side.
     */
    private void onOrderTypeSelected(String option, int index) {
        tvPendingType.setText(option);
        orderType = index + 2;
        TradeUtils.setStopLevelHint(tvEntrustRule, etwcEntrustPrice, orderType, symbol);
        TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopProfit, etwcStopLoss, etwcStopProfit, isBuyOrder());
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_trade_pending;
    }

}
