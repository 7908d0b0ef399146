/*
 * Shared base for the order-entry fragments: it holds the current Symbol, configures the lot,
 * stop-loss and take-profit inputs from that symbol, and validates them through TradeUtils. The
 * symbol code comes from the fragment arguments in onCreate, can be replaced by setSymbol, and is
 * reloaded from SymbolManager when an UPDATE_SYMBOL event arrives; setSymbol and that event both
 * rerun refreshLotInputs. initView wires the expand animation, subscribes to QUOTE and
 * UPDATE_SYMBOL, then calls the subclass's initData. Subclasses receive quotes for their own
 * symbol through onPriceChanged and call bindInputListeners to attach validation to the inputs.
 */
package com.galnevex.risehill.ui.trade.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.corelibs.base.BaseModel;
import com.galnevex.risehill.corelibs.base.BasePresenter;
import com.galnevex.risehill.ui.account.activity.LoginActivity;
import com.galnevex.risehill.util.MathUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.SLTPButton;

import io.reactivex.functions.Consumer;

import net.cachapa.expandablelayout.ExpandableLayout;

public abstract class BaseTradeFragment<T extends BasePresenter, E extends BaseModel> extends BaseFragment<T, E> {
    /**
     * Bundle key under which onCreate looks for the symbol code in the fragment arguments.
     */
    protected static String symbolKey = "symbol";

    @BindView(R.id.tv_lot_hint)
    public TextView tvLotHint;
    @BindView(R.id.etwc_lot)
    public EditTextWithControl etwcLot;
    @BindView(R.id.iv_expandable)
    public ImageView ivExpandable;
    @BindView(R.id.lin_expandable)
    public LinearLayout linExpandable;
    @BindView(R.id.tv_max_stop_loss)
    public TextView tvMaxStopLoss;
    @BindView(R.id.etwc_stop_loss)
    public EditTextWithControl etwcStopLoss;
    @BindView(R.id.tv_max_stop_profit)
    public TextView tvMaxStopProfit;
    @BindView(R.id.etwc_stop_profit)
    public EditTextWithControl etwcStopProfit;
    @BindView(R.id.el_trade)
    public ExpandableLayout elTrade;
    @BindView(R.id.btn_commit)
    public AppCompatButton btnCommit;

    protected Symbol symbol;
    protected String symbolCode;
    /**
     * Passed to TradeUtils.checkMargin in checkOrderParams; starts at 1 unless a subclass changes
     * it.
     */
    protected int orderType = 1;

    /**
     * Starts false and is updated only from onHiddenChanged, as the inverse of the hidden flag.
     */
    protected boolean visible = false;

    protected abstract void onPriceChanged(Price price);

    protected abstract void onExpandStateChanged(boolean isExpanded);

    public abstract void initData();

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        // 展开收起时旋转图标
        elTrade.setOnExpansionUpdateListener((fraction, state) -> rotateExpandIcon(fraction, state));

