/*
 * Shows trading rules as item_trade_rule rows, binding each rule's title and content text as
 * given, with no formatting.
 */
package com.galnevex.risehill.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.TradeRule;

import java.util.List;

public class TradeRuleAdapter extends BaseQuickAdapter<TradeRule, BaseViewHolder> {
 public TradeRuleAdapter(List<TradeRule> data) {
  super(R.layout.item_trade_rule, data);
 }

 @Override
 protected void convert(BaseViewHolder helper, TradeRule item) {

  bindRule(helper, item);
 }
 //绑定交易规则数据
 protected void bindRule(BaseViewHolder helper, TradeRule tradeRule) {
  helper.setText(R.id.tv_title, tradeRule.getTitle());
  helper.setText(R.id.tv_content, tradeRule.getContent());
 }
}
