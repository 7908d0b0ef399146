/*
 * Shows three order list pages under a radio-button tab bar, with a row of account figures above
 * them, and keeps both current from named events received through mRxManager. initView builds the
 * pages at indexes 0, 1 and 2 and hands them to a FragmentChangeManager. Each radio change swaps
 * the visible page and bolds the checked button. registerEvents ties each event name to a handler
 * that refreshes pages, fills the figures from App.fundInfo or resets them to a placeholder. Every
 * handler indexes into fragments, so each relies on initView having filled that list first.
 */
package com.galnevex.risehill.ui.order.fragment;

import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.BarUtils;
import com.flyco.tablayout.utils.FragmentChangeManager;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Order;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.socket.SocketFragment;
import com.galnevex.risehill.ui.order.contract.AdjustOrderContract;
import com.galnevex.risehill.ui.order.model.StubOrderModel;
import com.galnevex.risehill.ui.order.presenter.ClosePositionPresenter;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.ServiceLauncher;
import com.galnevex.risehill.util.SoundPlayer;

import java.util.ArrayList;

public class OrderFragment extends SocketFragment<ClosePositionPresenter, StubOrderModel> implements AdjustOrderContract.AdjustOrderView
{
    /**
     * Pages in tab order: index 0 is shown for trade_order_holding, 1 for trade_order_pending and
     * 2 for trade_order_history, as switchTab and onRefreshOrder map them; handlers cast each
     * entry to OrderListFragment.
     */
    public ArrayList<Fragment> fragments;
    @BindView(R.id.rg_order)
    RadioGroup rg_order;
    @BindView(R.id.tv_net_value)
    TextView tvNetValue;
    @BindView(R.id.tv_floating_profit_and_loss)
    TextView tvFPAL;
    @BindView(R.id.tv_usable_margin)
    TextView tvUsableMargin;
    @BindView(R.id.tv_margin_percent)
    TextView tvMarginPercent;
    @BindView(R.id.tv_balance)
    TextView tvBalance;
    @BindView(R.id.tv_used_margin)
    TextView tvUsedMargin;
    @BindView(R.id.iv_custom_service)
    ImageView ivCustomService;
    public static OrderFragment newInstance()
    {
        OrderFragment fragment = new OrderFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser)
    {
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void onResume()
    {
        super.onResume();
    }

    /**
     * Connects this fragment as the view and mModel as the model, so adjustOrder results come back
     * through onSuccess and showErrorTip.
     */
    @Override
    public void initPresenter()
    {
        ((ClosePositionPresenter) mPresenter).setVM(this, mModel);
    }

    //初始化view
    @Override
    public void initView()
    {
        // The parent initView runs first, before this fragment adds its own status bar view and
        // pages.
        super.initView();

        // The height comes from BarUtils so the view matches the device's status bar; it is
        // painted white on the next line.
        LinearLayout.LayoutParams statusBarParams = new LinearLayout.LayoutParams(1, BarUtils.getStatusBarHeight());
        setStatusBarView(Color.WHITE, statusBarParams);

        fragments = new ArrayList<>();

        // The index given to newInstance equals the list position, which the tab-to-index mappings
        // below depend on.
        fragments.add(OrderListFragment.newInstance(0));
        fragments.add(OrderListFragment.newInstance(1));
        fragments.add(OrderListFragment.newInstance(2));

        // FragmentChangeManager keeps these pages in fm_container and, on setFragments(i), shows
        // page i and hides the others.
        FragmentChangeManager fragmentChangeManager = new FragmentChangeManager(getChildFragmentManager(), R.id.fm_container, fragments);

        // The listener is set before a button is checked, so the setChecked call below already
        // fires it and picks the first visible page and bold style.
        rg_order.setOnCheckedChangeListener((radioGroup, checkedId) -> switchTab(fragmentChangeManager, radioGroup, checkedId));

        ((RadioButton)rg_order.getChildAt(1)).setChecked(true);
    }

    /**
     * Maps a radio id to a page index (holding 0, pending 1, history 2), then bolds the checked
     * RadioButton and resets every other RadioButton child to the default typeface, skipping
     * children of other types. An id outside the three cases changes no page but still restyles
     * the buttons.
     */
    private static void switchTab(FragmentChangeManager fragmentChangeManager, RadioGroup radioGroup, int checkedId)
    {
        switch (checkedId)
        {
            case R.id.trade_order_pending:
                fragmentChangeManager.setFragments(1);
                break;

            case R.id.trade_order_history:
                fragmentChangeManager.setFragments(2);
                break;

            case R.id.trade_order_holding:
                fragmentChangeManager.setFragments(0);
                break;
        }

        for (int index = 0; index < radioGroup.getChildCount(); index++)
        {
            View view = radioGroup.getChildAt(index);

            if (view instanceof RadioButton)
            {
                if (view.getId() == checkedId)
                {
                    ((RadioButton) view).setTypeface(Typeface.DEFAULT_BOLD);
                }
                else
                {
                    ((RadioButton) view).setTypeface(Typeface.DEFAULT);
                }
            }
        }
    }

    @Override
    public void registerEvents()
    {
        super.registerEvents();
        // Each handler below is private and is reached only through one of these registrations;
        // the payload type of each event is set by the handler's parameter.
        mRxManager.on("ORDER", this::onOrderUpdate);
        mRxManager.on("UPDATE_USER", this::onSymbolUpdated);
        mRxManager.on("UPDATE_FUND", this::onSocketReconnect);
        mRxManager.on("REFRESH_ORDER", this::onRefreshOrder);
        mRxManager.on("EXIT", this::onSocketClose);
        mRxManager.on("SWITCH_SUCCEED", this::onSocketOpen);
    }

    // Refresh the order lists affected by the pushed order change
    private void onOrderUpdate(Order order) throws Exception
    {
        OrderItem orderItem = order.getOrder();
        // A nonzero close time takes this branch. With action 1 it plays sound 3, refreshes the
        // holding page for cmd 1 or lower (negatives included) and the pending page otherwise,
        // then refreshes history. Action 2 refreshes only history, and any other action does
        // nothing. Example: close_time 5, action 1, cmd 3 refreshes pages 1 and 2.
        if (orderItem.getClose_time() != 0)
        {
            if (order.getAction() == 1)
            {
                if (orderItem.getCmd() <= 1)
                {
                    ((OrderListFragment) fragments.get(0)).refresh();
                }
                else
                {
                    ((OrderListFragment) fragments.get(1)).refresh();
                }
                SoundPlayer.getInstance().play(3);
                ((OrderListFragment) fragments.get(2)).refresh();
            }
            else if (order.getAction() == 2)
            {
                ((OrderListFragment) fragments.get(2)).refresh();
            }
        }
        else if (orderItem.getCmd() == 0 || orderItem.getCmd() == 1)
        {
            // Orders with no close time and cmd 0 or 1. Action 1 plays sound 3 and refreshes
            // holding. Action 2 plays sound 9 and refreshes holding and pending. Action 0 plays
            // sound 9 and refreshes holding only.
            if (order.getAction() == 1)
            {
                SoundPlayer.getInstance().play(3);
                ((OrderListFragment) fragments.get(0)).refresh();
            }
            else if (order.getAction() == 2)
            {
                SoundPlayer.getInstance().play(9);
                ((OrderListFragment) fragments.get(0)).refresh();
                ((OrderListFragment) fragments.get(1)).refresh();
            }
            else if (order.getAction() == 0)
            {
                SoundPlayer.getInstance().play(9);
                ((OrderListFragment) fragments.get(0)).refresh();
            }
        }
        else if (2 <= orderItem.getCmd() && orderItem.getCmd() <= 5)
        {
            // With cmd 2 to 5 every action refreshes the pending list. A cmd outside 0 to 5 with no
            // close time is ignored entirely.
            if (order.getAction() == 1)
            {
                // Action 1 plays sound 3, action 0 plays sound 9, and action 2 refreshes without a
                // sound.
                SoundPlayer.getInstance().play(3);
                ((OrderListFragment) fragments.get(1)).refresh();
            }
            else if (order.getAction() == 2)
            {
                ((OrderListFragment) fragments.get(1)).refresh();
            }
            else if (order.getAction() == 0)
            {
                SoundPlayer.getInstance().play(9);
                ((OrderListFragment) fragments.get(1)).refresh();
            }
        }
    }

    /**
     * Runs on UPDATE_USER; it ignores the payload and reloads all three pages.
     */
    private void onSymbolUpdated(String res) throws Exception
    {
        ((OrderListFragment) fragments.get(0)).refresh();
        ((OrderListFragment) fragments.get(1)).refresh();
        ((OrderListFragment) fragments.get(2)).refresh();
    }

    /**
     * Runs on UPDATE_FUND and redraws the figures from App.fundInfo, which must already be set
     * when the event arrives.
     */
    private void onSocketReconnect(String res) throws Exception
    {
        showAccountInfo();
    }

    /**
     * Runs on REFRESH_ORDER with a page index. It refreshes that page, then checks the matching
     * radio button, which through the initView listener also switches the shown page and bolding.
     * An index outside 0 to 2 makes fragments.get throw before the switch runs.
     */
    private void onRefreshOrder(Integer cmd) throws Exception
    {
        ((OrderListFragment) fragments.get(cmd)).refresh();
        switch (cmd)
        {
            case 0:
                rg_order.check(R.id.trade_order_holding);
                break;

            case 1:
                rg_order.check(R.id.trade_order_pending);
                break;

            case 2:
                rg_order.check(R.id.trade_order_history);
                break;
        }
    }

    /**
     * Runs on EXIT: it blanks the figures and empties the list on every page.
     */
    private void onSocketClose(String res) throws Exception
    {
        showEmptyAccountInfo();
        for (Fragment f : fragments)
        {
            ((OrderListFragment) f).clearOrders();
        }
    }

    /**
     * Runs on SWITCH_SUCCEED; it only blanks the figures and leaves the page lists as they are.
     */
    private void onSocketOpen(String res) throws Exception
    {
        showEmptyAccountInfo();
    }

    /**
     * Every figure is formatted to two digits, and the margin level also gets a percent sign.
     */
    private void showAccountInfo()
    {
        tvBalance.setText(NumberUtils.formatWithDigits(App.fundInfo.getBalance(), 2));
        tvUsableMargin.setText(NumberUtils.formatWithDigits(App.fundInfo.getFree_margin(), 2));
        tvNetValue.setText(NumberUtils.formatWithDigits(App.fundInfo.getEquity(), 2));
        tvFPAL.setText(NumberUtils.formatWithDigits(App.fundInfo.getProfit(), 2));
        tvMarginPercent.setText(NumberUtils.formatWithDigits(App.fundInfo.getMargin_level(), 2) + "%");
        tvUsedMargin.setText(NumberUtils.formatWithDigits(App.fundInfo.getMargin(), 2));
    }

    private void showEmptyAccountInfo()
    {
        // Loads the not_set string once and writes it to all six figures.
        String defaultText = getString(R.string.not_set);
        tvBalance.setText(defaultText);
        tvUsableMargin.setText(defaultText);
        tvNetValue.setText(defaultText);
        tvFPAL.setText(defaultText);
        tvMarginPercent.setText(defaultText);
        tvUsedMargin.setText(defaultText);
    }

    @Override
    public void showLoading(String title)
    {

    }

    @Override
    public void stopLoading()
    {

    }

    /**
     * Presenter errors are shown as a long toast.
     */
    @Override
    public void showErrorTip(String msg)
    {
        ToastUitl.showLong(msg);
    }

    /**
     * ClosePositionPresenter calls this when adjustOrder emits, and it shows a fixed confirmation
     * toast.
     */
    @Override
    public void onSuccess()
    {
        ToastUitl.showLong("平仓申请已提交");
    }

    @Override
    protected int getLayoutResource()
    {
        return R.layout.fragment_order;
    }

    /**
     * Reached through the binding's debounced listener. The single case opens customer service,
     * passing this class's simple name and a fixed page label.
     */
    @OnClick(R.id.iv_custom_service)
    public void onclick(View view) {
        switch (view.getId()) {
            case R.id.iv_custom_service:
                ServiceLauncher.startCustomerService(getActivity(),getClass().getSimpleName(),"我的页面");
                break;
        }
    }
}
