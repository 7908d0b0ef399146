/*
 * Static helpers that build dialogs with CommonDialogFragment.CommonDialogBuilder and show each
 * one on the given activity's support fragment manager under an empty tag, creating a new fragment
 * per call. Order dialogs share one text layout: symbol name, direction and lots on the first
 * line, then the price and any stop loss and take profit. Prices are formatted with the digits of
 * the symbol from SymbolManager, or the order's own digits when no symbol is found. Dialogs with a
 * custom body get it from contentView, so those bodies share padding, text size, color and line
 * spacing.
 */
package com.galnevex.risehill.corelibs.Dialog;

import android.graphics.drawable.Drawable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.TypedValue;
import android.widget.TextView;

import com.galnevex.risehill.CommonDialogFragment;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.corelibs.commonutils.DisplayUtil;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.util.NumberUtils;


/**
 * The app's standard prompts, all built on CommonDialogFragment.
 */
public class DialogUtils {

    /**
     * Confirm dialog: message (and an optional second line) above a cancel/confirm pair. The
     * listener decides on confirm whether the dialog closes; cancel always closes it.
     */
    public static void showCommonDialog(FragmentActivity activity, String title, String message, String subMessage,
                                        CommonDialogFragment.DialogButtonListener listener) {
        // A null or empty subMessage leaves just message; otherwise subMessage goes on its own
        // second line.
        String text = TextUtils.isEmpty(subMessage) ? message : message + "\n" + subMessage;
        new CommonDialogFragment.CommonDialogBuilder()
                .setTitle(title)
                .setCustomView(contentView(activity, text))
                .setListener(listener)
                .build()
                .show(activity.getSupportFragmentManager(), "");
    }

