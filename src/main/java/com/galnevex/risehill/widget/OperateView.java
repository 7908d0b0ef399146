/*
 * Shows a sell/buy quote bar made of two clickable price cells on the sides and a spread cell in
 * the middle, all from view_transaction_change. setValue fills the cells from a Symbol in one of
 * two styles, chosen by the isSetTextColor flag, so setSetTextColor must be called before setValue
 * to affect the next update. Taps on the side cells go through onClick to the registered
 * IButtonClickListener as sell or buy events.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.TextAppearanceSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.util.PriceFormatter;
import com.galnevex.risehill.util.TradeUtils;

public class OperateView extends FrameLayout implements View.OnClickListener {

    private Context context;
    private TextView tvLeft;//卖出
    private TextView tvRight;//买入
    private TextView tvCenter;//点差
    /**
     * Receives sell and buy taps; it is null until setClickListener is called, and until then
     * clicks are ignored.
     */
    private IButtonClickListener mButtonClickListener;
    /**
     * Read on every setValue call: false builds the sized-digit text from getSpan, and true uses
     * PriceFormatter's change formatting with a styled label line above the price.
     */
    private boolean isSetTextColor;

    public OperateView(Context context) {
        this(context, null);
    }

    public OperateView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OperateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_transaction_change, this);
        tvLeft = findViewById(R.id.tv_sell);
        tvRight = findViewById(R.id.tv_buy);
        tvCenter = findViewById(R.id.tv_center);
        tvLeft.setOnClickListener(this);
        tvRight.setOnClickListener(this);
    }

    public void setValue(Symbol symbol) {
        if (symbol == null) {
            return;
        }
        if (!isSetTextColor) {
            String tvLPrice = PriceFormatter.formatSidePrice(tvLeft, true, symbol);//卖出价格
            String tvRPrice = PriceFormatter.formatSidePrice(tvRight, false, symbol);//买入价格
            tvLeft.setText(getSpan(context.getString(R.string.sell_cn), tvLPrice));
            tvRight.setText(getSpan(context.getString(R.string.buy_cn), tvRPrice));
        } else {
            // setPriceWithChange writes into the TextView itself, and the concat below reads that
            // text back, so these two calls must run first.
            PriceFormatter.setPriceWithChange(tvLeft, symbol.getBid() + "", symbol.getBidChange());//卖出价格
            PriceFormatter.setPriceWithChange(tvRight, symbol.getAsk() + "", symbol.getAskChange());//买入价格
            tvLeft.setText(TextUtils.concat(setKeyValueText(context.getString(R.string.sold_out)), "\n", tvLeft.getText()));
            tvRight.setText(TextUtils.concat(setKeyValueText(context.getString(R.string.buy_in)), "\n", tvRight.getText()));
        }
        // The spread cell is refreshed in both modes.
        TradeUtils.setSpread(tvCenter, symbol);
    }


    /**
     * Expects t2 to contain a dot. The label, a space, the integer part and the dot are 12dp; the
     * first two fractional digits are 15dp and a third is 12dp. Example: "1.23456" gives "1."
     * small, "23" large and "4" small, so only three fractional digits show; "1.5" gives a large
     * "5".
     */
    private SpannableStringBuilder getSpan(String t1, String t2) {
        String[] price = t2.split("\\.");
        SpanUtils spanUtils = new SpanUtils().append(t1).setFontSize(12, true)
                .append(" ").append(price[0] + ".").setFontSize(12, true);
        if (price[1].length() >= 3){
            spanUtils.append(price[1].substring(0,2)).setFontSize(15, true);
            spanUtils.append(price[1].substring(2,3)).setFontSize(12, true);
        }else {
            spanUtils.append(price[1]).setFontSize(15, true);
        }
        return spanUtils.create();
    }

    /**
     * Applies the gray 14sp text appearance to the first two characters only, and returns null for
     * an empty or one-character key.
     */
    private SpannableString setKeyValueText(String key) {
        if (TextUtils.isEmpty(key)) return null;
        if (key.length() < 2) return null;
        SpannableString keySpan = new SpannableString(key);
        TextAppearanceSpan keyBuySpan = new TextAppearanceSpan(context, R.style.style_text_gray14sp);
        keySpan.setSpan(keyBuySpan, 0, 2, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return keySpan;
    }

    public void setClickListener(IButtonClickListener listener) {
        mButtonClickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (mButtonClickListener == null) return;
        // Dispatches by view id because both side cells share this one listener.
        switch (v.getId()) {
            case R.id.tv_sell:
                mButtonClickListener.onSellClick(v);
                break;
            case R.id.tv_buy:
                mButtonClickListener.onBuyClick(v);
                break;
            default:break;
        }
    }

    /**
     * The argument goes to setBackgroundColor, so it is used as a color value, not a resource id.
     */
    public void setLeftBackground(int res) {
        if (tvLeft != null) {
            tvLeft.setBackgroundColor(res);
        }
    }

    public void setRightBackground(int res) {
        if (tvRight != null) {
            tvRight.setBackgroundColor(res);
        }
    }

    public void setCenterTextVisiable(int visiable) {
        tvCenter.setVisibility(visiable);
    }

    public void setSetTextColor(boolean setTextColor) {
        isSetTextColor = setTextColor;
    }

    public interface IButtonClickListener {
        void onSellClick(View v);

        void onBuyClick(View v);
    }
}
