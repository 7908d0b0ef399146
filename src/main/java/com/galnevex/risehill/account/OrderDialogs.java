/*
 * Builds the content views for two confirmation dialogs: one to confirm taking an order and one to
 * confirm deleting an existing order. Each factory inflates a layout, looks up its child views by
 * id and fills them. The header comes from a spannable title helper that appends a smaller,
 * differently coloured "(name)" suffix after the symbol code. The layouts are inflated with a null
 * parent, so the caller must attach the returned view to its dialog. No state is kept between
 * calls.
 */
package com.galnevex.risehill.account;

import static android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.TradeIcon;

/**
 * 订单对话框
 */
public class OrderDialogs {

    /**
     * Appends the order's symbol code, skipping it when empty. When the order has a name, it is
     * wrapped in parentheses and only that suffix is styled: both spans start at the length
     * recorded before "(" and run to the end. Example: symbol "ABC" and name "Gold" give
     * "ABC(Gold)", with the styled range covering indices 3 to 9. With an empty symbol and a name,
     * the result is just the styled "(Gold)".
     */
    public static CharSequence buildSymbolTitle(Context context, OrderItem order) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String symbol = order.getSymbol();
        if (!TextUtils.isEmpty(symbol)) {
            ssb.append(symbol);
        }
        if (!TextUtils.isEmpty(order.getName())) {
            int length = ssb.length();
            ssb.append("(");
            ssb.append(order.getName());
            ssb.append(")");
            // The true argument makes the size 10 density-independent pixels.
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted later at either edge of the suffix
            // unstyled.
            ssb.setSpan(new AbsoluteSizeSpan(10, true), length, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.color_666666)), length, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Same layout as buildSymbolTitle, but it takes plain strings and appends the symbol without
     * an emptiness check. It colours the suffix with common_text_color instead of color_666666.
     */
    private static CharSequence buildNamedTitle(Context context, String symbol, String name) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        ssb.append(symbol);
        if (!TextUtils.isEmpty(name)) {
            int length = ssb.length();
            ssb.append("(");
            ssb.append(name);
            ssb.append(")");
            ssb.setSpan(new AbsoluteSizeSpan(10, true), length, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
            ssb.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.common_text_color)), length, ssb.length(), SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ssb;
    }

    /**
     * Fills the take-order layout: the styled title from symbolName and symbolSimpleName, the
     * trade icon driven by cmd, and the volume line. volume is substituted into the R.string.hand
     * format exactly as given, so the caller must format it first. createDeleteOrderDialog, by
     * contrast, formats its own volume.
     */
    public static View createTakeOrderDialog(
            Context context,
            String symbolName,
            String symbolSimpleName,
            int cmd,
            String volume) {
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_take_order, null);

        TextView tradeType = dialogView.findViewById(R.id.trade_type_purchase);
        TradeIcon tIcon = dialogView.findViewById(R.id.buy_icon_purchase);
        TextView hand = dialogView.findViewById(R.id.hand_purchase);
        TextView title = dialogView.findViewById(R.id.title_purchase);

        tradeType.setText(buildNamedTitle(context, symbolName, symbolSimpleName));
        tIcon.setCMD(cmd);
        hand.setText(String.format("" + context.getString(R.string.hand), volume));
        title.setText(R.string.confirm_take_order);

        return dialogView;
    }

    /**
     * Returns null for a null order, so callers must check before showing it. Otherwise it fills
     * the same fields as the take-order dialog, plus an open-price line.
     */
    public static View createDeleteOrderDialog(Context context, OrderItem order) {
        if (order == null) {
            return null;
        }
        View dialogView = LayoutInflater.from(context)
                .inflate(R.layout.dialog_confirm_delete, null);

        TextView tradeType = dialogView.findViewById(R.id.trade_type_delete);
        TradeIcon tIcon = dialogView.findViewById(R.id.buy_icon_delete);
        TextView hand = dialogView.findViewById(R.id.hand_delete);
        TextView openPrice = dialogView.findViewById(R.id.open_price_value_delete);
        TextView title = dialogView.findViewById(R.id.title_delete);

        CharSequence name = buildSymbolTitle(context, order);

        tradeType.setText(name);
        tIcon.setCMD(order.getCmd());
        // The order's volume is divided by 100.0 before formatMoney, and the double literal forces
        // floating-point division. Example: 150 becomes 1.5 and 1 becomes 0.01.
        hand.setText(String.format("" + context.getString(R.string.hand), NumberUtils.formatMoney(order.getVolume() / 100.0)));

        // Looks up the order's Symbol only to get its digits count, which formatWithDigits uses to
        // print the open price.
        Symbol symbol = TradeUtils.findSymbol(order.getSymbol());
        openPrice.setText(String.format(context.getString(R.string.price_pending)+"",
                NumberUtils.formatWithDigits(order.getOpen_price(), symbol.getDigits())));
        title.setText(R.string.sure_to_delete_order);

        return dialogView;
    }

}
