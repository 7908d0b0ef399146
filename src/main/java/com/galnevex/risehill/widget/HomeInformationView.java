/*
 * Shows one article as a home-screen row. The constructors inflate a layout into this
 * ConstraintLayout and cache its title, time, thumbnail, type badge and divider views. After that,
 * setData fills those views from an Article and setDivider toggles the divider.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galnevex.risehill.R;
import com.galnevex.risehill.bean.Article;
import com.galnevex.risehill.corelibs.commonutils.ImageLoaderUtils;
import com.galnevex.risehill.util.DateUtil;

public class HomeInformationView extends ConstraintLayout {
    private ImageView ivImage;
    private ImageView ivType;
    private TextView tvTitle;
    private TextView tvTime;
    private Article article;
    private View view;

    public HomeInformationView(Context context) {
        this(context, null);
    }

    public HomeInformationView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HomeInformationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {

        // Inflating with attachToRoot true adds the layout's views as children of this view, so
        // the findViewById lookups below must come after it or they find nothing.
        LayoutInflater.from(context).inflate(R.layout.layout_information, this, true);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        ivImage = (ImageView) findViewById(R.id.iv_image);
        ivType = (ImageView) findViewById(R.id.iv_type);
        tvTime = (TextView) findViewById(R.id.tv_time);
        view = findViewById(R.id.view);

    }

    /**
     * Takes a View visibility constant such as View.GONE and applies it to the divider only.
     */
    public void setDivider(int visibility) {
        view.setVisibility(visibility);

    }

    public void setData(Article article) {
        this.article = article;
        tvTitle.setText(article.getSubject());
        // The two patterns describe the stored publish date and the shorter month-day form shown
        // in the row.
        tvTime.setText(DateUtil.convertDateFormat("yyyy-MM-dd HH:mm:ss", "MM-dd HH:mm:ss", article.getPublishDate()));
        // pic_nonpic is given for both drawable arguments after the URL, so the row shows the same
        // fallback image in either case.
        ImageLoaderUtils.display(getContext(), ivImage, article.getImageThumbUrl(), R.drawable.pic_nonpic, R.drawable.pic_nonpic);
        // The match is an exact string comparison, so any other type name, including null, gets
        // the pic_cjtt badge.
        ivType.setImageResource(TextUtils.equals(article.getTypeName(),"黄金评论")? R.drawable.pic_hjpl:R.drawable.pic_cjtt);

    }


}
