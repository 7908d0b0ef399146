/*
 * A ViewPager whose swiping can be turned off, either from an XML attribute or from setScrollble.
 * While isScrollable is false, both touch handlers return false, so the pager neither intercepts
 * nor consumes touches and its children still receive them. Page changes made in code are not
 * overridden here.
 */
package com.galnevex.risehill.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.galnevex.risehill.R;

public class NoTouchScrollViewpager extends ViewPager {

    private boolean isScrollable = true;

    public NoTouchScrollViewpager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.NoTouchScrollViewPager);
        // Index 0 is the first attribute of the NoTouchScrollViewPager styleable; swiping stays on
        // when it is absent.
        isScrollable = ta.getBoolean(0, true);
        ta.recycle();
    }

    public NoTouchScrollViewpager(Context context) {
        this(context, null);
    }


    /**
     * 拦截点击事件
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (isScrollable==false){
            return false;
        }
        return super.onTouchEvent(ev);
    }

    /**
     * 拦截滑动事件
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (isScrollable==false){
            return false;
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 是否可以滑动
     *
     * @return false 不能滑动 true 可以滑动
     */
    public boolean isScrollble() {
        return isScrollable;
    }

    /**
     * 设置是否可以滑动
     *
     * @param isScrollable    false 不能滑动 true 可以滑动
     */
    public void setScrollble(boolean isScrollable) {
        // Takes effect from the next touch event.
        this.isScrollable = isScrollable;
    }
}
