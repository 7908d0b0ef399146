/*
 * Hosts three order buttons from view_order_operate and routes their clicks by the flagPending
 * mode. The first button always goes to the SL/TP handler with Type.SLTP. In pending mode the
 * second and third buttons go to the open-price and expiration handlers; otherwise they go to the
 * TP handler and the close-order handler. setData supplies the order item and fragment those
 * handlers receive. Two static helpers inflate dialog content views, and the SL/TP one fills in
 * side, lots and prices from an OrderItem.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.risehill.OrderItemUpdater;
import com.galnevex.risehill.OrderManager;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.ui.order.fragment.OrderFragment;
import com.galnevex.risehill.util.NumberUtils;

/**
 * 数据封装三个按钮，分别为止盈,止损,和平仓按钮
 */

public class SLTPButton extends LinearLayout {

    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private Button mBtnModifySL;
    private Button mBtnModifyTP;
    private Button mBtnPartPosition;
    private boolean flagPending;
    private CharSequence mDefaultSLText;
    private CharSequence mDefaultTPText;
    private OrderFragment mOrderFragment;
    private OrderItem mOrderItem;
    private OrderItemUpdater mOrderOperate;


    public enum Type {SL, TP, SLTP}

    public SLTPButton(Context context) {
        this(context, null);
    }

    public SLTPButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SLTPButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext = context;
        mOrderOperate = OrderManager.getInstance();
        initWidget();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

    }

    @Override
    public void onFinishTemporaryDetach() {
        super.onFinishTemporaryDetach();
    }

    private void initWidget() {
        LayoutInflater.from(mContext).inflate(R.layout.view_order_operate, this, true);
        // The layout's modify and delete ids back the SL and TP buttons.
        mBtnModifySL = (Button) findViewById(R.id.modify);
        mBtnModifyTP = (Button) findViewById(R.id.delete);
        mBtnPartPosition = (Button) findViewById(R.id.btn_position);
        // The layout's own texts are saved before any setFlagPending call, so that switching back
        // to non-pending mode can restore them.
        mDefaultSLText = mBtnModifySL.getText();
        mDefaultTPText = mBtnModifyTP.getText();
        setListener();
    }

    /**
     * Stores the order and fragment that the click handlers pass on; before this call they pass
     * null.
     */
    public void setData(OrderItem pendingOrder, OrderFragment mOrderFragment) {
        mOrderItem = pendingOrder;
        this.mOrderFragment = mOrderFragment;
    }

    public void set() {
    }


    /**
     * @param flagPending = true 为待成交
     */
    public void setFlagPending(boolean flagPending) {
        // Passing false hides the third button and restores the original texts of the first two.
        this.flagPending = flagPending;
        if (flagPending) {
            mBtnPartPosition.setVisibility(VISIBLE);
            mBtnModifySL.setText(R.string.update_sl_tp);
            mBtnModifyTP.setText(R.string.update_price);
            mBtnPartPosition.setText(R.string.update_dead_time);
        } else {
            mBtnPartPosition.setVisibility(GONE);
            mBtnModifySL.setText(mDefaultSLText);
            mBtnModifyTP.setText(mDefaultTPText);
        }
    }

    /**
     * 按钮监听
     */
    private void setListener() {
        mBtnModifySL.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                createSLAndTPDialog(SLTPButton.Type.SLTP);
            }
        });
        mBtnModifyTP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // flagPending is read at click time, so setFlagPending can switch the behaviour
                // without re-registering listeners.
                if (flagPending) {
                   showUpdateOpenPriceDialog(getContext(), mOrderItem);
                } else {
                    createSLAndTPDialog(Type.TP);
                }

            }
        });
        mBtnPartPosition.setOnClickListener(v -> {
            if (flagPending) {
                showUpdateExpirationDialog(getContext(), mOrderItem);
            } else {
                showCloseOrderDialog(mOrderFragment, mOrderItem);
            }

        });

        if (flagPending) {

        } else {

        }
    }

    public void showCloseOrderDialog(OrderFragment mOrderFragment, OrderItem mOrderItem){

    }
    public void showUpdateOpenPriceDialog(Context context, OrderItem mOrderItem){

    }
    public void showUpdateExpirationDialog(Context context, OrderItem mOrderItem){

    }

    public static View createUpdateExpirationDialog(Context context, OrderItem position) {


        // Inflated with no parent, so the layout's root layout_* attributes do not apply until the
        // caller attaches the view.
        View v = LayoutInflater.from(context).inflate(R.layout.dialog_modify_order_succeed, null);

        return v;
    }

    /**
     * Builds the content view only, and the caller shows it. position must be non-null because
     * isBuy is called on it right away.
     */
    public static View createSLAndTPDialog(Context context, OrderItem position) {

        View v = LayoutInflater.from(context).inflate(R.layout.dialog_setting_stop, null);
        TextView tv_trade_type = v.findViewById(R.id.tv_trade_type);
        TextView tv_open_price = v.findViewById(R.id.tv_open_price);

        // The side label and its color follow isBuy: Buy in stock_green, Sell in stock_red.
        tv_trade_type.setText(position.isBuy() ? "Buy" : "Sell");
        tv_trade_type.setTextColor(position.isBuy() ? context.getResources().getColor(R.color.stock_green) : context.getResources().getColor(R.color.stock_red));


        TextView tv_current_price = v.findViewById(R.id.tv_current_price);

        TextView tv_lot = v.findViewById(R.id.tv_lot);
        // Volume is divided by 100 before formatting and suffixed with 手; for example, a volume of
        // 150 is formatted from 1.5.
        tv_lot.setText(NumberUtils.formatMoney(position.getVolume() / 100.0) + "手");
        // Both prices are formatted with the order's own digit count.
        tv_open_price.setText(NumberUtils.formatWithDigits(position.getOpen_price(), position.getDigits()));
        tv_current_price.setText(NumberUtils.formatWithDigits(position.getCurrentPrice(), position.getDigits()));

        return v;
    }


    /**
     * 创建设置SL和TP的弹框
     */
    private void createSLAndTPDialog(SLTPButton.Type type) {

    }


}
