// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galnevex.risehill.R;

/**
 * Scrollable row of title tabs that follows a ViewPager: tapping a tab turns the pager, paging
 * moves the indicator bar and keeps the current tab scrolled into view.
 * XML (app:): tl_indicator_color, tl_indicator_height, tl_indicator_width (-1 = tab width),
 * tl_indicator_corner_radius, tl_underline_color, tl_underline_height, tl_textsize,
 * tl_textSelectColor, tl_textUnselectColor, tl_textBold (none|select|both), tl_tab_padding,
 * tl_tab_space_equal, tl_tab_width.
 */
public class SlidingTabLayout extends HorizontalScrollView implements ViewPager.OnPageChangeListener {
    private static final int TEXT_BOLD_WHEN_SELECT = 1;
    private static final int TEXT_BOLD_BOTH = 2;

    private final LinearLayout mTabsContainer;
    private ViewPager mViewPager;
    private String[] mTitles;
    private int mCurrentTab;
    private float mCurrentPositionOffset;

    private final int mIndicatorColor;
    private final float mIndicatorHeight;
    private final float mIndicatorWidth;
    private final float mIndicatorCornerRadius;
    private final int mUnderlineColor;
    private final float mUnderlineHeight;
    private final float mTextsize;
    private final int mTextSelectColor;
    private final int mTextUnselectColor;
    private final int mTextBold;
    private final float mTabPadding;
    private final boolean mTabSpaceEqual;
    private final float mTabWidth;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public SlidingTabLayout(Context context) {
        this(context, null);
    }

    public SlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setFillViewport(true);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);
        setHorizontalScrollBarEnabled(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.SlidingTabLayout);
        mIndicatorColor = a.getColor(R.styleable.SlidingTabLayout_tl_indicator_color, 0xFFFFFFFF);
        mIndicatorHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_height, dp(2));
        mIndicatorWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_width, -1);
        mIndicatorCornerRadius = a.getDimension(R.styleable.SlidingTabLayout_tl_indicator_corner_radius, 0);
        mUnderlineColor = a.getColor(R.styleable.SlidingTabLayout_tl_underline_color, 0xFFFFFFFF);
        mUnderlineHeight = a.getDimension(R.styleable.SlidingTabLayout_tl_underline_height, 0);
        mTextsize = a.getDimension(R.styleable.SlidingTabLayout_tl_textsize, sp(14));
        mTextSelectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textSelectColor, 0xFFFFFFFF);
        mTextUnselectColor = a.getColor(R.styleable.SlidingTabLayout_tl_textUnselectColor, 0xAAFFFFFF);
        mTextBold = a.getInt(R.styleable.SlidingTabLayout_tl_textBold, 0);
        mTabSpaceEqual = a.getBoolean(R.styleable.SlidingTabLayout_tl_tab_space_equal, false);
        mTabWidth = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_width, -1);
        mTabPadding = a.getDimension(R.styleable.SlidingTabLayout_tl_tab_padding,
                mTabSpaceEqual || mTabWidth > 0 ? 0 : dp(20));
        a.recycle();

        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** One tab per title; titles[i] names page i of the pager. */
    public void setViewPager(ViewPager vp, String[] titles) {
        // The library throws IllegalStateException when the pager or its adapter is null, when
        // titles is null or empty, or when titles.length differs from the adapter's page count;
        // this stub checks none of these, so a null pager fails at removeOnPageChangeListener and
        // a title array of another length just gives that many tabs.
        mViewPager = vp;
        mTitles = titles;
        mViewPager.removeOnPageChangeListener(this);
        mViewPager.addOnPageChangeListener(this);
        mCurrentTab = mViewPager.getCurrentItem();
        notifyDataSetChanged();
    }

    public void setCurrentTab(int currentTab) {
        mCurrentTab = currentTab;
        mViewPager.setCurrentItem(currentTab);
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTitles.length; i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(mTitles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setSingleLine();
            tab.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
            tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);
            // Tapping the current tab does nothing here; in the library tab clicks are also
            // reported to an OnTabSelectListener, which this stub has no way to set.
            tab.setOnClickListener(v -> {
                if (mViewPager.getCurrentItem() != position) {
                    mViewPager.setCurrentItem(position);
                }
            });
            LinearLayout.LayoutParams params;
            if (mTabSpaceEqual) {
                params = new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1.0f);
            } else if (mTabWidth > 0) {
                params = new LinearLayout.LayoutParams((int) mTabWidth, ViewGroup.LayoutParams.MATCH_PARENT);
            } else {
                params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            mTabsContainer.addView(tab, params);
        }
        updateTabSelection(mCurrentTab);
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean isSelect = i == position;
            TextView tab = (TextView) mTabsContainer.getChildAt(i);
            tab.setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            tab.getPaint().setFakeBoldText(mTextBold == TEXT_BOLD_BOTH || (mTextBold == TEXT_BOLD_WHEN_SELECT && isSelect));
            tab.invalidate();
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mCurrentTab = position;
        mCurrentPositionOffset = positionOffset;
        scrollToCurrentTab();
        invalidate();
    }

    @Override
    public void onPageSelected(int position) {
        updateTabSelection(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        scrollToCurrentTab();
    }

    /** Keeps the current tab (plus the paging offset) in the middle of the visible width. */
    private void scrollToCurrentTab() {
        if (mTabsContainer.getChildCount() <= mCurrentTab || getWidth() == 0) {
            return;
        }
        View tab = mTabsContainer.getChildAt(mCurrentTab);
        int offset = (int) (mCurrentPositionOffset * tab.getWidth());
        int target = tab.getLeft() + offset - (getWidth() / 2 - tab.getWidth() / 2);
        scrollTo(Math.max(0, target), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mTabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            canvas.drawRect(0, height - mUnderlineHeight, mTabsContainer.getWidth(), height, mPaint);
        }
        if (mIndicatorHeight > 0 && mCurrentTab < mTabsContainer.getChildCount()) {
            View tab = mTabsContainer.getChildAt(mCurrentTab);
            float left = tab.getLeft();
            float right = tab.getRight();
            if (mCurrentPositionOffset > 0 && mCurrentTab < mTabsContainer.getChildCount() - 1) {
                View next = mTabsContainer.getChildAt(mCurrentTab + 1);
                left += mCurrentPositionOffset * (next.getLeft() - left);
                right += mCurrentPositionOffset * (next.getRight() - right);
            }
            if (mIndicatorWidth > 0) {
                float center = (left + right) / 2;
                left = center - mIndicatorWidth / 2;
                right = center + mIndicatorWidth / 2;
            }
            mRect.set(left, height - mIndicatorHeight, right, height);
            mPaint.setColor(mIndicatorColor);
            canvas.drawRoundRect(mRect, mIndicatorCornerRadius, mIndicatorCornerRadius, mPaint);
        }
    }

    private float dp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    private float sp(float value) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, getResources().getDisplayMetrics());
    }
}
