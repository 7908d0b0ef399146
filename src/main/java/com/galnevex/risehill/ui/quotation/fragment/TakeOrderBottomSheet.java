/*
 * Shows a bottom-sheet dialog for opening a buy or sell order on one symbol. `newInstance` packs
 * the order type, starting lot and symbol name into arguments, and `initView` reads them back to
 * fill the form. Live bid and ask come from "QUOTE" RxBus events filtered to this symbol. On
 * commit, the lot is validated and the margin checked before the sheet dismisses. The listener
 * then receives the order type and the lot times 100.
 */
package com.galnevex.risehill.ui.quotation.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.corelibs.base.BaseDialogFragment;
import com.galnevex.risehill.util.MathUtil;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.qmuiteam.qmui.util.QMUIDisplayHelper;

public class TakeOrderBottomSheet extends BaseDialogFragment {

    /**
     * Must be set before commit, or the order is silently dropped.
     */
    public void setListener(TakeOrderListener listener) {
        this.listener = listener;
    }

    @BindView(R.id.iv_close)
    ImageView ivClose;
    @BindView(R.id.radioGroup)
    RadioGroup radioGroup;
    @BindView(R.id.rb_buy)
    RadioButton rbBuy;
    @BindView(R.id.rb_sell)
    RadioButton rbSell;
    @BindView(R.id.tv_symbol_name)
    TextView tvSymbolName;
    @BindView(R.id.tv_price_sell)
    TextView tvPriceSell;
    @BindView(R.id.tv_price_buy)
    TextView tvPriceBuy;
    @BindView(R.id.tv_lot_hint)
    TextView tvLotHint;
    @BindView(R.id.tv_usable_margin)
    TextView tvUsableMargin;
    @BindView(R.id.etwc_lot)
    EditTextWithControl etwcLot;
    @BindView(R.id.rg_lot)
    RadioGroup rgLot;
    @BindView(R.id.btn_commit)
    AppCompatButton btnCommit;
    /**
     * Null when SymbolManager does not know the given name. Price display and lot limits are then
     * skipped.
     */
    private Symbol symbol;
    /**
     * Read from arguments. 0 means buy and any other value means sell.
     */
    private int cmd;
    private TakeOrderListener listener;

    @Override
    protected int getLayoutResource() {
        return R.layout.bottom_sheet_take_order;
    }

    @Override
    public void initPresenter() {
    }

    /**
     * Arguments are used instead of constructor fields, so the values survive the fragment being
     * recreated.
     */
    public static TakeOrderBottomSheet newInstance(int cmd, double lot, String symbolName) {
        Bundle bundle = new Bundle();
        bundle.putInt("cmd", cmd);
        bundle.putDouble("lot", lot);
        bundle.putString("symbolName", symbolName);
        TakeOrderBottomSheet takeOrderBottomSheet = new TakeOrderBottomSheet();
        takeOrderBottomSheet.setArguments(bundle);
        return takeOrderBottomSheet;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless style, so the BottomSheet theme controls the look.
        setStyle(STYLE_NO_FRAME, R.style.BottomSheet);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sizing is applied on each resume, because the dialog window exists only after creation.
        Window window = getDialog().getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams params = window.getAttributes();
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;  //设置DialogFragment的高
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM; //设置到屏幕底部
        // The width becomes the smaller of screen width and screen height. For example, on a
        // 1920x1080 landscape screen it is 1080.
        int screenWidth = QMUIDisplayHelper.getScreenWidth(getContext());
        int dialogMaxWidth = QMUIDisplayHelper.getScreenHeight(getContext());

        if (screenWidth >= dialogMaxWidth)
            params.width = dialogMaxWidth;
        else
            params.width = screenWidth;
        window.setAttributes(params);
        // Touching outside the sheet dismisses it.
        getDialog().setCanceledOnTouchOutside(true);
    }

