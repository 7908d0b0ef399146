/*
 * Shows a full-screen, semi-transparent result overlay after a trade request. show takes an Order
 * and, depending on its action, fills the title, symbol, direction icon, volume and price rows,
 * plays a sound and displays the window over the activity's decor view. Each display also
 * schedules an automatic close two seconds later, which first notifies an optional ToNewIntent
 * callback. Two static fields are shared by all instances: a list of order items that close
 * results look up by ticket, and a cached simple order item that open results rebuild from the
 * order itself.
 */
package com.galnevex.risehill.widget.popwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.Order;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.SoundPlayer;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.TradeIcon;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：
 * 交易结果全屏弹窗
 */
public class TradePopupWindow extends PopupWindow {
    /**
     * Held weakly, so this window alone does not keep the activity from being collected. Every
     * text lookup and showAtLocation dereferences it, so the activity must still exist when show
     * or showNormal runs.
     */
    private WeakReference<Activity> mActivity;
    /**
     * Shared by all instances. Close results look items up here by ticket and remove the match.
     */
    private static List<OrderItem> mOrderItemList = new ArrayList<>();
    /**
     * Last simple order item. generatOrderItem sets it, and each open result in show overwrites it
     * through getCacheOrderItem.
     */
    private static SimpleOrderItem cacheOrderItem;

    private final View mContainer;
    private final TextView mTvTitle;
    private final TextView mTvType;
    private final TextView mTvName;
    private final TextView mTvValue;
    private final TextView mTvClosePrice;
    private final TextView mTvHand;
    private final TradeIcon mBuyIcon;
    private ToNewIntent mToNewIntent;

