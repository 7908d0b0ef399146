/*
 * Shows a dialog for closing all or part of an open order and reports the outcome. newInstance
 * packs the OrderItem into the arguments; initView reads it back, fills the form, sets the lot
 * range and listens for QUOTE events to refresh the current price. The confirm button runs
 * submitClose, which turns the lot input into a volume and hands it to the presenter. The answer
 * comes back through onCloseOrderResult, which dismisses this dialog, shows a summary dialog and
 * posts CLOSE_ORDER. Volumes are kept in hundredths of a lot and shown as lots.
 */
package com.galnevex.risehill.ui.order.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.OrderViewHelper;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.CloseOrderResult;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.ui.order.contract.CloseOrderContract;
import com.galnevex.risehill.ui.order.model.CloseOrderModel;
import com.galnevex.risehill.ui.order.presenter.CloseOrderPresenter;
import com.galnevex.risehill.util.MathUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.util.ViewInflater;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.TradeIcon;

/**
 * 平仓用dialog
 */
public class CloseOrderDialog extends CommonDialogFragment<CloseOrderPresenter, CloseOrderModel> implements CloseOrderContract.CloseOrderView {


    /**
     * Set in initView from the arguments, then read by the quote handler, submitClose and
     * onCloseOrderResult.
     */
    private OrderItem orderItem;
    private EditTextWithControl lotInput;

    /**
     * The order travels as a Parcelable under the key "orderItem", the same key initView reads it
     * back from.
     */
    public static CloseOrderDialog newInstance(OrderItem orderItem){
        Bundle bundle = new Bundle();
        bundle.putParcelable("orderItem", orderItem);
        CloseOrderDialog closeOrderDialog = new CloseOrderDialog();
        closeOrderDialog.setArguments(bundle);
        return closeOrderDialog;
    }

    @Override
    public void initPresenter() {
        mPresenter.setVM(this, mModel);
    }

    @Override
    protected void initView() {
        super.initView();
        // When the argument is missing, initView returns before building any view, so no content,
        // quote listener or button handler is set up.
        orderItem = getArguments().getParcelable("orderItem");
        if (orderItem==null)

            return;

        final Symbol symbol = SymbolManager.getInstance().getSymbol(orderItem.getSymbol());
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dialog_close_order, null);
        TradeIcon tvTradeIcon = view.findViewById(R.id.tv_tradeIcon);
        TextView tvOpenPrice = view.findViewById(R.id.tv_open_price);
        lotInput = view.findViewById(R.id.et_lot);
        TextView tvCurrentPrice = view.findViewById(R.id.tv_current_price);
        TextView tvLot = view.findViewById(R.id.tv_lot);

        tvTradeIcon.setCMD(orderItem.getCmd());
        // Volume is in hundredths of a lot, so 150 becomes 1.50 and is shown as "1.50手".
        tvLot.setText(NumberUtils.formatWithDigits((float) MathUtil.divide(orderItem.getVolume(), 100., 2), 2) + "手" );
        lotInput.setLimitDigitNumberTwice(true);
        // The input ranges from the symbol's minimum lot up to the whole position. With lot_min 10
        // and volume 150, that is 0.10 to 1.50, starting at 1.50 (close everything) and stepping
        // by 0.10.
        lotInput.setMinMax((float) MathUtil.divide(symbol.getLot_min(), 100., 2),(float) MathUtil.divide(orderItem.getVolume(), 100., 2) );
        lotInput.setValue((float) MathUtil.divide(orderItem.getVolume(), 100., 2));
        lotInput.setStep((float)MathUtil.divide(symbol.getLot_min(), 100., 2));
        tvOpenPrice.setText("开仓价:"+ NumberUtils.formatWithDigits(orderItem.getOpen_price(), orderItem.getDigits()));
        OrderViewHelper.setPriceText(orderItem, symbol, tvCurrentPrice, false);
        // Every QUOTE event goes to onQuoteUpdate, which ignores quotes for other symbols.
        mRxManager.on("QUOTE", (Price quote) -> onQuoteUpdate(symbol, tvCurrentPrice, quote));

        // shouldDismiss returns false after confirm, so this dialog is closed only by
        // onCloseOrderResult once the server answers.
        show2(orderItem.getTicket()+" "+orderItem.getName(), view, null, new DialogButtonListener() {
            @Override
            public boolean shouldDismiss() {
                submitClose(symbol);
                return false;
            }

            @Override
            public void onCancel() {

            }
        });
    }

    private void onQuoteUpdate(Symbol symbol, TextView tvCurrentPrice, Price quote) throws Exception {
        // The quote acts only as a trigger: its price is not read here, and
        // OrderViewHelper.setPriceText redraws from orderItem and symbol.
        if (TextUtils.equals(orderItem.getSymbol(), quote.getSymbol())) {
            OrderViewHelper.setPriceText(orderItem, symbol, tvCurrentPrice, false);
        }
    }

    private void submitClose(Symbol symbol) {
        // Converts lots back to hundredths and truncates with the int cast, so 0.5 becomes 50.
        int lotVal = (int)MathUtil.multiply(lotInput.getValue(), 100.);
        // Asking for more than the position flags the input with an error; whether the request is
        // sent is decided by TradeUtils.validateVolume below.
        if (orderItem.getVolume()<lotVal) {
            lotInput.setError(getActivity().getString(R.string.close_not_bigger_than_position));
            lotInput.showError();
        }
        if (TradeUtils.validateVolume(symbol,lotInput)) {
            mPresenter.closeOrder(orderItem, lotVal);
        }else {
            ToastUitl.showShort(getActivity().getString(R.string.the_manual_count_failed));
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

    @Override
    public void onCloseOrderResult(CloseOrderResult result) {
        // This dialog is dismissed before the summary dialog is built. The summary shows the
        // closed volume from the result and the profit coloured by OrderViewHelper.getPriceColor,
        // and it is set to close itself.
        dismiss();
        View contentViewS = ViewInflater.inflate(getContext(), R.layout.dialog_close_order_succeed);
        ((TextView)contentViewS.findViewById(R.id.tv_symbol_name)).setText(orderItem.getName());
        ((TextView)contentViewS.findViewById(R.id.tv_lot)).setText(NumberUtils.formatWithDigits((float) MathUtil.divide(orderItem.getVolume(), 100., 2), 2) + "手");
        ((TextView)contentViewS.findViewById(R.id.tv_close_lot)).setText("平仓手数："+NumberUtils.formatWithDigits((float) MathUtil.divide(result.getVolume(), 100., 2), 2) + "手");
        ((TradeIcon)contentViewS.findViewById(R.id.tv_tradeIcon)).setCMD(orderItem.getCmd());
        ((TextView)contentViewS.findViewById(R.id.tv_close_profit)).setText(new SpanUtils()
                .append("盈亏：").append(NumberUtils.formatWithDigits(result.getProfit(), 2)).
                setForegroundColor(OrderViewHelper.getPriceColor(getContext(), result.getProfit()))
                .setFontSize(15, true).create());

        (new CommonDialogBuilder())
                .setCustomView(contentViewS)
                .setTitle(orderItem.getTicket() + " " + "平仓成功")
                .setWidthRatio(0.7f)
                .setAutoClose(true)
                .build().show(getActivity().getSupportFragmentManager(), "");
        // Subscribers to CLOSE_ORDER receive the same result after the summary is shown.
        mRxManager.post("CLOSE_ORDER",result);
    }
}
