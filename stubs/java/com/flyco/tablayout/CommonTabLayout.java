// Stand-in for FlycoTabLayout 2.1 (com.flyco.tablayout): only the members this app calls.
package com.flyco.tablayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.IdRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.tablayout.listener.CustomTabEntity;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.flyco.tablayout.utils.FragmentChangeManager;
import com.galnevex.risehill.R;

import java.util.ArrayList;

/**
 * A row of tabs, each an icon (selected/unselected drawable) above a title, with an indicator bar
 * under the current tab. With setTabData(tabs, activity, containerId, fragments) the current tab
 * also picks which fragment is shown in the container.
 * XML (app:): tl_indicator_color, tl_indicator_height, tl_indicator_width (-1 = tab width),
 * tl_indicator_corner_radius, tl_underline_color, tl_underline_height, tl_textsize,
 * tl_textSelectColor, tl_textUnselectColor, tl_textBold (none|select|both), tl_tab_padding,
 * tl_tab_space_equal, tl_tab_width, tl_iconVisible, tl_iconWidth, tl_iconHeight, tl_iconMargin.
 */
public class CommonTabLayout extends FrameLayout {
    private static final int TEXT_BOLD_WHEN_SELECT = 1;
    private static final int TEXT_BOLD_BOTH = 2;

    private final LinearLayout mTabsContainer;
    private final ArrayList<CustomTabEntity> mTabEntitys = new ArrayList<>();
    private int mCurrentTab;
    private OnTabSelectListener mListener;
    private FragmentChangeManager mFragmentChangeManager;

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
    private final boolean mIconVisible;
    private final float mIconWidth;
    private final float mIconHeight;
    private final float mIconMargin;

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();

    public CommonTabLayout(Context context) {
        this(context, null);
    }

