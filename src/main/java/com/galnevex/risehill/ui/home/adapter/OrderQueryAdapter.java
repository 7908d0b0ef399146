/*
 * Shows order query results in item_order_query_result rows. bindOrder prints the order id, type,
 * size, price, time and remark, and maps the raw symbol to a display name using the shared
 * App.symbolConfigs list. A copy button on each row puts the order id on the clipboard.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.OrderQuery;
import com.galnevex.risehill.bean.SymbolConfig;
import com.galnevex.risehill.util.NumberUtils;
import com.galnevex.risehill.util.ClipboardUtils;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class OrderQueryAdapter extends BaseQuickAdapter<OrderQuery.DataBean.LpInfoBean, BaseViewHolder> {
	public OrderQueryAdapter(List<OrderQuery.DataBean.LpInfoBean> data) {
		super(R.layout.item_order_query_result, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, OrderQuery.DataBean.LpInfoBean item) {

		bindOrder(helper, item);
	}
	protected void bindOrder(BaseViewHolder helper, OrderQuery.DataBean.LpInfoBean order) {
		helper.setText(R.id.tv_no, mContext.getString(R.string.hai_tong_no, order.getOrder_id()));
		// When App.symbolConfigs is null no mapping is tried and the raw symbol is shown.
		if(App.symbolConfigs!=null){
			// The raw symbol is set first so it stays as the text when no config matches.
			helper.setText(R.id.tv_symbol_name, "交易产品："+order.getSymbol());
			for(int i=0;i<App.symbolConfigs.size();i++){
				SymbolConfig config = App.symbolConfigs.get(i);
				// Each config symbol is treated as a regular expression and compiled anew for
				// every row. find() matches anywhere in the order symbol, so config "XAU" matches
				// order symbol "XAUUSD.m" and shows that config's name.
				Pattern p = Pattern.compile(config.getSymbol());
				Matcher m = p.matcher(order.getSymbol());
				boolean b = m.find();
				if(b){
					helper.setText(R.id.tv_symbol_name, "交易产品："+config.getName());
					// Only the first matching config in list order is used, so more specific
					// patterns must come earlier.
					break;
				}
			}
		}else{
			helper.setText(R.id.tv_symbol_name, "交易产品："+order.getSymbol());
		}

		helper.setText(R.id.tv_type, order.getType());
		// Size and price are both passed through NumberUtils.formatBoxedDigits with 2 as its
		// second argument.
		helper.setText(R.id.tv_lot, "手数："+ NumberUtils.formatBoxedDigits(order.getSize(),2));
		helper.setText(R.id.tv_price, "价格："+ NumberUtils.formatBoxedDigits(order.getPrice(),2));
		helper.setText(R.id.tv_time, "时间："+order.getDate());
		// A null or empty comment shows only the remark label.
		helper.setText(R.id.tv_remark, "备注："+(TextUtils.isEmpty(order.getComment())?"":order.getComment()));
		// The lambda captures this row's order, so a recycled row copies the id of the order bound
		// to it most recently.
		helper.setOnClickListener(R.id.btn_copy,view -> copyOrderId(order, view));

	}

	private void copyOrderId(OrderQuery.DataBean.LpInfoBean order, View view) {
		ClipboardUtils.copyToClipboard(mContext, order.getOrder_id());
	}
}