        // initData runs last, after the expansion listener and both event subscriptions are in
        // place.
        registerRxEvents();
        initData();
    }

    private void rotateExpandIcon(float progress, int state) {
        // The pivot sits at the centre, using integer halves of width and height, and the angle
        // follows the expansion fraction: fraction 0.5 gives 90 degrees, and a fully expanded
        // layout at fraction 1 gives 180.
        ivExpandable.setPivotX(ivExpandable.getWidth() / 2);
        ivExpandable.setPivotY(ivExpandable.getHeight() / 2);
        ivExpandable.setRotation(progress * 180);
    }

    /**
     * Resets every trade input for the current symbol: the lot value and its step both come from
     * the symbol's minimum lot, both stop fields are cleared, and their decimal places and step
     * follow the symbol's digits. symbol must be non-null, since each step dereferences it.
     */
    public void refreshLotInputs() {
        TradeUtils.setLotRange(tvLotHint, getActivity(), symbol);
        etwcLot.setLimitDigitNumberTwice(true);
        etwcLot.setValue((float) MathUtil.scaleLot(symbol.getLot_min(), 100.0, 2));
        etwcLot.setStep((float) MathUtil.scaleLot(symbol.getLot_min(), 100.0, 2));
        etwcStopLoss.setValue("");
        etwcStopProfit.setValue("");
        etwcStopLoss.setDigitsAfterZero(symbol.getDigits());
        etwcStopProfit.setDigitsAfterZero(symbol.getDigits());
        etwcStopLoss.setStep((float) NumberUtils.tenToNegativePower(symbol.getDigits()));
        etwcStopProfit.setStep((float) NumberUtils.tenToNegativePower(symbol.getDigits()));
    }

    /**
     * symbol must be non-null; symbolCode is updated too, so a later UPDATE_SYMBOL reloads this
     * same symbol.
     */
    public void setSymbol(Symbol symbol) {
        this.symbol = symbol;
        symbolCode = symbol.getSymbol();
        refreshLotInputs();
    }

    private void registerRxEvents() {
        mRxManager.on("QUOTE", (Consumer<Price>) price -> {
            // Quotes that arrive before a symbol is set are ignored. Quotes for other
            // symbols are ignored.
            if (symbol != null && price.getSymbol().equals(symbol.getSymbol())) {
                onPriceChanged(price);
            }
        });

        mRxManager.on("UPDATE_SYMBOL", (Consumer<String>) s -> {
            // Reloads the Symbol by the stored code instead of keeping the old object, then
            // reapplies the input limits from it.
            symbol = SymbolManager.getInstance().getSymbol(symbolCode);
            refreshLotInputs();
        });
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments may be absent or lack the key; symbol then stays null until setSymbol is
        // called, and QUOTE events are dropped meanwhile.
        Bundle bundle = getArguments();
        if (bundle != null) {
            symbolCode = bundle.getString(symbolKey);
            if (symbolCode != null) {
                symbol = SymbolManager.getInstance().getSymbol(symbolCode);
            }
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        visible = !hidden;
    }

    /**
     * Text-change listeners ignore the new text and run the same checks as the buttons, which read
     * the values back from the widgets.
     */
    protected void bindInputListeners() {
        etwcLot.setLimitDigitNumberTwice(true);
        etwcLot.setVerifyListener(() -> isLotValid());
        etwcLot.setTextChangeListener(s -> isLotValidOnChange(s));

        // The plus and minus buttons of the stop-loss field return the result of the stop-loss
        // check to the widget; the take-profit field below does the same with the take-profit
        // check.
        etwcStopLoss.setClickListener(new EditTextWithControl.ClickListener() {
            @Override
            public boolean onPlusClick() {
                return isStopValid(true);
            }

            @Override
            public boolean onMiusClick() {
                return isStopValid(true);
            }
        });
        etwcStopLoss.setTextChangeListener(s -> isStopLossValidOnChange(s));

        etwcStopProfit.setClickListener(new EditTextWithControl.ClickListener() {
            @Override
            public boolean onPlusClick() {
                return isStopValid(false);
            }

            @Override
            public boolean onMiusClick() {
                return isStopValid(false);
            }
        });
        etwcStopProfit.setTextChangeListener(s -> isStopProfitValidOnChange(s));
    }

    private boolean isLotValid() {
        return checkLot();
    }

    private boolean isLotValidOnChange(String str) {
        return checkLot();
    }

    private boolean isStopLossValidOnChange(String str) {
        return isStopValid(true);
    }

    private boolean isStopProfitValidOnChange(String str) {
        return isStopValid(false);
    }

    /**
     * Validates both stop fields together against their limit labels, while isStopValid checks one
     * side.
     */
    protected boolean areStopsValid() {
        return TradeUtils.validateSltpLimits(
                etwcStopLoss, etwcStopProfit, tvMaxStopLoss, tvMaxStopProfit
        );
    }

    /**
     * Both fields and both labels are always passed, and the type picks the side to check: true
     * selects SL, false selects TP.
     */
    protected boolean isStopValid(boolean isStopLoss) {
        SLTPButton.Type type = isStopLoss ? SLTPButton.Type.SL : SLTPButton.Type.TP;
        return TradeUtils.validateSltpByType(
                etwcStopLoss, etwcStopProfit, tvMaxStopLoss, tvMaxStopProfit, type
        );
    }

    protected boolean checkLot() {
        return TradeUtils.validateVolume(symbol, etwcLot);
    }

    /**
     * Margin check for the current symbol, orderType and the lot value as entered.
     */
    protected boolean checkOrderParams() {
        return TradeUtils.checkMargin(
                getActivity(), symbol, orderType, etwcLot.getValue());
    }

    /**
     * The cancel callback does nothing; the confirm callback opens LoginActivity with a slide-up
     * transition and returns true so the dialog closes.
     */
    public void showLoginDialog() {
        DialogUtils.showCommonDialog(getActivity(), "未登录", getString(R.string.need_to_login), null,
                new CommonDialogFragment.DialogButtonListener() {
                    @Override
                    public void onCancel() {
                    }

                    @Override
                    public boolean shouldDismiss() {
                        startActivity(LoginActivity.class);
                        getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.anim_hold);
                        return true;
                    }
                });
    }
}
