/*
 * Two UI text helpers. One copies plain text to the system clipboard. The other writes a
 * money-formatted profit into a TextView, optionally with a leading plus sign and a colour taken
 * from OrderViewHelper.
 */
package com.galnevex.risehill.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.widget.TextView;

import com.galnevex.risehill.OrderViewHelper;

/**
 * 复制到剪贴板，以及盈亏文字的显示
 */
public class ClipboardUtils {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager cm = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // When the clipboard service is unavailable, the copy is skipped silently and the caller
        // gets no signal.
        if (cm != null) {
            cm.setPrimaryClip(ClipData.newPlainText("text", text));
        }
    }

    /**
     * Shows profit with 2 decimals; withColor paints it green (>= 0) or red, withSign puts "+" before a positive value.
     */
    public static void setProfitText(Context context, TextView textView, double profit, boolean withColor, boolean withSign) {
        String text = NumberUtils.formatMoney(profit);
        // Zero and negative profits get no added "+", and a negative value keeps whatever sign
        // formatMoney produces.
        if (withSign && profit > 0) {
            text = "+" + text;
        }
        textView.setText(text);
        if (withColor) {
            textView.setTextColor(OrderViewHelper.getPriceColor(context, profit));
        }
    }
}
