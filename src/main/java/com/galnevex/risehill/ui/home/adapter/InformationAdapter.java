/*
 * Lists articles in item_information rows with subject, thumbnail and a shortened publish time.
 * The thumbnail address is built by prefixing App.pendingMessage to the article's thumb path.
 */
package com.galnevex.risehill.ui.home.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.galnevex.risehill.R;
import com.galnevex.risehill.app.App;
import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.corelibs.commonutils.ImageLoaderUtils;
import com.galnevex.risehill.util.DateUtil;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<Article, BaseViewHolder> {
 public InformationAdapter(List<Article> data) {
  super(R.layout.item_information, data);
 }

 @Override
 protected void convert(BaseViewHolder helper, Article item) {

  bindArticle(helper, item);
 }
 //绑定首页文章数据
 protected void bindArticle(BaseViewHolder helper, Article article) {
  helper.setText(R.id.tv_title, article.getSubject());
  // The full address is the shared App.pendingMessage prefix followed by the article's relative
  // thumb path. pic_nonpic is passed as both the loading and the error image.
  ImageLoaderUtils.display(mContext, (ImageView) helper.getView(R.id.iv_image), App.pendingMessage+article.getImageThumbUrl(), R.drawable.pic_nonpic, R.drawable.pic_nonpic);
  // The year is dropped but seconds are kept; the input must be "yyyy-MM-dd HH:mm:ss".
  helper.setText(R.id.tv_time, DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss", article.getPublishDate()));
 }
}