    public TradePopupWindow(Activity activity) {
        mActivity = new WeakReference<>(activity);
        // Inflated with a null parent, so the root's own layout params are not applied; the window
        // size set below decides the size instead.
        View view = LayoutInflater.from(activity).inflate(R.layout.view_operate_dialog_result, null);
        mTvTitle = view.findViewById(R.id.tv_result_dialog_title);
        mTvType = view.findViewById(R.id.dialog_trade_type);
        mTvName = view.findViewById(R.id.dialog_symbol_name);
        // The separate name row stays hidden. show still sets its text, but the name reaches the
        // screen inside the type row through getSymbleNameSpannable.
        mTvName.setVisibility(View.GONE);
        mTvValue = view.findViewById(R.id.open_price_result);
        mTvClosePrice = view.findViewById(R.id.close_price_result);
        mBuyIcon = view.findViewById(R.id.buy_icon);
        mTvHand = view.findViewById(R.id.hand_result);
        mContainer = view.findViewById(R.id.rl_container);

        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setTouchable(true);
        setOutsideTouchable(true);
        //半透明黑色背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // Tapping anywhere on the root layout closes the result early. The delayed close scheduled
        // by show still runs later and still calls the callback.
        view.findViewById(R.id.result_pop_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

    /**
     * 确保交易列表已初始化
     */
    public static void refreshTraderOrderItemList() {
        if (mOrderItemList == null) {
            mOrderItemList = new ArrayList<>();
        }
    }

    private static List<OrderItem> getTraderOrderItemList() {
        return mOrderItemList;
    }

    /**
     * List.remove(Object) matches by equals and removes only the first equal item.
     */
    private static void removeTraderOrderItem(OrderItem traderOrderItem) {
        mOrderItemList.remove(traderOrderItem);
    }

    /**
     * 缓存下单成功的订单
     */
    public static void generatOrderItem(String symbolName, double volume, int cmd) {
        // The cached item is replaced, not merged with the old one.
        cacheOrderItem = new SimpleOrderItem(symbolName, volume, cmd);
    }

    public static void generatOrderItem(String symbolName, String volume, int cmd) {
        // Double.parseDouble throws NumberFormatException for non-numeric text and
        // NullPointerException for null, so volume must be a plain number string such as "0.5".
        cacheOrderItem = new SimpleOrderItem(symbolName, Double.parseDouble(volume), cmd);
    }

    public void show(Order data) {
        // A null order or action 2 produces no window at all. data.getOrder() must be non-null
        // past this point.
        if (data == null || data.getAction() == 2) {
            return;
        }
        boolean canShow = false;
        mBuyIcon.setVisibility(View.VISIBLE);
        int action = data.getAction();
        OrderItem order = data.getOrder();
        String name = order.getName();
        String typeString = "";
        // typeString is non-empty exactly when the order has a name, for example "(mini)". The
        // close branch uses this to decide whether the detail rows are shown.
        if (name != null) {
            typeString = "(" + name + ")";
        }
        // The symbol's digit count formats every price below, so the symbol must be found for
        // actions 0 and 1.
        Symbol symbol = TradeUtils.findSymbol(order.getSymbol());

        mTvName.setText(typeString);

        // Orders with cmd 6 or 7 return here without showing anything, although the name text and
        // the icon visibility have already been changed.
        if (order.getCmd() == 6 || order.getCmd() == 7) {
            return;
        }
        if (action == 0) {
            mTvClosePrice.setVisibility(View.GONE);
            // A cmd below 2 picks the take_order_success title and the price_open label. Any other
            // cmd value uses the pending strings.
            if (order.getCmd() < 2) {
                mTvTitle.setText(R.string.take_order_success);
            } else {
                mTvTitle.setText(R.string.pending_success);
            }
            SimpleOrderItem xToDoOrderItem = getCacheOrderItem(data);

            if (xToDoOrderItem != null) {
                mTvType.setText(getSymbleNameSpannable(order.getSymbol(), order.getName()));
                mBuyIcon.setCMD(xToDoOrderItem.cmd);
                DecimalFormat df = new DecimalFormat("#0.00");
                // Volume is the order volume divided by 100 and formatted to two decimals. A raw
                // volume of 150 becomes 1.5 and prints as "1.50", followed by the hand string.
                mTvHand.setText(String.format("%s" + mActivity.get().getString(R.string.hand), df.format(xToDoOrderItem.volume)));
                mTvValue.setText(String.format((order.getCmd() < 2 ?
                                mActivity.get().getString(R.string.price_open) :
                                mActivity.get().getString(R.string.price_pending)) +
                                "%s",
                        NumberUtils.formatWithDigits(order.getOpen_price(), symbol.getDigits())));
                canShow = true;
            }
            // Auto-close is scheduled with isOpen true, so the callback learns this was an open
            // result.
            delayClose(true);
            SoundPlayer.getInstance().play(9);

        } else if (action == 1) {
            String typeStr = "";
            if (order.getCmd() < 2) {
                mTvTitle.setText(R.string.close_success);
                mTvClosePrice.setText(String.format(mActivity.get().getString(R.string.price_close) +
                                "%s",
                        NumberUtils.formatWithDigits(order.getClose_price(), symbol.getDigits())));
                mTvClosePrice.setVisibility(View.VISIBLE);
                typeStr = mActivity.get().getString(R.string.price_open);
            } else {
                mTvTitle.setText(R.string.delete_pending_success);
                mTvClosePrice.setVisibility(View.GONE);
                typeStr = mActivity.get().getString(R.string.price_pending);
            }

            // Without an order name the detail rows keep their old text and the container is
            // hidden below, leaving only the title.
            if (!TextUtils.isEmpty(typeString)) {
                canShow = true;
                // A tracked item with the same ticket supplies the icon direction and is dropped
                // from the shared list. A second close with that ticket therefore falls back to
                // the order's own cmd.
                OrderItem curOrder = getTraderOrderItemFormTicket(order.getTicket());
                if (curOrder != null) {
                    mBuyIcon.setCMD(curOrder.getCmd());
                    removeTraderOrderItem(curOrder);
                } else {
                    mBuyIcon.setCMD(order.getCmd());
                }
                mTvType.setText(getSymbleNameSpannable(order.getSymbol(), order.getName()));
                // Here %s prints the double directly, so a raw volume of 150 shows as "1.5", not
                // "1.50" as in the open branch.
                mTvHand.setText(String.format("%s" + mActivity.get().getString(R.string.hand), order.getVolume() / 100.0));
                mTvValue.setText(String.format(typeStr + "%s",
                        NumberUtils.formatWithDigits(order.getOpen_price(), symbol.getDigits())));
            }
            delayClose(false);
            SoundPlayer.getInstance().play(3);
        }
        // canShow is true only when this call filled the detail rows. Otherwise only the title
        // area stays visible.
        if (mContainer != null) {
            mContainer.setVisibility(canShow ? View.VISIBLE : View.GONE);
        }
        showAtLocation(mActivity.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
        refreshTraderOrderItemList();
    }

    /**
     * Appends the name in brackets after the symbol, then shrinks and recolours the bracketed
     * part. For "GOLD" and "mini" the text is "GOLD(mini)", of length 10, and both spans run from
     * 10-4-2=4 to 10, covering "(mini)" at 12dp.
     */
    private CharSequence getSymbleNameSpannable(String symble, String name) {
        if (!TextUtils.isEmpty(name)) {
            SpannableStringBuilder s = new SpannableStringBuilder();
            s.append(symble);
            s.append("(");
            s.append(name);
            s.append(")");

            s.setSpan(new AbsoluteSizeSpan(12, true),
                    s.length() - name.length() - 2,
                    s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            s.setSpan(new ForegroundColorSpan(mActivity.get().getResources().getColor(R.color.color_333333)),
                    s.length() - name.length() - 2,
                    s.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            return s;
        } else {
            return symble;
        }
    }

    /**
     * Posts to the title view's message queue. After 2000 ms it first calls the ToNewIntent
     * callback, even if the user already closed the window, and then dismisses only if the window
     * is still showing. Each call posts another runnable; earlier ones are not cancelled.
     */
    private void delayClose(final boolean isOpen) {
        if (mTvTitle != null) {
            mTvTitle.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mToNewIntent != null) {
                        mToNewIntent.toNewIntent(isOpen);
                    }
                    if (isShowing()) {
                        dismiss();
                    }
                }
            }, 2000);
        }
    }

    /**
     * Shows only the given title text. It hides the details container, plays a different sound and
     * auto-closes after two seconds with isOpen false.
     */
    public void showNormal(String message) {
        if (mTvTitle == null) {
            return;
        }
        mTvTitle.setText(message);
        delayClose(false);
        SoundPlayer.getInstance().play(4);
        if (mContainer != null) {
            mContainer.setVisibility(View.GONE);
        }
        showAtLocation(mActivity.get().getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    /**
     * Linear scan that returns the first item with a matching ticket, or null when nothing matches
     * or the list is empty.
     */
    private OrderItem getTraderOrderItemFormTicket(int ticket) {
        refreshTraderOrderItemList();
        for (OrderItem item : getTraderOrderItemList()) {
            if (ticket == item.getTicket()) {
                return item;
            }
        }
        return null;
    }

    /**
     * Builds a fresh item from the order, with volume divided by 100, and stores it in the static
     * cache, so it never returns null.
     */
    private SimpleOrderItem getCacheOrderItem(Order order) {
        int cmd = order.getOrder().getCmd();
        cacheOrderItem = new SimpleOrderItem(order.getOrder().getSymbol(), order.getOrder().getVolume() / 100.0, cmd);
        return cacheOrderItem;
    }

    public ToNewIntent getToDoNewDismissAction() {
        return mToNewIntent;
    }

    public void setToDoNewDismissAction(ToNewIntent toNewDismissAction) {
        this.mToNewIntent = toNewDismissAction;
    }

    /**
     * 用来缓存下单的订单
     */
    private static class SimpleOrderItem {

        private SimpleOrderItem(String symbolName, double volume, int cmd) {
            this.symbolName = symbolName;
            this.volume = volume;
            this.cmd = cmd;
        }

        /**
         * Holds the symbol name, the volume in the divided units shown to the user, and the order
         * cmd used for the icon.
         */
        String symbolName;
        double volume;
        int cmd;
    }

    /**
     * Callback fired by the delayed auto-close. isOpen is true only after an open result from
     * show.
     */
    public interface ToNewIntent {
        void toNewIntent(boolean isOpen);
    }
}
