/*
 * Binds the open positions list, passing kind 0 so quotes recompute each order's profit and the
 * account totals in the base. Each row adds dates, charges and buttons for chart, stop levels and
 * closing, while bindExtraInfo redraws profit, net result and current price on full binds and on
 * quote payloads alike. It also joins the onboarding guide: a GUIDE event with step 3 inserts a
 * sample order on top, that row's first bind shows the guide, and either guide button removes the
 * sample, the next button also moving on to step 4.
 */
package com.galnevex.risehill.ui.order.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.base.BaseFragment;
import com.galnevex.risehill.corelibs.baserx.RxBus;
import com.galnevex.risehill.util.ClipboardUtils;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.GuideUtils;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.ui.main.activity.MainActivity;
import com.galnevex.risehill.ui.order.dialog.CloseOrderDialog;
import com.galnevex.risehill.ui.order.dialog.SltpDialog;
import com.galnevex.risehill.ui.order.presenter.OrderListPresenter;

import java.util.List;

public class HoldingOrderAdapter extends BaseOrderAdapter {

    /**
     * Supplies the guide event subscription, the fragment whose manager shows the dialogs, and its
     * view.
     */
    private OrderListPresenter presenter;

    /**
     * Set when the sample order is inserted and cleared by the first bind at position 0, so the
     * guide shows once per insertion.
     */
    private boolean pendingGuide;

    @Override
    protected void convert(BaseViewHolder helper, Object md) {
        OrderItem item = (OrderItem) md;
        bindOrder(helper, item);
    }

    public HoldingOrderAdapter(@Nullable List<OrderItem> data, OrderListPresenter presenter) {
        super(data, 0);
        addItemType(0, R.layout.item_holding);
        this.presenter = presenter;
        // Subscribes at construction, so a presenter must be given.
        this.presenter.mRxManage.on("GUIDE", this::onGuideEvent);
    }

    private void onGuideEvent(Integer step) throws Exception {
        // At step 3 a sample order is inserted at the top and the next bind at position 0 shows the guide.
        if (step == 3) {
            addData(0, GuideUtils.createSampleOrder());
            pendingGuide = true;
        }
    }

    @Override
    protected void bindOrder(BaseViewHolder helper, OrderItem order) {
        super.bindOrder(helper, order);
        // Layout position at bind time, reused by the stop dialog callback to refresh this row.
        int pos = helper.getLayoutPosition();
        if (order.getOpen_time() != 0) {
            helper.setText(R.id.tv_open_date, DateUtil.formatDateTimeSeconds(order.getOpen_time()));
        }
        helper.setText(R.id.tv_service_charge, NumberUtils.formatMoney(order.getCommission()));
        helper.setText(R.id.tv_interest, NumberUtils.formatMoney(order.getSwap()));
        helper.setOnClickListener(R.id.btn_chart, this::onChartClick);
        helper.setOnClickListener(R.id.btn_setting, v -> showStopDialog(order, pos, v));
        helper.setOnClickListener(R.id.btn_close_order, v -> showCloseDialog(order, v));


        // Called here too so a full bind also fills the quote-dependent fields.
        bindExtraInfo(helper, order);

        //第一个订单，引导
        if (pos == 0 && pendingGuide) {
            pendingGuide = false;
            View view = helper.getView(R.id.lin_root);
            if (view != null) {
                // Posted to the view's queue so the guide starts after the current bind has
                // finished.
                view.post(() -> showGuide(view));
            }
        }
    }

    private void onChartClick(View v) {
        // The adapter context must be MainActivity; this switches its tab bar to tab 1.
        MainActivity activity = (MainActivity) mContext;
        activity.mTabLayout.setCurrentTab(1);
    }

    private void showStopDialog(OrderItem order, int pos, View v) {
        SltpDialog dialog = SltpDialog.newInstance(order);
        // On success the new levels are written onto the order and the row is rebound, so the stop
        // fields show them.
        dialog.setSuccessListener((tp, sl) -> onStopLevelsChanged(order, pos, tp, sl));
        // presenter.mView must be a BaseFragment for its fragment manager to host the dialog.
        dialog.show(((BaseFragment) presenter.mView).getFragmentManager(), "");
    }

    private void onStopLevelsChanged(OrderItem order, int position, double tp, double sl) {
        order.setSl(sl);
        order.setTp(tp);
        notifyItemChanged(position);
    }

    private void showCloseDialog(OrderItem order, View v) {
        CloseOrderDialog closeOrderDialog = CloseOrderDialog.newInstance(order);
        closeOrderDialog.show(((BaseFragment) presenter.mView).getFragmentManager(), "");
    }


    /**
     * 显示订单新手引导
     */
    private void showGuide(View lastView) {
        // Both guide callbacks remove the sample order at index 0.
        GuideUtils.showOrderDetailGuide((MainActivity) mContext, lastView, this::onGuideNext, this::onGuideSkip);
    }

    private void onGuideNext(View v) {
        // Drops the sample, switches to tab 4 and broadcasts step 4 so the guide continues
        // elsewhere.
        remove(0);
        ((MainActivity) mContext).mTabLayout.setCurrentTab(4);
        RxBus.getInstance().post("GUIDE", 4);
    }

    private void onGuideSkip(View v) {
        remove(0);
    }

    @Override
    public void bindExtraInfo(BaseViewHolder helper, OrderItem order) {
        if (order == null) return;
        super.bindExtraInfo(helper, order);
        TextView tvProfit = helper.getView(R.id.tv_profit_loss);
        // Profit goes through the shared profit formatter; net below is profit plus swap plus
        // commission, e.g. 30 + (-2) + (-1) = 27.
        ClipboardUtils.setProfitText(mContext, tvProfit, order.getProfit(), true, false);
        helper.setText(R.id.tv_net_margin, NumberUtils.formatMoney(order.getProfit() + order.getSwap() + order.getCommission()));
        // Open price and current price side by side; the current price is the one recalcProfit
        // keeps updating.
        helper.setText(R.id.tv_price_open_and_close, TextUtils.concat(
                NumberUtils.formatFixed(order.getOpen_price(), order.getDigits()),
                "   -  ",
                NumberUtils.formatFixed(order.getCurrentPrice(), order.getDigits())
        ));
    }
}
