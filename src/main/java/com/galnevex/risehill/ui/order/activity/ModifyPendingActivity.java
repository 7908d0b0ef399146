/*
 * Lets the user edit a pending order that arrives as the "OrderItem" parcelable extra. initView
 * fills the symbol, lot, pending type, expiry date, entrust price and stop-loss/take-profit fields
 * from that order. It then sets up input precision, listeners and a "QUOTE" subscription that
 * keeps the quote labels and limit hints current. Entrust-price checks compare the typed price
 * with the symbol's ask or bid, shifted by its stop level and chosen by the order's cmd. On
 * commit, validateInput and isEntrustPriceValid gate a presenter call with the new values and an
 * expiration in seconds. The presenter answers through onOrderModified, whose dialog callback
 * writes the values into the order and returns it as the activity result.
 */
package com.galnevex.risehill.ui.order.activity;

import android.content.Intent;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.galnevex.risehill.R;
import com.galnevex.risehill.OrderViewHelper;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.base.BaseActivity;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.order.model.AlterOrderModel;
import com.galnevex.risehill.ui.order.presenter.ModifyOrderPresenter;
import com.galnevex.risehill.ui.order.presenter.OrderSettingContract;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.MathUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.PickerHelper;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.SLTPButton;
import com.galnevex.risehill.widget.TradeIcon;
import com.qmuiteam.qmui.util.QMUIStatusBarHelper;

import io.reactivex.functions.Consumer;

import java.math.BigDecimal;
import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;

