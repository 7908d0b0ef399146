/*
 * A settings row inflated from layout_setting_item, with an optional head icon, a title, a colored
 * hint and a right-side icon, all set from XML attributes in the constructor. An optional divider
 * line can be added at the top or bottom edge, and setHint lets code change the hint later.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galnevex.risehill.R;

public class SettingView extends RelativeLayout {
    private ImageView mIvHead;
    private TextView mTvHint;
    private TextView mTvTitle;
    private static final int TOP = 1;
    private static final int BOTTOM = 2;
    private ImageView ivRight;

    public SettingView(Context context) {
        this(context, null);
    }

    public SettingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SettingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.layout_setting_item, this, true);

        // Styleable indices: 0 head icon, 9 title, 1 hint, 2 hint color, 4 line color, 5 line
        // width, 8 line position, 6 and 7 line margins, 3 show-right.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SettingView, defStyleAttr, 0);
        int headId = a.getResourceId(0, 0);
        String title = a.getString(9);
        String centerHint = a.getString(1);
        // Without a hint color attribute the hint still gets color_e85844.
        int centerColor = a.getColor(2, getResources().getColor(R.color.color_e85844));
        int lineColor = a.getColor(4, getResources().getColor(R.color.color_eeeeee));
        // 0 means no divider, 1 (TOP) puts it at the top, and any other value puts it at the
        // bottom.
        int linePosition = a.getInt(8, 0);
        int lineWidth = a.getDimensionPixelSize(5, dp2Px(context, 1));
        int lineMarginLeft = a.getDimensionPixelSize(6, 0);
        int lineMarginRight = a.getDimensionPixelSize(7, 0);
        boolean showRight = a.getBoolean(3, true);
        a.recycle();
        mIvHead = findViewById(R.id.iv_item_head);
        mTvHint = findViewById(R.id.tv_item_hint);
        ivRight = findViewById(R.id.iv_1);
        mTvTitle = findViewById(R.id.tv_item_title);
        // Without a head resource the icon is removed from the layout instead of leaving empty
        // space.
        if (headId == 0) {
            mIvHead.setVisibility(GONE);
        } else {
            mIvHead.setImageResource(headId);
        }
        // With the right icon gone, the hint is pinned to the parent's right edge instead; its
        // params are edited in place before the first layout pass.
        if (!showRight) {
            ivRight.setVisibility(GONE);
            LayoutParams layoutParams = (LayoutParams) mTvHint.getLayoutParams();
            layoutParams.addRule(ALIGN_PARENT_RIGHT);
        }
        if (title != null) mTvTitle.setText(title);
        setHint(centerHint, centerColor);
        if (linePosition!=0){
            // The divider is added after inflation, so it is the last child and draws above the
            // inflated views.
            View line = new View(context);
            line.setBackgroundColor(lineColor);
            LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, lineWidth);
            layoutParams.setMargins(lineMarginLeft, 0, lineMarginRight, 0);
            if (linePosition==TOP) {
                layoutParams.addRule(ALIGN_PARENT_TOP);
            } else {
                layoutParams.addRule(ALIGN_PARENT_BOTTOM);
            }
            line.setLayoutParams(layoutParams);
            addView(line);
        }
    }

    /**
     * A null hint is ignored and leaves the current text and visibility as they are.
     */
    public void setHint(String hint){
        if (hint != null) {
            mTvHint.setText(hint);
            mTvHint.setVisibility(VISIBLE);
        }
    }

    public void setHint(String hint,int textColor){
        if (hint != null) {
            mTvHint.setText(hint);
            mTvHint.setVisibility(VISIBLE);
        }
        // 0 means keep the current color, so a fully transparent color cannot be set through this
        // overload.
        if (textColor != 0) {
            mTvHint.setTextColor(textColor);
        }
    }
    /**
     * Rounds to the nearest pixel: 1dp at density 2.75 gives 2.75 + 0.5 = 3.25, which truncates to
     * 3.
     */
    public static int dp2Px(Context context, float valueDp) {
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (valueDp * scale + 0.5f);
    }
}
