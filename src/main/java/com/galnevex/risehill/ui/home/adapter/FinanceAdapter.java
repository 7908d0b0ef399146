/*
 * Shows economic calendar entries in item_finance_section rows. Each entry gets an importance
 * rating, time, icon and headline, plus previous, forecast and published values that fall back to
 * the not_set string when empty.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.FinanceData;
import com.galnevex.risehill.widget.RatingView;

import java.util.List;

public class FinanceAdapter extends BaseQuickAdapter<FinanceData.FinancialGroup.FinanceItem, BaseViewHolder> {
	public FinanceAdapter(List<FinanceData.FinancialGroup.FinanceItem> data) {
		super(R.layout.item_finance_section, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, FinanceData.FinancialGroup.FinanceItem item) {

		bindFinanceItem(helper, item);
	}
	//绑定财经数据
	protected void bindFinanceItem(BaseViewHolder helper, FinanceData.FinancialGroup.FinanceItem item) {
		// The weightiness string is parsed as an int, so it must hold a plain integer; null or
		// non-numeric text throws NumberFormatException during binding.
		RatingView ratingView = (RatingView) helper.getView(R.id.ratingView);
		ratingView.setSelectNumber(Integer.parseInt(item.getWeightiness()));
		helper.setText(R.id.tv_time, item.getTime());
		helper.setImageResource(R.id.iv_head, item.getImgRes());
		helper.setText(R.id.tv_content, item.getContent());
		// One variable is reused for the three values, and the same empty check is applied to
		// each: null or "" shows the not_set resource after the label.
		String mContent = TextUtils.isEmpty(item.getPrevious()) ? mContext.getString(R.string.not_set) : item.getPrevious();
		// The label means "previous value"; the two labels below mean "forecast" and "published
		// value".
		helper.setText(R.id.tv_previous, "前值:" + mContent);
		mContent = TextUtils.isEmpty(item.getPredict()) ? mContext.getString(R.string.not_set) : item.getPredict();
		helper.setText(R.id.tv_predict, "预测值:" + mContent);
		mContent = TextUtils.isEmpty(item.getCurrentValue()) ? mContext.getString(R.string.not_set) : item.getCurrentValue();
		helper.setText(R.id.tv_currentValue, "公布值:" + mContent);
	}
}