    /**
     * A short notice without buttons that closes itself after two seconds; icon, if given, sits
     * left of the text.
     */
    public static void showToastDialog(FragmentActivity activity, String msg, Drawable icon) {
        // setBounds gives the drawable its natural size, since a drawable without bounds has zero
        // size when drawn. A null icon is passed on unchanged.
        if (icon != null) {
            icon.setBounds(0, 0, icon.getIntrinsicWidth(), icon.getIntrinsicHeight());
        }
        new CommonDialogFragment.CommonDialogBuilder()
                .setTitle(msg)
                .setIcon(icon)
                .setHideButtons(true)
                .setWidthRatio(0.7f)
                .build()
                .show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Asks to turn on one-click ordering (一键下单). Confirm goes to listener.shouldDismiss, cancel to
     * listener.onCancel.
     */
    public static void showQuickTakeDialog(FragmentActivity activity, CommonDialogFragment.DialogButtonListener listener) {
        new CommonDialogFragment.CommonDialogBuilder()
                .setTitle("开启一键下单")
                .setCustomView(contentView(activity,
                        "开启一键下单后，点击买入或卖出将按当前价格直接下单，不再弹出确认框。\n是否开启？"))
                .setLeftText("取消")
                .setRightText("开启")
                .setListener(listener)
                .build()
                .show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Explains one-click ordering; a single button closes it.
     */
    public static void showQuickTakeHintDialog(FragmentActivity activity) {
        new CommonDialogFragment.CommonDialogBuilder()
                .setTitle("一键下单")
                .setMessage("开启后，在行情页点击买入或卖出将按当前价格直接下单，不再弹出确认框。可在设置中随时关闭。")
                .setNotifyText("知道了")
                .build()
                .show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Market order: the price line is labelled as the fill price.
     */
    public static void showMarketTakeSucceedDialog(FragmentActivity activity, OrderItem item, Runnable onViewOrders) {
        showTakeSucceedDialog(activity, item, "下单成功", "成交价", onViewOrders);
    }

    /**
     * Pending order: the same summary, but the price is labelled as the requested price.
     */
    public static void showPendingTakeSucceedDialog(FragmentActivity activity, OrderItem item, Runnable onViewOrders) {
        showTakeSucceedDialog(activity, item, "挂单成功", "委托价", onViewOrders);
    }

    /**
     * Shows exactly the same dialog as showMarketTakeSucceedDialog.
     */
    public static void showQuotationTakeSucceedDialog(FragmentActivity activity, OrderItem item, Runnable onViewOrders) {
        showTakeSucceedDialog(activity, item, "下单成功", "成交价", onViewOrders);
    }

    /**
     * Shows the new values of a modified pending order; it has no buttons, closes itself after
     * two seconds and then runs onFinish.
     */
    public static void showModifySucceedDialog(FragmentActivity activity, OrderItem item, double takeProfit, double stopLoss,
                                               double openPrice, int expiration, Runnable onFinish) {
        // The symbol table's digits win over the digits stored on the order.
        int digits = digitsOf(item);
        StringBuilder text = new StringBuilder();
        // Volume is in hundredths of a lot: 150 becomes 1.5 before formatting. Dividing by 100.0
        // keeps the result fractional, where integer division would turn 150 into 1.
        text.append(item.getName()).append("  ").append(cmdText(activity, item.getCmd()))
                .append("  ").append(NumberUtils.formatMoney(item.getVolume() / 100.0)).append("手");
        text.append("\n委托价：").append(NumberUtils.formatWithDigits(openPrice, digits));
        // A value of 0 means no stop loss or take profit is set and is shown as 未设置 rather than a
        // price.
        text.append("\n止损：").append(stopLoss == 0 ? "未设置" : NumberUtils.formatWithDigits(stopLoss, digits));
        text.append("\n止盈：").append(takeProfit == 0 ? "未设置" : NumberUtils.formatWithDigits(takeProfit, digits));
        // Zero or a negative expiration adds no expiry line.
        if (expiration > 0) {
            // server seconds, read as UTC like every order time
            text.append("\n有效期至：").append(DateUtil.formatSlashSeconds(expiration).substring(0, 10));
        }
        // onFinish must not be null: the bound method reference onFinish::run is evaluated here
        // and throws NullPointerException on a null target.
        new CommonDialogFragment.CommonDialogBuilder()
                .setTitle(item.getTicket() + " 修改成功")
                .setCustomView(contentView(activity, text.toString()))
                .setAutoClose(true)
                .setFinishListener(onFinish::run)
                .setWidthRatio(0.8f)
                .build()
                .show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Order summary with a close button and a "查看订单" button that runs onViewOrders.
     */
    private static void showTakeSucceedDialog(FragmentActivity activity, OrderItem item, String title, String priceLabel,
                                              Runnable onViewOrders) {
        int digits = digitsOf(item);
        StringBuilder text = new StringBuilder();
        text.append(item.getName()).append("  ").append(cmdText(activity, item.getCmd()))
                .append("  ").append(NumberUtils.formatMoney(item.getVolume() / 100.0)).append("手");
        text.append("\n").append(priceLabel).append("：").append(NumberUtils.formatWithDigits(item.getOpen_price(), digits));
        // Unlike the modify dialog, an unset stop loss or take profit (0) is left out instead of
        // being shown as 未设置.
        if (item.getSl() != 0) {
            text.append("\n止损：").append(NumberUtils.formatWithDigits(item.getSl(), digits));
        }
        if (item.getTp() != 0) {
            text.append("\n止盈：").append(NumberUtils.formatWithDigits(item.getTp(), digits));
        }
        // The left button does nothing beyond closing, since onCancel is empty; the right button
        // runs onViewOrders first and then returns true so the dialog closes.
        new CommonDialogFragment.CommonDialogBuilder()
                .setTitle(item.getTicket() + " " + title)
                .setCustomView(contentView(activity, text.toString()))
                .setLeftText("关闭")
                .setRightText("查看订单")
                .setListener(new CommonDialogFragment.DialogButtonListener() {
                    @Override
                    public boolean shouldDismiss() {
                        onViewOrders.run();
                        return true;
                    }

                    @Override
                    public void onCancel() {
                    }
                })
                .build()
                .show(activity.getSupportFragmentManager(), "");
    }

    /**
     * Buy/sell for market orders, the pending_cmd label for pending ones (cmd 2..5).
     */
    private static String cmdText(FragmentActivity activity, int cmd) {
        // cmd 2 to 5 index pending_cmd from 0, so cmd 4 reads entry 2; cmd 0 is buy and any other
        // value below 2 is sell.
        if (cmd >= 2) {
            return activity.getResources().getStringArray(R.array.pending_cmd)[cmd - 2];
        }
        return cmd == 0 ? "买入" : "卖出";
    }

    private static int digitsOf(OrderItem item) {
        // Lookup by the order's symbol code; a null result falls back to the order's own digits.
        Symbol symbol = SymbolManager.getInstance().getSymbol(item.getSymbol());
        return symbol != null ? symbol.getDigits() : item.getDigits();
    }

    private static TextView contentView(FragmentActivity activity, String text) {
        TextView textView = new TextView(activity);
        // 16 dp converted to pixels so the padding has the same physical size on any screen
        // density.
        int padding = DisplayUtil.dip2px(16);
        textView.setPadding(padding, padding, padding, padding);
        // Sized in sp so the text follows the user's font scale setting.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setTextColor(ContextCompat.getColor(activity, R.color.color_444444));
        // No extra spacing and a 1.3 multiplier, so each line is 30% taller than the font alone.
        textView.setLineSpacing(0, 1.3f);
        textView.setText(text);
        return textView;
    }
}
