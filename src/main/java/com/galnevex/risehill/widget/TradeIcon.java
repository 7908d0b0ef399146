/*
 * Small label with white 6.7sp text and padding of 3 and 2 converted by DisplayUtil2.dpToPx. Its
 * text and background show buy, sell or middle for an order command.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.util.DisplayUtil2;

public class TradeIcon extends AppCompatTextView {


	private Context mContext;
	private TextView mTextTitle;

	public TradeIcon(Context context) {
		this(context, null);
	}

	public TradeIcon(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public TradeIcon(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		mContext = context;
		init();
	}

	public void init() {

		setTextSize(TypedValue.COMPLEX_UNIT_SP, 6.7f);
		setIncludeFontPadding(false);
		setPadding(DisplayUtil2.dpToPx(getContext(), 3f), DisplayUtil2.dpToPx(getContext(), 2f), DisplayUtil2.dpToPx(getContext(), 3f), DisplayUtil2.dpToPx(getContext(), 2f));
		setTextColor(Color.WHITE);
		// Every new label therefore starts in the buy state until setCMD is called again.
		setCMD(0);

	}

	/**
	 * 设置显示对应买卖交易标签UI
	 */
	public void setCMD(int cmd) {
		// Codes 0, 2 and 4 map to buy, and codes 1, 3 and 5 map to sell; any other value, such as
		// 6 or -1, shows middle.
		switch (cmd) {
			case 0:
			case 2:
			case 4:
				this.setText(mContext.getString(R.string.buy));
				this.setBackgroundResource(R.drawable.shape_order_buy_icon);
				break;
			case 1:
			case 3:
			case 5:
				this.setText(mContext.getString(R.string.sell));
				this.setBackgroundResource(R.drawable.shape_order_sell_icon);
				break;
			default:
				this.setText(mContext.getString(R.string.middle));
				this.setBackgroundResource(R.drawable.shape_order_mid_icon);
				break;
		}
	}


}
