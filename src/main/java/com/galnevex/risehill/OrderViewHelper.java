/*
 * Static helpers that put an order's live quote and stop-loss/take-profit state onto views.
 * refreshOrderValues is the main entry point. It calls bindOrderView, which looks up the Symbol
 * and writes the coloured price through setPriceText and buildPriceText. It then adds stop-level
 * hints for open orders or limit hints for pending ones, and finally pre-fills empty SL/TP
 * controls from the order. Which side of the quote is shown depends on buy or sell and on the
 * pending flag.
 */
package com.galnevex.risehill;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.util.TradeUtils;
import com.galnevex.risehill.widget.EditTextWithControl;

public class OrderViewHelper {
    public static void refreshOrderValues(OrderItem item, final TextView priceView,
                                          final EditTextWithControl tpControl,
                                          final EditTextWithControl slControl,
                                          final TextView tpView,
                                          final TextView slView,
                                          boolean isPending) {
        bindOrderView(item, priceView, tpControl, slControl, tpView, slView, isPending);

        // Pending orders get limit hints based on the order's open price. bindOrderView has
        // already skipped the stop-level hints for them, so exactly one kind of hint is applied.
        if (isPending) {
            Symbol symbol = SymbolManager.getInstance().getSymbol(item.getSymbol());
            TradeUtils.updateLimitHints(symbol, item.getOpen_price(), slView, tpView, slControl, tpControl, item.isBuy());
        }

        // Only an empty control (value 0) is filled, and only from a non-zero stored value, so
        // input the user typed is kept. For example, a control at 0 with a stored sl of 1.2345 and
        // 5 digits is set to 1.2345.
        if (slControl.getValue() == 0 && item.getSl() != 0)
            slControl.setValue(item.getSl(), item.getDigits());


        if (tpControl.getValue() == 0 && item.getTp() != 0)
            tpControl.setValue(item.getTp(), item.getDigits());
    }

    /**
     * Sell orders show the ask and buy orders the bid, formatted with the order's own digits. If
     * the symbol lookup returns null, the view keeps its old text.
     */
    public static void showCurrentPrice(OrderItem orderItem, TextView priceView) {
        Symbol current = SymbolManager.getInstance().getSymbol(orderItem.getSymbol());
        int digits = orderItem.getDigits();
        if (!orderItem.isBuy()) {
            if (current != null)
                priceView.setText(String.format("%s",
                        NumberUtils.formatWithDigits(current.getAsk(), digits)));
        } else {
            if (current != null)
                priceView.setText(String.format("%s",
                        NumberUtils.formatWithDigits(current.getBid(), digits)));
        }
    }

    public static void bindOrderView(OrderItem orderItem, final TextView priceView,
                                     final EditTextWithControl tpControl,
                                     final EditTextWithControl slControl,
                                     final TextView tpView, final TextView slView,
                                     boolean isPending) {
        // A null priceView skips only the price text. The hints below still run with whatever
        // symbol the lookup returned, which may be null.
        Symbol symbol = SymbolManager.getInstance().getSymbol(orderItem.getSymbol());
        // bind current price
        if (priceView != null) {
            setPriceText(orderItem, symbol, priceView, isPending);
        }
        // sl tp view
        if (!isPending)
            TradeUtils.updateStopLevelHints(symbol, slView, tpView, slControl, tpControl, orderItem.isBuy());

    }


    /**
     * Picks the quote side: buy pending shows the ask, buy open the bid, sell pending the bid,
     * sell open the ask. Each side comes with its matching change value for the colour and is
     * formatted with the symbol's digits. A null item or symbol returns without touching the view.
     */
    public static void setPriceText(OrderItem item, Symbol symbol, TextView priceText, boolean isPending) {
        if (item == null || symbol == null)
            return;

        if (item.isBuy()) {
            if (isPending) {
                priceText.setText(buildPriceText(App.instance, PriceFormatter.format(symbol.getAsk(), symbol.getDigits()), symbol.getAskChange()));
            } else {
                priceText.setText(buildPriceText(App.instance, PriceFormatter.format(symbol.getBid(), symbol.getDigits()), symbol.getBidChange()));
            }
        } else {
            if (isPending) {
                priceText.setText(buildPriceText(App.instance, PriceFormatter.format(symbol.getBid(), symbol.getDigits()), symbol.getBidChange()));
            } else {
                priceText.setText(buildPriceText(App.instance, PriceFormatter.format(symbol.getAsk(), symbol.getDigits()), symbol.getAskChange()));
            }
        }
    }

    /**
     * The colour set after appending the price applies only to that last span, so the label stays
     * uncoloured. A null price leaves just the label.
     */
    public static SpannableStringBuilder buildPriceText(Context context, String price, double changes) {

        if (price == null) {
            price = "";
        }
        SpanUtils spanUtil = new SpanUtils()
                .append("当前价:")
                .append(price)
                .setForegroundColor(TradeUtils.getChangeColor(changes, context));
        return spanUtil.create();
    }

    /**
     * Zero counts as a rise: a change of 0 returns the green resource, and any negative value
     * returns the red one.
     */
    public static int getPriceColor(Context context, double changes) {
        if (changes >= 0) {
            return ContextCompat.getColor(context, R.color.stock_green);
        } else {
            return ContextCompat.getColor(context, R.color.stock_red);
        }
    }
}
