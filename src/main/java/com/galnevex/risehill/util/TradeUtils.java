/*
 * Builds trade-screen helpers for stop-loss/take-profit hints, their validation, lot checks,
 * margin, currency conversion, profit, spread and quote display. Stop-loss and take-profit limits
 * travel as text: the hint updaters write strings like "（≥1.10030）" into hint TextViews, and the
 * validators later read the sign at index 1 and the number between index 2 and the last character
 * back out of those same views. So a hint updater must run before a validator, and both must keep
 * that shape. Price lookups for conversion all go through the SymbolManager singleton, which acts
 * as the shared quote cache.
 */
package com.galnevex.risehill.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.bean.OrderItem;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.corelibs.commonutils.ToastUitl;
import com.galnevex.risehill.widget.EditTextWithControl;
import com.galnevex.risehill.widget.SLTPButton;

import java.util.Locale;

/**
 * Static helpers only, with no instance state; every live quote comes from the Symbol passed in or
 * from SymbolManager.
 */
public class TradeUtils {

    /**
     * 按当前报价更新止损止盈参考价格，并以更新前的参考价格作为止损止盈输入框的默认值
     *
     * @param symbol 报价
     */
    public static void updateStopLevelHints(Symbol symbol, TextView tv_sl, TextView tv_tp, EditTextWithControl et_sl, EditTextWithControl et_tp, boolean isModifyOrder) {
        // 未获取到品种报价，return
        if (symbol == null) {
            return;
        }
        try {
            // stop_level is in points, so it is scaled by ten to the minus digits; for example 30
            // points with 5 digits gives 0.0003.
            double stopLevelPrice = symbol.getStop_level() * Math.pow(10, -1 * symbol.getDigits());

            // The old hints are read before setText overwrites them, so each input's empty value
            // becomes the previous limit rather than the new one.
            String tv_sl_oldHint = tv_sl.getText().toString();
            String tv_tp_oldHint = tv_tp.getText().toString();

            // The modify branch measures limits from bid, with stop loss at most bid minus the
            // stop distance and take profit at least bid plus it. The other branch measures from
            // ask with the opposite signs; for example ask 1.10000 and distance 0.0003 give
            // "（≥1.10030）" and "（≤1.09970）".
            if (isModifyOrder) {
                tv_sl.setText(String.format("（≤%s）", PriceFormatter.format((symbol.getBid() - stopLevelPrice), symbol.getDigits())));
                tv_tp.setText(String.format("（≥%s）", PriceFormatter.format((symbol.getBid() + stopLevelPrice), symbol.getDigits())));
                // substring(2, length - 1) drops the full-width bracket and sign and the closing
                // bracket; a hint shorter than three characters throws and is swallowed by the
                // catch below.
                et_sl.setEmptyValue(tv_sl_oldHint.substring(2, tv_sl_oldHint.length() - 1));
                et_tp.setEmptyValue(tv_tp_oldHint.substring(2, tv_tp_oldHint.length() - 1));
            } else {
                tv_sl.setText(String.format("（≥%s）", PriceFormatter.format((symbol.getAsk() + stopLevelPrice), symbol.getDigits())));
                tv_tp.setText(String.format("（≤%s）", PriceFormatter.format((symbol.getAsk() - stopLevelPrice), symbol.getDigits())));
                et_sl.setEmptyValue(tv_sl_oldHint.substring(2, tv_sl_oldHint.length() - 1));
                et_tp.setEmptyValue(tv_tp_oldHint.substring(2, tv_tp_oldHint.length() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 按给定价格更新止损止盈参考价格，并以更新前的参考价格作为止损止盈输入框的默认值
     *
     * @param symbol 报价
     * @param bid    参考价格
     */
    public static void updateLimitHints(Symbol symbol, double bid, TextView tv_entrust_sl, TextView tv_entrust_tp, EditTextWithControl et_entrust_sl, EditTextWithControl et_entrust_tp, boolean isModifyPendedOrder) {
        // Same layout as updateStopLevelHints, but the limits are measured from the supplied price
        // instead of the live quote, using MathUtil for the add and subtract; symbol must be
        // non-null here.
        try {
            double stopLevel = getStopLevelPrice(symbol);
            String tv_sl_oldHint = tv_entrust_sl.getText().toString();
            String tv_tp_oldHint = tv_entrust_tp.getText().toString();

            if (isModifyPendedOrder) {
                tv_entrust_sl.setText(String.format("（≤%s）", PriceFormatter.format(MathUtil.sub(bid, stopLevel), symbol.getDigits())));
                tv_entrust_tp.setText(String.format("（≥%s）", PriceFormatter.format(MathUtil.add(bid, stopLevel), symbol.getDigits())));
                et_entrust_sl.setEmptyValue(tv_sl_oldHint.substring(2, tv_sl_oldHint.length() - 1));
                et_entrust_tp.setEmptyValue(tv_tp_oldHint.substring(2, tv_tp_oldHint.length() - 1));
            } else {
                tv_entrust_sl.setText(String.format("（≥%s）", PriceFormatter.format(MathUtil.add(bid, stopLevel), symbol.getDigits())));
                tv_entrust_tp.setText(String.format("（≤%s）", PriceFormatter.format(MathUtil.sub(bid, stopLevel), symbol.getDigits())));
                et_entrust_sl.setEmptyValue(tv_sl_oldHint.substring(2, tv_sl_oldHint.length() - 1));
                et_entrust_tp.setEmptyValue(tv_tp_oldHint.substring(2, tv_tp_oldHint.length() - 1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rejects volumes outside the symbol's lot range or off its lot step; range errors are shown
     * on the input, while step errors go to a toast.
     */
    public static boolean validateVolume(Symbol symbol, EditTextWithControl volume) {
        if (symbol == null) {
            return false;
        }

        Context context = volume.getContext();

        // Lot bounds are stored in hundredths of a lot, so lot_min 10 and lot_max 10000 give a
        // range of 0.10 to 100.00.
        double minimumShoushu = symbol.getLot_min() / 100.0;
        double maximumShoushu = symbol.getLot_max() / 100.0;

        double shoushu = volume.getValue();

        if (shoushu < minimumShoushu) {
            volume.setError(context.getString(R.string.error_min_shoushu));
            volume.showError();
            return false;
        }

        if (shoushu > maximumShoushu) {
            volume.setError(context.getString(R.string.error_max_shoushu));
            volume.showError();
            return false;
        }

        // Lot step check in hundredths, e.g. 0.15 with a 0.10 minimum gives 15 % 10 = 5, so it is
        // rejected. Both sides are rounded to whole hundredths first, so float noise such as
        // 2.3 * 100 = 229.99999999999997 still counts as a multiple. A lot_min of 0 gives NaN,
        // which casts to 0, so the check passes.
        if ((int) (Math.round(shoushu * 100) % (double) Math.round(minimumShoushu * 100)) != 0) {
            // The message receives the minimum as plain double text, e.g. "0.1".
            ToastUitl.showShort(volume.getContext().getString(R.string.hands_format_error, minimumShoushu + ""));
            return false;
        }

        return true;
    }

    /**
     * Checks the entered stop loss and take profit against the limits shown in the hint views,
     * which must already hold the "（sign number）" format; commas are stripped before parsing, and
     * a malformed hint throws out of this method.
     */
    public static boolean validateSltpLimits(EditTextWithControl sl, EditTextWithControl tp, TextView tv_sl, TextView tv_tp) {
        final String sl_hint = tv_sl.getText().toString().trim();
        final String tp_hint = tv_tp.getText().toString().trim();
        final char slLimitSign = sl_hint.charAt(1);
        final char tpLimitSign = tp_hint.charAt(1);
        final double slLimit = Double.valueOf(sl_hint.substring(2, sl_hint.length() - 1).replace(",", ""));
        final double tpLimit = Double.valueOf(tp_hint.substring(2, tp_hint.length() - 1).replace(",", ""));

        // "0." is a half-typed number, and it is refused before getValue would read it as zero.
        if (TextUtils.equals(sl.getValueStr(), "0.")) {
            sl.showError();
            return false;
        }
        if (TextUtils.equals(tp.getValueStr(), "0.")) {
            tp.showError();
            return false;
        }

        final double slValue = sl.getValue();
        final double tpValue = tp.getValue();

        // A "≥" limit fails only for a nonzero value below it, so 0 stays allowed as "not set".
        // For example, with limit 1.10030, an entry of 1.10020 fails and an entry of 0 passes.
        if (slLimitSign == '≥' && slValue < slLimit && slValue != 0) {
            sl.showError();
            return false;
        }
        // A "≤" limit fails above the limit or below zero; 0 passes whenever the limit is
        // positive.
        if (slLimitSign == '≤' && (slValue > slLimit || slValue < 0)) {
            sl.showError();
            return false;
        }

        if (tpLimitSign == '≥' && tpValue < tpLimit && tpValue != 0) {
            tp.showError();
            return false;
        }
        if (tpLimitSign == '≤' && (tpValue > tpLimit || tpValue < 0)) {
            tp.showError();
            return false;
        }

        return true;
    }

    /**
     * 按类型校验止损止盈参考价格
     */
    public static boolean validateSltpByType(EditTextWithControl sl, EditTextWithControl tp, TextView tv_sl, TextView tv_tp, SLTPButton.Type type) {
        // Same parsing as validateSltpLimits, with the hint views holding the same "（sign number）"
        // format.
        final String sl_hint = tv_sl.getText().toString().trim();
        final String tp_hint = tv_tp.getText().toString().trim();
        final char slLimitSign = sl_hint.charAt(1);
        final char tpLimitSign = tp_hint.charAt(1);
        final double slLimit = Double.valueOf(sl_hint.substring(2, sl_hint.length() - 1).replace(",", ""));
        final double tpLimit = Double.valueOf(tp_hint.substring(2, tp_hint.length() - 1).replace(",", ""));
        // An active flag marks a side that still needs checking; a side becomes inactive when it
        // holds "0." or a zero value.
        boolean sl_isActive = true;
        boolean tp_isActive = true;

        //判断止损价和止盈价是否为"0."
        if (TextUtils.equals(sl.getValueStr(), "0.")) {
            sl.showError();
            if (SLTPButton.Type.SL == type) {
                return false;
            }
            sl_isActive = false;
        }
        if (TextUtils.equals(tp.getValueStr(), "0.")) {
            tp.showError();
            if (SLTPButton.Type.TP == type) {
                return false;
            }
            tp_isActive = false;
        }
        if (!sl_isActive && !tp_isActive) {
            return false;
        }

        final double slValue = sl.getValue();
        final double tpValue = tp.getValue();
        if (slValue == 0) {
            sl_isActive = false;
        }
        if (tpValue == 0) {
            tp_isActive = false;
        }

        // With type SL or TP, only that side's limit is checked, and zero is accepted as unset.
        if (SLTPButton.Type.SL == type) {
            if (slLimitSign == '≥' && slValue < slLimit && slValue != 0) {
                sl.showError();
                return false;
            }
            if (slLimitSign == '≤' && (slValue > slLimit || slValue < 0)) {
                sl.showError();
                return false;
            }
        } else if (SLTPButton.Type.TP == type) {
            if (tpLimitSign == '≥' && tpValue < tpLimit && tpValue != 0) {
                tp.showError();
                return false;
            }
            if (tpLimitSign == '≤' && (tpValue > tpLimit || tpValue < 0)) {
                tp.showError();
                return false;
            }
        } else {
            // For any other type, both sides are checked, but only when active. Zero values are
            // already excluded here, so the "≥" tests need no zero exemption.
            if (sl_isActive) {
                if (slLimitSign == '≥' && slValue < slLimit) {
                    sl.showError();
                    return false;
                }
                if (slLimitSign == '≤' && (slValue > slLimit || slValue < 0)) {
                    sl.showError();
                    return false;
                }
            }
            if (tp_isActive) {
                if (tpLimitSign == '≥' && tpValue < tpLimit) {
                    tp.showError();
                    return false;
                }
                if (tpLimitSign == '≤' && (tpValue > tpLimit || tpValue < 0)) {
                    tp.showError();
                    return false;
                }
            }
        }
        return true;
    }

    /**
     * @param orderType Buy-0, Sell-1
     * @return 按当前报价计算所需保证金数量
     */
    private static double calculateMargin(Symbol symbol, int orderType, double shoushu) {
        // Buy (0) opens at ask, and any other order type opens at bid; the mid price is used only
        // by mode 3.
        double futurePriceOfOpen = orderType == 0 ? symbol.getAsk() : symbol.getBid();
        double midOrderPrice = (symbol.getAsk() + symbol.getBid()) / 2;
        double margin = 0;

        // 按保证金模式计算，未知模式为0
        switch (symbol.getMargin_mode()) {
            case 0:
                margin = shoushu * symbol.getContract_size() / symbol.getLeverage() * symbol.getMargin_percentage() / 100;
                break;
            case 1:
                margin = shoushu * symbol.getContract_size() * futurePriceOfOpen * symbol.getMargin_percentage() / 100;
                break;
            case 2:
                margin = shoushu * symbol.getMargin_initial() * symbol.getMargin_percentage() / 100;
                break;
            case 3:
                margin = (shoushu * symbol.getContract_size() * futurePriceOfOpen) / symbol.getTick_size() * midOrderPrice * symbol.getMargin_percentage() / 100;
                break;
            case 4:
                margin = (shoushu * symbol.getContract_size()) * futurePriceOfOpen / symbol.getLeverage() * symbol.getMargin_percentage() / 100;
                break;
        }

        // Converts the margin into USD using the ask side ("S") for buys and the bid side ("B")
        // for sells.
        margin *= getConversionRate(symbol.getSymbol(), symbol.getMargin_currency(), orderType == 0 ? "S" : "B");
        return margin;
    }

    /**
     * Returns the factor that turns an amount in margin_currency into USD. An empty currency or
     * USD gives 1. If a "USD"+currency symbol exists, for example USDJPY at 150, the factor is
     * 1/150. Otherwise the price of currency+"USD" is used, which falls back to 1 when that symbol
     * is also unknown.
     */
    public static double getConversionRate(String symbol, String margin_currency, String askOrBid) {
        double conversionRate = 1;
        if (!PriceFormatter.isEmpty(margin_currency)) {
            if (!"USD".equals(margin_currency)) {        //margin_currency等于USD最终返回1
                String usdCurrency = identity("USD" + margin_currency);
                if (SymbolManager.getInstance().getSymbol(usdCurrency) == null) {
                    usdCurrency = identity(margin_currency + "USD");
                    conversionRate = getSymbolPrice(usdCurrency, askOrBid);
                } else {
                    double conversionOfUsd = getSymbolPrice(usdCurrency, askOrBid);
                    conversionRate = 1 / conversionOfUsd;
                }
            }
        }
        return conversionRate;
    }

    /**
     * Returns its argument unchanged, so symbol names are looked up exactly as built.
     */
    public static String identity(String str) {
        return str;
    }

    /**
     * "B" selects the bid and "S" the ask; any other side code, or a symbol SymbolManager does not
     * know, yields 1.
     */
    public static double getSymbolPrice(String symbol, String askOrBid) {
        double price = 1;
        Symbol symbolOfConversion = SymbolManager.getInstance().getSymbol(symbol);
        if (symbolOfConversion != null) {
            if ("B".equals(askOrBid)) {
                price = symbolOfConversion.getBid();
            } else if ("S".equals(askOrBid)) {
                price = symbolOfConversion.getAsk();
            }
        }
        return price;
    }

    /**
     * With priceType 1, buys take ask and sells take bid; any other priceType takes the opposite
     * side. The result is rounded to the symbol's digits, and the symbol must be known to
     * SymbolManager.
     */
    public static double getOrderPrice(OrderItem order, int priceType) {
        Symbol symbol = SymbolManager.getInstance().getSymbol(order.getSymbol());
        int digits = symbol.getDigits();
        if (order.isBuy()) {
            if (priceType == 1) {
                return NumberUtils.roundTo(symbol.getAsk(), digits);
            }

            return NumberUtils.roundTo(symbol.getBid(), digits);
        } else {
            if (priceType == 1) {
                return NumberUtils.roundTo(symbol.getBid(), digits);
            }
            return NumberUtils.roundTo(symbol.getAsk(), digits);
        }
    }

    /**
     * Same point-to-price scaling as in updateStopLevelHints: stop_level * 10^-digits.
     */
    public static double getStopLevelPrice(Symbol symbol) {
        return symbol.getStop_level() * Math.pow(10, -1 * symbol.getDigits());
    }

    public static Symbol findSymbol(String symbol) {
        return SymbolManager.getInstance().getSymbol(symbol);
    }

    /**
     * Recomputes the order's profit in USD from its open and close prices, passing the symbol's
     * current bid and ask.
     */
    public static double calculateProfit(OrderItem order) {
        Symbol symbol = SymbolManager.getInstance().getSymbol(order.getSymbol());
        return calculateProfitInCurrency(order, symbol, "USD", symbol.getBid(), symbol.getAsk());
    }

    /**
     * Returns the order's stored profit whenever a conversion path cannot be found or yields an
     * unusable rate. rate_profit is the per-lot factor for buys and conv_rate1 the factor for
     * sells. request_currency needs at least three characters, and in mode 0 symbol_name needs at
     * least six. Anything after the sixth character of symbol_name is treated as a suffix and
     * carried into each cross-pair name.
     */
    private static double calculateProfitInCurrency(OrderItem order, Symbol symbol, String request_currency, double bid, double ask) {
        double profit = order.getProfit();
        int profit_mode = symbol.getProfit_mode();
        // Mode 2 divides by tick_size and multiplies by tick_value later, so non-positive tick
        // data keeps the stored profit.
        if (profit_mode == 2) {
            if (symbol.getTick_size() <= 0 || symbol.getTick_value() <= 0) {
                return profit;
            }
        }

        double rate_profit = 0, conv_rate1 = 0, conv_rate2 = 0;
        double[] conversionRate = new double[2];
        String symbol_name = symbol.getSymbol();
        double contractSize = symbol.getContract_size();

        // Mode 0 treats the name as base currency (chars 0-2) plus quote currency (chars 3-5). If
        // the requested currency is the base, the factors divide by the passed bid and ask. If it
        // is the quote, no conversion is needed. Otherwise direct pairs are tried first, then
        // crosses through USD.
        if (profit_mode == 0) {
            if (request_currency.substring(0, 3).equals(symbol_name.substring(0, 3))) {
                rate_profit = (double) contractSize / bid;
                conv_rate1 = (double) contractSize / ask;
            } else if (request_currency.substring(0, 3).equals(symbol_name.substring(3, 6))) {
                rate_profit = contractSize;
                conv_rate1 = contractSize;
            } else if (fetchRates(request_currency.substring(0, 3) + symbol_name.substring(3), conversionRate)) {
                rate_profit = (double) contractSize / conversionRate[0];
                conv_rate1 = (double) contractSize / conversionRate[1];
            } else if (fetchRates(symbol_name.substring(3, 6) + request_currency.substring(0, 3) + symbol_name.substring(6), conversionRate)) {
                rate_profit = (double) contractSize * conversionRate[0];
                conv_rate1 = (double) contractSize * conversionRate[1];
            } else if (fetchRates("USD" + symbol_name.substring(3), conversionRate)) { // 经由USD交叉换算
                rate_profit = (double) contractSize / conversionRate[0];
                conv_rate1 = (double) contractSize / conversionRate[1];
                if (fetchRates("USD" + request_currency.substring(0, 3) + symbol_name.substring(6), conversionRate)) {
                    rate_profit *= conversionRate[0];
                    conv_rate1 *= conversionRate[1];
                } else if (fetchRates(request_currency.substring(0, 3) + "USD" + symbol_name.substring(6), conversionRate)) {
                    rate_profit /= conversionRate[0];
                    conv_rate1 /= conversionRate[1];
                } else {
                    return profit;
                }
            } else if (fetchRates(symbol_name.substring(0, 3) + "USD" + symbol_name.substring(6), conversionRate)) { // 经由USD交叉换算
                rate_profit = (double) contractSize * conversionRate[0];
                conv_rate1 = (double) contractSize * conversionRate[1];
                if (fetchRates("USD" + request_currency.substring(0, 3) + symbol_name.substring(6), conversionRate)) {
                    rate_profit *= conversionRate[0];
                    conv_rate1 *= conversionRate[1];
                } else if (fetchRates(request_currency.substring(0, 3) + "USD" + symbol_name.substring(6), conversionRate)) {
                    rate_profit /= conversionRate[0];
                    conv_rate1 /= conversionRate[1];
                } else {
                    return profit;
                }
            } else {
                return profit;
            }
        } else if (profit_mode == 1 || profit_mode == 2) {
            rate_profit = profit_mode == 2 ? symbol.getTick_value() : contractSize;
            conv_rate1 = rate_profit;
            if (symbol.getCurrency().equals(request_currency)) {
                // 同币种无需换算
            } else if (fetchRates(request_currency.substring(0, 3) + symbol_name.substring(0, 3), conversionRate)) {
                rate_profit = (double) rate_profit / conversionRate[0];
                conv_rate1 = rate_profit;
            } else if (fetchRates(symbol_name.substring(0, 3) + request_currency.substring(0, 3), conversionRate)) {
                rate_profit *= conversionRate[0];
                conv_rate1 = rate_profit;
            } else if (fetchRates("USD" + symbol_name.substring(3), conversionRate)) { // 经由USD交叉换算
                rate_profit = (double) contractSize / conversionRate[0];
                conv_rate1 = (double) contractSize / conversionRate[1];
                if (fetchRates("USD" + request_currency.substring(0, 3), conversionRate)) {
                    rate_profit *= conversionRate[0];
                    conv_rate1 *= conversionRate[1];
                } else if (fetchRates(request_currency.substring(0, 3) + "USD", conversionRate)) {
                    rate_profit /= conversionRate[0];
                    conv_rate1 /= conversionRate[1];
                } else {
                    return profit;
                }
            } else if (fetchRates(symbol_name.substring(0, 3) + "USD", conversionRate)) { // 经由USD交叉换算
                rate_profit = (double) contractSize * conversionRate[0];
                conv_rate1 = (double) contractSize * conversionRate[1];
                if (fetchRates("USD" + request_currency.substring(0, 3), conversionRate)) {
                    rate_profit *= conversionRate[0];
                    conv_rate1 *= conversionRate[1];
                } else if (fetchRates(request_currency.substring(0, 3) + "USD", conversionRate)) {
                    rate_profit /= conversionRate[0];
                    conv_rate1 /= conversionRate[1];
                } else {
                    return profit;
                }
            } else {
                return profit;
            }
        }

        // 换算率无效时返回原盈亏
        if (rate_profit <= 0 || rate_profit >= Double.MAX_VALUE || conv_rate1 <= 0 || conv_rate1 >= Double.MAX_VALUE)
            return profit;

        int order_type = order.getCmd();
        int volume = order.getVolume();
        double openPrice = order.getOpen_price();
        double closePrice = order.getClose_price();
        if (profit_mode == 0) {
            // Even cmd values are treated as buys. Each leg is rounded to cents before
            // subtracting. For example, EURUSD in USD with contract 100000 and volume 10 gives a
            // factor of 10000; opening at 1.1000 and closing at 1.1050 gives 11050 - 11000 = 50.
            if ((order_type % 2 == 0)) {    //buy profit?
                profit = (double) volume * rate_profit / 100.;
                profit = roundToDigits(closePrice * profit, 2) - roundToDigits(openPrice * profit, 2);
            } else {
                profit = (double) volume * conv_rate1 / 100.;
                profit = roundToDigits(openPrice * profit, 2) - roundToDigits(closePrice * profit, 2);
            }
        } else {        //Cfd
            if ((order_type % 2 == 0))    //buy profit?
                profit = (closePrice - openPrice) * rate_profit;
            else profit = (openPrice - closePrice) * conv_rate1;
            // Volume is in hundredths of a lot; in mode 2 the price move is then counted in ticks,
            // which are already multiplied by tick_value.
            profit = profit * volume / 100;
            if (profit_mode == 2) profit /= symbol.getTick_size();
        }
        profit = roundToDigits(profit, 2);
        return profit;
    }

    /**
     * Fills ret_rates with [bid, ask] of the named symbol and reports whether it was found; on
     * failure the array keeps its previous contents.
     */
    private static boolean fetchRates(String symbolName, double[] ret_rates) {
        boolean ret = false;
        Symbol symbol = SymbolManager.getInstance().getSymbol(symbolName);
        if (symbol != null) {
            ret_rates[0] = symbol.getBid();
            ret_rates[1] = symbol.getAsk();
            ret = true;
        }
        return ret;
    }

    private static double roundToDigits(double value, int digits) {
        return NumberUtils.roundTo(value, digits);
    }

    /**
     * Runs the mode 2 path on a fixed buy: (1280.32 - 1280.68) * 1 * 10 / 100 / 0.01 gives about
     * -3.6. The symbol's currency matches "USD", so no lookup is needed.
     */
    public static void testProfit(String[] args) {
        System.out.print("test begin....");
        OrderItem order = new OrderItem();
        order.setVolume(10);
        order.setCmd(0);
        order.setOpen_price(1280.68);
        order.setClose_price(1280.32);

        Symbol symbol = new Symbol();
        symbol.setCurrency("USD");
        symbol.setProfit_mode(2);
        symbol.setSymbol("GOLDx");
        symbol.setContract_size(100);
        symbol.setTick_value(1);
        symbol.setTick_size(0.01);
        double p = calculateProfitInCurrency(order, symbol, "USD", 1130.32, 1280.45);

        System.out.print(p);
    }

    public static void setSpread(TextView tv_spread, Symbol symbol) {
        int price_digits = 0;
        if (symbol != null) {
            int digits = symbol.getDigits();
            // Prices are turned into whole points before subtracting, so float noise cancels out.
            // For example, with digits 5, bid 1.10000 and ask 1.10015 give 110000 and 110015, a
            // spread of 15. A null symbol shows 0.
            int bid = (int) NumberUtils.roundTo(symbol.getBid() * Math.pow(10D, digits), 0);
            int ask = (int) NumberUtils.roundTo(symbol.getAsk() * Math.pow(10D, digits), 0);
            price_digits = Math.abs(ask - bid);
        }
        tv_spread.setText(String.format(Locale.getDefault(), "%d", price_digits));
    }

    public static void setStopLevelHint(TextView tv_hint, EditTextWithControl etv_hint, int type, Symbol symbol) {
        String hint = "";

        int digits = symbol.getDigits();
        // Same point-to-price scaling as getStopLevelPrice.
        double priceDiff = symbol.getStop_level() / Math.pow(10, digits);
        // 按类型生成止损止盈参考价格提示
        switch (type) {
            case 2:
                hint = NumberUtils.formatWithDigits(NumberUtils.subtractExact(symbol.getAsk(), priceDiff), digits);
                tv_hint.setText(String.format(Locale.getDefault(), "（≤%s）", hint));
                break;
            case 3:
                hint = NumberUtils.formatWithDigits(NumberUtils.addExact(symbol.getBid(), priceDiff), digits);
                tv_hint.setText(String.format(Locale.getDefault(), "（≥%s）", hint));
                break;
            case 4:
                hint = NumberUtils.formatWithDigits(NumberUtils.addExact(symbol.getAsk(), priceDiff), digits);
                tv_hint.setText(String.format(Locale.getDefault(), "（≥%s）", hint));
                break;
            case 5:
                hint = NumberUtils.formatWithDigits(NumberUtils.subtractExact(symbol.getBid(), priceDiff), digits);
                tv_hint.setText(String.format(Locale.getDefault(), "（≤%s）", hint));
                break;
        }
        etv_hint.setEmptyValue(hint);
    }

    public static void showQuote(Context context, TextView askView, TextView bidView, Price price) {

        String ask = NumberUtils.formatWithDigits(price.getAsk(), price.getDigits());
        String bid = NumberUtils.formatWithDigits(price.getBid(), price.getDigits());

        // The formatted prices must contain a decimal point; otherwise index 1 of the split does
        // not exist.
        String[] askStr = ask.split("\\.");
        String[] bidStr = bid.split("\\.");
        int colorAsk = getChangeColor(price.getAskChange(), context);
        int colorBid = getChangeColor(price.getBidChange(), context);

        // The integer part and point are drawn at 20sp and the decimals at 23sp, both in the
        // change color, after a 12sp grey label. An up or down icon is appended only when the
        // change is nonzero.
        SpanUtils askSpan = new SpanUtils().append("买 ").setFontSize(12, true).setForegroundColor(context.getResources().getColor(R.color.color_444444))
                .append(askStr[0] + ".").setFontSize(20, true).setForegroundColor(colorAsk)
                .append(askStr[1]).setFontSize(23, true).setForegroundColor(colorAsk);
        if (price.getAskChange() > 0) {
            askSpan.append(" ").appendImage(R.drawable.icon_up, 1);
        } else if (price.getAskChange() < 0) {
            askSpan.append(" ").appendImage(R.drawable.icon_down, 1);
        }
        askView.setText(askSpan.create());
        SpanUtils bidSpan = new SpanUtils().append("卖 ").setFontSize(12, true).setForegroundColor(context.getResources().getColor(R.color.color_444444))
                .append(bidStr[0] + ".").setFontSize(20, true).setForegroundColor(colorBid)
                .append(bidStr[1]).setFontSize(23, true).setForegroundColor(colorBid);
        if (price.getBidChange() > 0) {
            bidSpan.append(" ").appendImage(R.drawable.icon_up, 1);
        } else if (price.getBidChange() < 0) {
            bidSpan.append(" ").appendImage(R.drawable.icon_down, 1);
        }
        bidView.setText(bidSpan.create());

    }

    //获取变化时报价的颜色
    public static int getChangeColor(double change, Context context) {
        // Positive change is green, negative is red, and zero is grey.
        return change > 0 ? context.getResources().getColor(R.color.stock_green) : change < 0 ? context.getResources().getColor(R.color.stock_red) : context.getResources().getColor(R.color.stock_grey);
    }

    //根据奇偶获取颜色
    public static int getColorByParity(int position, Context context) {
        // Even positions are green and odd positions are red; negative odd positions give a
        // remainder of -1 and so are also red.
        return position % 2 == 0 ? context.getResources().getColor(R.color.stock_green) : context.getResources().getColor(R.color.stock_red);
    }


    public static void setLotRange(TextView textView, Context context, Symbol symbol) {
        // Converts the lot bounds from hundredths to lots at two decimals, so for example 10 and
        // 10000 show as 0.1 and 100.0.
        textView.setText(context.getString(R.string.lot_range,
                (float) MathUtil.div(symbol.getLot_min(), 100, 2),
                (float) MathUtil.div(symbol.getLot_max(), 100, 2)));
    }

    //获取浮动箭头
    public static String getChangeArrow(double change) {
        return change > 0 ? "↑" : change < 0 ? "↓" : "-";
    }

    //保证金校验，始终返回true
    public static boolean checkMargin(Context context, Symbol symbol, int orderType, double volume) {
        return true;
    }

}
