/*
 * Lets the user set stop loss and take profit on an open order and sends them to the server.
 * initView reads the OrderItem from the arguments and builds the form with a price step for each
 * input. It wires validation through setupWindow and follows QUOTE events to keep the current
 * price and stop-level hints current. Confirm runs submit, which validates both fields and asks
 * the presenter to check the order. onCheckResult then closes the dialog, shows a toast dialog and
 * calls the optional OnSuccessListener. Each plus, minus or text change re-validates only the
 * field it came from.
 */
package com.galnevex.risehill.ui.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.OrderViewHelper;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.corelibs.Dialog.DialogUtils;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.order.contract.CheckOrderContract;
import com.galnevex.risehill.ui.order.model.AlterOrderSltpModel;
import com.galnevex.risehill.ui.order.presenter.ModifyOrderSimplePresenter;
import com.galnevex.risehill.util.MathUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.SLTPButton;
import com.galnevex.risehill.widget.TradeIcon;

/**
 * 设置止损止盈
 */
public class SltpDialog extends CommonDialogFragment<ModifyOrderSimplePresenter, AlterOrderSltpModel> implements CheckOrderContract.CheckOrderView {

    /**
     * Inputs and hint texts shared by setupWindow, the validators and the quote handler; initView
     * sets all of them.
     */
    private EditTextWithControl stopWinInput;
    private EditTextWithControl stopLossInput;
    private TextView maxStopLoseText;
    private TextView maxStopWinText;
    private OrderItem orderItem;
    private Symbol symbol;
    /**
     * Optional; when null, success is shown only as a toast dialog.
     */
    private OnSuccessListener successListener;

    public static SltpDialog newInstance(OrderItem orderItem){
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderItem", orderItem);
        SltpDialog sltpDialog = new SltpDialog();
        sltpDialog.setArguments(bundle);
        return sltpDialog;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        super.initView();
        // Without the argument, no view is built and no listener is registered.
        orderItem = getArguments().getParcelable("orderItem");
        if (orderItem==null)

            return;

        symbol = SymbolManager.getInstance().getSymbol(orderItem.getSymbol());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_setting_stop,null);
        TradeIcon tvTradeIcon =  view.findViewById(R.id.tv_tradeIcon);
        TextView  tvOpenPrice =  view.findViewById(R.id.tv_open_price);
        stopWinInput = view.findViewById(R.id.etwc_stop_win );
        stopLossInput = view.findViewById(R.id.etwc_stop_lose);
        maxStopWinText = view.findViewById(R.id.tv_max_stop_win);
        maxStopLoseText = view.findViewById(R.id.tv_max_stop_lose);

        // Must come after the inputs are looked up, because setupWindow adds listeners to them.
        setupWindow();

        TextView tvCurrentPrice = view.findViewById(R.id.tv_current_price);
        TextView tvLot = view.findViewById(R.id.tv_lot);

        // One step is one unit of the last price digit: with 5 digits it is 1/10^5 = 0.00001, and
        // with 2 digits it is 0.01.
        stopWinInput.setStep((float)(1./Math.pow(10,orderItem.getDigits())));
        stopLossInput.setStep((float)(1./Math.pow(10,orderItem.getDigits())));
        tvTradeIcon.setCMD(orderItem.getCmd());
        TradeUtils.updateStopLevelHints(symbol, maxStopLoseText, maxStopWinText,stopLossInput,stopWinInput, orderItem.isBuy());

        tvLot.setText(NumberUtils.formatWithDigits((float) MathUtil.divide(orderItem.getVolume(), 100., 2), 2) + "手" );
        tvOpenPrice.setText("开仓价:"+NumberUtils.formatWithDigits(orderItem.getOpen_price(), orderItem.getDigits()));

        OrderViewHelper.refreshOrderValues(orderItem, tvCurrentPrice, stopWinInput, stopLossInput, maxStopWinText, maxStopLoseText, false);

        mRxManager.on("QUOTE", (Price quote) -> onQuoteUpdate(tvCurrentPrice, quote));

