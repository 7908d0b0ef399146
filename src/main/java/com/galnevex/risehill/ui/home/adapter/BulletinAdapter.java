/*
 * Binds each bulletin to an item_bulletin row, showing its title and its publish time cut down to
 * minutes; convert is the adapter callback and hands all work to bindBulletin.
 */
package com.galnevex.risehill.ui.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.util.DateUtil;

import java.util.List;

public class BulletinAdapter extends BaseQuickAdapter<Bulletin, BaseViewHolder> {
	public BulletinAdapter(List<Bulletin> data) {
		super(R.layout.item_bulletin, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, Bulletin item) {

		bindBulletin(helper, item);
	}
	//绑定公告数据
	protected void bindBulletin(BaseViewHolder helper, Bulletin bulletin) {

		// The publish time must arrive as "yyyy-MM-dd HH:mm:ss"; the target pattern keeps the
		// date, hours and minutes and drops the seconds.
		helper.setText(R.id.tv_time, DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", bulletin.getPublishTime()));
		helper.setText(R.id.tv_title, bulletin.getTitle());
	}
}