    public CommonTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setClipChildren(false);
        setClipToPadding(false);

        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CommonTabLayout);
        mIndicatorColor = a.getColor(R.styleable.CommonTabLayout_tl_indicator_color, 0xFFFFFFFF);
        mIndicatorHeight = a.getDimension(R.styleable.CommonTabLayout_tl_indicator_height, dp(2));
        mIndicatorWidth = a.getDimension(R.styleable.CommonTabLayout_tl_indicator_width, -1);
        mIndicatorCornerRadius = a.getDimension(R.styleable.CommonTabLayout_tl_indicator_corner_radius, 0);
        mUnderlineColor = a.getColor(R.styleable.CommonTabLayout_tl_underline_color, 0xFFFFFFFF);
        mUnderlineHeight = a.getDimension(R.styleable.CommonTabLayout_tl_underline_height, 0);
        mTextsize = a.getDimension(R.styleable.CommonTabLayout_tl_textsize, sp(13));
        mTextSelectColor = a.getColor(R.styleable.CommonTabLayout_tl_textSelectColor, 0xFFFFFFFF);
        mTextUnselectColor = a.getColor(R.styleable.CommonTabLayout_tl_textUnselectColor, 0xAAFFFFFF);
        mTextBold = a.getInt(R.styleable.CommonTabLayout_tl_textBold, 0);
        mTabSpaceEqual = a.getBoolean(R.styleable.CommonTabLayout_tl_tab_space_equal, true);
        mTabWidth = a.getDimension(R.styleable.CommonTabLayout_tl_tab_width, -1);
        mTabPadding = a.getDimension(R.styleable.CommonTabLayout_tl_tab_padding,
                mTabSpaceEqual || mTabWidth > 0 ? 0 : dp(10));
        mIconVisible = a.getBoolean(R.styleable.CommonTabLayout_tl_iconVisible, true);
        mIconWidth = a.getDimension(R.styleable.CommonTabLayout_tl_iconWidth, 0);
        mIconHeight = a.getDimension(R.styleable.CommonTabLayout_tl_iconHeight, 0);
        mIconMargin = a.getDimension(R.styleable.CommonTabLayout_tl_iconMargin, dp(2.5f));
        a.recycle();

        mTabsContainer = new LinearLayout(context);
        addView(mTabsContainer, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Unlike the library, which throws IllegalStateException when the list is null or empty, this
     * stub accepts an empty list and simply shows no tabs, while a null list fails in addAll with
     * a NullPointerException.
     */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys) {
        mTabEntitys.clear();
        mTabEntitys.addAll(tabEntitys);
        notifyDataSetChanged();
    }

    /** Tabs plus fragments: the fragment at the current tab's index is shown in containerViewId. */
    public void setTabData(ArrayList<CustomTabEntity> tabEntitys, FragmentActivity fa,
                           @IdRes int containerViewId, ArrayList<Fragment> fragments) {
        mFragmentChangeManager = new FragmentChangeManager(fa.getSupportFragmentManager(), containerViewId, fragments);
        setTabData(tabEntitys);
    }

    public void setOnTabSelectListener(OnTabSelectListener listener) {
        mListener = listener;
    }

    public int getCurrentTab() {
        return mCurrentTab;
    }

    /** Makes a tab current (and shows its fragment); the select listener is not called. */
    public void setCurrentTab(int currentTab) {
        // The library can animate the indicator from the old tab to the new one
        // (tl_indicator_anim_enable); here invalidate just redraws it at the new tab at once.
        mCurrentTab = currentTab;
        updateTabSelection(currentTab);
        if (mFragmentChangeManager != null) {
            mFragmentChangeManager.setFragments(currentTab);
        }
        invalidate();
    }

    private void notifyDataSetChanged() {
        mTabsContainer.removeAllViews();
        for (int i = 0; i < mTabEntitys.size(); i++) {
            mTabsContainer.addView(createTab(i, mTabEntitys.get(i)));
        }
        updateTabSelection(mCurrentTab);
    }

    private View createTab(final int position, CustomTabEntity entity) {
        Context context = getContext();
        LinearLayout tab = new LinearLayout(context);
        tab.setOrientation(LinearLayout.VERTICAL);
        tab.setGravity(Gravity.CENTER);
        tab.setPadding((int) mTabPadding, 0, (int) mTabPadding, 0);

        // The icon always sits above the title here, whereas the library also reads tl_iconGravity
        // (left, top, right or bottom), which this stub ignores.
        ImageView icon = new ImageView(context);
        LinearLayout.LayoutParams iconParams = new LinearLayout.LayoutParams(
                mIconWidth > 0 ? (int) mIconWidth : ViewGroup.LayoutParams.WRAP_CONTENT,
                mIconHeight > 0 ? (int) mIconHeight : ViewGroup.LayoutParams.WRAP_CONTENT);
        iconParams.bottomMargin = (int) mIconMargin;
        tab.addView(icon, iconParams);

        TextView title = new TextView(context);
        title.setText(entity.getTabTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_PX, mTextsize);
        title.setGravity(Gravity.CENTER);
        title.setSingleLine();
        tab.addView(title, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tab.setOnClickListener(v -> {
            if (mCurrentTab != position) {
                setCurrentTab(position);
                if (mListener != null) {
                    mListener.onTabSelect(position);
                }
            } else if (mListener != null) {
                mListener.onTabReselect(position);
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
        tab.setLayoutParams(params);
        return tab;
    }

    private void updateTabSelection(int position) {
        for (int i = 0; i < mTabsContainer.getChildCount(); i++) {
            boolean isSelect = i == position;
            ViewGroup tab = (ViewGroup) mTabsContainer.getChildAt(i);
            ImageView icon = (ImageView) tab.getChildAt(0);
            TextView title = (TextView) tab.getChildAt(1);
            CustomTabEntity entity = mTabEntitys.get(i);
            int iconRes = isSelect ? entity.getTabSelectedIcon() : entity.getTabUnselectedIcon();
            if (mIconVisible && iconRes != 0) {
                icon.setImageResource(iconRes);
                icon.setVisibility(VISIBLE);
            } else {
                icon.setVisibility(GONE);
            }
            title.setTextColor(isSelect ? mTextSelectColor : mTextUnselectColor);
            title.getPaint().setFakeBoldText(mTextBold == TEXT_BOLD_BOTH || (mTextBold == TEXT_BOLD_WHEN_SELECT && isSelect));
            title.invalidate();
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (mTabsContainer.getChildCount() == 0) {
            return;
        }
        int height = getHeight();
        if (mUnderlineHeight > 0) {
            mPaint.setColor(mUnderlineColor);
            canvas.drawRect(mTabsContainer.getLeft(), height - mUnderlineHeight, mTabsContainer.getRight(), height, mPaint);
        }
        if (mIndicatorHeight > 0 && mCurrentTab >= 0 && mCurrentTab < mTabsContainer.getChildCount()) {
            View tab = mTabsContainer.getChildAt(mCurrentTab);
            float left = mTabsContainer.getLeft() + tab.getLeft();
            float right = mTabsContainer.getLeft() + tab.getRight();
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