    @Override
    protected void initView() {
        // Reads back the keys written by `newInstance`.
        cmd = getArguments().getInt("cmd");
        double lot = getArguments().getDouble("lot");
        String symbolName = getArguments().getString("symbolName");

        symbol = SymbolManager.getInstance().getSymbol(symbolName);

        // Free margin is shown with 2 decimals from the global fund info.
        tvUsableMargin.setText(new SpanUtils().append("可用保证金 ")
                .append(NumberUtils.formatWithDigits(App.fundInfo.getFree_margin(), 2))
                .setForegroundColor(getResources().getColor(R.color.color_444444)).create());
        if (symbol != null) {
            tvSymbolName.setText(symbol.getName());
            // Step is lot_min divided by 100. For example, a lot_min of 10 gives a step of 0.1.
            etwcLot.setStep((float) MathUtil.divide(symbol.getLot_min(), 100.0, 2));
            etwcLot.setLimitDigitNumberTwice(true);
            TradeUtils.setLotRange(tvLotHint, getActivity(), symbol);
        }
        // Set even when the symbol is unknown, so the passed lot always appears.
        etwcLot.setValue(lot, 2);
        // cmd 0 is a buy order
        if (cmd == 0)
            rbBuy.setChecked(true);
        else
            rbSell.setChecked(true);

        // Initial prices come from the cached symbol until the first quote event arrives.
        if (symbol != null)
            updatePrices(tvPriceBuy, tvPriceSell,
                    symbol.getAsk(), symbol.getAskChange(),
                    symbol.getBid(), symbol.getBidChange());

        // Listens for quote events for the life of mRxManager. Any symbol other than this one is
        // ignored.
        mRxManager.on("QUOTE", this::onQuoteUpdate);
        rgLot.setOnCheckedChangeListener(this::onLotChecked);
    }

    /**
     * Matches on the symbol code, not the display name.
     */
    private void onQuoteUpdate(Price price) throws Exception {
        if (symbol != null && TextUtils.equals(symbol.getSymbol(), price.getSymbol())) {
            updatePrices(tvPriceBuy, tvPriceSell, price.getAsk(), price.getAskChange(), price.getBid(), price.getBidChange());
        }
    }

    /**
     * Each button in rgLot must carry its lot as a String tag, which is copied into the lot field.
     */
    private void onLotChecked(RadioGroup group, int checkedId) {
        View checkedView = group.findViewById(checkedId);
        etwcLot.setValue((String) checkedView.getTag());
    }

    @OnClick({R.id.iv_close, R.id.btn_commit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.btn_commit:
                // The volume check runs before the margin check. Either failure keeps the sheet
                // open.
                if (!TradeUtils.validateVolume(symbol, etwcLot))
                    return;
                if (!TradeUtils.checkMargin(getContext(), symbol, cmd, etwcLot.getValue()))
                    return;
                // Dismisses before the callback, so the listener may open other UI.
                dismiss();
                if (listener != null)
                    listener.takeOrder(cmd, (int) Math.round(etwcLot.getValue() * 100.0));
                break;
        }
    }

    /**
     * Formats both prices with the symbol's digits, so `symbol` must be non-null. Each price is
     * colored by the sign of its own change.
     */
    public void updatePrices(TextView tvBuy, TextView tvSell, double buy, double buyChange, double sell, double sellChange) {
        tvBuy.setText(NumberUtils.formatWithDigits(buy, symbol.getDigits()));
        tvSell.setText(NumberUtils.formatWithDigits(sell, symbol.getDigits()));
        tvBuy.setTextColor(getChangeColor(buyChange));
        tvSell.setTextColor(getChangeColor(sellChange));
    }

    /**
     * Positive is red, negative is green and zero is grey. For example, -0.3 gives green.
     */
    public int getChangeColor(double bidChange) {
        return bidChange > 0 ? App.redColor : (bidChange < 0 ? App.greenColor : App.greyColor);
    }

    /**
     * Receives the order type and the lot in hundredths.
     */
    public interface TakeOrderListener {
        void takeOrder(int cmd, int multiple);
    }
}