public class ModifyPendingActivity extends BaseActivity<ModifyOrderPresenter,  AlterOrderModel>
        implements OrderSettingContract.OrderSettingView {
    private PickerHelper timePicker;
    /**
     * The order being edited; applyModification changes it in place and sends it back as the
     * result.
     */
    private OrderItem orderItem;
    /**
     * Looked up once in initView from the order's symbol; its ask, bid, stop level and digits
     * drive every price check on this screen.
     */
    private Symbol symbol;


    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_tradeIcon)
    TradeIcon tvTradeIcon;
    @BindView(R.id.tv_lot)
    TextView tvLot;
    @BindView(R.id.tv_pending_type)
    TextView tvPendingType;
    @BindView(R.id.tv_max_entrust)
    TextView tvMaxEntrust;
    @BindView(R.id.etwc_entrust_price)
    EditTextWithControl etwcEntrustPrice;
    @BindView(R.id.tv_pending_time)
    TextView tvPendingTime;
    @BindView(R.id.tv_max_stop_loss)
    TextView tvMaxStopLoss;
    @BindView(R.id.etwc_stop_loss)
    EditTextWithControl etwcStopLoss;
    @BindView(R.id.tv_max_stop_win)
    TextView tvMaxStopWin;
    @BindView(R.id.etwc_stop_profit)
    EditTextWithControl etwcStopProfit;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    @BindView(R.id.tv_sell)
    TextView tvSell;
    @BindView(R.id.tv_buy)
    TextView tvBuy;


    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_modify_pending;
    }

    @Override
    public void initView() {
        QMUIStatusBarHelper.setStatusBarLightMode(this);

        // The extra must be present: every later step reads orderItem without a null check.
        orderItem = getIntent().getParcelableExtra("OrderItem");
        symbol = SymbolManager.getInstance().getSymbol(orderItem.getSymbol());
        tvSymbolName.setText(orderItem.getName());
        tvTradeIcon.setCMD(orderItem.getCmd());
        //设置交易量
        tvLot.setText(NumberUtils.formatWithDigits((float) MathUtil.scaleValue(orderItem.getVolume(), 100.0, 2), 2) + "手");
        tvLot.setTextColor(TradeUtils.getColorByParity(orderItem.getCmd(), this));

        // Pending cmds 2 to 5 map to indices 0 to 3 of the pending_cmd array (cmd 4 gives index
        // 2); a cmd below 2 leaves the type label unset.
        int orderType = orderItem.getCmd() - 2;
        if (orderType >= 0) {
            tvPendingType.setText(getResources().getStringArray(R.array.pending_cmd)[orderType]);
        }

        //设置挂单时间
        if (orderItem.getExpiration() != 0) {
            // The 1000L literal makes the millisecond product a long, so it cannot overflow int.
            // Server seconds read as UTC, as the lists show them; "yyyy/MM/dd" as the picker writes it.
            String time = DateUtil.formatSlashSeconds(orderItem.getExpiration()).substring(0, 10);
            // Reached only for a non-zero expiration; with 0 the label stays empty, and commit
            // then sends an expiration of 0.
            tvPendingTime.setText(time);
        }
        //设置委托价
        etwcEntrustPrice.setValue(orderItem.getOpen_price(), orderItem.getDigits());
        //设置止损
        if (orderItem.getSl() != 0) {
            // A zero stop loss means none is set, so the field is left untouched; the same holds
            // for take profit below.
            etwcStopLoss.setValue(orderItem.getSl(), orderItem.getDigits());
        }
        //设置止盈
        if (orderItem.getTp() != 0) {
            etwcStopProfit.setValue(orderItem.getTp(), orderItem.getDigits());
        }
        // Writes the entrust hint that onEntrustCleared later parses back into a price.
        TradeUtils.setStopLevelHint(tvMaxEntrust, etwcEntrustPrice, orderItem.getCmd(), symbol);
        //设置止盈止损范围
        OrderViewHelper.refreshOrderValues(orderItem, null, etwcStopProfit, etwcStopLoss, tvMaxStopWin, tvMaxStopLoss, true);

        // The cached quote can be null before any quote has arrived; the buy/sell labels then wait
        // for the first matching QUOTE event.
        Price price = SymbolManager.getInstance().getPriceQuote(orderItem.getSymbol());
        if (price != null)
            TradeUtils.showQuote(this, tvBuy, tvSell, price);


        // The picker must exist before the pending-time label can be clicked; listeners are
        // attached after the fields are filled, so setting the initial values does not go through
        // them.
        timePicker = new PickerHelper();
        initInputFields();
        setupEntrustListeners();
        subscribeQuotes();
    }

    /**
     * Checks the typed entrust price against the current market for the order's cmd; any cmd
     * outside 2 to 5 is always invalid.
     */
    protected boolean isEntrustPriceValid() {
        double pointValue = 1.0 / Math.pow(10, orderItem.getDigits());
        // Example: digits 5 gives a point of 0.00001, so stop_level 30 is 0.0003; a buy limit (cmd
        // 2) with ask 1.10000 is valid only at or below 1.09970.
        double stopLevel = symbol.getStop_level() * pointValue;

        double entrustPrice = etwcEntrustPrice.getValue();
        switch (orderItem.getCmd()) {
            case 2://限价买入单
                return entrustPrice <= symbol.getAsk() - stopLevel;
            case 3://限价卖出单
                return entrustPrice >= symbol.getBid() + stopLevel;
            case 4://停止买入单
                return entrustPrice >= symbol.getAsk() + stopLevel;
            case 5://停止卖出单
                return entrustPrice <= symbol.getBid() - stopLevel;
            default:
                return false;
        }
    }

    /**
     * Runs for each quote of this order's symbol, refreshing the entrust hint, the buy/sell labels
     * and the stop-loss/take-profit limits.
     */
    protected void onPriceChanged(Price price) {
        TradeUtils.setStopLevelHint(tvMaxEntrust, etwcEntrustPrice, orderItem.getCmd(), symbol);
        TradeUtils.showQuote(this, tvBuy, tvSell, price);
        TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopWin, etwcStopLoss, etwcStopProfit, orderItem.isBuy());
    }


    /**
     * Checks stop at the first failure: a bare "0." or a price outside (0, 100000] marks the
     * entrust field, then the stop limits and the margin check report through their own helpers.
     */
    private boolean validateInput() {
        if (TextUtils.equals(etwcEntrustPrice.getValueStr(), "0.")) {
            etwcEntrustPrice.showError();
            return false;
        }

        if (etwcEntrustPrice.getValue() <= 0 || etwcEntrustPrice.getValue() > 100000) {
            etwcEntrustPrice.showError();
            return false;
        }
        if (!checkStopsValid()) return false;

        return checkVolumeValid();
    }


    private void initInputFields() {
        // Without a symbol, digits and step stay unset and no hints are written.
        if (symbol == null) return;
        etwcStopLoss.setDigitsAfterZero(orderItem.getDigits());
        etwcStopProfit.setDigitsAfterZero(orderItem.getDigits());
        // Each plus/minus press moves a field by one point; for example, digits 3 gives a step of
        // 0.001.
        etwcStopLoss.setStep((float) NumberUtils.tenToNegativePower(orderItem.getDigits()));
        etwcStopProfit.setStep((float) NumberUtils.tenToNegativePower(orderItem.getDigits()));
        TradeUtils.setStopLevelHint(tvMaxEntrust, etwcEntrustPrice, orderItem.getCmd(), symbol);

        etwcEntrustPrice.setDigitsAfterZero(orderItem.getDigits());
        etwcEntrustPrice.setStep((float) NumberUtils.tenToNegativePower(orderItem.getDigits()));

        TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopWin, etwcStopLoss, etwcStopProfit, orderItem.isBuy());
    }

    /**
     * 设置委托价监听
     */
    private void setupEntrustListeners() {
        //委托价文字改变监听
        etwcEntrustPrice.setTextChangeListener(text -> onEntrustTextChanged(text));

        //委托价被清空监听
        etwcEntrustPrice.setEmptyChangeListener(() -> onEntrustCleared());

        // Each press first refreshes the stop limits for the new price and then hands the widget
        // the market validity of that price.
        etwcEntrustPrice.setClickListener(new EditTextWithControl.ClickListener() {
            @Override
            public boolean onPlusClick() {
                TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopWin, etwcStopLoss, etwcStopProfit, orderItem.isBuy());
                return isEntrustPriceValid();
            }

            @Override
            public boolean onMiusClick() {
                TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopWin, etwcStopLoss, etwcStopProfit, orderItem.isBuy());
                return isEntrustPriceValid();
            }
        });
        // Rejects a non-positive price before the market comparison is made.
        etwcEntrustPrice.setVerifyListener(() -> verifyEntrustPrice());

        setupStopListeners();
    }

    private boolean onEntrustTextChanged(String text) {
        TradeUtils.updateLimitHints(symbol, etwcEntrustPrice.getValue(), tvMaxStopLoss, tvMaxStopWin, etwcStopLoss, etwcStopProfit, orderItem.isBuy());
        return isEntrustPriceValid();
    }

    private void onEntrustCleared() {
        String minDistance = tvMaxEntrust.getText().toString();
        // Restores the price from the hint text by dropping its first two characters and its last
        // one, so it relies on the hint set by setStopLevelHint keeping that shape.
        etwcEntrustPrice.setValue(minDistance.substring(2, minDistance.length() - 1));
    }

    private boolean verifyEntrustPrice() {
        if (etwcEntrustPrice.getValue() <= 0) {
            etwcEntrustPrice.showError();
            return false;
        }
        return isEntrustPriceValid();
    }


    /**
     * 设置止盈止损监听
     */
    protected void setupStopListeners() {
        // Both buttons and text edits of a field check only their own side: true selects the
        // stop-loss rule, false selects the take-profit rule.
        etwcStopLoss.setClickListener(new EditTextWithControl.ClickListener() {
            @Override
            public boolean onPlusClick() {
                return checkStopValid(true);
            }

            @Override
            public boolean onMiusClick() {
                return checkStopValid(true);
            }
        });
        etwcStopLoss.setTextChangeListener(text -> onStopLossTextChanged(text));


        etwcStopProfit.setClickListener(new EditTextWithControl.ClickListener() {
            @Override
            public boolean onPlusClick() {
                return checkStopValid(false);
            }

            @Override
            public boolean onMiusClick() {
                return checkStopValid(false);
            }
        });
        etwcStopProfit.setTextChangeListener(text -> onStopProfitTextChanged(text));

    }

    private boolean onStopLossTextChanged(String text) {
        return checkStopValid(true);

    }

    private boolean onStopProfitTextChanged(String text) {
        return checkStopValid(false);

    }

    /**
     * 订阅行情
     */
    private void subscribeQuotes() {
        // Quotes arrive for every symbol; only those matching this order's symbol reach
        // onPriceChanged.
        mRxManager.on("QUOTE", new Consumer() {
            @Override
            public void accept(Object quote) throws Exception {
                onQuote((Price) quote);
            }

            public void onQuote(Price quote) throws Exception {
                if (TextUtils.equals(orderItem.getSymbol(), quote.getSymbol())) {
                    onPriceChanged(quote);
                }
            }
        });
    }

    @Override
    public void showErrorTip(String msg) {
        ToastUitl.showShort(msg);
    }


    @OnClick({R.id.iv_back, R.id.tv_pending_time, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_pending_time:
                showPendingTimePicker();
                break;
            // Commit runs the field and margin checks first, then the market check, and only then
            // builds the expiration and calls the presenter.
            case R.id.btn_commit:

                if (!validateInput()) return;

                //验证委托价
                if (!isEntrustPriceValid()) {
                    // The toast shows the stop-level distance rounded half-up to the symbol's
                    // digits; with digits 5 and stop_level 30 it reads 0.00030. Building the
                    // BigDecimal from Double.toString, then dividing by 1 at that scale, rounds
                    // off floating-point noise in the product.
                    double pointValue = 1.0 / Math.pow(10, symbol.getDigits());
                    double stopLevel = symbol.getStop_level() * pointValue;
                    BigDecimal bigDecimal = new BigDecimal(Double.toString(stopLevel));
                    BigDecimal bigDecimal1 = new BigDecimal(1);
                    ToastUitl.showShort(getString(R.string.pending_error_price) + bigDecimal.divide(bigDecimal1, symbol.getDigits(), BigDecimal.ROUND_HALF_UP).toString());
                    return;
                }

                // Stays 0 when no date is chosen, when the text fails to parse, or when no server
                // time is known.
                int expiration = 0;
                if (!TextUtils.isEmpty(tvPendingTime.getText())) {
                    String pendingTime = tvPendingTime.getText().toString();
                    Date date;
                    try {
                        date = DateUtil.slashDateFormat.parse(pendingTime);
                        if (App.serverTime != null) {
                            Calendar calendar = Calendar.getInstance();
                            calendar.setTime(date);
                            // The parsed date is local midnight; adding a day plus the zone in
                            // hours, minus one second, gives for example with zone 3: midnight
                            // seconds + 27 × 3600 − 1 = midnight + 97199.
                            expiration = (int) (calendar.getTimeInMillis() / 1000 + ((24 + App.serverTime.getZone()) * 60 * 60) - 1);
                        }
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }

                // The outcome comes back through onOrderModified.
                mPresenter.modifyOrder(orderItem, etwcStopProfit.getValue(), etwcStopLoss.getValue(), etwcEntrustPrice.getValue(),
                        expiration);
                break;

        }
    }

    /**
     * Limits the choice to the days from today through Friday of the current week.
     */
    private void showPendingTimePicker() {
        Calendar startCal = Calendar.getInstance();

        Calendar endCal = Calendar.getInstance();
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Tuesday (3) gives +3 and ends on
        // Friday; on Saturday days is −1 and the end stays today. A day past the month's end rolls
        // into the next month.
        int days = 6 - endCal.get(Calendar.DAY_OF_WEEK);
        if (days >= 0) {
            endCal.set(endCal.get(Calendar.YEAR), endCal.get(Calendar.MONTH), endCal.get(Calendar.DAY_OF_MONTH) + days);
        }


        timePicker.showWeekPicker(this, startCal, endCal, date -> showPendingTime(date));
    }

    private void showPendingTime(Date date) {
        // Uses the same format that commit parses back.
        tvPendingTime.setText(DateUtil.slashDateFormat.format(date));
    }


    protected boolean checkStopsValid() {
        return TradeUtils.validateSltpLimits(etwcStopLoss, etwcStopProfit, tvMaxStopLoss, tvMaxStopWin);
    }

    protected boolean checkStopValid(boolean loss) {
        SLTPButton.Type type = loss ? SLTPButton.Type.SL : SLTPButton.Type.TP;
        return TradeUtils.validateSltpByType(etwcStopLoss, etwcStopProfit, tvMaxStopLoss, tvMaxStopWin, type);
    }

    protected boolean checkVolumeValid() {
        // The margin check uses the same scaled volume that the lot label shows.
        return TradeUtils.checkMargin(this, symbol, orderItem.getCmd(), MathUtil.scaleValue(orderItem.getVolume(), 100.0, 2));
    }

    /**
     * Shows the result dialog; only its callback writes the values into the order and closes the
     * screen.
     */
    @Override
    public void onOrderModified(boolean success, double takeProfit, double stopLoss, double openPrice, int expiration) {
        DialogUtils.showModifySucceedDialog(this, orderItem, takeProfit, stopLoss, openPrice, expiration,
                () -> applyModification(takeProfit, stopLoss, openPrice, expiration)
        );
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }

    /**
     * Copies the confirmed values into the order and returns it under the same "OrderItem" key
     * that initView reads.
     */
    private void applyModification(double takeProfit, double stopLoss, double openPrice, int expiration) {
        orderItem.setTp(takeProfit);
        orderItem.setSl(stopLoss);

        orderItem.setOpen_price(openPrice);
        orderItem.setExpiration(expiration);

        Intent data = new Intent();
        data.putExtra("OrderItem", orderItem);
        setResult(RESULT_OK, data);
        finish();
    }
}
