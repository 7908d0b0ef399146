/*
 * Turns numbers and personal data into display text. Price and money formats delegate to
 * NumberUtils. Masking helpers hide the middle or start of card numbers, emails, mobile numbers
 * and ID numbers. Two methods colour a TextView by a price change through TradeUtils. formatPrice,
 * formatCardNo and getCopyright are aliases.
 */
package com.galnevex.risehill.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Symbol;

import java.util.Calendar;

/**
 * 价格、金额、卡号等文字的格式化（数字部分交给 NumberUtils）
 */
public class PriceFormatter {

    /**
     * Fixed number of decimals, e.g. format(1.2, 3) gives "1.200".
     */
    public static String format(double value, int digits) {
        return NumberUtils.formatFixed(value, digits);
    }

    /**
     * 两位小数，四舍五入
     */
    public static String format(double value) {
        return NumberUtils.formatRound2(value);
    }

    public static String formatPrice(double value, int digits) {
        return format(value, digits);
    }

    public static String formatMoney(double value) {
        return NumberUtils.formatMoney(value);
    }

    /**
     * 银行卡号只显示后四位，例如 "**** **** **** 1234"
     */
    public static String formatCardNumber(String cardNo) {
        if (TextUtils.isEmpty(cardNo)) return "";
        // A number of four characters or fewer is shown whole, e.g. "12" gives "**** **** ****
        // 12".
        String tail = cardNo.length() > 4 ? cardNo.substring(cardNo.length() - 4) : cardNo;
        return "**** **** **** " + tail;
    }

    public static String formatCardNo(String cardNo) {
        return formatCardNumber(cardNo);
    }

    /**
     * 邮箱脱敏，例如 "abcdef@qq.com" -> "ab****@qq.com"
     */
    public static String formatEmail(String email) {
        if (TextUtils.isEmpty(email)) return "";
        int at = email.indexOf('@');
        String name = at >= 0 ? email.substring(0, at) : email;
        // Without an '@', the whole string counts as the name and no domain is appended.
        String domain = at >= 0 ? email.substring(at) : "";
        String keep = name.length() > 2 ? name.substring(0, 2) : name.substring(0, Math.min(1, name.length()));
        return keep + "****" + domain;
    }

    /**
     * 手机号脱敏，例如 "13812345678" -> "138****5678"
     */
    public static String formatMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) return "";
        if (mobile.length() < 8) return mobile;
        // The first three and last four characters are kept, e.g. "12345678" gives "123****5678".
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * 证件号脱敏，保留前四位和后四位
     */
    public static String maskIdCard(String idNo) {
        if (TextUtils.isEmpty(idNo)) return "";
        // With eight characters or fewer, nothing lies between the kept ends to hide.
        if (idNo.length() <= 8) return idNo;
        StringBuilder sb = new StringBuilder(idNo.substring(0, 4));
        // One star per hidden character keeps the length, e.g. an 18-character number gets 10
        // stars.
        for (int i = 4; i < idNo.length() - 4; i++) {
            sb.append('*');
        }
        return sb.append(idNo.substring(idNo.length() - 4)).toString();
    }

    public static boolean isEmpty(String str) {
        return TextUtils.isEmpty(str);
    }

    /**
     * 版权信息，例如 "Copyright © 2024 <app name> All Rights Reserved"
     */
    public static String copyrightText() {
        // Without an App instance the name is empty, leaving two spaces before "All".
        String name = App.instance != null ? App.instance.getString(R.string.app_name) : "";
        return "Copyright © " + Calendar.getInstance().get(Calendar.YEAR) + " " + name + " All Rights Reserved";
    }

    public static String getCopyright() {
        return copyrightText();
    }

    /**
     * Formats the sell (bid) or buy (ask) price of symbol to its digits and colours the view by that side's change.
     */
    public static String formatSidePrice(TextView textView, boolean isSell, Symbol symbol) {
        // The sell side reads bid and the buy side reads ask; symbol must be non-null.
        double price = isSell ? symbol.getBid() : symbol.getAsk();
        double change = isSell ? symbol.getBidChange() : symbol.getAskChange();
        // Only the colour is applied here; the caller sets the returned text.
        textView.setTextColor(TradeUtils.getChangeColor(change, textView.getContext()));
        return format(price, symbol.getDigits());
    }

    /**
     * Sets the price text, coloured green/red/grey by the change.
     */
    public static void setPriceWithChange(TextView textView, String price, double change) {
        textView.setText(price);
        textView.setTextColor(TradeUtils.getChangeColor(change, textView.getContext()));
    }
}
