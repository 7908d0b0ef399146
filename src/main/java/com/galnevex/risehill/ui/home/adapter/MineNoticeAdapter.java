/*
 * Notice-widget adapter for the mine screen that binds only each bulletin's title, with " >"
 * appended, into an item_mine_notice view.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.widget.NoticeView.NoticeAdapter;

import java.util.List;

public class MineNoticeAdapter extends NoticeAdapter<Bulletin> {

	public MineNoticeAdapter(@Nullable List<Bulletin> data) {
		super(R.layout.item_mine_notice, data);
	}

	@Override
	public void setItem(View view, Bulletin bulletin) {
		bindBulletin(view, bulletin);
	}

	public void bindBulletin(View view, Bulletin bulletin) {
		TextView tvTitle = view.findViewById(R.id.tv_title);
		// The appended " >" makes the title read as a link; there is no date on this row.
		tvTitle.setText(bulletin.getTitle()+" >");
	}

}
