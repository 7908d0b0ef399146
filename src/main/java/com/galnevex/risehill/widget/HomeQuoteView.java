/*
 * Shows a symbol's latest bid together with its change from a reference bid. setSymbol sets the
 * label and digit count, resets the reference to 0 and pulls the current price from SymbolManager.
 * setPrice colours and formats every field, and setOldBid sets a new reference and re-renders the
 * stored price. The change and percent fields follow the difference from oldBid, while the quote
 * colour and arrow follow the price's own bid change, so the two can point different ways.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.account.SymbolManager;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Price;
import com.galnevex.risehill.bean.Symbol;
import com.galnevex.risehill.util.NumberUtils;

public class HomeQuoteView extends ConstraintLayout {
    private TextView tvSymbolName;
    private TextView tvQuote;
    private TextView tvChange;
    private TextView tvChangePercent;
    private ImageView ivChange;
    /**
     * Reference bid for the change fields; 0 means no reference, which forces the change and
     * percent to 0.
     */
    private double oldBid;

    /**
     * Decimal places used for the change and quote text; it stays 0 until setSymbol runs.
     */
    private int digits;
    private String symbol;
    private Price price;

    public HomeQuoteView(Context context) {
        this(context, null);
    }

    public HomeQuoteView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeQuoteView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        LayoutInflater.from(context).inflate(R.layout.layout_home_quote, this, true);
        tvSymbolName = (TextView) findViewById(R.id.tv_symbol_name);
        tvQuote = (TextView) findViewById(R.id.tv_quote);
        tvChange = (TextView) findViewById(R.id.tv_change);
        tvChangePercent = (TextView) findViewById(R.id.tv_change_percent);
        ivChange = (ImageView) findViewById(R.id.iv_change);
    }

    public void setPrice(Price price) {
        // A null price leaves the previous display untouched, so setOldBid before any price has
        // arrived changes nothing on screen.
        if (price == null) return;

        this.price = price;
        double change = oldBid == 0 ? 0 : price.getBid() - oldBid;
        // For example, oldBid 1300 and bid 1313 give change 13 and changePercent 0.01, which is
        // shown as 1 formatted to two decimals with a percent sign.
        double changePercent = oldBid == 0 ? 0 : change / oldBid;
        if (change > 0) {
            tvChangePercent.setTextColor(App.greenColor);
            tvChange.setTextColor(App.greenColor);
        } else if (change < 0) {
            tvChangePercent.setTextColor(App.redColor);
            tvChange.setTextColor(App.redColor);
        } else {
            tvChangePercent.setTextColor(App.greyColor);
            tvChange.setTextColor(App.greyColor);
        }
        // The quote colour and icon ignore oldBid and use only the bid change carried by the
        // price.
        if (price.getBidChange() > 0) {
            tvQuote.setTextColor(App.greenColor);
            ivChange.setImageResource(R.drawable.icon_rise);
        }  else if (price.getBidChange() < 0) {
            tvQuote.setTextColor(App.redColor);
            ivChange.setImageResource(R.drawable.icon_fall);
        }else {
            tvQuote.setTextColor(App.greyColor);
            ivChange.setImageResource(R.drawable.icon_stop);
        }
        tvChange.setText(NumberUtils.formatWithDigits(change, digits));
        tvChangePercent.setText(NumberUtils.formatWithDigits(changePercent * 100, 2) + "%");
        tvQuote.setText(NumberUtils.formatWithDigits(price.getBid(), digits));
    }

    public void setSymbol(Symbol symbol) {
        if (symbol == null) return;
        // The name is compared with localized resource strings; any other name leaves the label as
        // it was.
        if(TextUtils.equals(symbol.getName(),getContext().getString(R.string.gold))) {
            tvSymbolName.setText("伦敦金 GOLD");
        } else if(TextUtils.equals(symbol.getName(),getContext().getString(R.string.silver))) {
            tvSymbolName.setText("伦敦银 SILVER");
        }
        digits = symbol.getDigits();
        // The reset comes before setPrice, so a new symbol is never measured against the previous
        // symbol's bid.
        oldBid = 0;

        this.symbol = symbol.getSymbol();
        // If the manager returns null, setPrice keeps the earlier display and stored price.
        setPrice(SymbolManager.getInstance().getPriceQuote(this.symbol));
    }

    public String getSymbol() {
        return symbol;
    }

    public Price getPrice() {
        return price;
    }

    /**
     * Re-renders the last stored price against the new reference.
     */
    public void setOldBid(double oldBid) {
        this.oldBid = oldBid;
        setPrice(price);
    }
}