        // shouldDismiss returns false, so the dialog stays up until onCheckResult dismisses it on
        // success. The boolean that submit returns is not used here.
        show2(orderItem.getTicket()+" "+orderItem.getName(), view, null, new DialogButtonListener() {
            @Override
            public boolean shouldDismiss() {
                submit();
                return false;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void onQuoteUpdate(TextView tvCurrentPrice, Price quote) throws Exception {
        // Only quotes for this order's symbol refresh the hints and price. Here the buy flag is
        // getCmd()%2==0, where initView passed isBuy().
        if (TextUtils.equals(orderItem.getSymbol(), quote.getSymbol())) {
            //订单报价
            TradeUtils.updateStopLevelHints(symbol,maxStopLoseText, maxStopWinText,
                    stopLossInput,stopWinInput, orderItem.getCmd()%2==0);
            OrderViewHelper.setPriceText(orderItem, symbol, tvCurrentPrice, false);
        }
    }

    /**
     * 设置止损止盈输入框的监听
     */

    protected void setupWindow() {
        // Plus and minus clicks return the stop-loss check result to the widget; the take-profit
        // input below does the same with its own check.
        stopLossInput.setClickListener(new EditTextWithControl.ClickListener() {
            @Override
            public boolean onPlusClick() {
                return validateSltp(true);

            }
            @Override
            public boolean onMiusClick() {
                return validateSltp(true);

            }
        });
        stopLossInput.setTextChangeListener(text -> onStopLossChanged(text));
        stopWinInput.setClickListener(new EditTextWithControl.ClickListener() {
            @Override
            public boolean onPlusClick() {
                return validateSltp(false);

            }
            @Override
            public boolean onMiusClick() {
                return validateSltp(false);

            }
        });
        stopWinInput.setTextChangeListener(text -> onStopWinChanged(text));

    }

    private boolean onStopLossChanged(String newText) {
        return validateSltp(true);
    }

    private boolean onStopWinChanged(String newText) {
        return validateSltp(false);
    }
    /**
     * 提交设置
     */
    public boolean submit() {

        // If both fields are empty, submit stops here with a toast; a single empty field is left
        // to validateSltpByType.
        if (TextUtils.isEmpty(stopWinInput.getValueStr()) && TextUtils.isEmpty(stopLossInput.getValueStr())) {
            ToastUitl.showShort("未设置止损止盈");
            return false;
        }
        // Both fields are checked together as SLTP. Passing -1 for open price and expiration tells
        // AlterOrderSltpModel to keep the order's own values.
        if (TradeUtils.validateSltpByType(stopLossInput, stopWinInput,maxStopLoseText, maxStopWinText, SLTPButton.Type.SLTP)) {
            double stopLoss = stopLossInput.getValue();
            double stopWin = stopWinInput.getValue();
            mPresenter.checkOrder(orderItem, stopWin, stopLoss, -1, -1);
            return true;
        }
        return false;
    }

    /**
     * 校验止损或止盈输入
     *
     */
    protected boolean validateSltp(boolean isStopLoss) {

        // SL or TP selects which side validateSltpByType checks, although both inputs and both
        // hint texts are passed every time.
        SLTPButton.Type type = isStopLoss ? SLTPButton.Type.SL : SLTPButton.Type.TP;
        return TradeUtils.validateSltpByType(stopLossInput, stopWinInput,maxStopLoseText, maxStopWinText, type);
    }
    @Override
    public void onCheckResult(boolean result, double takeProfit, double stopLoss) {
        // A false result does nothing here, and the dialog stays open.
        if (result) {
        dismiss();
        DialogUtils.showToastDialog(getActivity(), "设置止损止盈成功", null);
        if (successListener != null) {
            successListener.onSuccess(takeProfit, stopLoss);
        }
    }
    }


    @Override
    public void showErrorTip(String msgError) {
        ToastUitl.showShort(msgError);
    }

    @Override
    public void showLoading(String title) {

    }

    @Override
    public void stopLoading() {

    }
    /**
     * Must be called before a successful check for the callback to fire.
     */
    public void setSuccessListener(OnSuccessListener successListener) {
        this.successListener = successListener;
    }

    public interface OnSuccessListener{
        void onSuccess(double takeProft,double stopLose);
    }
}
