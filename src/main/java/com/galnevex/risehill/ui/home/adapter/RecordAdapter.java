/*
 * Lists deposit or withdrawal records in item_record rows. The type passed to the constructor
 * picks the sign and which status field is read: 1 means deposits, any other value withdrawals.
 * Each record's status code maps to a label and a text color.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.RecordBean;
import com.galnevex.risehill.util.DateUtil;

import java.util.List;

public class RecordAdapter extends BaseQuickAdapter<RecordBean, BaseViewHolder> {
 /**
  * Fixed for the adapter's life; 1 selects deposit handling and any other value selects withdrawal
  * handling.
  */
 private int type;
 public RecordAdapter(List<RecordBean> data, int type) {
  super(R.layout.item_record, data);
  this.type = type;
 }

 @Override
 protected void convert(BaseViewHolder helper, RecordBean item) {

  bindRecord(helper, item);
 }
 //绑定出入金数据
 protected void bindRecord(BaseViewHolder helper, RecordBean record) {

  helper.setText(R.id.tv_login,  String.valueOf(record.getMTId()));
  // For type 1 an amount of 100 shows "+100"; for other types it shows "-100".
  helper.setText(R.id.tv_money, (type==1?"+":"-") + String.valueOf(record.getAmount()));
  helper.setText(R.id.tv_date, DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy.MM.dd HH:mm", record.getCreateTime()));
  TextView textView = helper.getView(R.id.tv_state);
  String mContent = "";
  // Gray is the default color; only the pending withdrawal statuses change it.
  int resId = R.color.color_999999;
  //出入金状态
  if (type ==1) {
     switch (record.getPayStatus()) {
      case 2://入金成功
       mContent = "入金成功";
	     break;
      case 0:
      case 1:
      case 3:
      case 4:
	      mContent = "未入金";
       break;
     }
  } else {
   // Withdrawals read status: 0 to 5 mean pending review, 6 means withdrawn, 7 means refused, and
   // 8 and 9 mean failed. Other codes show an empty label.
   switch (record.getStatus()) {
    //待审核
    case 0:
    case 1:
    case 2:
    case 3:
    case 4:
    case 5:
     mContent = "待审核";
	    resId = R.color.color_39bc58;
	    break;
    case 6://已出金
	    mContent = "已出金";
	    break;
    case 7://拒绝出金
	    mContent = "拒绝出金";
	    break;
    case 8://出金失败
    case 9:
	    mContent = "出金失败";
	    break;
   }
  }
	 // Color and text are set on every bind so a recycled row does not keep the state of an
	 // earlier record.
	 textView.setTextColor(mContext.getResources().getColor(resId));

	 textView.setText(mContent);
 }
}
