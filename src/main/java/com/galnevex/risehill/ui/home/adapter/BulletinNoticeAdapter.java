/*
 * Feeds bulletins to the scrolling notice widget. For each bulletin the widget gives setItem a
 * view, and bindBulletin fills that view's title and a short month.day date. The view must contain
 * both tv_title and tv_date.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.support.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.Bulletin;
import com.galnevex.risehill.util.DateUtil;
import com.galnevex.risehill.widget.NoticeView.NoticeAdapter;

import java.util.List;

public class BulletinNoticeAdapter extends NoticeAdapter<Bulletin> {

  public BulletinNoticeAdapter(@Nullable List<Bulletin> data) {
    super(R.layout.item_home_notice, data);
  }

  @Override
  public void setItem(View view, Bulletin bulletin) {
    bindBulletin(view, bulletin);
  }

  /**
   * The views are looked up on every call rather than cached, so any view that holds both ids can
   * be bound.
   */
  public void bindBulletin(View view, Bulletin bulletin){
    TextView tvTitle = view.findViewById(R.id.tv_title);
    TextView tvDate = view.findViewById(R.id.tv_date);
    tvTitle.setText(bulletin.getTitle());
    // Only month and day are kept, joined by a dot, from a time that must be in "yyyy-MM-dd
    // HH:mm:ss" form.
    tvDate.setText(DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "MM.dd", bulletin.getPublishTime()));
  }

}
